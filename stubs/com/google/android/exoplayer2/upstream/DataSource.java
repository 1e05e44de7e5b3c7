// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.upstream.DataSource (a readable stream of bytes behind a
// URI), written for this build.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {

    interface Factory {

        DataSource createDataSource();
    }

    /**
     * Opens the source to read the given part of its URI.
     *
     * @return the number of bytes that can be read, or C.LENGTH_UNSET if not known
     */
    long open(DataSpec dataSpec) throws IOException;

    /** @return the number of bytes read, or C.RESULT_END_OF_INPUT at the end of the opened part */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    /** The URI last opened, or null if the source is closed. */
    Uri getUri();

    void close() throws IOException;
}
