/*
 * Encrypts and decrypts strings with AES under a key derived from a seed string, passing
 * ciphertext around as upper-case hex. encrypt runs deriveKey, encryptBytes and toHex in turn, and
 * decrypt reverses this with toByte. Strings become bytes in the platform default charset, so both
 * ends must share it for text to round-trip.
 */
package com.brarovex.form.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 采用AES算法加解密string的工具类。
 */
public class AesEncrypt {
    // 加解密用的key 

    public static final String MASTER_AES_PWD = "REPLACE_WITH_AES_PASSWORD";

    /**
     * 通过指定种子计算推导出key的编码格式。
     */
    private static byte[] deriveKey(final byte[] seed) {
        // The key must come out the same on every run. A seeded SHA1PRNG no longer gives that
        // (the platform's ignores the seed), so the 128-bit key is taken from the seed's digest.
        try {
            // The 32-byte digest is cut to its first 16 bytes, giving an AES-128 key that is the
            // same for the same seed.
            return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 通过指定key，采用AES算法加密字节数组，返回加密后的字节数组。 这是核心加密函数，其他加密函数都用到这个函数。
     */
    private static byte[] encryptBytes(final byte[] key, final byte[] raw) {
        byte[] afterEncryStr = null;
        try {
            SecretKey skeySpec = new SecretKeySpec(key, "AES");
            // The bare name "AES" leaves mode and padding to the provider default; decrypt asks
            // for the same name, so the two sides agree.
            Cipher cipher = Cipher.getInstance("AES"); // 创建密码器
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            afterEncryStr = cipher.doFinal(raw);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return afterEncryStr;
    }

    /**
     * 通过seed推导出key，采用AES算法解密十六进制字符串，然后返回string。
     */
    public static String decrypt(final String seed, final String encrypted)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // 获取key编码 
        byte[] key = deriveKey(seed.getBytes());
        byte[] rawKey = key;
        // Unlike encrypt, decrypt lets cipher failures escape as the declared checked exceptions.
        byte[] enc = toByte(encrypted);
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] result = cipher.doFinal(enc);
        String bookListStr = new String(result);
        return bookListStr;
    }

    /**
     * 通过seed推导出key，采用AES算法加密text，返回加密后的十六进制字符串。
     */
    public static String encrypt(final String seed, final String text) {
        byte[] rawKey = deriveKey(seed.getBytes());
        byte[] result = encryptBytes(rawKey, text.getBytes());
        return toHex(result);
    }

    public static String fromHex(final String hexString) {
        return new String(toByte(hexString));
    }

    public static byte[] toByte(final String hexString) {
        // An odd trailing character is dropped: "0A1" gives len 1 and the single byte 0x0A. A
        // non-hex pair throws NumberFormatException.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            // The pair "FF" parses to 255, and byteValue wraps it to -1.
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),
                    16).byteValue();
        }
        return result;
    }

    public static String toHex(final String seed) {
        return toHex(seed.getBytes());
    }

    public static String toHex(final byte[] buf) {
        if (buf != null) {
            StringBuffer result = new StringBuffer(2 * buf.length);
            for (int i = 0; i < buf.length; i++) {
                // Masking after the shift strips sign extension: for byte -1, -1 >> 4 is -1 and -1
                // & 0xf is 15, so the byte prints as "FF".
                int num1 = buf[i] >> 4 & 0xf;
                int num2 = buf[i] & 0xf;
                String str1 = "0123456789ABCDEF";
                String str2 = str1.charAt(num1) + "" + str1.charAt(num2);
                result.append(str2);
            }
            return result.toString();
        }
        return "";
    }
}
