// Stand-in for the Douyin open SDK, which cannot be had here: a sign-in request and its answer.
package com.bytedance.sdk.open.aweme.authorize.model;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization {
    public static class Request {
        public String scope;
        public String state;
        public String callerLocalEntry;

        public void toBundle(Bundle bundle) {
            bundle.putString("scope", scope);
            bundle.putString("state", state);
            bundle.putString("callerLocalEntry", callerLocalEntry);
        }
    }

    public static class Response extends BaseResp {
        public String authCode;
        public String grantedPermissions;
    }
}
