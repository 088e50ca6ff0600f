/*
 * Tests whether a double holds an exact whole number by comparing how far its significant bits
 * reach with its binary exponent.
 */
package mathutil;

public final class DoubleMath {
    public static final int ZERO;

    static {
        ZERO = 0;
        Math.log(2.0);
    }

    public static boolean isMathematicalInteger(double value) {
        // getExponent returns 1024 for infinity and NaN, so both give false. Zero skips the bit
        // check and counts as an integer.
        if (Math.getExponent(value) > 1023) { return false; }
        if (value != 0.0) {
            if (!(Math.getExponent(value) <= 1023)) { throw new IllegalArgumentException("not a normal value"); }
            int exponent = Math.getExponent(value);
            long significand = Double.doubleToRawLongBits(value) & 4503599627370495L;
            // subnormals are shifted, normal values get their implicit leading bit back
            if (exponent == -1023) significand <<= 1;
            else significand |= 1L << 52;
            int trailingZeros = Long.numberOfTrailingZeros(significand);
            // 3.0 is 1.1b×2^1 with 51 trailing zeros, and 52-51=1 ≤ 1 gives true. 2.5 is
            // 1.01b×2^1, and 52-50=2 > 1 gives false.
            if (52 - trailingZeros > Math.getExponent(value)) { return false; }
        }
        return true;
    }
}
