// Stand-in for the Douyin open SDK, which cannot be had here: its logging, to android.util.Log.
package com.bytedance.sdk.open.aweme.utils;

import android.util.Log;

public class LogUtils {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
