/*
 * A key and value pair from a configuration list, with a separate row id in tid.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 配置项（如客户类型）
 */
public class ConfigInformationVo implements Serializable {
    private int tid;
    private int configkey;
    private String configValue;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getConfigkey() {
        return configkey;
    }

    public void setConfigkey(int configkey) {
        this.configkey = configkey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    /**
     * Returns configValue alone, so widgets that render items via toString show the value; a null
     * value yields null.
     */
    @Override
    public String toString() {
        return configValue;
    }
}
