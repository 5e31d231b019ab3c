/*
 * Rounds a double to the nearest int and clamps out-of-range values to the int bounds, while NaN
 * logs an error and gives 0. Example: 3e9 gives Integer.MAX_VALUE, and 2.5 rounds to 3.
 */
package app.util;

import logging.Logger2;

public abstract class NumberUtil {
    public static int roundToInt(double d) {
        if (!Double.isNaN(d)) {
            return d > Integer.MAX_VALUE ? Integer.MAX_VALUE
                : d < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) Math.round(d);
        } else {
            Logger2.error("Cannot round NaN value.");
            return 0;
        }
    }
}
