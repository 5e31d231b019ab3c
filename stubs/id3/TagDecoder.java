// Stands in for the media extractor's ID3 tag decoder.
package id3;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;

import metadata.MetadataBundle;

/** Decodes an ID3v2.2, v2.3 or v2.4 tag into its frames. */
public class TagDecoder {
    private static final Charset[] ENCODINGS = {
        StandardCharsets.ISO_8859_1, StandardCharsets.UTF_16, StandardCharsets.UTF_16BE, StandardCharsets.UTF_8
    };
    private final FramePredicate framePredicate;

    public TagDecoder(FramePredicate framePredicate) {
        this.framePredicate = framePredicate;
    }

    /** Returns null when the bytes are not an ID3v2 tag. A null predicate keeps every frame. */
    public MetadataBundle decode(byte[] tag, int size) {
        int major = size < 10 ? 0 : tag[3];
        if (major < 2 || major > 4 || tag[0] != 'I' || tag[1] != 'D' || tag[2] != '3') {
            return null;
        }
        int position = 10;
        if (major > 2 && (tag[5] & 0x40) != 0) {
            // Extended header: v2.3 gives its size without the 4 size bytes, v2.4 with them.
            position += major == 3 ? 4 + readSize(tag, position, 4, false) : readSize(tag, position, 4, true);
        }
        int idLength = major == 2 ? 3 : 4;
        int headerLength = major == 2 ? 6 : 10;
        LinkedHashMap<String, Object> frames = new LinkedHashMap<>();
        // This stub neither undoes unsynchronization nor reads frame flags, unlike the media
        // library's decoder, and it keeps frames as strings or raw bytes instead of typed frame
        // objects.
        while (position + headerLength <= size && tag[position] != 0) {
            int frameSize = readSize(tag, position + idLength, idLength, major == 4);
            int start = position + headerLength;
            if (frameSize <= 0 || start + frameSize > size) {
                break;
            }
            String id = new String(tag, position, idLength, StandardCharsets.ISO_8859_1);
            if (framePredicate == null
                    || framePredicate.evaluate(major, tag[position], tag[position + 1], tag[position + 2],
                            major == 2 ? 0 : tag[position + 3])) {
                byte[] body = Arrays.copyOfRange(tag, start, start + frameSize);
                frames.put(id, id.charAt(0) == 'T' && body[0] >= 0 && body[0] < 4 ? text(body) : body);
            }
            position = start + frameSize;
        }
        return new MetadataBundle(frames);
    }

    private static String text(byte[] body) {
        String value = new String(body, 1, body.length - 1, ENCODINGS[body[0]]);
        int end = value.length();
        while (end > 0 && value.charAt(end - 1) == '\0') {
            end--;
        }
        return value.substring(0, end);
    }

    private static int readSize(byte[] bytes, int offset, int length, boolean synchsafe) {
        int shift = synchsafe ? 7 : 8;
        int value = 0;
        for (int i = 0; i < length; i++) {
            value = (value << shift) | (bytes[offset + i] & 0xFF);
        }
        return value;
    }
}
