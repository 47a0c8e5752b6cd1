package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 保存养护结果
 */
public class SaveMaintenanceObj implements Serializable {
}
