/*
 * Implements the uni-app hook proxy by logging when the application is created in the main process
 * and in a sub-process; it changes no state.
 */
package com.company.yuenianghunlian;

import android.app.Application;
import android.util.Log;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class BridgeProxy implements UniAppHookProxy {
	@Override
	public void onCreate(Application application) {
		Log.e("BridgeProxy", "--------------onCreate--");

	}

	@Override
	public void onSubProcessCreate(Application application) {
		Log.e("BridgeProxy", "--------------onSubProcessCreate--");
	}
}
