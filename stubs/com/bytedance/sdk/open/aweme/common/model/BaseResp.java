// Stand-in for the Douyin open SDK, which cannot be had here: what every answer carries.
package com.bytedance.sdk.open.aweme.common.model;

import java.io.Serializable;

public class BaseResp implements Serializable {
    public String state;
    public int errorCode;
    public String errorMsg;
}
