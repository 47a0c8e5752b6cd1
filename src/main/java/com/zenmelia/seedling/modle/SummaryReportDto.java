package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 汇总报表行
 */
public class SummaryReportDto implements Serializable {
}
