// Stand-in for the closed PremiumHelper SDK: the colour resources of its rate bar, as NorroNiaApplication hands them in.
package rating;

public class RateBarColors {

    public final int buttonColor;
    public final int disabledButtonColor;
    public final int pressedButtonColor;
    public final int backgroundColor;
    public final int textColor;
    public final int buttonTextColor;

    public RateBarColors(int buttonColor, int disabledButtonColor, int pressedButtonColor,
                         int backgroundColor, int textColor, int buttonTextColor) {
        this.buttonColor = buttonColor;
        this.disabledButtonColor = disabledButtonColor;
        this.pressedButtonColor = pressedButtonColor;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.buttonTextColor = buttonTextColor;
    }
}
