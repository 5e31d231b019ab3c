// Stands in for the encoder library's tag value at the innermost level of a chain.
package app.util;

public final class CodecTag implements PigeonMessage {
    public final int tag;

    public CodecTag(int tag) {
        this.tag = tag;
    }
}
