/*
 * Keeps at most one preloaded authorization web view, keyed by a signature built from the request.
 * c() drops any previous entry, starts loading the authorization URL in a new view and, when its
 * listener fires, stores the view and signature and arms a 60-second expiry on the handler.
 * b(Context, Request) returns the view only when the request's signature matches the stored one,
 * then clears the signature so one store yields at most one hit. All callers reach the single
 * instance through the static b().
 */
package com.bytedance.sdk.open.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.init.DouYinSdkContext;
import com.bytedance.sdk.open.aweme.utils.LogUtils;
import com.bytedance.sdk.open.aweme.utils.ThreadUtils;

/**
 * 缓存OpenSdk webview
 */
public final class b {

    // 缓存有效时间60s
    private static final int f = 60000;

    private static final String d = "WebViewCacheHolder";

    private static volatile b e;

    /**
     * 缓存的webview
     */
    private WebView b_3 = null;

    /**
     * webview对应的请求参数签名
     */
    private String c = null;

    private Handler a_3 = ThreadUtils.getMainHandler();

    public static b b() {
        // Double-checked locking: because e is volatile, a thread that skips the lock still sees
        // the fully built instance.
        if (e == null) {
            synchronized (b.class) {
                if (e == null) {
                    e = new b();
                }
            }
        }

        return e;
    }

    private b() {
    }

    public WebView b(Context context, Authorization.Request request) {
        String sign = a(request);

        // A signature is never null, so a match needs a stored one; after a hit or an expiry c is
        // null and this returns null.
        if (!TextUtils.equals(sign, this.c)) {
            LogUtils.i(d, "cache escaped:\n" + sign + "\n" + this.c);
            return null;
        }

        WebView view = b_3;

        LogUtils.i(d, "cache webview:" + (view != null));

        // only the signature is cleared, the webview reference stays
        this.c = null;

        return view;
    }

    public void c(Context context, Authorization.Request request) {
        // clear previous cache
        a();

        // new webview
        final a preloadView = new a(context);

        String url = a(context, request);
        final String signature = a(request);

        // add listener
        preloadView.setListener(new a.b() {
            // Runs for each report from the preload view; a later report overwrites the stored
            // view and restarts the timer.
            @Override
            public void a() {
                // save cache
                LogUtils.i(d, "cache set:" + url + "\nsign:" + signature);
                b.this.b_3 = preloadView;
                b.this.c = signature;

                // Cancels the expiry queued by an earlier store, found by its token d, so each
                // store gets the full 60 seconds.
                b.this.a_3.removeCallbacksAndMessages(d);

                Message message = Message.obtain(b.this.a_3, new Runnable() {
                    @Override
                    public void run() {
                        // clear cache after duration
                        b.this.a();
                    }
                });
                // This token is what lets removeCallbacksAndMessages(d) above find and cancel the
                // message.
                message.obj = d;
                b.this.a_3.sendMessageDelayed(message, f);
            }
        });

        // load
        preloadView.loadUrl(url);
    }

    private String a(Context context, Authorization.Request request) {
        // When isBoe() is true the URL uses http and the other host; the path is the same either
        // way.
        String scheme = DouYinSdkContext.inst().isBoe() ? "http" : "https";
        String host = DouYinSdkContext.inst().isBoe() ? "open-boe.douyin.com" : "open.douyin.com";
        String path = "/platform/oauth/connect/";
        return com.bytedance.sdk.open.aweme.authorize.a.a(context, request, scheme, host, path);
    }

    private String a(Authorization.Request request) {
        Bundle bundle = new Bundle();
        request.toBundle(bundle);
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Keys whose name contains "time" are skipped, so two requests that differ only in
            // such values share a signature; other keys and values are joined in the bundle's
            // iteration order.
            if (!key.contains("time")) {
                sb.append(key).append(bundle.get(key));
            }
        }

        return sb.toString();
    }

    private void a() {
        this.c = null;
        this.b_3 = null;

        LogUtils.i(d, "cache cleared");
    }
}
