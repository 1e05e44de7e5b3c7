// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.ExoPlaybackException (a playback failure with its type),
// written for this build.
package com.google.android.exoplayer2;

import java.io.IOException;

/**
 * There is no createForRenderer or rendererIndex, so TYPE_RENDERER never occurs and
 * getRendererException always throws, unlike ExoPlayer.
 */
public final class ExoPlaybackException extends Exception {

    /** The media source could not be read; the cause is an IOException. */
    public static final int TYPE_SOURCE = 0;
    /** A renderer failed; the cause is an Exception. */
    public static final int TYPE_RENDERER = 1;
    /** An unexpected failure; the cause is a RuntimeException. */
    public static final int TYPE_UNEXPECTED = 2;

    public final int type;

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(TYPE_SOURCE, cause);
    }

    public static ExoPlaybackException createForUnexpected(RuntimeException cause) {
        return new ExoPlaybackException(TYPE_UNEXPECTED, cause);
    }

    private ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    /** Only for TYPE_SOURCE. */
    public IOException getSourceException() {
        if (type != TYPE_SOURCE) {
            throw new IllegalStateException();
        }
        return (IOException) getCause();
    }

    /** Only for TYPE_RENDERER. */
    public Exception getRendererException() {
        if (type != TYPE_RENDERER) {
            throw new IllegalStateException();
        }
        return (Exception) getCause();
    }

    /** Only for TYPE_UNEXPECTED. */
    public RuntimeException getUnexpectedException() {
        if (type != TYPE_UNEXPECTED) {
            throw new IllegalStateException();
        }
        return (RuntimeException) getCause();
    }
}
