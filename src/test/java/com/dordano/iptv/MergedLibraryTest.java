package com.dordano.iptv;

import static org.junit.Assert.assertEquals;

import app.iptv.playlist.PlaylistUtils;
import app.ui.SubtitleDecoder;
import java.util.List;
import kotlin.jvm.internal.Reflection;
import org.junit.Test;
import subtitle.CuesWithTiming;
import text.Cue;

/** Library code merged into the project's files: the PGS subtitle parser and the Kotlin class lookup. */
public class MergedLibraryTest extends AppTestSupport {
    @Test
    public void subtitleParseReadsTheGivenSliceOfTheArray() {
        // Three bytes before the payload (an empty end section); the payload is a 100x50 plane with a 1x1 bitmap
        // at (10, 5), a one-entry palette, one bitmap section and the end section.
        int[] bytes = {0x80, 0, 0,
                0x16, 0, 19, 0, 100, 0, 50, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 10, 0, 5,
                0x14, 0, 7, 0, 0, 1, 235, 128, 128, 255,
                0x15, 0, 12, 0, 0, 0, 0x80, 0, 0, 5, 0, 1, 0, 1, 1,
                0x80, 0, 0};
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        List events = new SubtitleDecoder(0).parseToLegacySubtitle(data, 3, data.length - 3).events;
        List cues = ((CuesWithTiming) events.get(0)).cues;
        assertEquals(1, cues.size());
        assertEquals(0.1f, ((Cue) cues.get(0)).position, 0.001f);
        assertEquals(0.1f, ((Cue) cues.get(0)).line, 0.001f);
    }

    @Test
    public void javaObjectTypeOfTheGivenClass() {
        assertEquals(Integer.class, PlaylistUtils.getJavaObjectType(Reflection.getOrCreateKotlinClass(int.class)));
        assertEquals(String.class, PlaylistUtils.getJavaObjectType(Reflection.getOrCreateKotlinClass(String.class)));
    }
}
