/*
 * Plain JUnit checks, without Robolectric, on the core helpers. They cover the bit rotation and
 * byte order used for frame lengths, triple-DES ECB encryption and its key length rule, inflating
 * a finished zlib stream, and the step-by-step JSON lookup that yields null at the first step it
 * cannot take.
 */
package com.pingan.core.im.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;


import org.json.JSONObject;
import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class CoreRulesTest {

    /**
     * 24 ASCII characters, so 24 bytes, the key length triple DES takes.
     */
    private static final String KEY = "ABCDEFGHIJKLMNOPQRSTUVWX";

    @Test
    public void frameLengthRotationAndByteOrderRoundTrip() {
        int length = 0x00012345;
        // A left rotation by 5 of 0x00012345 is 0x002468A0. The top five bits are zero, so nothing
        // wraps to the bottom.
        int rotated = Utils.cycleShift(length, 5);
        assertEquals(0x002468A0, rotated);
        byte[] wire = ByteUtility.int2Byte(rotated);
        // int2Byte writes the most significant byte first.
        assertArrayEquals(new byte[] { 0x00, 0x24, 0x68, (byte) 0xA0 }, wire);
        // Rotating by -5 turns back the left rotation, which restores 0x00012345.
        assertEquals(length, Utils.cycleShift(ByteUtility.byte2Int(wire), -5));
        // the top bits come round to the bottom
        assertEquals(0x0000001F, Utils.cycleShift(0xF8000000, 5));
        // 0xFFFF is -1 as a short, so this also checks that the sign survives the two-byte round
        // trip.
        assertEquals((short) 0xFFFF, ByteUtility.byte2Short(ByteUtility.short2Byte((short) 0xFFFF)));
    }

    @Test
    public void tripleDesRoundTripAndWrongKey() throws Exception {
        byte[] data = "<message>你好</message>".getBytes(StandardCharsets.UTF_8);
        byte[] secret = DesecbUtil.encryptThreeDESECB(data, KEY);
        // Output is a whole number of 8-byte DES blocks. The 25-byte UTF-8 input, 9 + 6 + 10, is
        // padded out to 32.
        assertEquals(0, secret.length % 8);
        assertArrayEquals(data, DesecbUtil.decryptThreeDESECBByte(secret, KEY));
        // Decrypting with another key either throws BadPaddingException when the padding check
        // fails or returns other bytes. Only getting the plain text back fails the test.
        try {
            byte[] wrong = DesecbUtil.decryptThreeDESECBByte(secret, "XWVUTSRQPONMLKJIHGFEDCBA");
            if (java.util.Arrays.equals(data, wrong)) {
                fail("decrypted with the wrong key");
            }
        } catch (javax.crypto.BadPaddingException expected) {
        }
        try {
            // Nine characters, well under the 24 bytes the cipher needs, so the key itself is
            // refused.
            DesecbUtil.encryptThreeDESECB(data, "SHORT_KEY");
            fail("a key under 24 bytes is refused");
        } catch (java.security.InvalidKeyException expected) {
        }
    }

    @Test
    public void finishedZlibStreamIsUncompressed() throws Exception {
        byte[] data = "<message>你好</message>".getBytes(StandardCharsets.UTF_8);
        // A default Deflater writes a zlib-wrapped stream. finish() adds the end marker, so
        // uncompressfile receives a complete stream.
        java.util.zip.Deflater deflater = new java.util.zip.Deflater();
        deflater.setInput(data);
        deflater.finish();
        // 256 bytes easily hold the deflated 25-byte input, so a single deflate call writes it
        // all.
        byte[] packed = new byte[256];
        int length = deflater.deflate(packed);
        assertArrayEquals(data, JzlibUtils.uncompressfile(java.util.Arrays.copyOf(packed, length)));
    }

    @Test
    public void jsonPathWalkStopsAtMissingStep() throws Exception {
        JSONObject json = new JSONObject("{\"code\":\"200\",\"body\":{\"at\":\"t1\",\"n\":null,\"list\":[1]}}");
        assertEquals("200", JSONTool.getValuseFromJSONObject(json, "code"));
        assertEquals("t1", JSONTool.getValuseFromJSONObject(json, "body", "at"));
        // A missing last key gives null.
        assertNull(JSONTool.getValuseFromJSONObject(json, "body", "et"));
        // A missing first step gives null without reading further.
        assertNull(JSONTool.getValuseFromJSONObject(json, "head", "at"));
        // A step into an array gives null.
        assertNull(JSONTool.getValuseFromJSONObject(json, "body", "list", "x"));
        // A JSON null gives Java null, not the string "null".
        assertNull(JSONTool.getValuseFromJSONObject(json, "body", "n"));
    }
}
