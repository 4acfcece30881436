/*
 * Builds one DeviceInfo from the token read through d, the IMEI and the extra ID, and keeps the
 * first successful result in cachedInfo for later callers. getDeviceInfo is the entry point: it
 * returns the cached object or calls buildDeviceInfo, which stamps the current time and passes the
 * finished object through computeChecksum.
 */
package app.device;

import android.content.Context;

import com.alipay.sdk.m.n0.d;

import util.DeviceProps;
import util.StringChecks;

import java.util.zip.Adler32;

/**
 * 设备信息缓存类，提供生成和获取设备信息的静态方法。
 */
public class DeviceInfoCache {
    public static final Object lock = new Object();
    public static DeviceInfo cachedInfo;

    /**
     * 计算设备信息的校验和。
     *
     * @param deviceInfo 设备信息对象。
     * @return 计算出的校验和。
     */
    public static long computeChecksum(DeviceInfo deviceInfo) {
        // A null argument yields 0, the same value returned when the joined text is empty.
        if (deviceInfo != null) {
            // 使用格式化字符串生成设备信息的校验和
            String dataToChecksum = String.format("%s%s%s%s%s",
                    deviceInfo.getToken(),
                    deviceInfo.getImeiId(),
                    deviceInfo.getTimestamp(),
                    deviceInfo.getExtraId(),
                    deviceInfo.getDeviceId());

            if (!StringChecks.isEmpty(dataToChecksum)) {
                Adler32 adler32 = new Adler32();
                adler32.reset();
                adler32.update(dataToChecksum.getBytes());
                // The Adler-32 value fits in 32 bits and is returned unsigned as a long.
                return adler32.getValue();
            }
        }
        return 0;
    }

    /**
     * 构建设备信息对象。
     *
     * @param context 上下文参数。
     * @return 构建的设备信息对象。
     */
    public static DeviceInfo buildDeviceInfo(Context context) {
        if (context != null) {
            synchronized (lock) {
                // 获取设备标识字符串
                String token = d.md(context).cy();
                // An empty token means no DeviceInfo is built and the method returns null.
                if (!StringChecks.isEmpty(token)) {
                    // 移除末尾的换行符
                    if (token.endsWith("\n")) {
                        token = token.substring(0, token.length() - 1);
                    }

                    // 创建设备信息对象
                    DeviceInfo deviceInfo = new DeviceInfo();
                    long timestamp = System.currentTimeMillis();
                    String imei = DeviceProps.getImei(context);
                    String extra = DeviceProps.getExtraId(context);
                    
                    // 设置设备信息
                    deviceInfo.setImeiId(imei);
                    // The IMEI serves as both imeiId and deviceId.
                    deviceInfo.setDeviceId(imei);
                    deviceInfo.setTimestamp(timestamp);
                    deviceInfo.setExtraId(extra);
                    deviceInfo.setToken(token);
                    deviceInfo.setChecksum(computeChecksum(deviceInfo));

                    return deviceInfo;
                }
            }
        }
        return null;
    }

    /**
     * 获取设备信息，如果缓存中存在则直接返回，否则构建新的设备信息。
     *
     * @param context 上下文参数。
     * @return 设备信息对象。
     */
    public static synchronized DeviceInfo getDeviceInfo(Context context) {
        if (cachedInfo != null) {
            return cachedInfo; // 返回缓存中的设备信息
        }
        if (context != null) {
            // If buildDeviceInfo returns null the cache stays null, so the next call tries to
            // build again.
            cachedInfo = buildDeviceInfo(context);
        }
        return cachedInfo; // 返回新构建的设备信息
    }
}
