/*
 * Derives a 32-character hex device ID by MD5-hashing an input with a fixed suffix appended. When
 * that hash appears in AppState's bad device codes, it rebuilds the ID from a device name stored
 * in a file. generateDeviceId and readOrCreateDeviceName call each other: the fallback reads the
 * name file, and creating that file stores an ID generated from the current time.
 * isDeviceIdRegenerated records that the fallback was taken at least once.
 */
package com.rennonia.library.util;

import android.util.Log;

import com.rennonia.presentation.application.HB100Application;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;

/**
 * 设备ID生成工具类
 */
public class DeviceIdUtils {
    /**
     * Lowercase lookup table indexed by a 4-bit value from 0 to 15.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Set to true by the fallback path and never reset in this class.
     */
    public static boolean isDeviceIdRegenerated=false;
    /**
     * Throwing here blocks instantiation, even through reflection, because the class is only a
     * holder for static helpers.
     */
    private DeviceIdUtils() {
        throw new AssertionError();
    }

    /**
     * 设备名
     */
    public static String cachedDeviceName = "";

    /**
     * A null input returns null. Otherwise the input plus suffix is encoded with the platform
     * default charset and hashed, and the digest is turned into lowercase hex. If the bad-codes
     * check matches, the method recurses on getDeviceName(), which can be an empty string when the
     * name file could not be read or written.
     */
    public static String generateDeviceId(String input) {
        if (input == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            input += "YOUR_SALT";
            digest.update(input.getBytes());
            String first_device = new String(toHexChars(digest.digest()));
            Log.e("DigestUtils","first deviceId:"+first_device);
            // When the bad device codes contain the first hash, the ID is rebuilt from the device
            // name instead.
            if (AppState.getBadDeviceCodes().contains(first_device)) {
                Log.e("DigestUtils", "重新生成device_id");
                if(!isDeviceIdRegenerated){
                    isDeviceIdRegenerated = true;
                }
                return generateDeviceId(getDeviceName());
            }else{
                return first_device;
            }
        } catch (Exception e) {
            // Checked exceptions from the digest lookup are wrapped so callers do not need to
            // declare them.
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取设备名称，本地没有时生成并保存
     *
     * @return 设备名称
     */
    public static String getDeviceName() {
        // A non-empty cachedDeviceName skips the file. Otherwise the file is consulted on every
        // call, because this method does not store its result back into the field.
        String deviceName = cachedDeviceName;
        if ("".equals(deviceName)) {
            deviceName = readOrCreateDeviceName();
        }
        return deviceName;
    }

    private static String readOrCreateDeviceName() {
        String name = "";
        // The base comes from SystemUtils.getStoragePath. It is external storage or the app cache
        // dir depending on card state, so the file location can differ between runs.
        File xmDir = new File(SystemUtils.getStoragePath(HB100Application.getApplication()) + "/xm/");
        if (!xmDir.exists()) {
            Log.e("DigestUtils", "创建xm文件夹");
            xmDir.mkdirs();
        }
        File f = new File(xmDir, "sys_device_name");
        // A missing file is created holding a new ID built from the current time in milliseconds.
        // If writing fails, the partial file is deleted so the next call tries again, and this
        // call returns an empty string.
        if (!f.exists()) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f);
                name = String.valueOf(System.currentTimeMillis());
                name = generateDeviceId(name);
                fos.write(name.getBytes());
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                name = "";
                closeQuietly(fos);
                f.delete();
            }
        } else {
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(f, "r");
                // Reads the whole file in one go and turns it into a string with the default
                // charset. The length is cast to int.
                byte[] buf = new byte[(int) raf.length()];
                raf.readFully(buf);
                raf.close();

                name = new String(buf);
            } catch (Exception e) {
                e.printStackTrace();
                name = "";
                closeQuietly(raf);
            }
        }
        Log.e("DigestUtils", "local device id:" + name + "  f path:" + f.getAbsolutePath());
        return name;
    }


    /**
     * Used only on error paths, so a failure while closing never hides the original exception. A
     * null argument is a no-op.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Each byte becomes two characters, high nibble first, so a 16-byte MD5 digest becomes 32
     * characters. For the byte -1 (0xFF), 0xF0 & -1 is 0xF0, shifting right by 4 gives 15, and the
     * result is 'f'. Masking stops sign extension from producing a negative index.
     */
    protected static char[] toHexChars(byte[] bytes) {
        int length = bytes.length;
        char[] chars = new char[length << 1];
        for (int i = 0, j = 0; i < length; i++) {
            chars[j++] = HEX_DIGITS[(0xF0 & bytes[i]) >>> 4];
            chars[j++] = HEX_DIGITS[0x0F & bytes[i]];
        }
        return chars;
    }
}
