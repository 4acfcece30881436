/*
 * Static helpers with no shared state; each reads the package manager, settings, content resolver
 * or assets afresh on every call. The hash-based ids go through md5. Most lookups that find
 * nothing give "" or 0 instead of throwing.
 */
package com.elnolia.wd.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.text.format.DateUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Device and package facts that the app reports to its backend, and the texts of its assets.
 */
public final class Util {

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id becomes "", so getSignId then hashes the package name alone.
        return androidId == null ? "" : androidId;
    }

    /** An id for this install: the MD5 of the package name and the android id. */
    public static String getSignId(Context context) {
        return md5((context.getPackageName() + getAndroidId(context)).getBytes(StandardCharsets.UTF_8));
    }

    /** The device id is not given to apps on current Android, so there is none to report. */
    public static String getImei(Context context) {
        return "";
    }

    /** MD5 of the first signing certificate, or "" when the package carries none. */
    public static String getKeystoreMD5(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // Only the first signature is hashed, so further certificates don't change the result.
            return signatures == null || signatures.length == 0 ? "" : md5(signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppInstallSource(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A package with no recorded installer gives "".
        return installer == null ? "" : installer;
    }

    public static Long getInstallationTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // Zero is the epoch, so isTodayFirstStartApp returns false when this lookup fails.
            return 0L;
        }
    }

    /** Whether the app was installed, so first started, today. */
    public static boolean isTodayFirstStartApp(Context context) {
        return DateUtils.isToday(getInstallationTime(context));
    }

    public static boolean checkAliPayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The picture at uri, halved until neither side is over 2048 pixels; null when it can't be read.
     */
    public static Bitmap compressBitmap(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads the size into outWidth and outHeight. It consumes that
            // stream, so a second stream is opened to read the pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sampleSize = 1;
            // Doubles the factor until the longer side fits: 5000×3000 needs 4, giving about
            // 1250×750. If the size can't be read, outWidth and outHeight are -1 and the factor
            // stays 1.
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > 2048) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            // Reached when the uri is missing, since FileNotFoundException is an IOException, or
            // when this app may not read it.
            return null;
        }
    }

    /**
     * The asset's text in UTF-8, or "" when the app has no such asset.
     */
    public static String getFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the asset, which ends the loop.
            for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    private static String md5(byte[] bytes) {
        try {
            // BigInteger drops leading zero bytes, so %032x pads the result back to 32 lowercase
            // hex digits.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a MessageDigest algorithm every Java platform must provide, so this is not
            // expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
