// Stand-in for the Douyin open SDK, which cannot be had here: a share's title and its hashtags.
package com.bytedance.sdk.open.aweme.base;

import com.bytedance.sdk.open.aweme.base.openentity.HashtagTitleMarker;

import java.util.ArrayList;
import java.util.List;

public class TitleObject {
    public String title;
    public final List<HashtagTitleMarker> markers = new ArrayList<>();

    public void addMarker(HashtagTitleMarker marker) {
        markers.add(marker);
    }
}
