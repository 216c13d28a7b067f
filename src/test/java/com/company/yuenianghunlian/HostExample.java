/*
 * Runs one bridge call chosen by system properties through BridgeModule and pumps the main looper
 * for up to 15 seconds. Each activity started for a result is created with its intent; if it
 * finishes at once with a non-negative request code, its result goes to onActivityResult as
 * Android would deliver it. The loop stops on the first reply, result or toast, and the reply, the
 * toast and all logs are printed to standard output.
 */
package com.company.yuenianghunlian;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSON;

import io.dcloud.feature.uniapp.common.UniSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: plays the uni-app host for one call, under Robolectric, and prints what comes back.
 * mvn -q test -Dtest=HostExample -Dexecute='{"event":"user_info","actionId":"a1"}'
 * mvn -q test -Dtest=HostExample -DgotoNativePage
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Set by the JS callback or once a result is delivered; ends the polling loop.
     */
    private boolean done;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new BridgeProxy().onCreate(host.getApplication());
        BridgeModule module = new BridgeModule();
        module.mUniSDKInstance = new UniSDKInstance(host);

        String execute = System.getProperty("execute");
        if (execute != null) {
            module.execute(JSON.parseObject(execute), reply -> {
                System.out.println("reply to JS: " + reply);
                done = true;
            });
        } else if (System.getProperty("gotoNativePage") != null) {
            module.gotoNativePage();
        }

        long end = System.currentTimeMillis() + 15_000;
        while (!done && ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
            if (started == null) {
                // Gives background work, such as a download, time to post back before the next
                // idle.
                Thread.sleep(20);
                continue;
            }
            // Loads the class named in the intent, so whichever activity was started can be built.
            Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, started.intent).setup().get();
            // A negative request code means no result is awaited, so the activity is created but
            // its result is not delivered.
            if (started.requestCode >= 0 && activity.isFinishing()) {
                module.onActivityResult(started.requestCode, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                done = true;
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
