package com.dordano.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import app.data.Playlist;
import app.iptv.playlist.PlaylistUtils;
import app.ui.Channel;
import app.ui.LimitedInputStream;
import app.ui.Programme;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.Test;

/**
 * The rules the guide and the parental PIN rest on: XMLTV times with their offsets, the window of programmes the guide
 * keeps, and which groups the parental PIN hides.
 */
public class GuideRulesTest extends AppTestSupport {
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;

    @Test
    public void xmltvTimesOffsetsAndKeptWindow() throws Exception {
        long noon = Instant.parse("2024-06-01T12:00:00Z").toEpochMilli();
        // One instant written in three zones; without an offset the time is UTC, and missing seconds are 00.
        assertEquals(noon, PlaylistUtils.parseTimestamp("20240601150000 +0300"));
        assertEquals(noon, PlaylistUtils.parseTimestamp("20240601070000 -0500"));
        assertEquals(noon, PlaylistUtils.parseTimestamp("20240601120000"));
        assertEquals(noon, PlaylistUtils.parseTimestamp(" 202406011200 +0000 "));
        assertEquals(noon + 59_000L, PlaylistUtils.parseTimestamp("20240601120059 +0000"));
        // Anything else reads as -1: wrong shapes, offsets with a colon, impossible dates (strict parsing).
        for (String bad : new String[] {null, "", "yarın", "2024-06-01 12:00:00", "20240601120000 +03:00",
                "2024060112", "20240631120000", "20240601250000 +0000", "20241301120000"}) {
            assertEquals(String.valueOf(bad), -1L, PlaylistUtils.parseTimestamp(bad));
        }

        // The parser keeps what ends after now - 3 h and starts before now + 2 days; the bounds are exclusive.
        String xml = "<?xml version=\"1.0\"?>\n<tv>\n"
                + "<channel id=\"a\"><display-name>  Kanal   A </display-name><display-name>Kanal A HD</display-name>"
                + "</channel>\n"
                + "<channel id=\"b\"><display-name>KANAL A</display-name><display-name>Kanal B</display-name></channel>\n"
                + programme("a", noon - 4 * HOUR, noon - 3 * HOUR, "bitti")
                + programme("a", noon - 4 * HOUR, noon - 3 * HOUR + MINUTE, "az önce bitti")
                + programme("a", noon + 48 * HOUR - MINUTE, noon + 49 * HOUR, "iki gün sonra")
                + programme("a", noon + 48 * HOUR, noon + 49 * HOUR, "çok ileride")
                + programme("a", noon, noon, "süresiz")
                + "<programme start=\"" + utc(noon) + "\" channel=\"a\"><title>bitişsiz</title></programme>\n"
                + "<programme start=\"bozuk\" stop=\"" + utc(noon) + "\" channel=\"a\"><title>bozuk</title></programme>\n"
                + "<programme start=\"20240601143000 +0300\" stop=\"20240601083000 -0500\" channel=\"b\">"
                + "<title>öğle</title><desc>ayrıntı</desc></programme>\n"
                + "<programme start=\"20240601133000 +0000\" stop=\"20240601140000 +0000\" channel=\"b\"></programme>\n"
                + "</tv>\n";
        Playlist guide = PlaylistUtils.parseXmltvGuide(
                new LimitedInputStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), 1 << 20), noon);
        HashMap programmes = (HashMap) guide.epgProgrammes;
        assertEquals(List.of("az önce bitti", "iki gün sonra"), titles((List) programmes.get("a")));
        List<Programme> b = (List<Programme>) programmes.get("b");
        assertEquals(2, b.size());
        assertEquals(noon - 30 * MINUTE, b.get(0).start);
        assertEquals(noon + HOUR + 30 * MINUTE, b.get(0).stop);
        assertEquals("ayrıntı", b.get(0).description);
        // Title and description do not carry over to a programme without them.
        assertEquals("", b.get(1).title);
        assertEquals("", b.get(1).description);
        // Display names are normalised; the first channel to use a name keeps it.
        HashMap names = (HashMap) guide.store;
        assertEquals("a", names.get("kanal a"));
        assertEquals("a", names.get("kanal a hd"));
        assertEquals("b", names.get("kanal b"));
        assertFalse(names.containsKey("yok sayılır"));

        // Loaded from an address: plain XML too (gzip is sniffed, not assumed), and HTTP errors are failures.
        long now = System.currentTimeMillis() / 1000 * 1000;
        String plain = serve("/guide.xml", "<tv>" + programme("c", now - HOUR, now + HOUR, "şimdi") + "</tv>");
        Playlist loaded = PlaylistUtils.loadXmltvGuide(plain);
        assertEquals(List.of("şimdi"), titles((List) ((HashMap) loaded.epgProgrammes).get("c")));
        serve("/down.xml.gz", 500, new byte[0]);
        try {
            PlaylistUtils.loadXmltvGuide(url("/down.xml.gz"));
            fail("an HTTP 500 guide loaded");
        } catch (IOException e) {
            assertEquals("HTTP 500", e.getMessage());
        }
    }

    @Test
    public void parentalFilterBlocksAdultGroupsOnlyWhileLocked() {
        String[] adult = {"Adult Movies", "XXX", "Gece 18+", "EROTIK", "Yetişkin Filmleri", "ADULT"};
        String[] open = {"Haber", "Film 18", "Aile Kuşağı", "Spor", ""};
        start();
        // Without a PIN nothing is blocked.
        assertAllowed(adult);

        // PINs other than 4-8 digits are refused and leave the list open.
        for (String pin : new String[] {"123", "123456789", "12a4"}) {
            setPin(pin);
            assertAllowed(adult);
        }

        setPin("2468");
        for (String group : adult) {
            assertFalse(group, activity.isContentAllowed(channel(group)));
        }
        assertAllowed(open);
    }

    private void setPin(String pin) {
        click("Ayarlar");
        chooseItem("Ebeveyn PIN kilidi");
        type(pin);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    private void assertAllowed(String[] groups) {
        for (String group : groups) {
            assertTrue(group, activity.isContentAllowed(channel(group)));
        }
    }

    private static Channel channel(String group) {
        return new Channel(1, "Kanal", "http://127.0.0.1/k.ts", group, "", "");
    }

    private static List<String> titles(List list) {
        List<String> titles = new ArrayList<>();
        for (Object programme : list) {
            titles.add(((Programme) programme).title);
        }
        return titles;
    }

    private static String utc(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    private static String programme(String channel, long start, long stop, String title) {
        return "<programme start=\"" + utc(start) + "\" stop=\"" + utc(stop) + "\" channel=\"" + channel + "\"><title>"
                + title + "</title><display-name>yok sayılır</display-name></programme>\n";
    }
}
