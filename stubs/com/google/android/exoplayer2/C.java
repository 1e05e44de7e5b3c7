// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.C (library constants), written for this build:
// only the constants the app and the other stand-in classes use.
package com.google.android.exoplayer2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class C {

    /** Content types, as told from a media URI by Util.inferContentType. */
    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentType {
    }

    /** An index (window, track) that is not set. */
    public static final int INDEX_UNSET = -1;

    /** A time (ms) that is not set or not known. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    /** A length (bytes) that is not set or not known. */
    public static final int LENGTH_UNSET = -1;

    /** Returned by a read when the end of the input is reached. */
    public static final int RESULT_END_OF_INPUT = -1;

    /** Data type of a manifest load (AdaptiveMediaSourceEventListener). */
    public static final int DATA_TYPE_MANIFEST = 4;

    private C() {
    }
}
