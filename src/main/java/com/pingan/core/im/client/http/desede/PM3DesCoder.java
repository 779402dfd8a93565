/*
 * Encrypts and decrypts text with Triple DES in ECB mode with PKCS5 padding. encryptThreeDESECB
 * and decryptThreeDESECB build the key from the UTF-8 bytes of the key string, call javax.crypto
 * directly and let every failure propagate. encrypt and decrypt instead pass the work to
 * DESedeCoder and carry the ciphertext as hex text via Hex. They return null on empty input or on
 * any exception, after logging it.
 */
package com.pingan.core.im.client.http.desede;

import android.text.TextUtils;

import com.pingan.core.im.http.util.Hex;
import com.pingan.core.im.log.PALog;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES 加解密工具（DESede/ECB/PKCS5Padding）。
 */
public abstract class PM3DesCoder {

    static final String TAG = PM3DesCoder.class.getSimpleName();


    /**
     * <p>
     * 用于密码加密的 token
     * </p>
     */
    public static final String KEY_FOR_PWD = "PLACEHOLDER-3DES-KEY-FOR-PWD";


    /**
     * 3DES解密
     *
     * @param key       密钥 key
     * @param secretArr 加密的数据
     * @return 解密后的数据
     */
    public static String decryptThreeDESECB(byte[] secretArr, String key)
            throws Exception {
        // DESedeKeySpec uses the first 24 bytes of the UTF-8 key, and throws InvalidKeyException
        // when the key is shorter than 24 bytes.
        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey securekey = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, securekey);
        // doFinal removes the PKCS5 padding, and it throws when the input length is not a multiple
        // of 8 or the padding is malformed.
        byte[] retByte = cipher.doFinal(secretArr);
        return new String(retByte, "UTF-8");
    }

    /**
     * 3DES加密
     *
     * @param src 加密的数据
     * @param key 密钥 key
     * @return 密文
     * @throws Exception
     */
    public static byte[] encryptThreeDESECB(String src, String key)
            throws Exception {
        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8"));
        SecretKey securekey = SecretKeyFactory.getInstance("DESede")
                .generateSecret(dks);

        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, securekey);
        // Ciphertext length is the UTF-8 length rounded up to the next multiple of 8, so 10 bytes
        // give 16 and 16 bytes give 24.
        byte[] b = cipher.doFinal(src.getBytes("UTF-8"));
        return b;
    }

    /**
     * 3DES 加密，返回十六进制字符串
     */
    public static String encrypt(String data, String key){
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        String encrypt = null;
        try {
            // key.getBytes() uses the platform default charset, not the UTF-8 that
            // encryptThreeDESECB uses.
            byte[] encryptBytes = DESedeCoder.encrypt(data.getBytes("utf-8"), key.getBytes());
            encrypt = Hex.bytesToHex(encryptBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            PALog.e(TAG, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            PALog.e(TAG, e.getMessage());
        }
        // Stays null when any step throws, so callers must read null as failure.
        return encrypt;
    }
    /**
     * 3DES 解密十六进制字符串
     */
    public static String decrypt(String data, String key){
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        String decrypted = null;
        try {
            // Reverses encrypt: turns the hex text back into bytes, then decrypts with the key
            // bytes in the default charset.
            byte[] decryptedBytes = DESedeCoder.decrypt(Hex.hexToBytes(data), key.getBytes());
            decrypted = new String(decryptedBytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            PALog.e(TAG, e.getMessage());
        }
        return decrypted;
    }

}
