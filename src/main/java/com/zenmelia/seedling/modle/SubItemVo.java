package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 报价单子项
 */
public class SubItemVo implements Serializable {
}
