package com.zenmelia.seedling.utils;

/**
 * 表情过滤，与 view.EmojiExcludeFilter 相同
 */
public class EmojiFilter extends com.zenmelia.seedling.view.EmojiExcludeFilter {
}
