package app.device;

/**
 * 对编码字符串进行解码的工具类。
 */
public class StringDecoder {

    /**
     * 解码编码后的字符串并返回结果。
     *
     * @param base64String 待解码的字符串。
     * @return 解码后的字符串。
     */
    public String decodeString(String base64String) {
        // Adds no checks; the argument goes to Codec.decode unchanged.
        return util.Codec.decode(base64String);
    }
}
