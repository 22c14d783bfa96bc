/*
 * Encrypts a UTF-8 string with AES in CBC mode with PKCS5 padding and returns the ciphertext as
 * upper-case hex; decrypt reverses both steps, so encrypt's output under the same key string can
 * be passed straight to decrypt. Both methods use the key string's bytes as the raw key and share
 * the fixed iv array, which must stay 16 bytes, the AES block size.
 */
package com.dratetix.lib_common.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密
 */
public class AESUtil {
    // iv 12345678
    public static final byte[] iv = {1, 2, 3, 4, 5, 6, 7, 8, 1, 2, 3, 4, 5, 6, 7, 8};

    //AES解密
    public static String decrypt(String KEY_STR, String hex) throws Exception {
        byte enc[];
        if (hex.length() < 1)
            enc = null;
        else {
            // Two hex digits make one byte, so an odd-length string drops its last digit; for "3F"
            // the high digit 3 times 16 plus F (15) gives 63.
            enc = new byte[hex.length() / 2];
            for (int i = 0; i < hex.length() / 2; i++) {
                // A character that is not a hex digit makes parseInt throw NumberFormatException.
                enc[i] = (byte) (Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16) * 16 + Integer
                        .parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16));
            }
        }
        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        //两个参数，第一个为私钥字节数组， 第二个为加密方式 AES或者DES
        SecretKeySpec key = new SecretKeySpec(KEY_STR.getBytes(), "AES");
        //实例化加密类，参数为加密方式，要写全
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        //初始化，此方法可以采用三种方式，按加密算法要求来添加。
        // （1）无第三个参数（2）第三个参数为SecureRandom random = new SecureRandom();中random对象，随机数。(AES不可采用这种方法)
        // （3）采用此代码中的IVParameterSpec
        cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
        //解密，返回byte数组
        byte[] result = cipher.doFinal(enc);
        return new String(result, "UTF-8");
    }

    //AES加密
    public static String encrypt(String KEY_STR, String pwd) throws Exception {
        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        // The key string must yield 16, 24 or 32 bytes, or init throws InvalidKeyException.
        byte[] raw = KEY_STR.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"AES"默认为AES/ECB/PKCS5Padding
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, zeroIv);
        //此方法加密后返回的byte【】
        byte[] encrypted = cipher.doFinal(pwd.getBytes("UTF-8"));//编码自定义
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < encrypted.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff"; a lone
            // digit such as "a" is padded to "0a", so each byte takes exactly two characters and a
            // 5-byte input, padded to one 16-byte block, yields 32 characters.
            String hex = Integer.toHexString(0xFF & encrypted[i]);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            stringBuilder.append(hex.toUpperCase());
        }
        return new String(stringBuilder.toString());

    }
}
