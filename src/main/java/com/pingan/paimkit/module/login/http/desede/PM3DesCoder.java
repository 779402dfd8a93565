/*
 * Triple-DES helpers for login data. Two methods work on raw bytes with the JCE DESede cipher in
 * ECB mode with PKCS5 padding. The other two wrap DESedeCoder with hex text in and out, and return
 * null instead of throwing. KEY_FOR_PWD is a public fixed key string for callers.
 */
package com.pingan.paimkit.module.login.http.desede;

import android.text.TextUtils;

import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.module.login.http.emcrypt.Hex;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public abstract class PM3DesCoder {

    static final String TAG = PM3DesCoder.class.getSimpleName();

    public static final String KEY_FOR_PWD = "PLACEHOLDER_3DES_KEY_000000";


    public static String decryptThreeDESECB(byte[] src, String key)
            throws Exception {
        // DESedeKeySpec needs at least 24 key bytes and uses only the first 24, so a shorter UTF-8
        // key throws InvalidKeyException.
        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey securekey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, securekey);
        // Throws BadPaddingException or IllegalBlockSizeException when src is not ciphertext made
        // with this key, for example when its length is not a multiple of 8.
        byte[] retByte = cipher.doFinal(src);

        return new String(retByte, "UTF-8");
    }

    public static byte[] encryptThreeDESECB(String src, String key)
            throws Exception {
        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8"));
        SecretKey securekey = SecretKeyFactory.getInstance("DESede")
                .generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, securekey);
        // PKCS5 padding always adds 1 to 8 bytes, so a 20-byte input gives 24 bytes and a 16-byte
        // input also gives 24.
        byte[] b = cipher.doFinal(src.getBytes("UTF-8"));
        return b;

    }

    /**
     * 3DES加密，返回十六进制字符串
     */
    public static String encrypt(String data, String key) {
        // Empty or null input gives null, the same result as a failed encryption, so callers
        // cannot tell the two apart.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        String encrypt = null;
        try {
            byte[] encryptBytes = DESedeCoder.encrypt(data.getBytes("utf-8"),
                    key.getBytes());
            encrypt = Hex.bytesToHexString(encryptBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            PALog.e(TAG, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            PALog.e(TAG, e.getMessage());
        }

        return encrypt;
    }

    public static String decrypt(String data, String key) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        String decrypted = null;
        try {
            byte[] decryptedBytes = DESedeCoder.decrypt(
                    Hex.hexStringToBytes(data), key.getBytes());
            decrypted = new String(decryptedBytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            PALog.e(TAG, e.getMessage());
        }

        return decrypted;
    }
}
