/*
 * Abstract handle that yields a View for an int argument and reports whether it has been disposed.
 */
package app.util;

import android.view.View;

public abstract class PlatformViewHandle {
    public abstract View getView(int i);

    public abstract boolean isDisposed();
}
