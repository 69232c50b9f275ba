/*
 * Main host activity for the React Native component "BSTKit", built on PreLoadReactActivity and
 * kept in a static instance that other code, such as DouYinModule, can finish. It subscribes to
 * RxBus RNEvent objects. Each op is either handled natively (hide the launch view, open the
 * scanner, open the privacy route) or turned into a named JavaScript event with a payload and
 * emitted through DeviceEventEmitter. Lifecycle hooks add behavior: onStop records the time and
 * posts a check that warns when the user has left the app, onResume clears the badge and posts
 * refresh_Splash after more than five minutes away, and onDestroy unsubscribes and kills the
 * process. On Android 8.0 it uses reflection to avoid the orientation restriction on translucent
 * activities.
 */
package com.welravia.mediaConvergence.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.ffcs.manager.MultiFuncManager;
import com.app.ffcs.manager.RnNotificationManager;
import com.app.ffcs.model.RNEvent;
import com.app.ffcs.model.WebEvent;
import com.app.ffcs.noticefication.AppShortCutUtil;
import com.app.ffcs.noticefication.NoticafMessage;
import com.app.ffcs.pkg.share.ShareModule;
import com.app.ffcs.pkg.share.UMManager;
import com.app.ffcs.preloadreact.PreLoadReactActivity;
import com.app.ffcs.rxjava.RxBus;
import com.app.ffcs.rxview.RxWebDialog;
import com.app.ffcs.utils.AppUtils;
import com.app.ffcs.utils.SPUtils;
import com.app.ffcs.utils.Util;
import com.app.ffcs.utils.ViewInterceptUtil;
import com.app.ffcs.view.ReactRouteActivity;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.welravia.mediaConvergence.R;
import com.welravia.mediaConvergence.app.FFApplication;
import com.util.NotificationPlayerManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ReactviewActivity extends PreLoadReactActivity {

    /**
     * Assigned in onCreate only for instances that pass the brought-to-front check; onDestroy
     * compares against it so only the stored instance ends the process.
     */
    public static ReactviewActivity instance = null;

    private RelativeLayout mLuanchView;
    /**
     * Zero means the activity has not been stopped yet, which lets onResume skip the away-time
     * check on the first resume.
     */
    private long stopTimeMillis = 0;
    private long resumeTimeMillis = 0;
    private ReactContext mReactContext;
    private Authorization.Response response;
    /**
     * Shared across events: each emitting case sets it before sendEvent, so an op that matches no
     * case still reaches sendEvent with the name left by the previous event and an empty map.
     */
    private String listerenName;
    private Handler mHandler = new Handler();
    /**
     * Posted 6000 ms after creation by skipLuanch; the try/catch covers a launch view that was
     * never found.
     */
    private Runnable mLuanchRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                mLuanchView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    };

    /**
     * Posted from onStop. It clears the foreground flag and runs three ViewInterceptUtil checks;
     * when all three are false it warns that the user has left the client and should not enter
     * credentials elsewhere. When any is true, the second toast shows only if the app is no longer
     * in the foreground, so at most one of the two toasts appears.
     */
    private Runnable mSafeToastRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                SPUtils.saveisForeground(mReactContext, "isForeground", false);//存储标志
                boolean topTask = ViewInterceptUtil.checkActivity(getApplicationContext());
                boolean isHome = ViewInterceptUtil.isHome(getApplicationContext());
                boolean reflect = ViewInterceptUtil.isReflectScreen(getApplicationContext());
                if (!topTask && !isHome && !reflect) {
                    Toast.makeText(mReactContext,
                            AppUtils.getAppName(mReactContext) + ":您当前已离开本客户端，请谨慎操作，勿在非本客户端界面输入账号密码等信息"
                            , Toast.LENGTH_SHORT).show();
                }
                if ((topTask || isHome || reflect)) {
                    if (!AppUtils.isAppOnForeground(FFApplication.getInstance()
                            .getApplicationContext())) {
                        Toast.makeText(mReactContext, AppUtils.getAppName(mReactContext) + ":程序进入后台运行"
                                , Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
            }
        }
    };


    @Override
    protected String getMainComponentName() {
        // Must match the name the JavaScript bundle registers with AppRegistry, or no component is
        // mounted.
        return "BSTKit";
    }

    @Override
    protected int getLayoutResId() {
        // The layout must contain img_luanch, or setLuanch leaves mLuanchView null.
        return R.layout.activity_react;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isFinish = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;//检查非正常启动activity 然后杀掉自己
        // Returns before instance is set and before subscribing, so this duplicate neither
        // replaces the stored instance nor receives bus events, and its onDestroy does not kill
        // the process.
        if (isFinish) {
            finish();
            return;
        }
        // On API 26 only, a translucent or floating activity that requests a fixed orientation
        // throws on start, so the orientation is cleared first.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        instance = this;

        // doSubscribe runs after setLuanch so the hideLuanch case finds the view already looked
        // up.
        initNotification();
        setLuanch();
        doSubscribe();
        skipLuanch();

        ShareModule.initActivity(this);

    }

    private void initNotification() {
        NotificationPlayerManager.getInstance().setApp_logo(R.mipmap.app_logo);
        RnNotificationManager.getInstance().setApp_logo(R.mipmap.app_logo);
        NotificationPlayerManager.getInstance().setApp_name(getString(R.string.app_name));
        RnNotificationManager.getInstance().setApp_name(getString(R.string.app_name));
    }

    private void setLuanch() {
        try {
            mLuanchView = findViewById(R.id.img_luanch);
            // The view is hidden at once, so the delayed runnable and the hideLuanch event only
            // reapply GONE.
            mLuanchView.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    private void skipLuanch() {
        try {
            if (mLuanchView != null) {
                mHandler.postDelayed(mLuanchRunnable, 6000);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Same API 26 guard as in onCreate: orientation requests are dropped for translucent or
     * floating windows instead of reaching the platform check.
     */
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Reads the internal Window styleable array, resolves it against the current theme, and calls
     * the hidden static ActivityInfo.isTranslucentOrFloating; any reflection failure yields false,
     * so the activity is treated as opaque.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Sets the activity's own mActivityInfo orientation to unspecified so the platform check sees
     * no fixed orientation; returns false if reflection fails, and onCreate ignores the result.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(this);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void doSubscribe() {
        // Subscribed on the io scheduler but observed on the main thread, so views and
        // startActivity can be used in call; the subscription is registered under this activity so
        // onDestroy can remove it.
        Subscription rxSubscription = RxBus.getInstance().tObservable(RNEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RNEvent>() {
                    @Override
                    public void call(RNEvent event) {
                        try {
                            // Looks up the React context lazily; while React is not initialized it
                            // stays null and the event is dropped.
                            getReactContext();
                            if (mReactContext == null) {
                                return;
                            }
                            WritableMap params = Arguments.createMap();
                            // Cases that return are handled natively and emit nothing; cases that
                            // break fall through to sendEvent with the name and params they set.
                            switch (event.getOp()) {
                                case "hideLuanch":
                                    mLuanchView.setVisibility(View.GONE);
                                    return;
                                case "douyin":
                                    listerenName = "DouyingAultCode";
                                    response = (Authorization.Response) event.get("response");
                                    params.putString("authCode", response.authCode);
                                    break;
                                case "EVENT_SCAN":
                                    MultiFuncManager.getInstance().openScan(ReactviewActivity.this, 13003);
                                    return;
                                case "WINDOWTTS":
                                    listerenName = "WINDOWTTS_STUTA";
                                    // Values arrive as Object, so the cast unboxes; a missing or
                                    // wrongly typed value throws, the catch swallows it, and the
                                    // event is dropped.
                                    int playStuta = (int) event.get("playStuta");
                                    params.putInt("playStuta", playStuta);
                                    break;
                                case "JPUSH":
                                    listerenName = "JUPSH_CONTENT";
                                    String pushTitle = (String) event.get("pushTitle");
                                    String pushContent = (String) event.get("pushContent");
                                    String pushExtras = (String) event.get("pushExtras");
                                    int sourceType = (int) event.get("sourceType");
                                    String sourceValue = (String) event.get("sourceValue");

                                    params.putString("pushTitle", pushTitle);
                                    params.putString("pushContent", pushContent);
                                    params.putString("pushExtras", pushExtras);
                                    // Sent as a string, e.g. sourceType 3 becomes "3".
                                    params.putString("sourceType", sourceType + "");
                                    params.putString("sourceValue", sourceValue);
                                    break;
                                case "refresh_Pression":
                                    listerenName = "REFRESH_PRESSION";
                                    break;
                                case "refresh_Splash":
                                    listerenName = "REFRESH_SPLASH";
                                    break;
                                case "LIVE_LOGIN":
                                    listerenName = "LIVE_LOGIN";
                                    String msg = (String) event.get("msg");
                                    params.putString("msg", msg);
                                    break;
                                case "resetTopActivity":
                                    // Opens ReactRouteActivity on the MineSettingPrivacy route
                                    // with empty params, packed in a Bundle under the extra key
                                    // "Bundle".
                                    Intent intent = new Intent(mReactContext, ReactRouteActivity.class);
                                    Bundle intentBundle = new Bundle();
                                    intentBundle.putString("routeName", "MineSettingPrivacy");
                                    intentBundle.putString("routeParams", "");
                                    intent.putExtra("Bundle", intentBundle);
                                    startActivity(intent);

                                    return;
                            }
                            sendEvent(mReactContext, listerenName, params);
                        } catch (Exception e) {
                        }
                    }
                });
        RxBus.getInstance().addSubscription(this, rxSubscription);
    }

    /**
     * Keeps the first non-null context and never refreshes it afterwards.
     */
    private void getReactContext() {
        if (mReactContext == null) {
            mReactContext = FFApplication.getInstance().getReactNativeHost()
                    .getReactInstanceManager()
                    .getCurrentReactContext();
        }
    }

    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           @Nullable WritableMap params) {
        // JavaScript receives this through DeviceEventEmitter listeners registered under the same
        // event name.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * Resets the configuration to defaults on every call, so fontScale returns to 1 and system
     * font-size changes do not alter the layout.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share manager sees every result first, whatever the request code.
        UMManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
        try {
            // Only successful results are handled; a null data or extras throws and is swallowed.
            // Code 1 shows the scanned URL in a web dialog, and 13003, the code used by the
            // EVENT_SCAN case, posts the content back as EVENT_SCAN_CALLBACK.
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString("scan_result");
                if (requestCode == 1) {  //扫码回调
                    RxWebDialog view = new RxWebDialog();
                    view.setUrl(scanResult);
                    view.show(getFragmentManager(), null);
                } else if (requestCode == 13003) {//信息上报扫码回调
                    WebEvent webEvent = new WebEvent("EVENT_SCAN_CALLBACK");
                    webEvent.put("content", scanResult);
                    RxBus.getInstance().post(webEvent);
                }
            }
        } catch (Exception e) {
        }
    }



    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent here and in the following onResume see the new
        // one.
        setIntent(intent);
        SPUtils.getisJPush(this, "isNotice");
        // Only intents that carry a NoticafMessage clear the badge and repost it as a JPUSH event,
        // which the subscription forwards to JavaScript as JUPSH_CONTENT; sourceType stays an int
        // to match the cast there.
        NoticafMessage bean = (NoticafMessage) getIntent().getSerializableExtra("noticafMessage");
        if (bean != null) {
            AppShortCutUtil.setCount(0, mReactContext);
            RNEvent rePush = new RNEvent("JPUSH");
            rePush.put("pushTitle", bean.getTitle());
            rePush.put("pushContent", bean.getContent());
            rePush.put("pushExtras", bean.getNotificationExtras());
            rePush.put("sourceType", bean.getSourceType());
            rePush.put("sourceValue", bean.getSourceValue());
            RxBus.getInstance().post(rePush);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppShortCutUtil.setCount(0, mReactContext);
        Intent intent = getIntent();
        SPUtils.saveisForeground(this, "isForeground", true);//存储标志
        if (intent != null) {
            resumeTimeMillis = Util.timecurrentTimeMillis();
            long awayMillis = resumeTimeMillis - stopTimeMillis;
            // For example, stopped at 1,000,000 ms and resumed at 1,400,000 ms gives 400,000 ms,
            // above 300,000, so refresh_Splash is posted and forwarded to JavaScript as
            // REFRESH_SPLASH.
            if (stopTimeMillis != 0 && awayMillis > 5 * 60 * 1000) {
                RNEvent refreshSplash = new RNEvent("refresh_Splash");
                RxBus.getInstance().post(refreshSplash);
            }
        }
    }

    @Override
    protected void onStop() {
        stopTimeMillis = Util.timecurrentTimeMillis();
        // Posted rather than run, so the check runs after onStop returns and the foreground state
        // can settle.
        mHandler.post(mSafeToastRunnable);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().unSubscribe(this);
        // Skipped during configuration changes, so recreating the activity on rotation does not
        // end the process.
        if (instance == this && !isChangingConfigurations()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        super.onDestroy();
    }

}
