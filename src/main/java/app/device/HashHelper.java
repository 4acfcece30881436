package app.device;

/**
 * 提供哈希计算和字符串解码的工具类。
 */
public class HashHelper {
    /**
     * 对字符串进行哈希计算并返回结果。
     *
     * @param input 要进行哈希的字符串。
     * @return 返回生成的哈希字符串。
     */
    public String hashString(String input) {
        // 使用 Codec 进行哈希计算
        return util.Codec.hash(input);
    }

    /**
     * 对字节数组进行哈希计算并返回结果。
     *
     * @param inputBytes 要进行哈希的字节数组。
     * @return 返回生成的哈希字符串。
     */
    public String hashBytes(byte[] inputBytes) {
        // 将字节数组编码为字符串，并进行哈希计算
        return util.Codec.hash(util.Bytes.encode(inputBytes, 2));
    }

    /**
     * 解码编码后的字符串并返回结果。
     *
     * @param encodedString 要解码的字符串。
     * @return 返回解码后的字符串。
     */
    public String decodeString(String encodedString) {
        // 使用 Codec 进行解码
        return util.Codec.decode(encodedString);
    }
}
