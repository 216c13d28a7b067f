/*
 * Drives BridgeModule.execute as the uni-app host would, with a Robolectric activity behind the
 * UniSDKInstance and a list collecting every reply. DouYinOpenApi answers a request by starting
 * DouYinEntryActivity with a serialized response. launchStarted takes that intent and creates the
 * activity, whose onResp sends the reply. Shares download from a local HttpServer, so tests poll
 * with await while background work posts back, and any server is stopped after each test.
 */
package com.company.yuenianghunlian;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import io.dcloud.feature.uniapp.common.UniSDKInstance;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BridgeModuleTest {
    private Activity host;
    private BridgeModule module;
    private final List<JSONObject> replies = new ArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        module = new BridgeModule();
        module.mUniSDKInstance = new UniSDKInstance(host);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void execute(String json) {
        module.execute(JSON.parseObject(json), reply -> replies.add((JSONObject) reply));
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, sleeping 10 ms and draining the main looper each round, so other
        // threads get about five seconds; on timeout it returns quietly and the following
        // assertions fail instead.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Android launches the activity that the code started, with its intent. */
    private Activity launchStarted() throws Exception {
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, unlike the peek in the wait,
        // so later checks see only newer starts.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DouYinEntryActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs onCreate, where DouYinEntryActivity passes the intent to handleIntent and
        // finishes.
        return Robolectric.buildActivity(DouYinEntryActivity.class, intent).setup().get();
    }

    private static String logs(String tag) {
        // Joins every message under the tag with newlines, so a whole sequence can be matched with
        // startsWith and endsWith.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    private String serveVideo(int status) throws IOException {
        // Port 0 lets the system pick a free port; the returned URL reads it back from the bound
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v.mp4", exchange -> {
            byte[] body = "video".getBytes();
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/cut.mp4", exchange -> {
            // A length of 0 means a chunked body of unknown length; three bytes are flushed, then
            // the handler throws before the body ends.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("vid".getBytes());
            exchange.getResponseBody().flush();
            throw new IOException("connection lost");
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4";
    }

    @Test
    public void signInRepliesWithTheGrantedScopeAndAnAuthCode() throws Exception {
        // Each pair is the event JS sends and the grantedPermissions expected back, since
        // DouYinOpenApi.authorize grants exactly the requested scope.
        String[][] cases = {{"user_info", "user_info"}, {"whitelist", "trial.whitelist"}};
        for (String[] c : cases) {
            replies.clear();
            execute("{\"event\":\"" + c[0] + "\",\"actionId\":\"a-" + c[0] + "\"}");
            // The reply comes only from the entry activity's onResp, so the activity must be
            // launched before the replies are counted.
            launchStarted();
            assertEquals(1, replies.size());
            JSONObject reply = replies.get(0);
            assertEquals("a-" + c[0], reply.getString("actionId"));
            assertEquals(0, reply.getIntValue("code"));
            assertEquals(c[1], reply.getJSONObject("data").getString("grantedPermissions"));
            assertFalse(reply.getJSONObject("data").getString("authCode").isEmpty());
        }
    }

    @Test
    public void shareVideoSharesTheDownloadedFileThroughTheFileProvider() throws Exception {
        String url = serveVideo(200);
        execute("{\"event\":\"share_video\",\"actionId\":\"s1\",\"params\":{\"videoPath\":\"" + url
                + "\",\"title\":\"婚礼\",\"hashtagMarkers\":[{\"hashtag\":\"h1\"},{\"hashtag\":\"h2\"}]}}");
        launchStarted();
        assertEquals(1, replies.size());
        assertEquals("s1", replies.get(0).getString("actionId"));
        assertEquals(0, replies.get(0).getIntValue("code"));
        String shared = logs("DouYinOpenApi");
        assertTrue(shared, shared.startsWith("video: content://com.company.yuenianghunlian.fileProvider/"));
        // DouYinOpenApi.share logs the video paths, the title, each hashtag name in order and
        // shareToPublish, one line each.
        assertTrue(shared, shared.endsWith("\ntitle: 婚礼\nhashtag: h1\nhashtag: h2\nshareToPublish: true"));
    }

    @Test
    public void failedDownloadShowsAToastAndRepliesTheError() throws Exception {
        String url = serveVideo(404);
        execute("{\"event\":\"share_video\",\"actionId\":\"s2\",\"params\":{\"videoPath\":\"" + url + "\"}}");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The same text is expected in the toast and in the reply's msg, ending with the HTTP
        // status.
        assertEquals("下载失败: 服务器返回错误: 404", ShadowToast.getTextOfLatestToast());
        assertEquals(1, replies.size());
        assertEquals("s2", replies.get(0).getString("actionId"));
        assertEquals(-1, replies.get(0).getIntValue("code"));
        assertEquals("下载失败: 服务器返回错误: 404", replies.get(0).getString("msg"));
        assertNull(shadowOf(host).getNextStartedActivity());

        // Cut off during the copy: the reply comes, and the cache file is no longer held open.
        execute("{\"event\":\"share_video\",\"actionId\":\"s3\",\"params\":{\"videoPath\":\"" + url.replace("v.mp4", "cut.mp4") + "\"}}");
        await(() -> replies.size() == 2);
        assertEquals("s3", replies.get(1).getString("actionId"));
        // /proc/self/fd lists this process's open descriptors; resolving each link shows whether a
        // temp_video_ file is still open.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(fd.getCanonicalPath().contains("temp_video_"));
        }
    }

    @Test
    public void unknownEventAnswers200000AndACallWithoutActionIdThrows() {
        execute("{\"event\":\"dance\",\"actionId\":\"u1\"}");
        assertEquals(1, replies.size());
        assertEquals(200000, replies.get(0).getIntValue("code"));
        assertEquals("方法未实现", replies.get(0).getString("msg"));
        assertEquals("u1", replies.get(0).getString("actionId"));

        // Without actionId a NullPointerException is expected, with no reply and no activity
        // started.
        assertThrows(NullPointerException.class, () -> execute("{\"event\":\"user_info\"}"));
        assertEquals(1, replies.size());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void gotoNativePageRespondReachesOnActivityResult() throws Exception {
        module.gotoNativePage();
        // peek keeps the intent queued for launchStarted and records the request code to pass
        // back.
        ShadowActivity.IntentForResult started = shadowOf(host).peekNextStartedActivityForResult();
        assertEquals(BridgeModule.REQUEST_CODE, started.requestCode);
        Activity activity = launchStarted();
        assertTrue(activity.isFinishing());
        ShadowActivity entry = shadowOf(activity);
        // Delivers the entry activity's result code and intent by hand, as Android would deliver
        // them to the host.
        module.onActivityResult(started.requestCode, entry.getResultCode(), entry.getResultIntent());
        String logged = logs("BridgeModule");
        assertTrue(logged, logged.contains("原生页面返回----" + entry.getResultIntent().getStringExtra("respond")));
        assertTrue(replies.isEmpty());

        // Closed with back: the result comes with no intent.
        module.onActivityResult(BridgeModule.REQUEST_CODE, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void hostHooksLog() {
        new BridgeProxy().onCreate(host.getApplication());
        new BridgeProxy().onSubProcessCreate(host.getApplication());
        // The two hooks together must log two lines under the BridgeProxy tag.
        assertEquals(2, ShadowLog.getLogsForTag("BridgeProxy").size());
    }
}
