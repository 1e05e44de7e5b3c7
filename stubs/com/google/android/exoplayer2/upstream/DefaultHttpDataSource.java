// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.upstream.DefaultHttpDataSource, written for this build: reads
// an http(s) URI with HttpURLConnection, asking for the wanted byte range.
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.C;

import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultHttpDataSource extends InputStreamDataSource<DefaultHttpDataSource> implements HttpDataSource {

    private static final int TIMEOUT_MS = 8000;

    private final String userAgent;

    private HttpURLConnection connection;

    public DefaultHttpDataSource(String userAgent, TransferListener<? super DefaultHttpDataSource> listener) {
        super(listener);
        this.userAgent = userAgent;
    }

    @Override
    long openStream(DataSpec dataSpec) throws IOException {
        connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestProperty("User-Agent", userAgent);
        if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
            String range = "bytes=" + dataSpec.position + "-";
            if (dataSpec.length != C.LENGTH_UNSET) {
                range += (dataSpec.position + dataSpec.length - 1);
            }
            connection.setRequestProperty("Range", range);
        }
        int responseCode = connection.getResponseCode();
        if (responseCode < 200 || responseCode > 299) {
            closeStream();
            // Any code outside 2xx fails with a plain IOException here; ExoPlayer's source throws
            // an InvalidResponseCodeException carrying the code and headers.
            throw new IOException("Response code: " + responseCode + " for " + dataSpec.uri);
        }
        inputStream = connection.getInputStream();
        long contentLength = connection.getContentLength();
        if (responseCode == 200 && dataSpec.position != 0) {
            // The server ignored the range: skip to the wanted position.
            try {
                // Skipping happens while opening here; ExoPlayer's source defers it to the first
                // reads.
                skip(dataSpec.position);
            } catch (EOFException e) {
                closeStream();
                throw e;
            }
            if (contentLength >= 0) {
                contentLength -= dataSpec.position;
            }
        }
        return dataSpec.length != C.LENGTH_UNSET ? dataSpec.length
                : contentLength >= 0 ? contentLength : C.LENGTH_UNSET;
    }

    /** Closes the stream and the connection. */
    @Override
    void closeStream() throws IOException {
        try {
            super.closeStream();
        } finally {
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }
}
