/*
 * Describes one function introduction: a title, a description, an icon URL and a list of media
 * details, held as a mutable bean.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 功能介绍
 */
public class IntroduceVo implements Serializable {
    private String title;
    private String description;
    private String iconUrl;
    /**
     * Null until set. setDetailList stores the given list itself, so later changes to that list
     * are visible here. Each entry carries its own type code and file URL.
     */
    private List<FunctionIntroductionDetail> detailList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<FunctionIntroductionDetail> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<FunctionIntroductionDetail> detailList) {
        this.detailList = detailList;
    }
}
