// Stand-in for the Douyin open SDK, which cannot be had here: a hashtag in a share's title.
package com.bytedance.sdk.open.aweme.base.openentity;

public class HashtagTitleMarker {
    public String name;
    public int start;
}
