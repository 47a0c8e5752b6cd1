package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 审批详情
 */
public class ApprovalDetailVo implements Serializable {
}
