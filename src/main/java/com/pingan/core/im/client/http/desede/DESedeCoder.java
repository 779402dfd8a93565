/*
 * Stateless Triple-DES encryption and decryption of byte arrays in ECB mode with PKCS5 padding, so
 * no IV is involved. Both directions build the key the same way, so bytes encrypted with a key
 * decrypt with the same key. Each call creates its own Cipher, so no cipher state is shared
 * between calls.
 */
package com.pingan.core.im.client.http.desede;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES（DESede/ECB/PKCS5Padding）字节加解密，key 取前 24 字节
 */
public abstract class DESedeCoder {

    private static final String ALGORITHM = "DESede";
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, toKey(key));
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, toKey(key));
        return cipher.doFinal(data);
    }

    /**
     * DESedeKeySpec throws InvalidKeyException for keys shorter than 24 bytes; any bytes beyond
     * the 24th are not used.
     */
    private static SecretKey toKey(byte[] key) throws Exception {
        return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new DESedeKeySpec(key));
    }
}
