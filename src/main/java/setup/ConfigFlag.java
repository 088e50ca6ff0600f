package setup;

/**
 * Set once this process has configured PremiumHelper, so a second Application.onCreate skips it.
 */
public final class ConfigFlag {
    public static boolean configured;
}
