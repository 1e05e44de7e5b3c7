// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.upstream.DefaultDataSource, written for this build: reads a
// local file (no scheme or file://) or an app asset (asset:/// or file:///android_asset/) itself, and hands every other
// URI (http...) to the base data source it is given.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

public final class DefaultDataSource implements DataSource {

    private final Context context;
    private final TransferListener<? super DataSource> listener;
    private final DataSource baseDataSource;

    private DataSource fileDataSource;
    private DataSource assetDataSource;
    /** The source the current URI was opened with, or null while closed. */
    private DataSource dataSource;

    public DefaultDataSource(Context context, TransferListener<? super DataSource> listener,
                             DataSource baseDataSource) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.listener = listener;
        this.baseDataSource = baseDataSource;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // A second open without close just switches sources here; ExoPlayer's source fails a state
        // check when one is already open.
        String scheme = dataSpec.uri.getScheme();
        String path = dataSpec.uri.getPath();
        if (scheme == null || "file".equals(scheme)) {
            if (path != null && path.startsWith("/android_asset/")) {
                dataSource = getAssetDataSource();
            } else {
                dataSource = getFileDataSource();
            }
        } else if ("asset".equals(scheme)) {
            dataSource = getAssetDataSource();
        } else {
            dataSource = baseDataSource;
        }
        return dataSource.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return dataSource.read(buffer, offset, readLength);
    }

    @Override
    public Uri getUri() {
        return dataSource == null ? null : dataSource.getUri();
    }

    @Override
    public void close() throws IOException {
        if (dataSource != null) {
            try {
                dataSource.close();
            } finally {
                dataSource = null;
            }
        }
    }

    private DataSource getFileDataSource() {
        if (fileDataSource == null) {
            fileDataSource = new FileDataSource(listener);
        }
        return fileDataSource;
    }

    private DataSource getAssetDataSource() {
        if (assetDataSource == null) {
            assetDataSource = new AssetDataSource(context, listener);
        }
        return assetDataSource;
    }
}
