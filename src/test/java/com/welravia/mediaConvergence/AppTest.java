/*
 * Robolectric tests that drive ReactviewActivity and its DouYinModule through RxBus events,
 * intents, activity results and lifecycle steps. They read what reaches JavaScript as the last log
 * line under the tag RCTDeviceEventEmitter. Each test builds a fresh activity from the launcher
 * intent, posts one event and takes the module from the resulting React context. A local
 * HttpServer on port 8089 answers plugin requests using the status and plugin fields.
 */
package com.welravia.mediaConvergence;

import android.app.*;
import android.content.*;
import android.content.pm.Signature;
import android.hardware.camera2.*;
import android.view.*;
import android.webkit.WebView;

import com.app.ffcs.manager.*;
import com.app.ffcs.model.*;
import com.app.ffcs.noticefication.NoticafMessage;
import com.app.ffcs.pkg.share.ShareModule;
import com.app.ffcs.rxjava.RxBus;
import com.app.ffcs.rxview.RxWebDialog;
import com.app.ffcs.utils.*;
import com.app.ffcs.view.ReactRouteActivity;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.sun.net.httpserver.HttpServer;
import com.umeng.socialize.UMShareAPI;
import com.welravia.mediaConvergence.app.FFApplication;
import com.welravia.mediaConvergence.pkg.orientation.DouYinModule;
import com.welravia.mediaConvergence.pkg.orientation.SosUtil.SoundPoolUilt;
import com.welravia.mediaConvergence.view.ReactviewActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String URL = "https://example.org/a";
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<ReactviewActivity> controller;
    private ReactviewActivity activity;
    private DouYinModule module;
    private HttpServer server;
    private int status = 200;
    private String plugin;

    @Before
    public void start() {
        // Runs io work on the calling thread, so PluginManager's download finishes before
        // updatePlugin returns.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(ReactviewActivity.class, launch).setup();
        activity = controller.get();
        post(new RNEvent("refresh_Pression")); // the first event gives the activity its React context
        module = FFApplication.getInstance().getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(DouYinModule.class);
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        // Some tests destroy the activity themselves, so it is not destroyed twice.
        if (!activity.isDestroyed()) {
            controller.destroy();
        }
    }

    private String post(RNEvent event) {
        return sent(() -> RxBus.getInstance().post(event));
    }

    private String post(String op, String key, Object value) {
        RNEvent event = new RNEvent(op);
        event.put(key, value);
        return post(event);
    }

    /**
     * Clears the log, runs the action and drains the main looper so posted work runs. Returns the
     * last message under RCTDeviceEventEmitter, such as "LIVE_LOGIN {msg=hi}", or null if nothing
     * was sent.
     */
    private String sent(Runnable action) {
        ShadowLog.clear();
        action.run();
        ShadowLooper.idleMainLooper();
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("RCTDeviceEventEmitter");
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).msg;
    }

    private ReactRootView rootView(Activity activity) {
        // PreLoadReactActivity inserts the React root view at index 0 of the content frame.
        return (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startShowsBSTKitUnderTheLayout() {
        // The launcher start runs the BSTKit component, with the img_luanch view hidden.
        assertEquals("BSTKit", rootView(activity).getJSModuleName());
        assertEquals(View.GONE, activity.findViewById(R.id.img_luanch).getVisibility());
        // RnNotificationManager is expected to hold the app name and logo after start.
        assertEquals("融媒体", RnNotificationManager.getInstance().app_name);
        assertEquals(R.mipmap.app_logo, RnNotificationManager.getInstance().app_logo);
        assertSame(activity, ShareModule.mActivity);
        // A second start flagged as brought to front must call finish during create.
        Intent again = new Intent(app, ReactviewActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        assertTrue(Robolectric.buildActivity(ReactviewActivity.class, again).create().destroy().get().isFinishing());
        activity = controller.recreate().get();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void rnEventsReachJavaScriptUntilDestroy() {
        Authorization.Response response = new Authorization.Response();
        response.authCode = "abc";
        // op douyin reaches JavaScript as DouyingAultCode, carrying the authorization code.
        assertEquals("DouyingAultCode {authCode=abc}", post("douyin", "response", response));
        assertEquals("LIVE_LOGIN {msg=hi}", post("LIVE_LOGIN", "msg", "hi"));
        // WINDOWTTS is renamed WINDOWTTS_STUTA, and the value 2 passes through.
        assertEquals("WINDOWTTS_STUTA {playStuta=2}", post("WINDOWTTS", "playStuta", 2));
        assertEquals("REFRESH_SPLASH {}", post(new RNEvent("refresh_Splash")));
        // A WebEvent with the same op never reaches the activity's RNEvent stream.
        assertNull(post(new WebEvent("refresh_Splash")));
        assertNull(post(new RNEvent("hideLuanch")));
        controller.destroy();
        assertNull(post(new RNEvent("refresh_Splash")));
    }

    @Test
    public void resetTopActivityOpensPrivacySettings() {
        post(new RNEvent("resetTopActivity"));
        // resetTopActivity starts ReactRouteActivity; building that intent shows which route it
        // carries.
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals("MineSettingPrivacy", rootView(Robolectric.buildActivity(ReactRouteActivity.class, route).setup().get()).getJSModuleName());
    }

    @Test
    public void scanResultComesBackAsWebEvent() {
        List<WebEvent> callbacks = new ArrayList<>();
        // Subscribed before the scan, since a PublishSubject gives no earlier events.
        RxBus.getInstance().tObservable(WebEvent.class).subscribe(callbacks::add);
        assertNull(post(new RNEvent("EVENT_SCAN")));
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // 13003 is the request code this scan is expected to use.
        assertEquals(13003, scan.requestCode);
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertTrue(callbacks.isEmpty());
        // An OK result's scan_result text returns as content of an EVENT_SCAN_CALLBACK WebEvent.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("scan_result", URL));
        assertEquals("EVENT_SCAN_CALLBACK", callbacks.get(0).getOp());
        assertEquals(URL, callbacks.get(0).get("content"));
    }

    @Test
    public void scanForRequestOneOpensWebDialog() {
        // Request code 1 instead opens the scanned URL in an RxWebDialog.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("scan_result", URL));
        // The dialog is added by a fragment transaction, which must run before the fragment can be
        // found.
        activity.getFragmentManager().executePendingTransactions();
        RxWebDialog dialog = (RxWebDialog) activity.getFragmentManager().getFragments().get(0);
        assertEquals(URL, shadowOf((WebView) dialog.getView()).getLastLoadedUrl());
    }

    @Test
    public void notificationTapSendsPushAndClearsBadge() {
        // A tap reaches the running activity through onNewIntent, with the message under
        // noticafMessage.
        Intent tap = new Intent().putExtra("noticafMessage", new NoticafMessage("t", "c", "e", 3, "v"));
        assertEquals("JUPSH_CONTENT {pushTitle=t, sourceType=3, pushContent=c, pushExtras=e, sourceValue=v}",
                sent(() -> controller.newIntent(tap)));
        // The latest broadcast should be the badge update that resets the count to 0.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(0, broadcasts.get(broadcasts.size() - 1).getIntExtra("badge_count", -1));
        assertNull(sent(() -> controller.newIntent(new Intent())));
    }

    @Test
    public void leavingWarnsByWhatCoversTheApp() {
        // After setup, the app is marked as foreground in the config preferences.
        assertTrue(SPUtils.getisJPush(app, "isForeground"));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = android.os.Process.myPid();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED; // the app has gone to the background
        // The process list holds this process as cached, which the foreground check reads once the
        // activity stops.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        // Another app on top gives the leaving warning, prefixed with the app name and a colon.
        assertEquals("融媒体:您当前已离开本客户端，请谨慎操作，勿在非本客户端界面输入账号密码等信息", toastOnStopWith("other.app"));
        ComponentName home = new ComponentName("home.app", "Home");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        // CATEGORY_DEFAULT is needed because isHome queries with MATCH_DEFAULT_ONLY.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
        assertEquals("融媒体:程序进入后台运行", toastOnStopWith("home.app"));
        // With the keyguard locked, another app on top also gives the background message.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        assertEquals("融媒体:程序进入后台运行", toastOnStopWith("other.app"));
    }

    private String toastOnStopWith(String topPackage) {
        // Makes topPackage the top activity of the only running task, which getTopPackage reads.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(topPackage, "Top");
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(top));
        ShadowToast.reset();
        controller.pause().stop();
        // Advances the clock six minutes so that work the stop posted with a delay runs.
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        assertFalse(SPUtils.getisJPush(app, "isForeground"));
        // Returning sends REFRESH_SPLASH and leaves the activity resumed for the next call.
        assertEquals("REFRESH_SPLASH {}", sent(() -> controller.restart().resume()));
        return ShadowToast.getTextOfLatestToast();
    }

    private String updatePlugin() throws IOException {
        // The download is done on return because the io scheduler is immediate; the channel comes
        // from the channel_id resource.
        PluginManager.getInstance().updatePlugin(activity, "127.0.0.1:8089", FFApplication.getChannelId());
        return new String(Files.readAllBytes(new File(activity.getFilesDir(), "plugin_" + FFApplication.getChannelId()).toPath()));
    }

    private void serve() throws IOException {
        // Port 8089 must be free; a backlog of 0 lets the system pick its default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        server.createContext("/plugin/", exchange -> {
            // The length header uses the char count, which equals the byte count for the ASCII
            // texts used here; a 404 answer still carries a body.
            exchange.sendResponseHeaders(status, plugin.length());
            exchange.getResponseBody().write(plugin.getBytes());
            exchange.close();
        });
        server.start();
    }

    @Test
    public void initAppFetchesPluginChecksSignAndInitsUMeng() throws IOException {
        plugin = "one";
        serve();
        // initApp is expected to fetch the plugin, check the signature and hand the keys to
        // UMShareAPI.
        module.initApp();
        assertEquals("one", updatePlugin());
        // The test build's signature is expected to fail the check, giving the bad-signature
        // toast.
        assertEquals("注意-------签名不正常", ShadowToast.getTextOfLatestToast());
        // The wxKey handed to UMShareAPI must equal the wxKey string resource.
        assertEquals(activity.getString(R.string.wxKey), UMShareAPI.keys.get("wxKey"));
        // Five seconds after the failed check, the activity is expected to finish.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pluginKeptUnlessServedWith200() throws IOException {
        plugin = "one";
        serve();
        assertEquals("one", updatePlugin());
        plugin = "two";
        status = 404;
        assertEquals("one", updatePlugin());
        // With the server gone, the connection fails and is only logged; nulling server keeps the
        // After method from stopping it again.
        server.stop(0);
        server = null;
        assertEquals("one", updatePlugin());
    }

    @Test
    public void signCheckMatchesOnlyTheCertificatesSha1() {
        // Gives the app a single certificate made of the bytes 1, 2, 3.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        assertTrue(new SignCheck(app, "70:37:80:71:98:C2:2A:7D:2B:08:07:37:1D:76:37:79:A8:4F:DF:CF").check());
        // A string differing only in its last hex digit must not match.
        assertFalse(new SignCheck(app, "70:37:80:71:98:C2:2A:7D:2B:08:07:37:1D:76:37:79:A8:4F:DF:CE").check());
    }

    @Test
    public void warningSoundLoadsPlaysAndReleases() {
        List<Object> calls = new ArrayList<>();
        Callback callback = args -> calls.add(args[0]);
        module.onLoadSound("warn.mp3", callback);
        module.playSound(callback);
        assertEquals(Arrays.asList("warn.mp3", "播放======="), calls);
        // The module files the sound as warn, so playing it yields a non-zero stream id.
        assertNotEquals(0, SoundPoolUilt.getInstance().play("warn", 1, 1, 1, 0, 1));
        module.pauseSound();
        module.releaseSound();
        assertEquals(0, SoundPoolUilt.getInstance().play("warn", 1, 1, 1, 0, 1));
    }

    @Test
    public void torchFollowsOpenAndClose() {
        CameraManager cameraManager = app.getSystemService(CameraManager.class);
        // Camera 0 is the only camera and reports a flash, so initFlash picks it.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameraManager).addCamera("0", characteristics);
        module.initFlash();
        module.openFlash();
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        module.closeFlash();
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
    }

    @Test
    public void callTelDialsAndScreenBrightnessIsRestored() {
        module.callTel("10086");
        assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());
        float before = activity.getWindow().getAttributes().screenBrightness;
        module.setScreen();
        // setScreen sets the window brightness to 250 of 255, about 0.98.
        assertEquals(250f / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        module.setScreenNomal();
        assertEquals(before, activity.getWindow().getAttributes().screenBrightness, 0f);
    }
}
