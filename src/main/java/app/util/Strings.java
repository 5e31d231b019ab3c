/*
 * Builds a message by replacing each %s in a template with the string form of the next argument,
 * and never fails on a bad argument. Arguments are first converted to strings in place, then
 * spliced into the template, and any left over are appended in brackets.
 */
package app.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Strings {
    public static String lenientFormat(String template, Object... args) {
        // A null template becomes the text null instead of throwing.
        template = String.valueOf(template);
        int i = 0;
        // The caller's args array is overwritten with the converted strings.
        while (i < args.length) {
            Object arg = args[i];
            if (arg == null) {
                args[i] = "null";
                i++;
                continue;
            } else {
                // A throwing toString is logged and replaced by a marker naming the class,
                // identity hash and exception type, so formatting still completes.
                try {
                    args[i] = arg.toString();
                    i++;
                    continue;
                } catch (Exception e) {
                    // Default toString() behavior; see Object.toString().
                    String objectToString =
                            arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));

                    Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e);
                    args[i] = "<" + objectToString + " threw " + e.getClass().getName() + ">";
                    i++;
                    continue;
                }
            }
        }

        // The builder is sized for the template plus about 16 characters per argument, and it
        // grows if needed.
        StringBuilder builder = new StringBuilder(template.length() + (16 * args.length));
        int templateStart = 0;
        i = 0;
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i++]);
            templateStart = placeholderStart + 2;
        }
        // Example: the template "%s + %s" with arguments 1, 2, 3 gives "1 + 2" up to here, and "
        // [3]" is added below.
        builder.append(template, templateStart, template.length());

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }
}
