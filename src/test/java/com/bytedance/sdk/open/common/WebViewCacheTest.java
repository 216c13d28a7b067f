/*
 * Checks, under Robolectric and the main looper's fake clock, when b hands back a WebView of type
 * a after c was called with a request. The shadow makes every loadUrl report a finished page, so
 * the listener of an a gets called without any network. The request helper lets each step choose
 * the scope and the request_time written into the bundle.
 */
package com.bytedance.sdk.open.common;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewCacheTest.RenderingWebView.class)
public class WebViewCacheTest {

    /** Plays the renderer: every page that is loaded finishes. */
    @Implements(WebView.class)
    public static class RenderingWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Runs the client's page-finished callbacks before the shadow records the URL, so the
            // onPageFinished of an a reaches its listener.
            performSuccessfulPageLoadClientCallbacks();
            super.loadUrl(url);
        }
    }

    private static Authorization.Request request(String scope, long time) {
        // The anonymous subclass adds request_time to what toBundle writes, so two requests can
        // share scope and state yet carry different times.
        Authorization.Request request = new Authorization.Request() {
            @Override
            public void toBundle(Bundle bundle) {
                super.toBundle(bundle);
                bundle.putLong("request_time", time);
            }
        };
        request.scope = scope;
        request.state = "s";
        return request;
    }

    private static void idle(int seconds) {
        // Advances the paused main looper's clock by the given seconds and runs every task that
        // falls due, in order.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void preloadedViewIsHandedBackOnceForTheSameRequestWithin60Seconds() {
        Context context = RuntimeEnvironment.getApplication();
        b cache = b.b();

        cache.c(context, request("user_info", 1));
        idle(59);
        assertNull(cache.b(context, request("trial.whitelist", 1)));
        // This differs from the first request only in request_time, yet a view is expected; asking
        // again straight after must give null.
        WebView view = cache.b(context, request("user_info", 2));
        assertNotNull(view);
        assertTrue(view instanceof a);
        assertNull(cache.b(context, request("user_info", 2)));

        cache.c(context, request("user_info", 1));
        // At a full 60 seconds no view is expected, even for a request with the same scope and
        // time as the one passed to c.
        idle(60);
        assertNull(cache.b(context, request("user_info", 1)));
    }
}
