// Stand-in for the Douyin open SDK, which cannot be had here: its settings; this one always speaks to the production host.
package com.bytedance.sdk.open.aweme.init;

public class DouYinSdkContext {
    private static final DouYinSdkContext INSTANCE = new DouYinSdkContext();

    public static DouYinSdkContext inst() {
        return INSTANCE;
    }

    public boolean isBoe() {
        return false;
    }
}
