package com.zenmelia.seedling.modle;

/**
 * 消耗品
 */
public class Consumable extends Matter {
}
