// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.extractor.ExtractorInput, written for this build: random
// access reads of a media URI through a data source (each read opens the source at the wanted position).
package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * A class with positional reads here, where ExoPlayer's ExtractorInput is an interface read
 * sequentially, with peek and skip.
 */
public final class ExtractorInput {

    private final DataSource dataSource;
    private final Uri uri;

    public ExtractorInput(DataSource dataSource, Uri uri) {
        this.dataSource = dataSource;
        this.uri = uri;
    }

    /**
     * Reads up to length bytes from the given position of the media into target.
     *
     * @return the number of bytes read; fewer than length only at the end of the media
     */
    public int read(long position, byte[] target, int length) throws IOException {
        dataSource.open(new DataSpec(uri, position, C.LENGTH_UNSET));
        try {
            int total = 0;
            while (total < length) {
                int read = dataSource.read(target, total, length - total);
                if (read == C.RESULT_END_OF_INPUT) {
                    break;
                }
                total += read;
            }
            return total;
        } finally {
            dataSource.close();
        }
    }
}
