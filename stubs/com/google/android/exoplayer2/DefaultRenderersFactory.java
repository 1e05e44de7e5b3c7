// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.DefaultRenderersFactory, written for this build: keeps the
// settings the screens pass; the stand-in player builds no decoders from them.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;

/**
 * The four settings are stored but never read; ExoPlayer's factory builds its renderers from them
 * in createRenderers.
 */
public class DefaultRenderersFactory implements RenderersFactory {

    /** Extension renderers are not used. */
    public static final int EXTENSION_RENDERER_MODE_OFF = 0;
    /** Extension renderers are used after the core ones. */
    public static final int EXTENSION_RENDERER_MODE_ON = 1;
    /** Extension renderers are used before the core ones. */
    public static final int EXTENSION_RENDERER_MODE_PREFER = 2;

    private final Context context;
    private final DrmSessionManager<FrameworkMediaCrypto> drmSessionManager;
    private final int extensionRendererMode;
    private final long allowedVideoJoiningTimeMs;

    public DefaultRenderersFactory(Context context, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                   int extensionRendererMode, long allowedVideoJoiningTimeMs) {
        this.context = context;
        this.drmSessionManager = drmSessionManager;
        this.extensionRendererMode = extensionRendererMode;
        this.allowedVideoJoiningTimeMs = allowedVideoJoiningTimeMs;
    }
}
