/*
 * A plain bean holding an int id, an int and a string version value, instructions text, a renewal
 * int, apkurl and renewaldata, each behind a getter and setter. Nothing is validated or derived,
 * so versions and versionds are independent and may disagree; the ints read 0 until set.
 */
package com.zenmelia.seedling.modle;

public class UpdateVo {
    private int tid;
    private int versions;
    private String versionds;
    private String versioninstructions;
    private int renewal;
    private String apkurl;
    private String renewaldata;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getVersions() {
        return versions;
    }

    public void setVersions(int versions) {
        this.versions = versions;
    }

    public String getVersionds() {
        return versionds;
    }

    public void setVersionds(String versionds) {
        this.versionds = versionds;
    }

    public String getVersioninstructions() {
        return versioninstructions;
    }

    public void setVersioninstructions(String versioninstructions) {
        this.versioninstructions = versioninstructions;
    }

    public int getRenewal() {
        return renewal;
    }

    public void setRenewal(int renewal) {
        this.renewal = renewal;
    }

    public String getApkurl() {
        return apkurl;
    }

    public void setApkurl(String apkurl) {
        this.apkurl = apkurl;
    }

    public String getRenewaldata() {
        return renewaldata;
    }

    public void setRenewaldata(String renewaldata) {
        this.renewaldata = renewaldata;
    }

    /**
     * Prints every field; renewal is wrapped in single quotes like the string fields even though
     * it is an int, so 1 appears as renewal='1' while versions=3 appears unquoted.
     */
    @Override
    public String toString() {
        return "UpdateVo{" +
                "tid=" + tid +
                ", versions=" + versions +
                ", versionds='" + versionds + '\'' +
                ", versioninstructions='" + versioninstructions + '\'' +
                ", renewal='" + renewal + '\'' +
                ", apkurl='" + apkurl + '\'' +
                ", renewaldata='" + renewaldata + '\'' +
                '}';
    }
}
