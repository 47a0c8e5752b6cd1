package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 分页排序信息
 */
public class Sort implements Serializable {
}
