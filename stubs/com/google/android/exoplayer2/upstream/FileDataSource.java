// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.upstream.FileDataSource, written for this build: reads a
// local file.
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.C;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileDataSource extends InputStreamDataSource<FileDataSource> {

    public FileDataSource() {
        this(null);
    }

    public FileDataSource(TransferListener<? super FileDataSource> listener) {
        super(listener);
    }

    @Override
    long openStream(DataSpec dataSpec) throws IOException {
        File file = new File(dataSpec.uri.getPath());
        // Open failures come out unwrapped here; ExoPlayer's source wraps them in a
        // FileDataSourceException.
        inputStream = new FileInputStream(file);
        // A file's stream skips past its end as well; the length below then tells.
        skip(dataSpec.position);
        long bytesRemaining = dataSpec.length == C.LENGTH_UNSET ? file.length() - dataSpec.position : dataSpec.length;
        if (bytesRemaining < 0) {
            throw new EOFException();
        }
        return bytesRemaining;
    }
}
