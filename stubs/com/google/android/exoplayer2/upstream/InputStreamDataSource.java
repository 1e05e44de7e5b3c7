// Part of the ExoPlayer 2 stand-ins of this build (com.google.android.exoplayer2.upstream): what AssetDataSource,
// FileDataSource and DefaultHttpDataSource share. Each opens its URI as an InputStream; reading it (bounded by the bytes
// left), the listener's calls and closing are done here.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

abstract class InputStreamDataSource<S extends DataSource> implements DataSource {

    private final TransferListener<? super S> listener;

    /** The stream of the open URI, or null. */
    InputStream inputStream;
    private Uri uri;
    private long bytesRemaining;
    private boolean opened;

    InputStreamDataSource(TransferListener<? super S> listener) {
        this.listener = listener;
    }

    /**
     * Opens the URI's stream into inputStream, at dataSpec.position.
     *
     * @return the number of bytes to read from there, or C.LENGTH_UNSET if not known
     */
    abstract long openStream(DataSpec dataSpec) throws IOException;

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // The URI is kept even when the stream cannot be opened, as callers read it back after a failed open.
        uri = dataSpec.uri;
        bytesRemaining = openStream(dataSpec);
        opened = true;
        if (listener != null) {
            listener.onTransferStart(self(), dataSpec);
        }
        return bytesRemaining;
    }

    /** Skips n bytes of the stream; EOFException if it ends first. */
    final void skip(long n) throws IOException {
        while (n > 0) {
            long skipped = inputStream.skip(n);
            if (skipped <= 0) {
                throw new EOFException();
            }
            n -= skipped;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        int toRead = bytesRemaining == C.LENGTH_UNSET ? readLength : (int) Math.min(bytesRemaining, readLength);
        int read = inputStream.read(buffer, offset, toRead);
        // A stream that ends before the expected bytes just ends here; ExoPlayer's file and asset
        // sources throw an EOFException, wrapped in their own exception.
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        if (bytesRemaining != C.LENGTH_UNSET) {
            bytesRemaining -= read;
        }
        if (listener != null) {
            listener.onBytesTransferred(self(), read);
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        uri = null;
        try {
            closeStream();
        } finally {
            if (opened) {
                opened = false;
                if (listener != null) {
                    listener.onTransferEnd(self());
                }
            }
        }
    }

    /** Closes the stream, if one is open. */
    void closeStream() throws IOException {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } finally {
            inputStream = null;
        }
    }

    @SuppressWarnings("unchecked")
    private S self() {
        return (S) this;
    }
}
