package fonts;

import android.graphics.Typeface;

// Told when a requested font has loaded.
public abstract class FontCallback {
    public abstract void onFontLoaded(Typeface typeface);
}
