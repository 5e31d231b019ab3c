// Stands in for the media extractor's MPEG audio header parser.
package extractor;

/** MPEG audio frame headers. */
public final class FrameHeaders {
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};
    // Bitrates in kbit/s for indices 1..14.
    private static final int[] V1_L1 = {32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448};
    private static final int[] V1_L2 = {32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384};
    private static final int[] V1_L3 = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] V2_L1 = {32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256};
    private static final int[] V2_L23 = {8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

    private FrameHeaders() {}

    /** The frame length in bytes for a valid header, else -1. */
    public static int frameSize(int header) {
        int version = (header >>> 19) & 3; // 0: MPEG-2.5, 2: MPEG-2, 3: MPEG-1
        int layer = (header >>> 17) & 3; // 1: III, 2: II, 3: I
        int bitrateIndex = (header >>> 12) & 15;
        int sampleRateIndex = (header >>> 10) & 3;
        if ((header & 0xFFE00000) != 0xFFE00000 || version == 1 || layer == 0
                || bitrateIndex == 0 || bitrateIndex == 15 || sampleRateIndex == 3) {
            return -1;
        }
        int sampleRate = SAMPLE_RATES[sampleRateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
        int padding = (header >>> 9) & 1;
        boolean v1 = version == 3;
        if (layer == 3) {
            int bitrate = (v1 ? V1_L1 : V2_L1)[bitrateIndex - 1] * 1000;
            return (12 * bitrate / sampleRate + padding) * 4;
        }
        int bitrate = (v1 ? (layer == 2 ? V1_L2 : V1_L3) : V2_L23)[bitrateIndex - 1] * 1000;
        return (!v1 && layer == 1 ? 72 : 144) * bitrate / sampleRate + padding;
    }
}
