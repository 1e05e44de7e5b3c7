// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.upstream.AssetDataSource, written for this build: reads a
// file of the app's assets, named by an asset:///path URI (or file:///android_asset/path).
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.android.exoplayer2.C;

import java.io.IOException;

public final class AssetDataSource extends InputStreamDataSource<AssetDataSource> {

    private final AssetManager assetManager;

    public AssetDataSource(Context context, TransferListener<? super AssetDataSource> listener) {
        super(listener);
        this.assetManager = context.getAssets();
    }

    @Override
    long openStream(DataSpec dataSpec) throws IOException {
        String path = dataSpec.uri.getPath();
        if (path.startsWith("/android_asset/")) {
            path = path.substring("/android_asset/".length());
        } else if (path.startsWith("/")) {
            path = path.substring(1);
        }
        // Failures come out as plain IOExceptions here; ExoPlayer's source wraps them in an
        // AssetDataSourceException.
        inputStream = assetManager.open(path, AssetManager.ACCESS_RANDOM);
        skip(dataSpec.position);
        if (dataSpec.length != C.LENGTH_UNSET) {
            return dataSpec.length;
        }
        // An uncompressed asset knows how much is left; a compressed one answers Integer.MAX_VALUE.
        int available = inputStream.available();
        return available == Integer.MAX_VALUE ? C.LENGTH_UNSET : available;
    }
}
