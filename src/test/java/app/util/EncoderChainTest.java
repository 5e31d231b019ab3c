/*
 * Loads each encoder class, checks the single chain that the class records in ChainUtil.BUILT, and
 * confirms that its encode method rejects bad arguments. Class.forName is called without
 * initializing the class, so reading the static INSTANCE field is what triggers the recording.
 * depth() walks a recorded chain from the outside in, checking the key and tag of each link, and
 * returns the number of links.
 */
package app.util;

import static org.junit.Assert.*;

import encoding.MessageEncoder;
import encoding.MessageWriter;
import org.junit.Test;
import util.ChainUtil;

public class EncoderChainTest {
    // Depth of a recorded chain; checks every level is keyed by PigeonMessage, tags N..2 outside-in, CodecTag(1).
    private static int depth(Object c) {
        int n = 0;
        // The first pass counts links, following the inner chain for as long as the inner value is
        // Tagged.
        for (Object x = c; x != null; n++) {
            ChainUtil.Link link = (ChainUtil.Link) x;
            assertSame(PigeonMessage.class, link.type);
            x = link.inner instanceof ChainUtil.Tagged ? ((ChainUtil.Tagged) link.inner).chain : null;
        }
        Object x = c;
        for (int tag = n; tag > 1; tag--) {
            ChainUtil.Tagged t = (ChainUtil.Tagged) ((ChainUtil.Link) x).inner;
            assertEquals(tag, t.tag);
            x = t.chain;
        }
        // The innermost link must end in a CodecTag whose tag is 1.
        assertEquals(1, ((CodecTag) ((ChainUtil.Link) x).inner).tag);
        return n;
    }

    @Test
    public void loadingRecordsOneChainAndEncodeRejects() throws Exception {
        // Space-separated pairs, each a class name followed by its expected chain depth.
        String cases = "SingleEncoder 1 ChainEncoder1 3 ChainEncoder2 3 ChainEncoder3 3 ChainEncoder4 2 ChainEncoder5 2"
                + " ChainEncoder6 2 ChainEncoder7 5 ChainEncoder8 5 ChainEncoder9 6 NestedEncoder0 1 NestedEncoder1 2"
                + " NestedEncoder1Alt 2 NestedEncoder3 3 NestedEncoder3Alt 3 NestedEncoder3Beta 3 NestedEncoder3Gamma 3"
                + " NestedEncoder3Delta 3 NestedEncoder4 4 NestedEncoder4Alt 4 NestedEncoder4Beta 4 NestedEncoder5 6"
                + " NestedEncoder6 7 NestedEncoder11 12";
        String[] parts = cases.split(" ");
        MessageWriter writer = new MessageWriter() { };
        for (int i = 0; i < parts.length; i += 2) {
            int before = ChainUtil.BUILT.size();
            // initialize is false, so the chain is recorded only when INSTANCE is read. The size
            // check then shows that exactly one chain was added.
            Class<?> c = Class.forName("app.util." + parts[i], false, getClass().getClassLoader());
            MessageEncoder e = (MessageEncoder) c.getField("INSTANCE").get(null);
            assertEquals(parts[i], before + 1, ChainUtil.BUILT.size());
            assertEquals(parts[i], Integer.parseInt(parts[i + 1]), depth(ChainUtil.BUILT.get(before)));
            // A null message gives NullPointerException, and either a writer or a message of the
            // wrong type gives ClassCastException.
            assertThrows(NullPointerException.class, () -> e.encode(null, writer));
            assertThrows(ClassCastException.class, () -> e.encode(null, "out"));
            assertThrows(ClassCastException.class, () -> e.encode("msg", writer));
        }
    }
}
