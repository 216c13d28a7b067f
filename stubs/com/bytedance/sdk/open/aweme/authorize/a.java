// Stand-in for the Douyin open SDK, which cannot be had here: builds the web authorization URL.
package com.bytedance.sdk.open.aweme.authorize;

import android.content.Context;
import android.net.Uri;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

public class a {
    public static String a(Context context, Authorization.Request request, String scheme, String host, String path) {
        return new Uri.Builder().scheme(scheme).authority(host).path(path)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("scope", request.scope)
                .appendQueryParameter("state", request.state)
                .build().toString();
    }
}
