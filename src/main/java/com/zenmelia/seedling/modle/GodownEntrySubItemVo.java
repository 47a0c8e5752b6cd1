package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 入库单明细中的组合商品
 */
public class GodownEntrySubItemVo implements Serializable {
}
