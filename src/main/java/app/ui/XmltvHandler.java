/*
 * SAX handler that reads an XMLTV document in one pass and fills two maps supplied by the caller.
 * channelNames maps a key made from each channel's display name to its id, and programmes maps a
 * channel id to a list of Programme entries near nowMillis. Element text collects in one buffer
 * that every start and end tag clears, so each end tag sees only the text since the previous tag.
 * Limits on text length and entry count, and a ban on external entities, stop oversized or
 * external input with a SAXException.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import app.iptv.playlist.PlaylistUtils;

public final class XmltvHandler extends DefaultHandler {

    public final HashMap channelNames;
    public final long nowMillis;
    public final HashMap programmes;

    /**
     * Set by both channel and programme start tags. It is null when the attribute is missing,
     * which the checks in endElement allow for.
     */
    public String currentChannel = "";
    public String title = "";
    public String description = "";
    public String startText = "";
    public String stopText = "";
    public final StringBuilder textBuffer = new StringBuilder();

    public int entryCount = 0;
    public boolean inProgramme = false;

    public XmltvHandler(
            HashMap channelNames,
            long nowMillis,
            HashMap programmes
    ) {
        this.channelNames = channelNames;
        this.nowMillis = nowMillis;
        this.programmes = programmes;
    }

    @Override
    public InputSource resolveEntity(
            String publicId,
            String systemId
    ) throws SAXException {
        throw new SAXException("External entities prohibited");
    }

    @Override
    public void startElement(
            String uri,
            String localName,
            String qName,
            Attributes attributes
    ) {
        if ("channel".equals(qName)) {
            currentChannel = attributes.getValue("id");
        }

        if ("programme".equals(qName)) {
            inProgramme = true;
            currentChannel = attributes.getValue("channel");
            startText = attributes.getValue("start");
            stopText = attributes.getValue("stop");
            // Title and description are reset for each programme, so one without them gets empty
            // strings rather than the previous programme's values.
            title = "";
            description = "";
        }

        textBuffer.setLength(0);
    }

    @Override
    public void characters(
            char[] ch,
            int start,
            int length
    ) throws SAXException {
        // Limits the text of a single element to 4096 characters, since the buffer is cleared at
        // each tag.
        if (textBuffer.length() + length > 4096) {
            throw new SAXException("XMLTV text too long");
        }
        textBuffer.append(ch, start, length);
    }

    @Override
    public void endElement(
            String uri,
            String localName,
            String qName
    ) throws SAXException {
        String text = textBuffer.toString().trim();

        if ("display-name".equals(qName)
                && !inProgramme
                && currentChannel != null
                && !currentChannel.isEmpty()) {
            String key =
                    PlaylistUtils.getStringKey(text);

            // The first display name wins; a later channel with the same key does not replace it.
            if (!channelNames.containsKey(key)) {
                channelNames.put(
                        key,
                        currentChannel
                );
            }
        }

        if (inProgramme && "title".equals(qName)) {
            title = text;
        }

        if (inProgramme && "desc".equals(qName)) {
            description = text;
        }

        if ("programme".equals(qName)) {
            inProgramme = false;

            // Counts every programme element, including those later dropped by the time window.
            if (++entryCount > 100000) {
                throw new SAXException("XMLTV entry count exceeded");
            }

            // A programme is kept only with a positive start, a stop after its start, and overlap
            // with the window. With now at 12:00, it must end after 09:00 and start before 12:00
            // two days later.
            long start =
                    PlaylistUtils.parseTimestamp(startText);
            long stop =
                    PlaylistUtils.parseTimestamp(stopText);

            // keep entries from 3 hours ago up to 2 days ahead
            if (currentChannel != null
                    && start > 0L
                    && stop > start
                    && stop > nowMillis - 3 * 60L * 60L * 1000L
                    && start < nowMillis + 2 * 24L * 60L * 60L * 1000L) {
                // A channel's list is created with its first kept programme, and entries stay in
                // document order.
                List list = (List) programmes.get(currentChannel);
                if (list == null) {
                    list = new ArrayList();
                    programmes.put(currentChannel, list);
                }
                list.add(
                        new Programme(
                                title,
                                description,
                                start,
                                stop
                        )
                );
            }
        }

        textBuffer.setLength(0);
    }
}
