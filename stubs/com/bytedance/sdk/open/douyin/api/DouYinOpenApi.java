// Stand-in for the Douyin open SDK's API and for the Douyin app behind it, neither of which can be
// had here. The app counts as installed and current; it answers each request the way the app does,
// by starting the caller's entry activity with the response in the intent.
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.base.TitleObject;
import com.bytedance.sdk.open.aweme.base.openentity.HashtagTitleMarker;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;

import java.io.Serializable;
import java.util.UUID;

public class DouYinOpenApi {
    private static final String TAG = "DouYinOpenApi";
    private static final String RESPONSE = "douyin_response";

    private final Activity activity;

    public DouYinOpenApi(Activity activity) {
        this.activity = activity;
    }

    public boolean isShareSupportFileProvider() {
        return true;
    }

    public boolean isAppSupportShareToPublish() {
        return true;
    }

    /** The app's sign-in service grants the requested scope with a fresh auth code. */
    public boolean authorize(Authorization.Request request) {
        Authorization.Response response = new Authorization.Response();
        response.state = request.state;
        response.grantedPermissions = request.scope;
        response.authCode = UUID.randomUUID().toString();
        return answer(request.callerLocalEntry, response);
    }

    /** The app receives the share: it shows what it got, then answers. */
    public boolean share(Share.Request request) {
        for (String path : request.mMediaContent.mMediaObject.mVideoPaths) {
            Log.i(TAG, "video: " + path);
        }
        TitleObject title = request.shareParam.titleObject;
        Log.i(TAG, "title: " + title.title);
        for (HashtagTitleMarker marker : title.markers) {
            Log.i(TAG, "hashtag: " + marker.name);
        }
        Log.i(TAG, "shareToPublish: " + request.shareToPublish);
        Share.Response response = new Share.Response();
        response.state = request.mState;
        return answer(request.callerLocalEntry, response);
    }

    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        Serializable response = intent.getSerializableExtra(RESPONSE);
        if (response instanceof BaseResp) {
            handler.onResp((BaseResp) response);
            return true;
        }
        handler.onErrorIntent(intent);
        return false;
    }

    private boolean answer(String callerLocalEntry, BaseResp response) {
        activity.startActivity(new Intent().setClassName(activity, callerLocalEntry).putExtra(RESPONSE, response));
        return true;
    }
}
