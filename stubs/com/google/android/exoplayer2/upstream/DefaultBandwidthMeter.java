// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.upstream.DefaultBandwidthMeter, written for this build:
// estimates the bandwidth from the transfers it is told about (all bytes over all time spent transferring).
package com.google.android.exoplayer2.upstream;

import android.os.SystemClock;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<Object> {

    private int streamCount;
    private long sampleStartMs;
    private long sampleBytes;
    private long totalBytes;
    private long totalElapsedMs;
    private long bitrateEstimate = NO_ESTIMATE;

    public DefaultBandwidthMeter() {
    }

    @Override
    public synchronized long getBitrateEstimate() {
        return bitrateEstimate;
    }

    @Override
    public synchronized void onTransferStart(Object source, DataSpec dataSpec) {
        if (streamCount == 0) {
            sampleStartMs = SystemClock.elapsedRealtime();
        }
        streamCount++;
    }

    @Override
    public synchronized void onBytesTransferred(Object source, int bytes) {
        sampleBytes += bytes;
    }

    @Override
    public synchronized void onTransferEnd(Object source) {
        long nowMs = SystemClock.elapsedRealtime();
        long elapsedMs = nowMs - sampleStartMs;
        totalBytes += sampleBytes;
        totalElapsedMs += elapsedMs;
        if (totalElapsedMs > 0) {
            // ExoPlayer's meter takes a weighted median of recent samples; here every transfer
            // counts equally for good.
            bitrateEstimate = totalBytes * 8000 / totalElapsedMs;
        }
        sampleBytes = 0;
        sampleStartMs = nowMs;
        // An end with no transfer started is ignored here, where ExoPlayer's meter fails a state
        // check.
        if (streamCount > 0) {
            streamCount--;
        }
    }
}
