package standin;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Stand-in for the IM servers (not the real service): the encodings the SDK uses on the wire,
 * written for the stand-in servers. 3DES is DESede/ECB/PKCS5Padding on the first 24 bytes of a key
 * text; zlib streams are sync-flushed and never finished, as the SDK reads them.
 */
final class StubCrypto {

    /** 3DES of login replies (LoginProcessing). */
    static final String KEY_LOGIN = "3DES_KEY_PLACEHOLDER_24B";
    /** 3DES of token-login replies (IMHttpClient). */
    static final String KEY_TOKEN_LOGIN = "YOUR_3DES_KEY_PLACEHOLDR";
    /** 3DES of request and reply bodies sent with transfer type 300 (HttpBasicMethod). */
    static final String KEY_TRANSFER = "HTTP_TRANSFER_3DES_KEY_0";

    /** Private half of the login RSA key, whose public modulus is PUBLICKEY_TXT in the settings. */
    static final BigInteger RSA_MODULUS = new BigInteger(
            "c91cae5de28fc9aea6fbd79b71fd7c4c55cdbd542217452a6c163199e4c1e82c15d5ccc7e088663ccc84e94a64513b9e2e1fcc96ed1d102f61009f513b81c40d8a4aa3cb75df3f20385bd15732c14033b62485ed080469fcc0a2ee775a739f3746d9c0455b4ab24f3c9145a70d574b848da6283db9384561a345e26717acba35", 16);
    static final BigInteger RSA_PRIVATE_EXPONENT = new BigInteger(
            "b1f31be25ce747d8af4e65dfd88427e8cf7f65883d4603e05e9560bc402ac789c2a4543783d88d463cdd5a2386124ec34f22b9ffcdbd0aa63199c05ebb5dbe1f7e065aa2c7628f3123f185e0e446aa52a52dbf2dadff8100840e6492cbe678b8ba67b08e3779496e1ef9a2644607bb5c590989887382cd5e285458253e6adc41", 16);

    private StubCrypto() {
    }

    static byte[] des(int mode, byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede")
                .generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return cipher.doFinal(data);
    }

    static byte[] encrypt(byte[] data, String key) throws Exception {
        return des(Cipher.ENCRYPT_MODE, data, key);
    }

    static byte[] decrypt(byte[] data, String key) throws Exception {
        return des(Cipher.DECRYPT_MODE, data, key);
    }

    static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater(9);
        deflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        do {
            len = deflater.deflate(buf, 0, buf.length, Deflater.SYNC_FLUSH);
            out.write(buf, 0, len);
        } while (len == buf.length);
        deflater.end();
        return out.toByteArray();
    }

    static byte[] inflate(byte[] data) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!inflater.needsInput() && !inflater.finished()) {
            int len = inflater.inflate(buf);
            if (len == 0 && inflater.needsDictionary()) {
                throw new IllegalStateException("zlib dictionary");
            }
            out.write(buf, 0, len);
        }
        inflater.end();
        return out.toByteArray();
    }

    static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    static byte[] unhex(String text) {
        byte[] data = new byte[text.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }

    /** Body of a transfer-type-300 request: hex of 3DES of the hex of the zlib stream. */
    static String openTransfer(String body) throws Exception {
        String inner = new String(decrypt(unhex(body.trim()), KEY_TRANSFER), StandardCharsets.UTF_8);
        return new String(inflate(unhex(inner)), StandardCharsets.UTF_8);
    }

    /** Reply to a transfer-type-300 request: 3DES of the hex of the zlib stream, raw bytes. */
    static byte[] sealTransfer(String json) throws Exception {
        return encrypt(hex(deflate(json.getBytes(StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8),
                KEY_TRANSFER);
    }

    /**
     * The 3DES key inside an RSA block: the block decrypts to two decimal digits giving the key
     * length, then the key, then random padding.
     */
    static String rsaKey(byte[] block) {
        byte[] plain = new BigInteger(1, block).modPow(RSA_PRIVATE_EXPONENT, RSA_MODULUS).toByteArray();
        int length = (plain[0] - '0') * 10 + (plain[1] - '0');
        return new String(plain, 2, length, StandardCharsets.ISO_8859_1);
    }

    /** Same hash as the SDK's login session check value (Utils.rotatingHash). */
    static int rotatingHash(String key, int prime) {
        int hash = key.length();
        for (int i = 0; i < key.length(); i++) {
            hash = (hash << 4) ^ (hash >>> 28) ^ key.charAt(i);
        }
        return (hash & 0x7fffffff) % prime;
    }
}
