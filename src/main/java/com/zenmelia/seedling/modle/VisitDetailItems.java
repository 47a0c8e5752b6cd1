/*
 * Holds one checked item, tied to a visitdetailId and an inspectionTypeId, with its result code,
 * photo address, remark, position, floor and display flag, on top of whatever BaseEntity declares.
 * All values pass through plain accessors unchecked.
 */
package com.zenmelia.seedling.modle;

public class VisitDetailItems extends BaseEntity {

    /**
     * A primitive long, unlike the boxed ids below, so it reads 0 when unset rather than null.
     */
    private long tid;// id
    private Long inspectionTypeId;// 巡检类型Id
    /**
     * The 1 and 2 codes are kept as text, so compare with "1".equals(result), which also copes
     * with a null result.
     */
    private String result;//结果 1 存在；2不存在
    private String photorul;//照片地址
    private String remark;//备注
    private Long visitdetailId;//巡检内容

    private String position;
    private String floor;
    /**
     * Primitive int, so it reads 0 before being set, which is neither code listed beside it.
     */
    private int pollingStatus;// 巡检显示 1 是 2 否  快速点检显示 1 别名 2 不显示


    public int getPollingStatus() {
        return pollingStatus;
    }

    public void setPollingStatus(int pollingStatus) {
        this.pollingStatus = pollingStatus;
    }


    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Long getInspectionTypeId() {
        return inspectionTypeId;
    }

    public void setInspectionTypeId(Long inspectionTypeId) {
        this.inspectionTypeId = inspectionTypeId;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPhotorul() {
        return photorul;
    }

    public void setPhotorul(String photorul) {
        this.photorul = photorul;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getVisitdetailId() {
        return visitdetailId;
    }

    public void setVisitdetailId(Long visitdetailId) {
        this.visitdetailId = visitdetailId;
    }

    /**
     * Lists only tid, inspectionTypeId, result, photorul, remark and visitdetailId; position,
     * floor and pollingStatus are left out, and super.toString() is not called, so nothing from
     * BaseEntity shows.
     */
    @Override
    public String toString() {
        return "VisitDetailItems{" +
                "tid=" + tid +
                ", inspectionTypeId=" + inspectionTypeId +
                ", result='" + result + '\'' +
                ", photorul='" + photorul + '\'' +
                ", remark='" + remark + '\'' +
                ", visitdetailId=" + visitdetailId +
                '}';
    }
}
