package com.zenmelia.seedling.utils;

/**
 * 表情排除过滤，与 view.EmojiExcludeFilter 相同
 */
public class EmojiExcludeFilter extends com.zenmelia.seedling.view.EmojiExcludeFilter {
}
