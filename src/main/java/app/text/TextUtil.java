/*
 * Joins four values with string concatenation; a null becomes "null".
 */
package app.text;

public final class TextUtil {
    public static String concat(String a, Object b, String c, String d) {
        return a + b + c + d;
    }
}
