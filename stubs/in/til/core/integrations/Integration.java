/*
 * Stand-in for the sign-in SDK's integration type: what TilSDK.Builder.use(...) takes (a Factory,
 * e.g. SSOIntegration.FACTORY) and what TilSDK.Builder.build(...) makes of it when the settings
 * enable it.
 */
package in.til.core.integrations;

import android.content.Context;

import java.util.Map;

public abstract class Integration {

    public interface Factory {
        /**
         * Key of this integration's entry in the settings map, e.g. "nsso".
         */
        String key();

        Integration create(Context context, Map<String, String> settings);
    }
}
