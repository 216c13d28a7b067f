package com.company.yuenianghunlian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;

/**
 * Douyin starts this with its answer to a sign-in or share request, whose state is the JS
 * actionId; gotoNativePage starts it with no answer. Either way it finishes at once with a
 * "respond" extra.
 */
public class DouYinEntryActivity extends Activity implements IApiEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DouYinOpenApiFactory.create(this).handleIntent(getIntent(), this);
	}

	@Override
	public void onResp(BaseResp resp) {
		JSONObject data = new JSONObject();
		if (resp instanceof Authorization.Response) {
			Authorization.Response response = (Authorization.Response) resp;
			data.put("authCode", response.authCode);
			data.put("grantedPermissions", response.grantedPermissions);
		}
		JSONObject result = BridgeModule.result(resp.state, resp.errorCode, resp.errorMsg, data);
		BridgeListener.send(resp.state, result);
		finishWith(result);
	}

	@Override
	public void onErrorIntent(Intent intent) {
		finishWith(BridgeModule.result("", -1, "没有抖音的响应"));
	}

	private void finishWith(JSONObject result) {
		setResult(RESULT_OK, new Intent().putExtra("respond", result.toJSONString()));
		finish();
	}
}
