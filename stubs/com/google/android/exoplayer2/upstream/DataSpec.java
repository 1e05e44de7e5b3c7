// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.upstream.DataSpec (which part of which URI to read), written
// for this build.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.C;

public final class DataSpec {

    public final Uri uri;
    /** The offset in bytes from which to read. */
    public final long position;
    /** The number of bytes to read, or C.LENGTH_UNSET for all up to the end. */
    public final long length;

    public DataSpec(Uri uri) {
        this(uri, 0, C.LENGTH_UNSET);
    }

    public DataSpec(Uri uri, long position, long length) {
        this.uri = uri;
        this.position = position;
        this.length = length;
    }

    @Override
    public String toString() {
        return "DataSpec[" + uri + ", " + position + ", " + length + "]";
    }
}
