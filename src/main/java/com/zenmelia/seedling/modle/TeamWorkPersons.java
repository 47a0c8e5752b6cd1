/*
 * Ties one employee to one team task, with the employee's name and a role code, as boxed fields
 * behind plain getters and setters.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

public class TeamWorkPersons implements Serializable {
    /**
     * Every field is a wrapper type, so each starts as null, and unboxing tid, teamworkId,
     * employeeId or personType into a primitive throws NullPointerException until it is set.
     */
    private Long tid;//id
    private String createTime;//创建时间
    private Long teamworkId;//所属任务
    private Long employeeId;//人员
    private Integer personType;//'1 负责人; 2 参与者',
    /**
     * Set separately from employeeId; nothing here looks the name up from the id.
     */
    private String employeeName;//人员名称

    public Long getTid() {
        return tid;
    }

    public void setTid(Long tid) {
        this.tid = tid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Long getTeamworkId() {
        return teamworkId;
    }

    public void setTeamworkId(Long teamworkId) {
        this.teamworkId = teamworkId;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public Integer getPersonType() {
        return personType;
    }

    public void setPersonType(Integer personType) {
        this.personType = personType;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }
}
