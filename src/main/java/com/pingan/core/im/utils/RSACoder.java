/*
 * Encrypts a short text with a raw RSA public-key operation, using a hexadecimal modulus read from
 * PAConfig under PUBLICKEY_TXT and the fixed exponent 0x10001. consBigInteger lays the message out
 * as two ASCII length digits, then the text bytes, then non-zero random filler up to the modulus
 * byte length. Encrypt raises that value to the exponent and returns the result as upper-case hex
 * left-padded to 256 characters.
 */
package com.pingan.core.im.utils;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.log.PALog;

import java.math.BigInteger;
import java.security.SecureRandom;

public class RSACoder {
	private static final String TAG = RSACoder.class.getSimpleName();

	public static final int ENCRYPT_YZT = 1;
	public static final int ENCRYPT_TXT = 2;
	public static final int ENCRYPT_UM = 3;

	private static final String KEY_PUBLICKEY_TXT = "PUBLICKEY_TXT";

	private static final String PUBLICEXPONENT = "10001";

	private static String getPublicKey(int type) {
		String publickey = "";
		publickey = PAConfig.getConfig(KEY_PUBLICKEY_TXT);
		return publickey;
	}

	public static String RSAEncrypt(String text) {
		return Encrypt(text, ENCRYPT_TXT);
	}

	public static String Encrypt(String text, int Type) {
		String publickey = getPublicKey(Type);

		BigInteger modulus = new BigInteger(publickey, 16);
		BigInteger exponent = new BigInteger(PUBLICEXPONENT, 16);
		// Modulus length in bytes, rounded up; for example, a 1024-bit modulus gives (1024+7)>>3 =
		// 128.
		BigInteger m = consBigInteger(text, (modulus.bitLength() + 7) >> 3);
		if (m == null) return null;
		BigInteger c = m.modPow(exponent, modulus);

		if (c == null) return null;

		String h = c.toString(16).toUpperCase();

		// Pads shorter results with leading zeros to 256 hex digits, the width of a 1024-bit
		// value; longer results are left as they are.
		int gapLen = 256 - h.length();
		for (int i = 0; i < gapLen; i++) {
			h = "0" + h;
		}
		return h;
	}

	private static BigInteger consBigInteger(String strText, int n) {
		// The block must hold the two length digits and the text. With a 128-byte block, texts of
		// up to 126 characters pass here, but the branch below still rejects 100 or more.
		if (n < (strText.length() + 2)) {
			PALog.e(TAG, "密码太长!");
			return null;
		}
		byte[] ba = new byte[n];
		int i = strText.length() - 1;
		int len = strText.length();
		if (len < 100) { // assure len <100
			// Writes the length as two ASCII digits, so 8 characters give '0','8'. Because the
			// first byte is a digit, the resulting BigInteger is positive.
			ba[0] = (byte) ('0' + len / 10);
			ba[1] = (byte) ('0' + len % 10);

			int j = 2;
			for (i = 0; i < len && n > 0; i++) {
				// Each character is cast to a byte, which keeps only its low eight bits.
				ba[j++] = (byte) strText.codePointAt(i);
			}
			PALog.e(TAG, "___" + (n - j));
			SecureRandom rng = new SecureRandom();
			byte[] x = new byte[n - j];
			while (j < n) {
				x[0] = 0;
				// Zero bytes are redrawn so the filler is never zero; only x[0] of each draw is
				// used.
				while (x[0] == 0) {
					rng.nextBytes(x); // get non-zero random bytes
				}
				ba[j++] = x[0]; // form padding section
			}
			return new BigInteger(ba);
		} else {
			PALog.e(TAG, "密码太长!");
			return null;
		}
	}
}
