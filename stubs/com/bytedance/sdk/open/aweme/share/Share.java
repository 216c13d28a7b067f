// Stand-in for the Douyin open SDK, which cannot be had here: a share request and its answer.
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.ShareParam;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Share {
    public static class Request {
        public String callerLocalEntry;
        public String mState;
        public MediaContent mMediaContent;
        public ShareParam shareParam;
        public boolean shareToPublish;
    }

    public static class Response extends BaseResp {
    }
}
