// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.extractor.wav.WavExtractor, written for this build: reads the
// duration of a RIFF/WAVE file from its fmt chunk (byte rate) and the size of its data chunk.
package com.google.android.exoplayer2.extractor.wav;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

/**
 * Reads no samples, where ExoPlayer's WavExtractor also outputs the audio data as a track and
 * seeks within it.
 */
public final class WavExtractor implements Extractor {

    /** Bounds the walk over a damaged file. */
    private static final int MAX_CHUNKS = 64;

    @Override
    public long readDurationMs(ExtractorInput input) throws IOException {
        byte[] header = new byte[16];
        if (input.read(0, header, 12) < 12 || !"RIFF".equals(id(header, 0)) || !"WAVE".equals(id(header, 8))) {
            return C.TIME_UNSET;
        }
        long byteRate = 0;
        long position = 12;
        for (int i = 0; i < MAX_CHUNKS; i++) {
            if (input.read(position, header, 8) < 8) {
                return C.TIME_UNSET;
            }
            String id = id(header, 0);
            long size = uint32LittleEndian(header, 4);
            if ("fmt ".equals(id)) {
                if (input.read(position + 8, header, 16) < 16) {
                    return C.TIME_UNSET;
                }
                byteRate = uint32LittleEndian(header, 8);
            } else if ("data".equals(id)) {
                return byteRate == 0 ? C.TIME_UNSET : size * 1000 / byteRate;
            }
            // Chunks are padded to an even size.
            position += 8 + size + (size & 1);
        }
        return C.TIME_UNSET;
    }

    private static String id(byte[] data, int offset) {
        return new String(new char[]{(char) (data[offset] & 0xFF), (char) (data[offset + 1] & 0xFF),
                (char) (data[offset + 2] & 0xFF), (char) (data[offset + 3] & 0xFF)});
    }

    private static long uint32LittleEndian(byte[] data, int offset) {
        return (data[offset] & 0xFFL) | ((data[offset + 1] & 0xFFL) << 8) | ((data[offset + 2] & 0xFFL) << 16)
                | ((data[offset + 3] & 0xFFL) << 24);
    }
}
