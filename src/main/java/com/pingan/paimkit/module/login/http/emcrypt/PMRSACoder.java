/*
 * Builds the encrypted login request: the JSON is 3DES-encrypted, the 3DES key text is
 * RSA-encrypted with a modulus read from PAConfig, and both go into one byte array. consBigInteger
 * pads the text to the modulus length, EncryptBuff applies modPow, and RSAEncryptBuff retries
 * while the result has an unwanted length.
 */
package com.pingan.paimkit.module.login.http.emcrypt;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.module.login.http.desede.PM3DesCoder;

import java.math.BigInteger;
import java.security.SecureRandom;

public class PMRSACoder {

    private final static String TAG = PMRSACoder.class.getSimpleName();

    public static final int ENCRYPT_TXT = 2;

    private static final String PUBLIC_KEY = PAConfig.getConfig("PUBLICKEY_TXT");
    /**
     * Parsed as hex, so the exponent is 65537.
     */
    private static final String PUBLICEXPONENT = "10001";


    public static byte[] encryptLoginReq(String json, String key3Des) {
        byte[] desData;
        byte[] rasData;
        try {
            desData = PM3DesCoder.encryptThreeDESECB(json, key3Des);
            rasData = PMRSACoder.RSAEncryptBuff(key3Des);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Layout: byte 82, a 2-byte big-endian RSA length, the RSA bytes, then the same two parts
        // for 3DES. With 128 and 48 bytes, len = 1+2+128+2+48 = 181.
        int len = 1 + 2 + rasData.length + 2 + desData.length;
        byte[] retData = new byte[len];
        retData[0] = 82;
        retData[1] = (byte) (rasData.length >> 8);
        retData[2] = (byte) (rasData.length & 0x00FF);
        int dataStart = 3;
        for (int i = 0; i < rasData.length; i++) {
            retData[dataStart + i] = rasData[i];
        }
        dataStart = dataStart + rasData.length;
        retData[dataStart] = (byte) (desData.length >> 8);
        retData[dataStart + 1] = (byte) (desData.length & 0x00FF);
        dataStart = dataStart + 2;
        for (int i = 0; i < desData.length; i++) {
            retData[dataStart + i] = desData[i];
        }
        return retData;
    }

    public static byte[] RSAEncryptBuff(final String text) {

        byte[] datas = PMRSACoder.EncryptBuff(text);

        int i = 0;

        // The padding is random, so each try can differ; after five retries the last result is
        // returned even if it is still longer than 128 bytes or not a multiple of 8.
        while (i < 5 && datas != null
                && (datas.length > 128 || datas.length % 8 != 0)) {
            datas = PMRSACoder.EncryptBuff(text);
            i++;
        }

        return datas;
    }

    /**
     * 公钥加密
     **/
    public static byte[] EncryptBuff(final String text) {
        String publickey = PMRSACoder.PUBLIC_KEY;
        String exponent = PMRSACoder.PUBLICEXPONENT;

        BigInteger m = new BigInteger(publickey, 16);
        BigInteger e = new BigInteger(exponent, 16);

        // The block length in bytes is the modulus length rounded up: a 1024-bit modulus gives
        // (1024+7)>>3 = 128.
        BigInteger t = PMRSACoder.consBigInteger(text, (m.bitLength() + 7) >> 3);

        if (t == null) {
            return null;
        }
        t = t.modPow(e, m);
        if (t == null) {
            return null;
        }
        // toByteArray is signed and drops leading zeros, so the length can be one more or less
        // than the block length.
        return t.toByteArray();
    }

    private static BigInteger consBigInteger(final String strText, final int n) {
        // The block must hold the two length digits plus one byte per char; otherwise this logs
        // and returns null.
        if (n < strText.length() + 2) {
            PALog.e(TAG,"密码太长!");
            return null;
        }
        byte[] ba = new byte[n];
        int i = strText.length() - 1;
        int len = strText.length();
        if (len < 1000) {
            ba[0] = (byte) (48 + len / 10);
            ba[1] = (byte) (48 + len % 10);

            int j = 2;
            for (i = 0; i < len && n > 0; ) {
                ba[j++] = (byte) strText.codePointAt(i++);
            }
            PALog.e(TAG, "___"+(n - j));
            SecureRandom rng = new SecureRandom();
            byte[] x = new byte[n - j];

            // The remaining bytes are random and nonzero; only x[0] of each nextBytes call is
            // used.
            while (j < n) {
                x[0] = 0;
                while (x[0] == 0) {
                    rng.nextBytes(x);
                }
                ba[j++] = x[0];
            }
            return new BigInteger(ba);
        } else {
            PALog.e(TAG,"密码太长!");
            return null;
        }
    }


}
