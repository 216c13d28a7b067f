// Stand-in for the Douyin open SDK, which cannot be had here: what a share adds to its media.
package com.bytedance.sdk.open.aweme.base;

public class ShareParam {
    public TitleObject titleObject;
}
