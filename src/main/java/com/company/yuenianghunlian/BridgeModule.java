/*
 * Exposes a uni-app module whose execute method dispatches JavaScript requests by event name: two
 * DouYin SDK authorization scopes, a video share, and exiting the app. Each request's callback is
 * stored in BridgeListener under its actionId, and that id is copied into the SDK request's state
 * field. The share path downloads the video with VideoDownloader, exposes it through a
 * FileProvider URI and builds the share request in the download's success callback. The static
 * result overloads build the shared reply shape of code, actionId, msg and data.
 */
package com.company.yuenianghunlian;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.ShareParam;
import com.bytedance.sdk.open.aweme.base.TitleObject;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.base.openentity.HashtagTitleMarker;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class BridgeModule extends UniModule {
	String TAG = "BridgeModule";

	public static final int REQUEST_CODE = 1000;
	public static final String WHITELIST = "whitelist";
	public static final String USER_INFO = "user_info";
	public static final String SHARE_VIDEO = "share_video";
	public static final String EXIT_APP = "exit_app";

	@UniJSMethod(uiThread = true)
	public void execute(JSONObject jsonObject, UniJSCallback callback) {
		Log.e(TAG,"--execute--"+jsonObject);

		// 获取action和回调id
		String event = (String) Objects.requireNonNull(jsonObject.get("event"));
		// Both event and actionId are required; a missing one throws before any callback is
		// registered, and a non-string value fails the cast.
		String actionId = (String) Objects.requireNonNull(jsonObject.get("actionId"));

		// May be null; only the share event reads it.
		JSONObject params = (JSONObject) jsonObject.get("params");

		// 将回调id添加到map对象
		if(callback!=null) {
			// The callback is wrapped under the key "callback" because BridgeListener stores
			// JSONObject values and send reads that key.
			JSONObject map = new JSONObject();
			map.put("callback", callback);
			BridgeListener.add(actionId, map);
		}

		// 根据action执行响应的逻辑
		switch (event){
			case WHITELIST:
				initSdkWhitelist(actionId);
				break;
			case USER_INFO:
				userInfoScope(actionId);
				break;
			case SHARE_VIDEO:
				shareVideo(actionId,params);
				break;
			case EXIT_APP:
				JSONObject jsonResult = new JSONObject();
				// The empty reply is sent before System.exit, since nothing runs once the process
				// ends.
				BridgeListener.send(actionId,jsonResult);
				System.exit(0);
				break;
			default:
				// 回调action未实现的回调参数
				if(callback!=null) {
					// Unknown events drop the stored entry and answer at once with code 200000 and
					// the action id.
					BridgeListener.remove(actionId);
					JSONObject jsResult = new JSONObject();
					jsResult.put("code", 200000);
					jsResult.put("msg", "方法未实现");
					jsResult.put("actionId", actionId);
					callback.invoke(jsResult);
				}
		}
	}

	/**
	 * Needs both SDK support for FileProvider files and Android 7.0 (API 24) or later; otherwise
	 * the caller gets code 200001 at once. After a download the share request goes to the SDK and
	 * the callback entry stays in BridgeListener; a failed download answers with code -1.
	 */
	private void shareVideo(String actionId,JSONObject params) {
		Activity activity = (Activity) mUniSDKInstance.getContext();
		DouYinOpenApi douyinOpenApi = DouYinOpenApiFactory.create(activity);
		boolean isShareSupportFileProvider = douyinOpenApi.isShareSupportFileProvider();
		// 是否支持FileProvider分享文件
		if (isShareSupportFileProvider && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// 下载视频文件到缓存目录
			VideoDownloader downloader = new VideoDownloader(activity);
			// params must be present here; videoPath is fetched as a URL.
			String videoPath = (String) params.get("videoPath");
			Log.e(TAG,"--videoPath--"+videoPath);
				downloader.downloadVideo(videoPath, new VideoDownloader.DownloadCallback() {
					@Override
					public void onSuccess(File videoFile) {
						Log.i(TAG, "视频已保存至" + videoFile.getPath());
						//2.调用sdk分享
						Share.Request request = new Share.Request();
						String entryActivityName = "com.company.yuenianghunlian.DouYinEntryActivity";
						request.callerLocalEntry = entryActivityName;

						// The action id goes with the share request as its state.
						request.mState = actionId;

						ArrayList<String> paths = new ArrayList<>();
						// Android 7.0以上不支持文件URI分享，需要转为FileProvider分享
						Uri uriForFile = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", videoFile);

						// Another app can read a content URI only with a grant, so read permission
						// is given to three packages by name.
						activity.grantUriPermission("com.ss.android.ugc.aweme", uriForFile, Intent.FLAG_GRANT_READ_URI_PERMISSION);
						activity.grantUriPermission("com.ss.android.ugc.aweme.lite", uriForFile, Intent.FLAG_GRANT_READ_URI_PERMISSION);
						activity.grantUriPermission("com.ss.android.ugc.live", uriForFile, Intent.FLAG_GRANT_READ_URI_PERMISSION);

						// The share request carries the content URI string, not a file path.
						paths.add(uriForFile.toString());
						VideoObject videoObject = new VideoObject();
						videoObject.mVideoPaths = paths;

						MediaContent mediaContent = new MediaContent();
						mediaContent.mMediaObject = videoObject;
						request.mMediaContent = mediaContent;

						ShareParam shareParam = new ShareParam();
						String title = (String) params.get("title");
						TitleObject titleObject = new TitleObject();
						titleObject.title = title;
						JSONArray hashtagMarkers = (JSONArray) params.get("hashtagMarkers");

						// hashtagMarkers must be present; each entry's "hashtag" becomes a marker
						// whose start is fixed at 1000.
						if(!hashtagMarkers.isEmpty()){
							for(int i=0;i<hashtagMarkers.size();i++){
								JSONObject hashtagMarker = hashtagMarkers.getJSONObject(i);
								HashtagTitleMarker info = new HashtagTitleMarker();
								info.name = (String) hashtagMarker.get("hashtag");
								info.start = 1000;
								titleObject.addMarker(info);
							}

						}
						shareParam.titleObject = titleObject;
						request.shareParam = shareParam;
						// Publishing mode is set only when the installed app reports support for
						// it.
						if(douyinOpenApi.isAppSupportShareToPublish()){
							request.shareToPublish = true;
						}
						douyinOpenApi.share(request);
					}

				@Override
				public void onError(Exception e) {
					// 错误处理
					activity.runOnUiThread(() -> {
						Toast.makeText(activity, "下载失败: " + e.getMessage(),
								Toast.LENGTH_LONG).show();
					});
					Log.e(TAG, "下载失败: " + e.getMessage());
					// Built with result(...), so data is an empty JSONObject alongside code -1 and
					// the message.
					BridgeListener.send(actionId, result(actionId, -1, "下载失败: " + e.getMessage()));
				}
			});
		}else {
			Toast.makeText(activity,"版本不符合",Toast.LENGTH_LONG).show();
			JSONObject jsonResult = new JSONObject();
			jsonResult.put("code",200001);
			jsonResult.put("msg","当前版本不支持分享");
			jsonResult.put("actionId",actionId);
			BridgeListener.send(actionId,jsonResult);
		}

	}

	private void userInfoScope(String actionId) {
		dySdkScope("user_info",actionId);
	}

	/**
	 * 白名单授权
	 */
	private void initSdkWhitelist(String actionId) {
		dySdkScope("trial.whitelist",actionId);
	}

	/**
	 * dy sdk 授权
	 * @param scope 授权范围
	 */
	private void dySdkScope(String scope,String actionId) {
		// Starts authorization for the given scope, naming the entry activity in callerLocalEntry
		// and passing the action id as state.
		Activity activity = (Activity) mUniSDKInstance.getContext();
		DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(activity);
		// 向App请求授权
		Authorization.Request request = new Authorization.Request();
		// 授权范围
		request.scope = scope;
		//自定义的entryactivity包名
		String entryActivityName = "com.company.yuenianghunlian.DouYinEntryActivity";
		request.callerLocalEntry = entryActivityName;
		// 用于标识该次调用唯一性的state
		request.state = actionId;
		// 跳转调用
		douYinOpenApi.authorize(request);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Results for REQUEST_CODE carrying a "respond" extra are only logged; everything else,
		// including a result with no intent (the page closed with back), goes to the superclass.
		if (requestCode == REQUEST_CODE && intent != null && intent.hasExtra("respond")) {
			Log.e(TAG,"原生页面返回----"+intent.getStringExtra("respond"));
		}else{
			super.onActivityResult(requestCode,resultCode,intent);
		}
	}

	@UniJSMethod(uiThread = true)
	public void gotoNativePage() {
		// Starts only with an Activity context; the result returns under REQUEST_CODE to
		// onActivityResult above.
		if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
			Intent intent = new Intent(mUniSDKInstance.getContext(), DouYinEntryActivity.class);
			((Activity)mUniSDKInstance.getContext()).startActivityForResult(intent,REQUEST_CODE);
		}
	}

	/**
	 *
	 * @param code 返回的码
	 * @return JsonObject对象
	 */
	public static JSONObject result(int code){
		// For example result(5) gives code 5, actionId "", msg "" and data {}.
		return result("",code,"",new JSONObject());
	}

	/**
	 *
	 * @param code 返回的码
	 * @param actionId 自定义的actionId
	 * @return JsonObject对象
	 */
	public static JSONObject result(String actionId, int code){
		return result(actionId,code,"",new JSONObject());
	}

	/**
	 *
	 * @param code 返回的码
	 * @param actionId 自定义的actionId
	 * @param msg 要返回的消息
	 * @return JsonObject对象
	 */
	public static JSONObject result(String actionId, int code, String msg){
		return result(actionId,code,msg,new JSONObject());
	}

	/**
	 *
	 * @param code 返回的码
	 * @param actionId 自定义的actionId
	 * @param msg 要返回的消息
	 * @param data 返回的对象 需要json对象就传json 数组就传数组
	 * @return JsonObject对象
	 */
	public static JSONObject result(String actionId, int code, String msg, Object data){
		// Every overload ends here, so each reply has exactly these four keys.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("code",code);
		jsonObject.put("actionId",actionId);
		jsonObject.put("msg",msg);
		jsonObject.put("data",data);
		return  jsonObject;
	}

}
