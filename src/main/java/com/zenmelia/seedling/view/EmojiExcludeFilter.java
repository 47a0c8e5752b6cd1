/*
 * Removes code points that isEmoji flags, either as an InputFilter on incoming edits or through
 * the static removeEmoji helper used by ContainsEmojiEditText.
 */
package com.zenmelia.seedling.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤：去掉表情符号
 */
public class EmojiExcludeFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        String kept = removeEmoji(text);
        // Returning null tells the framework to accept the source unchanged. Otherwise the
        // stripped text replaces the inserted range.
        return kept.length() == text.length() ? null : kept;
    }

    /**
     * 去掉文字中的表情符号
     */
    public static String removeEmoji(String text) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            // Walks by code point, not by char, so a surrogate pair is tested and kept or dropped
            // as one unit. charCount then advances by 1 or 2.
            int codePoint = text.codePointAt(i);
            if (!isEmoji(codePoint)) {
                sb.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return sb.toString();
    }

    public static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // 表情、符号、国旗
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号、装饰符号
                || (codePoint >= 0x2300 && codePoint <= 0x23FF) // 技术符号(⌚⏰等)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // 箭头、星形
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F) // 变体选择符
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F) // 标签字符
                || codePoint == 0x200D                          // 零宽连接符
                || codePoint == 0x20E3;                         // 键帽组合符
    }
}
