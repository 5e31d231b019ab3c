/*
 * An abstract Closeable holding one static map shared by every user in the process.
 */
package app.util;

import java.io.Closeable;
import java.util.HashMap;

public abstract class ClosableRegistry implements Closeable {
    public static final HashMap registry = new HashMap();
}
