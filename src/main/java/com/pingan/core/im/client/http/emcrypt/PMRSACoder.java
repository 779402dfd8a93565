/*
 * Builds an encrypted login request. The body is encrypted with 3DES under the caller's key, and
 * that key is encrypted with RSA, using a hex modulus read from configuration and the exponent
 * 0x10001. Both ciphertexts are then packed into one length-prefixed frame. consBigInteger pads
 * the text with random bytes to the modulus length, and EncryptBuff raises the result to the
 * exponent. RSAEncryptBuff repeats that encryption while the output length fails its size checks,
 * and each try gives a different result because of the random padding.
 */
package com.pingan.core.im.client.http.emcrypt;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.http.desede.PM3DesCoder;
import com.pingan.core.im.log.PALog;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 *  RSA加密。
 *
 */
public class PMRSACoder {

    private static final String TAG = PMRSACoder.class.getSimpleName();
    public static final int ENCRYPT_TXT = 2;
    private static final String PUBLICEXPONENT = "10001";

    /**
     * Read once, when the class is initialized, and parsed as a base-16 modulus on every call to
     * EncryptBuff.
     */
    private static final String PUBLIC_KEY = (PAConfig.getConfig("PUBLICKEY_TXT"));


    /**
     * 3DES密码使用 RSA 加密，格式如下：<p>
     * -------------------------------------------------<br>
     * |前缀| full长度  |  full内容 | body长度 | body内容 | <br>
     * -------------------------------------------------<br>
     *  { 1字节  ,  2字节       , 若干  ,   2字节  ,  若干} <br>
     * @param orgData 原 body 字符串
     * @param key3Des 3DES 密钥
     * @return 加密后的 byte[]
     */
    public static byte[] encryptLoginReq(String orgData, String key3Des){
        byte[] encrypted, fullBytes;
        try {
            encrypted = PM3DesCoder.encryptThreeDESECB(orgData,key3Des);
            fullBytes = RSAEncryptBuff(key3Des);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // One 'R' byte plus two length bytes, the key ciphertext, two more length bytes and the
        // body, so 128 and 24 bytes give 3+128+2+24=157.
        int length = 3 + fullBytes.length + 2 + encrypted.length;
        byte[] tmp = new byte[length];

        int offset = 0;

        //首字节 'R' 标识后面是 RSA 加密的 3DES key
        tmp[offset++] = (byte) 'R';

        // Big-endian 16-bit length, high byte first, so 128 is written as 0x00, 0x80.
        tmp[offset++] = (byte) (fullBytes.length >> 8);
        tmp[offset++] = (byte) (fullBytes.length & 0xff);

        for (int i = 0; i < fullBytes.length; i++) {
            tmp[offset + i] = fullBytes[i];
        }

        offset += fullBytes.length;
        tmp[offset++] = (byte) (encrypted.length >> 8);
        tmp[offset++] = (byte) (encrypted.length & 0xff);

        for (int i = 0; i < encrypted.length; i++) {
            tmp[offset + i] = encrypted[i];
        }

        return tmp;
    }

    /**
     * 返回加密后的byte[]
     * @param text 待加密的文本
     * @return 加密后的byte[]
     */
    public static byte[] RSAEncryptBuff(String text) {
        byte[] datas = EncryptBuff(text);
        int i = 0;
        // The test i++ < 5 passes for i = 0 to 4, so there are at most five retries. The last
        // result is returned even if it still fails the checks.
        while (i++ < 5) {
            if (datas == null) {
                break;
            } else if (datas.length > 128) {
                datas = EncryptBuff(text);
            } else if (datas.length % 8 != 0) {
                datas = EncryptBuff(text);
            } else {
                break;
            }
        }
        return datas;

    }


    /**
     * 返回加密后的byte[]
     * @param text 待加密的文本
     * @return 加密后的byte[]
     */
    public static byte[] EncryptBuff(String text) {
        String publickey = PUBLIC_KEY;
        BigInteger modulus = new BigInteger(publickey, 16);
        BigInteger pubExp;
        pubExp = new BigInteger(PUBLICEXPONENT, 16);
        // n is the modulus size in bytes: a 1024-bit modulus gives (1024+7)>>3 = 128.
        BigInteger raw = consBigInteger(text, (modulus.bitLength() + 7) >> 3);
        if (raw == null)
            return null;
        BigInteger cipher = raw.modPow(pubExp, modulus);
        if (cipher == null)
            return null;
        // toByteArray adds a sign byte when the top bit is set and drops leading zero bytes, so
        // the length changes from call to call.
        byte[] cipherbuffer = cipher.toByteArray();
        return cipherbuffer;
    }

    /**
     * 生成BigInteger数据
     * @param strText 待加密的文本
     * @param n 长度
     * @return BigInteger数据
     */
    private static BigInteger consBigInteger(String strText, int n) {
        // Leaves room for two digit bytes plus one byte per character, so n=128 accepts at most
        // 126 characters.
        if (n < strText.length() + 2) {
            PALog.e(TAG, "密码太长!");
            return null;
        }

        byte[] ba = new byte[n];
        byte[] x = null;
        int j = 0;
        int k = strText.length();
        if (k < 1000) {
            // 前两个字节为文本长度的十进制数字
            ba[j++] = (byte) ('0' + k / 10);
            ba[j++] = (byte) ('0' + k % 10);
            int a = 0;
            while (a < k && n > j) {
                // The cast keeps only the low 8 bits of each code point.
                ba[j++] = (byte) strText.codePointAt(a++);
            }
        } else {
            PALog.e(TAG, "密码太长!");
            return null;
        }
        PALog.e(TAG, "___" + (n - j));
        // 剩余部分用非零随机字节填充
        SecureRandom rng = new SecureRandom();
        x = new byte[n - j];
        while (j < n) {
            // Only x[0] is used, and it is drawn again until it is nonzero, so no padding byte is
            // zero.
            x[0] = 0;
            while (x[0] == 0)
                rng.nextBytes(x);
            ba[j++] = x[0];
        }
        // BigInteger(byte[]) reads two's complement, so the result is positive when k is under 100
        // and the first byte is an ASCII digit.
        return new BigInteger(ba);
    }

}
