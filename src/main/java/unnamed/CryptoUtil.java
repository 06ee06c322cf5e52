/*
 * Provides AES encryption and decryption through the Bouncy Castle provider, plus a hex MD5 helper
 * used to fingerprint payloads. encrypt and decrypt return null on any failure instead of
 * throwing.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {

    /**
     * ECB with zero-byte padding: input is padded with zero bytes up to a 16-byte block, so 20
     * bytes encrypt to 32.
     */
    private static String cipherTransformation = "AES/ECB/ZEROBYTEPADDING";

    private static Cipher getCipher() {
        Cipher c = null;
        try {
            // Returns null when the provider or transformation is unavailable; encrypt and decrypt
            // then fail on init and return null.
            c = Cipher.getInstance(cipherTransformation, "BC");
        } catch (Exception e) {
        }
        return c;
    }

    /**
     * 将输入数据加密
     *
     * @param input 输入的数据
     * @param sks 加密的秘钥
     * @return 加密后的数据
     */
    public static byte[] encrypt(byte[] input, SecretKeySpec sks) {
        byte[] ret = null;
        try {
            Cipher c = getCipher();
            c.init(Cipher.ENCRYPT_MODE, sks);
            ret = c.doFinal(input);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 将输入数据解密
     *
     * @param input 输入的数据
     * @param sks 加密的秘钥
     * @return 解密后的数据
     */
    public static byte[] decrypt(byte[] input, SecretKeySpec sks) {
        byte[] ret = null;
        try {
            Cipher c = getCipher();
            c.init(Cipher.DECRYPT_MODE, sks);
            ret = c.doFinal(input);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 计算MD5摘要并转为十六进制字符串
     *
     * @param input 输入的字节数据
     * @return MD5的十六进制字符串
     */
    public static String md5Hex(byte[] input) {

        String r = "";

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(input);
            byte[] resultByte = messageDigest.digest();
            StringBuilder hexString = new StringBuilder();
            int i = 0;
            int len = resultByte.length;
            while (i < len) {
                // Two digits a byte: a byte below 16 gets its leading zero.
                if ((255 & resultByte[i]) < 16) {
                    hexString.append('0');
                }
                hexString.append(Integer.toHexString(255 & resultByte[i]))
                                    .append("");
                i++;
            }
            // The 16 digest bytes give 32 lowercase hex digits, for example 0x0a gives 0a and 0xff
            // gives ff.
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        // Reached only when MD5 is unavailable, giving an empty string.
        return r;
    }

}
