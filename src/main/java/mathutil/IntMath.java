/*
 * Adds two ints with overflow detection by computing the sum in long arithmetic.
 */
package mathutil;

public final class IntMath {


    public static int checkedAdd2(int a, int b) {

        long result = a + (long) b;
        int resultInt = (int) result;
        // Only an in-range sum survives the int cast unchanged. For example, Integer.MAX_VALUE + 1
        // fails and throws ArithmeticException.
        boolean isInt = result == resultInt;
        if (!isInt) {
            throw new ArithmeticException("overflow: checkedAdd(" + a + ", " + b + ")");
        }
        return resultInt;
    }


}
