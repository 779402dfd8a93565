/*
 * Scans text for characters in two Unicode ranges treated as emoji; null text gives false.
 */
package com.pingan.paimkit.plugins.emoji;

import android.content.Context;

/**
 * 表情识别
 */
public class EmojiParser {

    /**
     * 文本中是否含有表情符号（Unicode 表情区段中的字符）
     */
    public static boolean isEmojiFace(Context context, String text) {
        if (text == null) {
            return false;
        }
        // Walks by code point so a surrogate pair counts once: U+1F600 spans two chars and i
        // advances by 2.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if ((codePoint >= 0x1F000 && codePoint <= 0x1FAFF) || (codePoint >= 0x2600 && codePoint <= 0x27BF)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }
}
