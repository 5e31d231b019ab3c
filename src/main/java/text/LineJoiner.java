/*
 * Concatenates the items' string forms with the separator only between them, never at the end:
 * ["a", "b", ""] with CRLF gives "a\r\nb\r\n".
 */
package text;

import java.util.List;

// Joins items into one string with a separator between them.
public final class LineJoiner {
    private final String separator;

    public LineJoiner(String separator) {
        this.separator = separator;
    }

    public String join(List items) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(items.get(i));
        }
        return builder.toString();
    }
}
