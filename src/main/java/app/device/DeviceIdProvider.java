package app.device;

import android.content.Context;

import util.StringChecks;

/**
 * 设备标识提供类。
 */
public class DeviceIdProvider {

    /**
     * 获取设备标识符。
     * <p>
     * 如果设备信息中存在有效的 Token，则返回 Token；否则返回默认值 "ffffffffffffffffffffffff"。
     *
     * @param context 上下文参数，用于获取设备信息。
     * @return 设备 Token，如果无法获取则返回默认值。
     */
    public static String getDeviceId(Context context) {
        // 获取设备信息，并检查 Token 是否有效
        DeviceInfo deviceInfo = DeviceInfoCache.getDeviceInfo(context);
        // A null DeviceInfo or an empty token gives the fixed 24-character constant, so every
        // device without a token reports the same ID.
        return deviceInfo != null && !StringChecks.isEmpty(deviceInfo.getToken())
                ? deviceInfo.getToken() // 返回有效的设备 Token
                : "ffffffffffffffffffffffff"; // 返回默认值
    }

    /**
     * 获取设备标识符。
     * 此方法已弃用，请使用 {@link #getDeviceId(Context)} 方法。
     *
     * @param context 上下文参数。
     * @return 设备标识符。
     */
    @Deprecated
    public static String getLegacyDeviceId(Context context) {
        // Returns the same result as getDeviceId, including the fallback.
        return getDeviceId(context); // 调用新方法以获取设备标识符
    }
}
