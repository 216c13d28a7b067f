// Stand-in for the Douyin open SDK, which cannot be had here: the media of a share.
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public VideoObject mMediaObject;
}
