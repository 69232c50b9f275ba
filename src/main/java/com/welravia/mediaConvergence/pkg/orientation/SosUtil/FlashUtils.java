/*
 * Static torch switch: initFlashUtils stores the camera service and the id of a camera that
 * reports a flash, and open and close turn that camera's torch on or off. initFlashUtils must run
 * first, since setTorch uses both stored fields.
 */
package com.welravia.mediaConvergence.pkg.orientation.SosUtil;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public class FlashUtils {
    private static CameraManager cameraManager;
    private static String cameraId;

    public static void initFlashUtils(Activity activity) {
        cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                // Boolean.TRUE.equals treats a missing value as no flash; with several flash
                // cameras, the last one listed is kept.
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameraId = id;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public static void open() {
        setTorch(true);
    }

    public static void close() {
        setTorch(false);
    }

    private static void setTorch(boolean on) {
        try {
            cameraManager.setTorchMode(cameraId, on);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
