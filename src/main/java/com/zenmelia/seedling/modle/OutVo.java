package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 已签到未签退的记录
 */
public class OutVo implements Serializable {
}
