/*
 * Serves several roles, and the meaning of its four Object fields depends on which constructor
 * built it. After the mode constructor with any mode but 5, parse optionally inflates zlib input
 * and walks typed sections that fill a shared CueBuilder with palette, bitmap data and placement.
 * Each end section becomes a bitmap Cue, and all cues go out in one CuesWithTiming. Mode 5
 * supports weighted picking: filterAvailable drops entries still listed in an expiry map, and
 * pickWeighted draws from the top-priority group and caches the draw. add2 and startSession treat
 * helper as a LinkedHashSet and secondary as a TaskQueue.
 */
package app.ui;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Pair;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.text.SubtitleParser.OutputOptions;

import com.google.common.base.Supplier;
import com.google.common.collect.Iterables;

import collect.RegularImmutableList;
import collect.ImmutableList;
import core.ResponseHeader;
import cues.CueBuilder;
import routing.WeightedEntry;
import subtitle.CuesWithTiming;
import subtitle.SubtitleParser;
import subtitle.CuesWithTimingSubtitle;
import tasks.QueueItem;
import tasks.Request;
import tasks.ResultEvent;
import tasks.ResultListener;
import tasks.TaskQueue;
import text.Cue;
import util.ParsableByteArray;
import util.Util;
import util.IndexMessages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.Inflater;

public final class SubtitleDecoder implements SubtitleParser {
    public Object helper;
    public Object primary;
    public Object secondary;
    public Object state;

    /**
     * Mode 5 sets up the random source and the maps used by weighted picking. Every other mode
     * sets up the byte arrays and cue builder used by parse.
     */
    public SubtitleDecoder(int mode) {
        switch (mode) {
            case 5:
                this.helper = new Random();
                this.state = new HashMap();
                this.primary = new HashMap();
                this.secondary = new HashMap();
                return;
            default:
                this.primary = new ParsableByteArray();
                this.secondary = new ParsableByteArray();
                this.state = new CueBuilder();
                return;
        }
    }

