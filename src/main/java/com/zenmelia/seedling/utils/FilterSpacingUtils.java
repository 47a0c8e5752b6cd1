/*
 * An input filter that drops ASCII and ideographic (U+3000) spaces from typed or pasted text.
 */
package com.zenmelia.seedling.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤：去掉空格
 */
public class FilterSpacingUtils implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        boolean removed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c == ' ' || c == '\u3000') {
                removed = true;
            } else {
                sb.append(c);
            }
        }
        // Under the InputFilter contract null keeps the inserted text unchanged; pasting "a b"
        // inserts "ab".
        return removed ? sb.toString() : null;
    }
}
