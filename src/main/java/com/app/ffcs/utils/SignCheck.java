/*
 * Hashes the app's first signing certificate with SHA-1, writes the digest as upper-case hex pairs
 * joined by colons and compares it with the expected string; any exception, such as there being no
 * signatures, yields false.
 */
package com.app.ffcs.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class SignCheck {
    private final Context context;
    private final String sha1;

    public SignCheck(Context context, String sha1) {
        this.context = context;
        this.sha1 = sha1;
    }

    public boolean check() {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray())) {
                // No colon precedes the first pair, and %02X always keeps two digits, so the bytes
                // 0x08 and -1 print as 08 and FF.
                hex.append(hex.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            // equals is case-sensitive, so the expected string must use capital letters.
            return hex.toString().equals(sha1);
        } catch (Exception e) {
            return false;
        }
    }
}
