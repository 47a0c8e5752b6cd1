/*
 * Represents the signed-in user: account ids and keys, profile fields, status codes, the linked
 * employee and vendor, a nested Role, and four permission lists of menu, report and base
 * resources. Only the vendor can be replaced after construction; every other field is read through
 * getters.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 登录用户
 */
public class UserObj implements Serializable {
    private String userId;
    /**
     * With userId it feeds the request signing in the auto sign-out service: getMD5String16 of
     * userId becomes the AES key, and publicKey goes into both the encryption call and the MD5
     * sign.
     */
    private String publicKey;
    private String userName;
    private String name;
    private String mobile;
    private String photourl;
    private String wxOpenid;
    private String uuid;
    /**
     * status, vendorState and isBoss are primitive ints, so an unset value reads 0; roleId is a
     * boxed Integer and reads null instead.
     */
    private int status;
    private int vendorState;
    private int isBoss;
    /**
     * Read through isLeader, the boolean getter form; an unset flag is false.
     */
    private boolean leader;
    private String vendorId;
    private String employeeId;
    private Integer roleId;
    private Role role;
    private EmployeeObj employee;
    private VendorObj vendor;
    private List<UseResourceVo> sjResourceVoList;
    /**
     * Each list getter returns its list as stored, without copying.
     */
    private List<AppMenuResource> xaCmsAPPResourceList;
    private List<XaCmsAPPReportRoleResource> xaCmsAPPReportResourceList;
    private List<XaCmsAPPBaseResource> xaCmsAPPBaseResourceList;

    public boolean isLeader() {
        return leader;
    }

    public String getUserId() {
        return userId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhotourl() {
        return photourl;
    }

    public String getWxOpenid() {
        return wxOpenid;
    }

    public String getUuid() {
        return uuid;
    }

    public int getStatus() {
        return status;
    }

    public int getVendorState() {
        return vendorState;
    }

    public int getIsBoss() {
        return isBoss;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public Role getRole() {
        return role;
    }

    public EmployeeObj getEmployee() {
        return employee;
    }

    public VendorObj getVendor() {
        return vendor;
    }

    public void setVendor(VendorObj vendor) {
        this.vendor = vendor;
    }

    public List<UseResourceVo> getSjResourceVoList() {
        return sjResourceVoList;
    }

    public List<AppMenuResource> getXaCmsAPPResourceList() {
        return xaCmsAPPResourceList;
    }

    public List<XaCmsAPPReportRoleResource> getXaCmsAPPReportResourceList() {
        return xaCmsAPPReportResourceList;
    }

    public List<XaCmsAPPBaseResource> getXaCmsAPPBaseResourceList() {
        return xaCmsAPPBaseResourceList;
    }

    /**
     * 用户的角色
     */
    public static class Role implements Serializable {
        private String roleName;

        public String getRoleName() {
            return roleName;
        }
    }
}
