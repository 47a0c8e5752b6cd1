/*
 * Builds a three-filter array for text input: EmojiFilter, EmojiExcludeFilter, then a length cap
 * of maxCount, or 50 in the no-argument form. When set on a TextView the filters run in array
 * order, so the length limit counts the text left after both emoji filters.
 */
package com.zenmelia.seedling.utils;

import android.text.InputFilter;

/**
 * 输入框工具类
 */
public class InputFilterFactory {
    /**
     * 输入排除 表情 表情排除 限制长度
     */
    public static final InputFilter[] getInputFilters(final int maxCount) {
        final InputFilter[] filters = new InputFilter[3];
        filters[0] = new EmojiFilter();
        filters[1] = new EmojiExcludeFilter();
        filters[2] = new InputFilter.LengthFilter(maxCount);
        return filters;
    }

    /**
     * 输入排除 表情 表情排除 限制长度
     */
    public static final InputFilter[] getInputFilters() {
        final InputFilter[] filters = new InputFilter[3];
        filters[0] = new EmojiFilter();
        filters[1] = new EmojiExcludeFilter();
        filters[2] = new InputFilter.LengthFilter(50);
        return filters;
    }
}
