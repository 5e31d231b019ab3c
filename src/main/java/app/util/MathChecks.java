/*
 * Argument checks for MathUtil.
 */
package app.util;

final class MathChecks {
    private MathChecks() {
    }

    // Reached when RoundingMode.UNNECESSARY meets a remainder, which that mode reports as
    // ArithmeticException.
    static void checkRoundingUnnecessary(boolean condition) {
        if (!condition) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    static long checkNonNegative(String role, long x) {
        if (x < 0) {
            throw new IllegalArgumentException(role + " (" + x + ") must be >= 0");
        }
        return x;
    }
}
