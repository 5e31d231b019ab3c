/*
 * Long arithmetic helpers: overflow-checked addition, division with an explicit RoundingMode,
 * binary GCD of nonnegative values, and multiplication that clamps to the long range instead of
 * wrapping. Each relies on bit tricks with signs and leading or trailing zeros rather than wider
 * types.
 */
package app.util;

import java.math.RoundingMode;
import java.util.Objects;

public abstract class MathUtil {
    public static long checkedAdd(long a, long b) {
        long result = a + b;
        // Overflow is only possible when a and b share a sign, and it happened exactly when the
        // result's sign differs from a's. Example: Long.MAX_VALUE + 1 gives a negative result, so
        // both tests fail and it throws.
        if ((a ^ b) < 0 | (a ^ result) >= 0) {
            return result;
        }
        throw new ArithmeticException(
            "overflow: checkedAdd(" + a + ", " + b + ")");
    }

    public static long divide(long p, long q, RoundingMode mode) {
        Objects.requireNonNull(mode);
        long div = p / q; // throws if q == 0
        long rem = p - q * div; // equals p % q

        if (rem == 0) {
            return div;
        }

        /*
         * Normal Java division rounds towards 0, consistently with RoundingMode.DOWN. We just have to
         * deal with the cases where rounding towards 0 is wrong, which typically depends on the sign of
         * p / q.
         *
         * signum is 1 if p and q are both nonnegative or both negative, and -1 otherwise.
         */
        int signum = 1 | (int) ((p ^ q) >> (Long.SIZE - 1));
        // Example with FLOOR, p = -7 and q = 2: div is -3, rem is -1 and signum is -1, so
        // increment is true and the result is -4.
        boolean increment;
        switch (mode) {
            case UNNECESSARY:
                MathChecks.checkRoundingUnnecessary(rem == 0);
                // fall through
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
                long absRem = Math.abs(rem);
                long cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
                // subtracting two nonnegative longs can't overflow
                // cmpRemToHalfDivisor has the same sign as compare(abs(rem), abs(q) / 2).
                if (cmpRemToHalfDivisor == 0) { // exactly on the half mark
                    // Example: 5 / 2 gives div 2 and rem 1, so cmpRemToHalfDivisor is 0 and
                    // HALF_EVEN keeps the even 2. For 7 / 2, div is the odd 3, so the result
                    // rounds to 4.
                    increment = (mode == RoundingMode.HALF_UP | (mode == RoundingMode.HALF_EVEN & (div & 1) != 0));
                } else {
                    increment = cmpRemToHalfDivisor > 0; // closer to the UP value
                }
                break;
            default:
                throw new AssertionError();
        }
        return increment ? div + signum : div;
    }

    public static long gcd(long a, long b) {
        MathChecks.checkNonNegative("a", a);
        MathChecks.checkNonNegative("b", b);
        if (a == 0) {
            // 0 % b == 0, so b divides a, but the converse doesn't hold.
            return b;
        } else if (b == 0) {
            return a; // similar logic
        }
        /*
         * Uses the binary GCD algorithm.
         */
        int aTwos = Long.numberOfTrailingZeros(a);
        a >>= aTwos; // divide out all 2s
        int bTwos = Long.numberOfTrailingZeros(b);
        b >>= bTwos; // divide out all 2s
        while (a != b) { // both a, b are odd
            // The key to the binary GCD algorithm is as follows:
            // Both a and b are odd. Assume a > b; then gcd(a - b, b) = gcd(a, b).
            // But in gcd(a - b, b), a - b is even and b is odd, so we can divide out powers of two.

            // We bend over backwards to avoid branching.

            long delta = a - b; // can't overflow, since a and b are nonnegative

            long minDeltaOrZero = delta & (delta >> (Long.SIZE - 1));
            // equivalent to Math.min(delta, 0)

            a = delta - minDeltaOrZero - minDeltaOrZero; // sets a to Math.abs(a - b)
            // a is now nonnegative and even

            b += minDeltaOrZero; // sets b to min(old a, b)
            a >>= Long.numberOfTrailingZeros(a); // divide out all 2s, since 2 doesn't divide b
        }
        return a << Math.min(aTwos, bTwos);
    }

    public static long saturatedMultiply(long a, long b) {
        // Counts the sign-redundant high bits of both operands. Above 65 the product surely fits,
        // below 64 it surely overflows, and in between the product is checked by dividing back.
        int leadingZeros = Long.numberOfLeadingZeros(a) + Long.numberOfLeadingZeros(~a)
                        + Long.numberOfLeadingZeros(b) + Long.numberOfLeadingZeros(~b);
        if (leadingZeros > Long.SIZE + 1) {
            return a * b;
        }
        // Adding the sign bit of a ^ b wraps MAX_VALUE to MIN_VALUE when the signs differ, which
        // is the bound a negative product saturates to.
        long limit = Long.MAX_VALUE + ((a ^ b) >>> (Long.SIZE - 1));
        // This case must be caught here: -1 * MIN_VALUE wraps back to MIN_VALUE and would pass the
        // division check below.
        if ((leadingZeros < Long.SIZE | (a < 0 & b == Long.MIN_VALUE))) {
            return limit;
        }
        long result = a * b;
        if (a == 0 || result / a == b) {
            return result;
        }
        return limit;
    }
}
