/*
 * Carries two lists of Visitdetail, visitList and qucikList, stored and returned by reference;
 * both are null until set, so callers iterating them must check first.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

public class UseVisitRecordVo  implements Serializable {

    private List<Visitdetail> visitList;
    private List<Visitdetail> qucikList;

    public List<Visitdetail> getVisitList() {
        return visitList;
    }

    public void setVisitList(List<Visitdetail> visitList) {
        this.visitList = visitList;
    }

    public List<Visitdetail> getQucikList() {
        return qucikList;
    }

    public void setQucikList(List<Visitdetail> qucikList) {
        this.qucikList = qucikList;
    }
}
