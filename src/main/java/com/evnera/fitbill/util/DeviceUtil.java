package com.evnera.fitbill.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;

/**
 * The type Device util.
 */
public class DeviceUtil {
    private static final String TAG = DeviceUtil.class.getSimpleName();
    /**
     * These sizes start at 0 and mean something only after they are assigned at runtime.
     */
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;
    public static int CLIENT_WIDTH = 0;
    public static int CLIENT_HEIGHT = 0;
    public static int STATUS_HEIGHT = 60;
    public static int densityDpi = 0;
    public static String SDCARD_PREFIX = "/mnt/sdcard";
    public static String SDCARD_PREFIX2 = "/storage/sdcard";

    /**
     * 获取当前程序的版本名.
     *
     * @param context the context
     * @return the string
     */
    public static String getVersionName(Context context) {
        // Returns an empty string if the package lookup throws.
        String version = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (Exception e) {}
        return version;
    }

    /**
     * Gets version name int value.
     *
     * @param context the context
     * @return the version name int value
     */
    public static int getVersionNameIntValue(Context context) {
        // Strips the dots and parses: "1.2.3" gives 123. A name with non-digits, or a failed
        // lookup, gives 0. "1.10" and "11.0" both give 110.
        int versionNameInt = 0;
        try {
            String name = getVersionName(context);
            String value = name.replaceAll("\\.", "");
            versionNameInt = Integer.parseInt(value);
        } catch (Exception ex) {}
        return versionNameInt;
    }

    /**
     * 是否存在sdcard
     *
     * @return the boolean
     */
    public static boolean existSDCard() {
        // A read-only mount also counts as present.
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)
                || android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED_READ_ONLY)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Is sdcard readonly.
     *
     * @return the boolean
     */
    public static boolean isSDCardReadOnly() {
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED_READ_ONLY)) {
            return true;
        }

        return false;
    }

    /**
     * Gets sdcard root.
     *
     * @return the sdcard root
     */
    public static String getSdCardRoot() {
        // Returns the external storage path while it is mounted, including read-only. Otherwise it
        // returns null.
        File rtDir = null;
        File sdDir = null;
        File file = null;
        boolean sdCardExist = DeviceUtil.existSDCard(); // 判断sd卡是否存在
        if (sdCardExist) {
            rtDir = Environment.getRootDirectory();
            sdDir = Environment.getExternalStorageDirectory(); // 获取跟目录
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY
                .equals(Environment.getExternalStorageState())) {
            Log.i(TAG, "SDCard is Readonly!");
        } else {
            Log.i(TAG, "No SDCard!");
        }
        if (sdDir != null) {
            return sdDir.toString();
        } else if (rtDir != null) {
            file = rtDir.getParentFile();
            if (file != null) {
                return file.toString();
            }

        }

        return null;
    }

    /**
     * 文件是否在SDCard上
     *
     * @param path the path
     * @return the boolean
     */
    public static boolean fileFromSDCard(String path) {
        // Without mounted storage, every path is reported as being on the card.
        if (DeviceUtil.existSDCard()) {
            String sdcardPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            return path.startsWith(sdcardPath);
        }
        return true;
    }

    /**
     * 取得SDCard的剩餘空間
     *
     * @return the sdcard free size
     */
    public static long getSDcardFreeSize() {
        // Free bytes are available blocks times block size, e.g. 1000 × 4096 = 4,096,000. Returns
        // -1 when storage is not mounted or StatFs rejects the path.
        long size = -1;
        if (DeviceUtil.existSDCard()) {
            try {
                File path = Environment.getExternalStorageDirectory(); // 获取跟目录
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                return availableBlocks * blockSize;
            } catch (IllegalArgumentException ex) {

            }
        }
        return size;
    }

    /**
     * dp -> px
     *
     * @param context  the context
     * @param dipValue the dip value
     * @return the int
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative results: 3 dp at density 1.5 gives 4.5
        // + 0.5, which becomes 5.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * px -> dp
     *
     * @param context the context
     * @param pxValue the px value
     * @return the int
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // 5 px at density 1.5 gives 3.33 + 0.5, which becomes 3.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Gets phone id.
     *
     * @return the phone id
     */
    public static String getPhoneID() {
        TelephonyManager tm = (TelephonyManager)
                Util.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId can return null, or throw without the right to read it; a fixed all-zero
        // string is returned instead.
        String deviceId = null;
        try {
            deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (null == deviceId) {
            deviceId = "00000000000000";
        }
        return deviceId;
    }

    /**
     * Gets phone num.
     *
     * @return the phone num
     */
    public static String getPhoneNum() {
        String sPhoneNum = new String("");

        try {
            TelephonyManager tm = (TelephonyManager)
                    Util.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception leaves the empty string; getLine1Number itself may still return null.
            sPhoneNum = tm.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sPhoneNum;
    }

    /**
     * Gets phone type.
     *
     * @return the phone type
     */
    public static String getPhoneType() {
        String sPhoneType = new String();
        try {
            sPhoneType = android.os.Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty model is reported as "0".
        if (sPhoneType == null || sPhoneType.length() < 1)
            sPhoneType = "0";

        return sPhoneType;
    }

    /**
     * Gets phone manufacturer.
     *
     * @return the phone manufacturer
     */
    public String getPhoneManufacturer() {
        // An instance method, unlike the rest of this class. An empty manufacturer gives "0", and
        // "unknown" becomes "motorola" when the SDK level is above 6.
        String sPhoneMID = new String();
        try {
            sPhoneMID = android.os.Build.MANUFACTURER;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sPhoneMID == null || sPhoneMID.length() < 1) {
            sPhoneMID = "0";
            return sPhoneMID;
        }
        if (sPhoneMID.equals("unknown")) {
            if (getOSVersion() > Build.VERSION_CODES.ECLAIR_0_1) {
                sPhoneMID = "motorola";
            }
        }
        return sPhoneMID;
    }

    /**
     * Gets os version.
     *
     * @return the os version
     */
    public static int getOSVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Gets big width.
     *
     * @return the big width
     */
    public static int getBigWidth() {
        // Returns the longer screen side regardless of orientation.
        return SCREEN_HEIGHT > SCREEN_WIDTH ? SCREEN_HEIGHT : SCREEN_WIDTH;
    }
}
