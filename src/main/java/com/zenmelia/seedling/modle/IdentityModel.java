/*
 * Pairs an identity code with its display name.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 登录身份（7 销售，9 巡检，10 养护，101 协同）
 */
public class IdentityModel implements Serializable {
    private int identity;
    private String identityName;

    /**
     * The only constructor takes both values, so every instance starts with a code and a name. The
     * setters can later replace either one without keeping them matched.
     */
    public IdentityModel(int identity, String identityName) {
        this.identity = identity;
        this.identityName = identityName;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }
}
