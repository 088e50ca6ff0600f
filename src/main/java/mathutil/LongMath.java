package mathutil;

import java.math.RoundingMode;

public final class LongMath {


  /**
   * Throws ArithmeticException on overflow instead of wrapping.
   */
  public static long checkedAdd3(long a, long b) {
    long result = a + b;
    // Overflow only happens when a and b share a sign and the result's sign differs.
    // Long.MAX_VALUE + 1 wraps to MIN_VALUE and throws.
    if (!(((a ^ b) < 0) | ((a ^ result) >= 0))) {
      throw new ArithmeticException("overflow: checkedAdd(" + a + ", " + b + ")");
    }
    return result;
  }



  public static long divide(long p, long q, RoundingMode mode) {

    // Rejects a null mode before any division happens.
    mode.getClass();
    long div = p / q; // throws if q == 0
    long rem = p - q * div; // equals p % q

    if (rem == 0) {
      return div;
    }

    /*
     * Normal Java division rounds towards 0, consistent with RoundingMode.DOWN. We just have to
     * deal with the cases where rounding towards 0 is wrong, which typically depends on the sign of
     * p / q.
     *
     * signum is 1 if p and q are both nonnegative or both negative, and -1 otherwise.
     */
    int signum = 1 | (int) ((p ^ q) >> (Long.SIZE - 1));
    boolean increment;
    switch (mode) {
      case UNNECESSARY:
        {
          // rem is never zero on this path, so UNNECESSARY always throws here.
          if (rem != 0) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
          }
          return div;
        }
      case DOWN:
        increment = false;
        break;
      case UP:
        increment = true;
        break;
      case CEILING:
        increment = signum > 0;
        break;
      case FLOOR:
        increment = signum < 0;
        break;
      case HALF_EVEN:
      case HALF_DOWN:
      case HALF_UP:
      {
        long absRem = Math.abs(rem);
        long cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
        // subtracting two nonnegative longs can't overflow
        // cmpRemToHalfDivisor has the same sign as compare(abs(rem), abs(q) / 2).
        if (cmpRemToHalfDivisor == 0) { // exactly on the half mark
          // At an exact tie, HALF_EVEN rounds up only from an odd quotient. 5/2 stays 2, while 7/2
          // becomes 4.
          if (mode == RoundingMode.HALF_UP || (mode == RoundingMode.HALF_EVEN) & ((div & 1) != 0)) {
            increment = true;
            break;
          }
          increment = false;
        } else {
          increment = cmpRemToHalfDivisor > 0; // closer to the UP value
        }
        break;
      }
      default:
        throw new AssertionError();
    }
    // Adding signum moves away from zero. FLOOR of -7/2 takes div from -3 to -4.
    return increment ? div + signum : div;
  }

  public static long gcd(long a, long b) {
    checkNonNegative(a, "a");
    checkNonNegative(b, "b");
    // gcd(0, 0) returns 0.
    if (a == 0) {
      return b; // zero is divisible by anything, so largest GCD is b
    } else if (b == 0) {
      return a; // similar logic
    }

    int aTwos = Long.numberOfTrailingZeros(a);
    a >>= aTwos; // divide out all 2s
    int bTwos = Long.numberOfTrailingZeros(b);
    b >>= bTwos; // divide out all 2s

    while (a != b) { // both a, b are odd
      // The key to the binary GCD algorithm is as follows:
      // Both a and b are odd.  Assume a > b; then gcd(a - b, b) == gcd(a, b).
      long delta = a - b; // can't overflow, since a and b are nonnegative

      long minDeltaOrZero = delta & (delta >> (Long.SIZE - 1));
      // equivalent to Math.min(delta, 0)

      a = delta - minDeltaOrZero - minDeltaOrZero; // sets a to Math.abs(a - b)
      // a is now nonnegative and even

      b += minDeltaOrZero; // sets b to min(old a, b)
      a >>= Long.numberOfTrailingZeros(a); // divide out all 2s, since 2 doesn't divide b
    }
    // Restores the power of two both inputs share. gcd(12, 18) reduces to 3 and 9, converges to 3,
    // and returns 3 << 1 = 6.
    return a << Math.min(aTwos, bTwos);
  }

  private static void checkNonNegative(long x, String role) {
    if (x < 0) {
      throw new IllegalArgumentException(role + " (" + x + ") must be >= 0");
    }
  }

  public static long saturatedMultiply(long a, long b) {
    // Counts the redundant sign bits of both operands. Above 65, the product always fits in a
    // long.
    int leadingZeroes = Long.numberOfLeadingZeros(a)
       + Long.numberOfLeadingZeros(~a)
       + Long.numberOfLeadingZeros(b)
       + Long.numberOfLeadingZeros(~b);
    if (leadingZeroes > Long.SIZE + 1) {
      return a * b;
    }
    // This is MAX_VALUE when the signs agree. When they differ, adding 1 wraps it to MIN_VALUE.
    long limit = Long.MAX_VALUE + ((a ^ b) >>> (Long.SIZE - 1));
    // Under 64, the product always overflows; MAX_VALUE * 2 sums to 63. A negative a times
    // MIN_VALUE also overflows.
    if ((leadingZeroes < Long.SIZE) | (a < 0 & b == Long.MIN_VALUE)) {
      return limit;
    }

    long result = a * b;
    // Catches the remaining borderline overflows. a == 0 is tested first so there is no division
    // by zero.
    if (a == 0 || result / a == b) {
      return result;
    }
    return limit;
  }

}
