/*
 * Singleton that loads raw sound resources into one SoundPool, files each sample id under the
 * resource's entry name, and plays them by that name. release frees the pool and forgets every
 * name; the next loadR then builds a new pool.
 */
package com.welravia.mediaConvergence.pkg.orientation.SosUtil;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

public class SoundPoolUilt {
    private static SoundPoolUilt soundPoolUilt;
    private final Map<String, Integer> mSounds = new HashMap<>();
    private SoundPool mSoundPool;

    public static SoundPoolUilt getInstance() {
        if (soundPoolUilt == null) {
            soundPoolUilt = new SoundPoolUilt();
        }
        return soundPoolUilt;
    }

    public void loadR(Context context, String url, int resId) {
        if (mSoundPool == null) {
            mSoundPool = new SoundPool.Builder().build();
        }
        // A resource named warn is filed as "warn"; loading it again replaces the stored id.
        mSounds.put(context.getResources().getResourceEntryName(resId), mSoundPool.load(context, resId, 1));
    }

    public int play(String name, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        Integer soundId = mSounds.get(name);
        // An unknown name gives 0, the value SoundPool.play returns on failure; after release,
        // this also avoids touching the null pool.
        return soundId == null ? 0 : mSoundPool.play(soundId, leftVolume, rightVolume, priority, loop, rate);
    }

    public void pause(int streamId) {
        mSoundPool.pause(streamId);
    }

    public void release() {
        mSoundPool.release();
        mSoundPool = null;
        mSounds.clear();
    }
}
