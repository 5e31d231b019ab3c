// Stands in for Media3's TTML text style.
package styles;

public final class TextStyle {
    public String fontFamily;
    /** -1 = unset, 0 = off, 1 = on. */
    public int bold = -1;
    public int italic = -1;

    /** Takes every property still unset here from ancestor; a null ancestor changes nothing. */
    public TextStyle inherit(TextStyle ancestor) {
        if (ancestor != null) {
            if (fontFamily == null) {
                fontFamily = ancestor.fontFamily;
            }
            if (bold == -1) {
                bold = ancestor.bold;
            }
            if (italic == -1) {
                italic = ancestor.italic;
            }
        }
        return this;
    }
}
