// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.extractor.mp4.Mp4Extractor, written for this build: reads the
// duration of an MP4 / 3GP / QuickTime file from the movie header box (moov/mvhd), wherever moov lies in the file.
package com.google.android.exoplayer2.extractor.mp4;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike ExoPlayer's Mp4Extractor, it builds no tracks and outputs no samples, and it implements
 * none of sniff, init, read or seek.
 */
public final class Mp4Extractor implements Extractor {

    /** Box types a file of this family may start with. */
    private static final List<String> FIRST_BOX_TYPES = Arrays.asList("ftyp", "moov", "mdat", "free", "skip", "wide");

    /** Bounds the walk over a damaged or foreign file. */
    private static final int MAX_BOXES = 64;

    @Override
    public long readDurationMs(ExtractorInput input) throws IOException {
        long position = 0;
        for (int i = 0; i < MAX_BOXES; i++) {
            long[] box = readBoxHeader(input, position);
            if (box == null) {
                return C.TIME_UNSET;
            }
            String type = boxType(box);
            if (i == 0 && !FIRST_BOX_TYPES.contains(type)) {
                return C.TIME_UNSET;
            }
            long size = box[0];
            long headerSize = box[2];
            if ("moov".equals(type)) {
                return readMovieHeaderDurationMs(input, position + headerSize,
                        size == 0 ? Long.MAX_VALUE : position + size);
            }
            if (size == 0 || size < headerSize) {
                // The box runs to the end of the file (or is damaged): no moov follows.
                return C.TIME_UNSET;
            }
            position += size;
        }
        return C.TIME_UNSET;
    }

    /** Looks for mvhd among the children of moov, which span [start, end). */
    private long readMovieHeaderDurationMs(ExtractorInput input, long start, long end) throws IOException {
        long position = start;
        for (int i = 0; i < MAX_BOXES && position < end; i++) {
            long[] box = readBoxHeader(input, position);
            if (box == null) {
                return C.TIME_UNSET;
            }
            long size = box[0];
            long headerSize = box[2];
            if ("mvhd".equals(boxType(box))) {
                byte[] body = new byte[32];
                if (input.read(position + headerSize, body, body.length) < 20) {
                    return C.TIME_UNSET;
                }
                int version = body[0] & 0xFF;
                long timescale;
                long duration;
                if (version == 1) {
                    timescale = uint32(body, 20);
                    duration = int64(body, 24);
                    if (duration == -1) {
                        return C.TIME_UNSET;
                    }
                } else {
                    timescale = uint32(body, 12);
                    duration = uint32(body, 16);
                    if (duration == 0xFFFFFFFFL) {
                        return C.TIME_UNSET;
                    }
                }
                return timescale == 0 ? C.TIME_UNSET : duration * 1000 / timescale;
            }
            if (size < headerSize) {
                return C.TIME_UNSET;
            }
            position += size;
        }
        return C.TIME_UNSET;
    }

    /** {size, type as int, header size}, or null at the end of the input. */
    private static long[] readBoxHeader(ExtractorInput input, long position) throws IOException {
        byte[] header = new byte[16];
        if (input.read(position, header, 8) < 8) {
            return null;
        }
        long size = uint32(header, 0);
        long type = uint32(header, 4);
        long headerSize = 8;
        if (size == 1) {
            if (input.read(position + 8, header, 8) < 8) {
                return null;
            }
            size = int64(header, 0);
            headerSize = 16;
        }
        return new long[]{size, type, headerSize};
    }

    private static String boxType(long[] box) {
        long type = box[1];
        char[] chars = new char[4];
        for (int i = 0; i < 4; i++) {
            chars[i] = (char) ((type >> (24 - 8 * i)) & 0xFF);
        }
        return new String(chars);
    }

    private static long uint32(byte[] data, int offset) {
        return ((data[offset] & 0xFFL) << 24) | ((data[offset + 1] & 0xFFL) << 16) | ((data[offset + 2] & 0xFFL) << 8)
                | (data[offset + 3] & 0xFFL);
    }

    private static long int64(byte[] data, int offset) {
        return (uint32(data, offset) << 32) | uint32(data, offset + 4);
    }
}
