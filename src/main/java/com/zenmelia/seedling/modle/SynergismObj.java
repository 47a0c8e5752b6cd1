/*
 * Represents one collaboration entry: title, time and remark, its author, execution status, the
 * linked customer both as id and name and as a full CustomerVo, the person reported to,
 * collaborators, and image, voice and video links. Every field is read-only through getters.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 协同（任务、汇报、反馈）
 */
public class SynergismObj implements Serializable {
    /**
     * tid, author and customerId are boxed Long, so an absent value reads null and unboxing it
     * into a long throws NullPointerException; execStatus is a primitive int and reads 0 when
     * unset.
     */
    private Long tid;
    private String title;
    private String time;
    private String remark;
    private Long author;
    private String authorName;
    private String deptinfoName;
    private int execStatus;
    private Long customerId;
    private String customerName;
    private CustomerVo customer;
    private EmployeeObj reportToPerson;
    private String employeeIds;
    private List<TeamWorkPersons> teamworkPersons;
    private String imageurl;
    private String voiceurl;
    private String videourl;

    public Long getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getRemark() {
        return remark;
    }

    public Long getAuthor() {
        return author;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getDeptinfoName() {
        return deptinfoName;
    }

    public int getExecStatus() {
        return execStatus;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public CustomerVo getCustomer() {
        return customer;
    }

    public EmployeeObj getReportToPerson() {
        return reportToPerson;
    }

    public String getEmployeeIds() {
        return employeeIds;
    }

    public List<TeamWorkPersons> getTeamworkPersons() {
        return teamworkPersons;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getVoiceurl() {
        return voiceurl;
    }

    public String getVideourl() {
        return videourl;
    }
}
