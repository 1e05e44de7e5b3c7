/*
 * Builds a Volley POST request for a social sign-in with the same fields and body parameters as
 * SocialLoginRequest: OAuth id, access token, site id, device id, channel and site-registration
 * value. The constructor sets each field once, and Volley reads them when it builds the body.
 */
package com.login.nativesso.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class SocialSignInRequest extends StringRequest {
    final String oauthId, siteReg;
    final String siteId, accessToken, channel, deviceId;


    // the method argument is ignored, the request is always sent as POST
    SocialSignInRequest(final int socialType, String url, Response.Listener listener, Response.ErrorListener errorListener, String oauthId, String siteId, String accessToken, String deviceId, String channel, String siteReg) {
        super(Method.POST, url, listener, errorListener);
        this.oauthId = oauthId;
        this.siteId = siteId;
        this.accessToken = accessToken;
        this.deviceId = deviceId;
        this.channel = channel;
        this.siteReg = siteReg;

    }

    @Override
    protected final Map getParams() throws AuthFailureError {
        // Volley form-encodes this map into the POST body. The keys must match the names the
        // server reads, and ssecreq is always sent as yes, whatever the caller passed.
        Map map = new HashMap();
        map.put("oauthId", oauthId);
        map.put("siteId", siteId);
        map.put("accessToken", accessToken);
        map.put("deviceId", deviceId);
        map.put("ssecreq", "yes");
        map.put("channel", channel);
        map.put("sitereg", siteReg);
        return map;

    }
}
