/*
 * Holds one attendance report row for a single dateTime. Its fields form six groups: belate,
 * early, notsignin, notsignout, totalworktime and factworktime. Each group has three Strings:
 * employee names, customer names and a Num count. All nineteen fields are Strings that the
 * accessors pass through unchanged, so counts need parsing and names stay in whatever joined form
 * the producer wrote into one string. The class does no checks that the counts match the names,
 * and any field may be null.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

public class ReportUnqualifiedAttendanceVo implements Serializable {

    /**
     * Plain text with no date parsing; comparing two rows by this value compares characters.
     */
    private String dateTime;
    /**
     * belate group: employee names, customer names and their count.
     */
    private String belateemployeeNames;
    private String belatecustomerNames;
    /**
     * A count stored as text; Integer.parseInt throws NumberFormatException on null or "", so
     * guard it before totalling rows.
     */
    private String belateNum;
    /**
     * early group, laid out the same way as belate.
     */
    private String earlyemployeeNames;
    private String earlycustomerNames;
    private String earlyNum;
    /**
     * notsignin group, with the same three-field layout.
     */
    private String notsigninemployeeNames;
    private String notsignincustomerNames;
    /**
     * As with the other Num fields, nothing ties this value to how many names the two name strings
     * hold.
     */
    private String notsigninNum;
    /**
     * notsignout group, with the same three-field layout.
     */
    private String notsignoutemployeeNames;
    private String notsignoutcustomerNames;
    private String notsignoutNum;
    /**
     * totalworktime group. Its Num is text, so any unit or format comes from whoever fills it.
     */
    private String totalworktimeemployeeNames;
    private String totalworktimecustomerNames;
    private String totalworktimeNum;
    /**
     * factworktime group, with the same layout as totalworktime. No value is derived from the
     * other group.
     */
    private String factworktimeemployeeNames;
    private String factworktimecustomerNames;
    private String factworktimeNum;

    /**
     * The accessors below each return or store a single field, with no trimming or conversion.
     */
    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getBelateemployeeNames() {
        return belateemployeeNames;
    }

    public void setBelateemployeeNames(String belateemployeeNames) {
        this.belateemployeeNames = belateemployeeNames;
    }

    public String getBelatecustomerNames() {
        return belatecustomerNames;
    }

    public void setBelatecustomerNames(String belatecustomerNames) {
        this.belatecustomerNames = belatecustomerNames;
    }

    public String getBelateNum() {
        return belateNum;
    }

    public void setBelateNum(String belateNum) {
        this.belateNum = belateNum;
    }

    public String getEarlyemployeeNames() {
        return earlyemployeeNames;
    }

    public void setEarlyemployeeNames(String earlyemployeeNames) {
        this.earlyemployeeNames = earlyemployeeNames;
    }

    public String getEarlycustomerNames() {
        return earlycustomerNames;
    }

    public void setEarlycustomerNames(String earlycustomerNames) {
        this.earlycustomerNames = earlycustomerNames;
    }

    public String getEarlyNum() {
        return earlyNum;
    }

    public void setEarlyNum(String earlyNum) {
        this.earlyNum = earlyNum;
    }

    public String getNotsigninemployeeNames() {
        return notsigninemployeeNames;
    }

    public void setNotsigninemployeeNames(String notsigninemployeeNames) {
        this.notsigninemployeeNames = notsigninemployeeNames;
    }

    public String getNotsignincustomerNames() {
        return notsignincustomerNames;
    }

    public void setNotsignincustomerNames(String notsignincustomerNames) {
        this.notsignincustomerNames = notsignincustomerNames;
    }

    public String getNotsigninNum() {
        return notsigninNum;
    }

    public void setNotsigninNum(String notsigninNum) {
        this.notsigninNum = notsigninNum;
    }

    public String getNotsignoutemployeeNames() {
        return notsignoutemployeeNames;
    }

    public void setNotsignoutemployeeNames(String notsignoutemployeeNames) {
        this.notsignoutemployeeNames = notsignoutemployeeNames;
    }

    public String getNotsignoutcustomerNames() {
        return notsignoutcustomerNames;
    }

    public void setNotsignoutcustomerNames(String notsignoutcustomerNames) {
        this.notsignoutcustomerNames = notsignoutcustomerNames;
    }

    public String getNotsignoutNum() {
        return notsignoutNum;
    }

    public void setNotsignoutNum(String notsignoutNum) {
        this.notsignoutNum = notsignoutNum;
    }

    public String getTotalworktimeemployeeNames() {
        return totalworktimeemployeeNames;
    }

    public void setTotalworktimeemployeeNames(String totalworktimeemployeeNames) {
        this.totalworktimeemployeeNames = totalworktimeemployeeNames;
    }

    public String getTotalworktimecustomerNames() {
        return totalworktimecustomerNames;
    }

    public void setTotalworktimecustomerNames(String totalworktimecustomerNames) {
        this.totalworktimecustomerNames = totalworktimecustomerNames;
    }

    public String getTotalworktimeNum() {
        return totalworktimeNum;
    }

    public void setTotalworktimeNum(String totalworktimeNum) {
        this.totalworktimeNum = totalworktimeNum;
    }

    public String getFactworktimeemployeeNames() {
        return factworktimeemployeeNames;
    }

    public void setFactworktimeemployeeNames(String factworktimeemployeeNames) {
        this.factworktimeemployeeNames = factworktimeemployeeNames;
    }

    public String getFactworktimecustomerNames() {
        return factworktimecustomerNames;
    }

    public void setFactworktimecustomerNames(String factworktimecustomerNames) {
        this.factworktimecustomerNames = factworktimecustomerNames;
    }

    public String getFactworktimeNum() {
        return factworktimeNum;
    }

    public void setFactworktimeNum(String factworktimeNum) {
        this.factworktimeNum = factworktimeNum;
    }
}