    /**
     * Removes every entry whose Long expiry is at or before now. Keys are gathered first and
     * removed afterwards because removing while iterating the entry set would throw
     * ConcurrentModificationException. For example, with now = 1000, entries at 900 and 1000 go
     * and one at 1500 stays.
     */
    public static void evictExpired(long now, HashMap expiryMap) {
        ArrayList expiredKeys = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) expiryMap.entrySet()) {
            if (((Long) entry.getValue()).longValue() <= now) {
                expiredKeys.add(entry.getKey());
            }
        }
        for (int index = 0; index < expiredKeys.size(); index++) {
            expiryMap.remove(expiredKeys.get(index));
        }
    }

    /**
     * Only priorities 0 and 1 are accepted; any other value throws IllegalArgumentException. An
     * item already in the helper set is ignored, so each item is enqueued at most once.
     */
    public void add2(QueueItem queueItem, int priority) {
        if (priority == 1 || priority == 0) {
            if (((LinkedHashSet) this.helper).add(queueItem)) {
                ((TaskQueue) this.secondary).enqueue(this, queueItem, priority);
                return;
            }
            return;
        }
        throw new IllegalArgumentException(IndexMessages.withNumber(priority, "Unsupported priority value: ").toString());
    }

    /**
     * Expiry values are compared against SystemClock.elapsedRealtime, so both maps must hold times
     * on that clock. Entries whose time has passed are evicted first so they no longer exclude
     * anything.
     */
    public ArrayList filterAvailable(List list) {
        long now = SystemClock.elapsedRealtime();
        HashMap keyExpiry = (HashMap) this.primary;
        evictExpired(now, keyExpiry);
        HashMap priorityExpiry = (HashMap) this.secondary;
        evictExpired(now, priorityExpiry);
        ArrayList available = new ArrayList();
        for (int index = 0; index < list.size(); index++) {
            WeightedEntry entry = (WeightedEntry) list.get(index);
            // An entry survives only if neither its key (in primary) nor its priority (in
            // secondary) is still pending.
            if (!keyExpiry.containsKey(entry.key) && !priorityExpiry.containsKey(entry.priority)) {
                available.add(entry);
            }
        }
        return available;
    }

    /**
     * Acts only while the queue state is 0. It then stores the header for -1, sets state to -1 and
     * keeps the request, so later calls do nothing while state stays -1.
     */
    public void startSession(Request request, ResultListener resultListener) {
        TaskQueue taskQueue = (TaskQueue) this.secondary;
        taskQueue.getClass();
        if (taskQueue.state == 0) {
            ResponseHeader header = taskQueue.headerFor(-1);
            taskQueue.header = header;
            taskQueue.state = -1;
            taskQueue.request = request;
            if (resultListener != null) {
                if (header != null) {
                    // getClass here only forces a NullPointerException when the header's payload
                    // is null.
                    header.payload.getClass();
                }
                taskQueue.dispatcher.post(new ResultEvent(resultListener));
            }
        }
    }

    public WeightedEntry pickWeighted(List list) {
        HashMap cachedPicks = (HashMap) this.state;
        ArrayList available = filterAvailable(list);
        // With zero or one available entry no draw is needed, and the sole entry or null is
        // returned.
        if (available.size() < 2) {
            return (WeightedEntry) Iterables.getFirst(available, null);
        }
        Collections.sort(available, new IndexedComparator(4));
        ArrayList candidatePairs = new ArrayList();
        int topPriority = ((WeightedEntry) available.get(0)).priority;
        int index = 0;
        // Collect the entries sharing the first entry's priority
        while (index < available.size()) {
            WeightedEntry entry = (WeightedEntry) available.get(index);
            if (topPriority != entry.priority) {
                // If the group ends after a single entry, that entry wins without a draw.
                if (candidatePairs.size() == 1) {
                    return (WeightedEntry) available.get(0);
                }
                break;
            }
            candidatePairs.add(new Pair(entry.key, Integer.valueOf(entry.weight)));
            index++;
        }
        // The group is keyed by its list of (key, weight) pairs, so the same group with the same
        // weights gets the cached pick on later calls instead of a new draw.
        WeightedEntry selected = (WeightedEntry) cachedPicks.get(candidatePairs);
        if (selected != null) {
            return selected;
        }
        List subList = available.subList(0, candidatePairs.size());
        int totalWeight = 0;
        for (int i = 0; i < subList.size(); i++) {
            totalWeight += ((WeightedEntry) subList.get(i)).weight;
        }
        // Random.nextInt throws IllegalArgumentException when the bound is zero or negative, so
        // the group's weights must sum to more than zero.
        int draw = ((Random) this.helper).nextInt(totalWeight);
        int runningWeight = 0;
        int position = 0;
        // Cumulative selection: weights 1 and 3 give a total of 4, so a draw of 0 picks the first
        // entry and draws 1 to 3 pick the second.
        while (true) {
            if (position < subList.size()) {
                WeightedEntry candidate = (WeightedEntry) subList.get(position);
                runningWeight += candidate.weight;
                if (draw < runningWeight) {
                    selected = candidate;
                    break;
                }
                position++;
            } else {
                selected = (WeightedEntry) Iterables.getLast(subList);
                break;
            }
        }
        cachedPicks.put(candidatePairs, selected);
        return selected;
    }

    @Override
    public int getCueReplacementBehavior() {
        // Each new set of cues replaces the previous one rather than being merged with it.
        return Format.CUE_REPLACEMENT_BEHAVIOR_REPLACE;
    }

    /**
     * Nothing to clear here, because parse resets the CueBuilder state at the start of every call.
     */
    @Override
    public void reset() {
    }

    @Override
    public CuesWithTimingSubtitle parseToLegacySubtitle(byte[] data, int offset, int length) {
        return IndexMessages.toResult(this, data, offset, length);
    }

    @Override
    public void parse(byte[] data, int offset, int length, OutputOptions outputOptions, Consumer output) {
        CueBuilder cueBuilder = (CueBuilder) this.state;
        ParsableByteArray inflated = (ParsableByteArray) this.secondary;
        ParsableByteArray input = (ParsableByteArray) this.primary;
        // The limit is set to offset + length and the position to offset, so only the given slice
        // is read.
        input.reset(data, offset + length);
        input.setPosition(offset);
        // The Inflater is created on first use and kept in helper for later calls, since this
        // constructor mode leaves helper null.
        if (this.helper == null) {
            this.helper = new Inflater();
        }
        Inflater inflater = (Inflater) this.helper;
        // A leading 0x78 byte marks a zlib-compressed payload
        if (input.bytesLeft() > 0 && input.peekUnsignedByte() == 120 && Util.inflate(input, inflated, inflater)) {
            // On success the inflated bytes replace the input. If inflation fails, the original
            // bytes are parsed as they are.
            input.reset(inflated.data, inflated.limit);
        }
        // Builder state from an earlier call is cleared so a cue never mixes data from two
        // payloads.
        cueBuilder.planeWidth = 0;
        int[] palette = cueBuilder.palette;
        ParsableByteArray bitmapData = cueBuilder.bitmapData;
        cueBuilder.planeHeight = 0;
        cueBuilder.bitmapX = 0;
        cueBuilder.bitmapY = 0;
        cueBuilder.bitmapWidth = 0;
        cueBuilder.bitmapHeight = 0;
        bitmapData.reset(0);
        cueBuilder.paletteReady = false;
        ArrayList cues = new ArrayList();
        // Each section starts with a 3-byte header made of a 1-byte type and a 2-byte length.
        while (input.bytesLeft() >= 3) {
            int limit = input.limit;
            int sectionType = input.readUnsignedByte();
            int sectionLength = input.readUnsignedShort();
            int sectionEnd = input.position + sectionLength;
            Cue cue = null;
            // A section that runs past the data ends parsing by jumping to the limit.
            if (sectionEnd > limit) {
                input.setPosition(limit);
            } else {
                if (sectionType != 128) {
                    switch (sectionType) {
                        case 20: {
                            // Palette: id, Y, Cr, Cb and alpha per entry
                            if (sectionLength % 5 != 2) {
                                break;
                            }
                            // A valid palette section is 2 bytes plus 5 per entry, so its length
                            // leaves remainder 2 mod 5. For example, length 12 skips 2 bytes and
                            // reads 2 entries.
                            input.skipBytes(2);
                            // Entries not listed stay 0, which is fully transparent.
                            Arrays.fill(palette, 0);
                            int entryCount = sectionLength / 5;
                            int entryIndex = 0;
                            while (entryIndex < entryCount) {
                                int entryId = input.readUnsignedByte();
                                int luma = input.readUnsignedByte();
                                int chromaRed = input.readUnsignedByte() - 128;
                                int chromaBlue = input.readUnsignedByte() - 128;
                                int alpha = input.readUnsignedByte();
                                // YCbCr to RGB conversion with chroma centered on 128. Each
                                // channel is clamped to 0 to 255 and packed as alpha, red, green,
                                // blue from the high byte down.
                                palette[entryId] = (Util.constrainValue((int) ((((double) luma) - (((double) chromaBlue) * 0.34414d)) - (((double) chromaRed) * 0.71414d)), 0, 255) << 8) | (alpha << 24) | (Util.constrainValue((int) ((((double) chromaRed) * 1.402d) + ((double) luma)), 0, 255) << 16) | Util.constrainValue((int) ((((double) chromaBlue) * 1.772d) + ((double) luma)), 0, 255);
                                entryIndex++;
                            }
                            cueBuilder.paletteReady = true;
                            break;
                        }
                        case 21: {
                            // Bitmap data, possibly split over several sections
                            if (sectionLength < 4) {
                                break;
                            }
                            // After 3 skipped bytes, bit 0x80 of the next byte marks the first
                            // fragment of a bitmap.
                            input.skipBytes(3);
                            boolean firstFragment = (input.readUnsignedByte() & 128) != 0;
                            int remaining = sectionLength - 4;
                            if (firstFragment) {
                                if (remaining < 7) {
                                    break;
                                }
                                // The first fragment carries a 3-byte total length that counts the
                                // 4 bytes of width and height. The buffer is therefore sized
                                // totalLength - 4, and this fragment's data starts after 11 header
                                // bytes.
                                int totalLength = input.readUnsignedInt24();
                                if (totalLength < 4) {
                                    break;
                                }
                                cueBuilder.bitmapWidth = input.readUnsignedShort();
                                cueBuilder.bitmapHeight = input.readUnsignedShort();
                                bitmapData.reset(totalLength - 4);
                                remaining = sectionLength - 11;
                            }
                            int position = bitmapData.position;
                            int dataLimit = bitmapData.limit;
                            // Bytes beyond the buffer's free space are dropped. For example, a
                            // 100-byte buffer with 60 already filled takes at most 40 more.
                            if (position < dataLimit && remaining > 0) {
                                int copyLength = Math.min(remaining, dataLimit - position);
                                input.readBytes(bitmapData.data, position, copyLength);
                                bitmapData.setPosition(position + copyLength);
                            }
                            break;
                        }
                        case 22:
                            // Plane size and bitmap position
                            if (sectionLength < 19) {
                                break;
                            }
                            // Reads 4 bytes of plane size, skips 11, then reads 4 bytes of
                            // position, which is exactly the 19-byte minimum checked above.
                            cueBuilder.planeWidth = input.readUnsignedShort();
                            cueBuilder.planeHeight = input.readUnsignedShort();
                            input.skipBytes(11);
                            cueBuilder.bitmapX = input.readUnsignedShort();
                            cueBuilder.bitmapY = input.readUnsignedShort();
                            break;
                        default:
                            break;
                    }
                } else {
                    // End section: build a cue from the collected state, then clear it
                    if (cueBuilder.planeWidth != 0 && cueBuilder.planeHeight != 0 && cueBuilder.bitmapWidth != 0 && cueBuilder.bitmapHeight != 0 && bitmapData.limit != 0 && bitmapData.position == bitmapData.limit && cueBuilder.paletteReady) {
                        // Reached only when plane size, bitmap size, a completely filled buffer
                        // and a palette are all present. Rewinding lets decoding read the buffer
                        // from its start.
                        bitmapData.setPosition(0);
                        int pixelCount = cueBuilder.bitmapWidth * cueBuilder.bitmapHeight;
                        int[] pixels = new int[pixelCount];
                        int pixel = 0;
                        // Run-length decoding of palette indices
                        while (pixel < pixelCount) {
                            int colorIndex = bitmapData.readUnsignedByte();
                            int next;
                            // A non-zero byte is one pixel of that palette entry, while a zero
                            // byte introduces a flags byte.
                            if (colorIndex != 0) {
                                next = pixel + 1;
                                pixels[pixel] = palette[colorIndex];
                            } else {
                                int flags = bitmapData.readUnsignedByte();
                                // Flags 0 carries no pixels, so the loop continues without
                                // advancing.
                                if (flags == 0) {
                                    continue;
                                }
                                // Bit 0x40 extends the length to 14 bits with the next byte. Bit
                                // 0x80 reads the color index from another byte instead of using
                                // entry 0. For example, 00 83 07 paints 3 pixels of entry 7, and
                                // 00 05 paints 5 pixels of entry 0.
                                int runLength = (flags & 64) == 0 ? flags & 63 : ((flags & 63) << 8) | bitmapData.readUnsignedByte();
                                int runColor = (flags & 128) == 0 ? palette[0] : palette[bitmapData.readUnsignedByte()];
                                // Runs are cut at the bitmap's end so an overlong run cannot write
                                // past the pixel array.
                                next = Math.min(runLength + pixel, pixelCount);
                                Arrays.fill(pixels, pixel, next, runColor);
                            }
                            pixel = next;
                        }
                        Bitmap bitmap = Bitmap.createBitmap(pixels, cueBuilder.bitmapWidth, cueBuilder.bitmapHeight, Bitmap.Config.ARGB_8888);
                        float bitmapX = (float) cueBuilder.bitmapX;
                        float planeWidth = (float) cueBuilder.planeWidth;
                        float bitmapY = (float) cueBuilder.bitmapY;
                        float planeHeight = (float) cueBuilder.planeHeight;
                        // Placement is expressed as fractions of the plane. For example, a 960 px
                        // bitmap at x 480 on a 1920 px plane gets position 0.25 and width fraction
                        // 0.5.
                        float widthFraction = ((float) cueBuilder.bitmapWidth) / planeWidth;
                        float heightFraction = ((float) cueBuilder.bitmapHeight) / planeHeight;
                        cue = new Cue(null, null, null, bitmap, bitmapY / planeHeight, 0, 0, bitmapX / planeWidth, 0, Integer.MIN_VALUE, -3.4028235E38f, widthFraction, heightFraction, false, -16777216, Integer.MIN_VALUE, 0.0f, 0);
                    }
                    // The state is cleared after every end section, whether or not a cue was
                    // built.
                    cueBuilder.planeWidth = 0;
                    cueBuilder.planeHeight = 0;
                    cueBuilder.bitmapX = 0;
                    cueBuilder.bitmapY = 0;
                    cueBuilder.bitmapWidth = 0;
                    cueBuilder.bitmapHeight = 0;
                    bitmapData.reset(0);
                    cueBuilder.paletteReady = false;
                }
                // Jumping to the declared end skips unknown or unread bytes, including those of
                // sections whose handler stopped early.
                input.setPosition(sectionEnd);
            }
            if (cue != null) {
                cues.add(cue);
            }
        }
        // All cues from the payload go out in one CuesWithTiming with both times unset, even when
        // the list is empty.
        output.accept(new CuesWithTiming(C.TIME_UNSET, C.TIME_UNSET, cues));
    }

    /**
     * Copies items into an ImmutableList, or uses the empty list when items is null, and keeps the
     * three suppliers in secondary, state and helper.
     */
    public SubtitleDecoder(RegularImmutableList items, Supplier secondary, Supplier state, Supplier helper) {
        ImmutableList list;
        if (items != null) {
            list = ImmutableList.copyOf(items);
        } else {
            list = RegularImmutableList.EMPTY;
        }
        this.primary = list;
        this.secondary = secondary;
        this.state = state;
        this.helper = helper;
    }

    public SubtitleDecoder() {
    }
}
