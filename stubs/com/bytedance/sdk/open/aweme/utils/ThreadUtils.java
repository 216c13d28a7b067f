// Stand-in for the Douyin open SDK, which cannot be had here: a Handler on the main looper.
package com.bytedance.sdk.open.aweme.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
