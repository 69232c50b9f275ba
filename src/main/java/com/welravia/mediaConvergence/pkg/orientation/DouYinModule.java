/*
 * React Native native module that exposes device features to JavaScript: app start-up (plugin
 * update, signing certificate check, share SDK init), a warning sound through the shared
 * SoundPoolUilt singleton, the flashlight through FlashUtils, dialing, and raising and restoring
 * window brightness. Most methods act on getCurrentActivity(), so they expect an activity to be
 * attached when JavaScript calls them. Some state links calls in pairs: playSound stores a stream
 * id that pauseSound uses, and setScreen saves the brightness that setScreenNomal restores.
 */
package com.welravia.mediaConvergence.pkg.orientation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import com.app.ffcs.manager.PluginManager;
import com.app.ffcs.pkg.share.UMManager;
import com.app.ffcs.utils.SignCheck;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.welravia.mediaConvergence.R;
import com.welravia.mediaConvergence.app.FFApplication;
import com.welravia.mediaConvergence.pkg.orientation.SosUtil.FlashUtils;
import com.welravia.mediaConvergence.pkg.orientation.SosUtil.SoundPoolUilt;
import com.welravia.mediaConvergence.view.ReactviewActivity;

public class DouYinModule extends ReactContextBaseJavaModule {

    /**
     * Brightness captured by setScreen and reapplied by setScreenNomal; until setScreen runs it
     * holds 0f, which setScreenNomal would apply as is.
     */
    float screenBrightness;
    private String alia = "";
    private int noticeCount = 0;

    public DouYinModule(ReactApplicationContext context) {
        super(context);
        mContext = context;
    }

    private ReactApplicationContext mContext;

    @Override
    public String getName() {
        // JavaScript looks the module up under this name, so renaming it breaks every call from
        // the JS side.
        return "DouYinModule";
    }


    /**
     * Runs three steps in order: the plugin update with the server address resource and channel
     * id, then the signature check, then share SDK init; a null current activity throws at the
     * first step.
     */
    @ReactMethod
    public void initApp() {
        Activity activity = getCurrentActivity();
        PluginManager.getInstance().updatePlugin(activity, activity.getResources().getString(R.string.ff_ip), FFApplication.getChannelId());
        checkSign();
        initUM();
    }

    /**
     * Picks the expected certificate fingerprint by channel id, using the default unless one of
     * the listed ids matches, and compares it with SignCheck.
     */
    private void checkSign() {
        String mFlag = FFApplication.getChannelId();
        String mSign = "7E:17:56:25:2D:00:A4:C7:93:21:F7:7E:E4:7F:F8:F6:C0:57:3B:EC";
        // Uses equals on the channel id, so a null id from FFApplication would throw here.
        if (mFlag.equals("1909173965") || mFlag.equals("200223114202819996")) {
            mSign = "91:28:05:8D:74:A3:F5:6E:18:2A:FC:A5:6B:18:61:D7:5B:EF:3F:EB";
        } else if (mFlag.equals("200404232355195409")) {
            mSign = "F2:FC:84:62:68:93:BB:97:A8:E8:31:D5:49:C5:A6:3F:5C:31:92:59";
        } else if (mFlag.equals("200109141115524081")) {
            mSign = "5F:CD:B3:64:E5:E8:70:49:95:33:1E:37:85:46:C4:39:8B:5C:01:08";
        }

        SignCheck signCheck = new SignCheck(mContext, mSign);
        // On a mismatch outside the exempt channel, a long toast is shown and the main activity is
        // finished 5000 ms later.
        if (!signCheck.check()) {
            // this channel is allowed to run with a mismatching signature
            if (!mFlag.equals("201113141505574190")) {
                Toast.makeText(mContext, "注意-------" + "签名不正常", Toast.LENGTH_LONG).show();
                // A Handler created without a Looper binds to the calling thread's looper, so the
                // delayed finish runs on that thread.
                final Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Finishing the current ReactviewActivity reaches its onDestroy, which
                        // kills the process when that activity is the stored instance.
                        ReactviewActivity.instance.finish();
                    }
                }, 5000);
            }
        }
    }

    /**
     * Every key and id comes from string resources and is passed in a fixed order: app key, then
     * id/key pairs for each share platform.
     */
    private void initUM() {
        UMManager.getInstance().init(mContext
                , mContext.getResources().getString(R.string.UMENG_APPKEY)
                , mContext.getResources().getString(R.string.wxId)
                , mContext.getResources().getString(R.string.wxKey)
                , mContext.getResources().getString(R.string.qqId)
                , mContext.getResources().getString(R.string.qqKey)
                , mContext.getResources().getString(R.string.wbId)
                , mContext.getResources().getString(R.string.wbKey));
    }

    @ReactMethod
    private void initJPush() {
    }

    @ReactMethod
    private void initGtPush() {
    }


    @ReactMethod
    public void showNotice() {
        noticeCount++;
    }
    @ReactMethod
    public void setAlias(String alias) {
    }

    @ReactMethod
    public void detelAlias(String alias) {
    }


    /**
     * Loads the bundled warn resource into the sound pool, sets STREAM_MUSIC to volume index 6
     * with flags 0 so no volume UI appears, then echoes the url back to JavaScript.
     */
    @ReactMethod
    public void onLoadSound(String url, Callback cb) {
        Activity activity = getCurrentActivity();
        SoundPoolUilt.getInstance().loadR(activity, url, R.raw.warn);
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        cb.invoke(url);
    }

    int playId;

    @ReactMethod
    public void playSound(Callback cb) {
        // The returned id is kept in playId so pauseSound targets this playback; a second
        // playSound overwrites it, leaving only the latest stream pausable.
        playId = SoundPoolUilt.getInstance().play("warn", 1.0f, 1.0f, 1, -1, 1);
        cb.invoke("播放=======");
    }

    @ReactMethod
    public void pauseSound() {
        SoundPoolUilt.getInstance().pause(playId);
    }

    @ReactMethod
    public void releaseSound() {
        SoundPoolUilt.getInstance().release();
    }

    @ReactMethod
    public void initFlash() {
        Activity activity = getCurrentActivity();
        FlashUtils.initFlashUtils(activity);
    }

    @ReactMethod
    public void openFlash() {
        FlashUtils.open();
    }

    @ReactMethod
    public void closeFlash() {
        FlashUtils.close();
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call, so it needs
     * no call permission; the number is concatenated after "tel:" unencoded.
     */
    @ReactMethod
    public void callTel(String tel) {
        Activity activity = getCurrentActivity();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        activity.startActivity(intent);
    }

    @ReactMethod
    public void setScreen() {
        final Activity activity = getCurrentActivity();
        // Read on the calling thread before the UI change is posted; the value -1 means the window
        // follows the system brightness. Calling setScreen twice can save the already raised
        // value.
        screenBrightness = activity.getWindow().getAttributes().screenBrightness;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // screenBrightness uses a 0 to 1 scale, so a 0–255 level is divided by 255: 250 /
                // 255 ≈ 0.98.
                lp.screenBrightness = 250f * (1f / 255f);
                // Window attributes must be changed on the UI thread, which is why both brightness
                // methods post through runOnUiThread.
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    @ReactMethod
    public void setScreenNomal() {
        final Activity activity = getCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.screenBrightness = screenBrightness;
                activity.getWindow().setAttributes(lp);
            }
        });
    }
}
