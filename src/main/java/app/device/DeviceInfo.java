package app.device;

/**
 * 设备信息类，包含设备标识和相关信息。
 */
public class DeviceInfo {
    /**
     * Fields start as "" and 0L, so a fresh instance never holds null until a setter is given
     * null.
     */
    public String deviceId = "";     // 设备 ID
    public String extraId = "";      // 额外的设备 ID
    public String imeiId = "";       // 设备的 IMEI ID
    public String token = "";        // 设备 Token
    /**
     * Holds milliseconds from System.currentTimeMillis when built by DeviceInfoCache.
     */
    public long timestamp = 0L;      // 设备信息生成的时间戳

    /**
     * 设置设备的 IMEI ID。
     *
     * @param imei 设置的设备 IMEI ID。
     */
    public void setImeiId(String imei) {
        imeiId = imei;
    }

    /**
     * 设置设备的时间戳。
     *
     * @param time 设置的时间戳。
     */
    public void setTimestamp(long time) {
        timestamp = time;
    }

    /**
     * 设置额外的设备 ID。
     *
     * @param extra 设置的额外标识符。
     */
    public void setExtraId(String extra) {
        extraId = extra;
    }

    /**
     * 获取设备的时间戳。
     *
     * @return 设备信息生成的时间戳。
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 获取设备标识符。
     *
     * @return 设备 ID。
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 设置设备 Token。
     *
     * @param token 设置的设备 Token。
     */
    public void setToken(String token) {
        // Setters store the value as given, with no validation.
        this.token = token;
    }

    /**
     * 获取设备 Token。
     *
     * @return 设备 Token。
     */
    public String getToken() {
        return token;
    }
    
    /**
     * 获取额外的设备 ID。
     *
     * @return 额外的设备 ID。
     */
    public String getExtraId() {
        return extraId;
    }

    /**
     * 获取设备的 IMEI ID。
     *
     * @return 设备的 IMEI ID。
     */
    public String getImeiId() {
        return imeiId;
    }

    /**
     * 设置设备 ID。
     *
     * @param id 设置的设备 ID。
     */
    public void setDeviceId(String id) {
        // buildDeviceInfo passes the IMEI value here too, so deviceId and imeiId start out equal.
        deviceId = id;
    }

    /**
     * 设置校验和（目前未实现）。
     *
     * @param checksum 设置的校验和。
     */
    public void setChecksum(long checksum) {
        // 此方法未实现
    }
}
