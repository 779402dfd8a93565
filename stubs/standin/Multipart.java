package standin;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the IM services (not the real service): reads one named part of a
 * multipart/form-data body.
 */
final class Multipart {

    private Multipart() {
    }

    static byte[] part(String contentType, byte[] body, String name) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] delimiter = ("--" + contentType.substring(at + 9)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int head = start + delimiter.length;
            int dataStart = indexOf(body, headEnd, head);
            int next = indexOf(body, delimiter, head);
            if (dataStart < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, head, dataStart - head, StandardCharsets.UTF_8);
            if (headers.contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(body, dataStart + headEnd.length, next - 2);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
