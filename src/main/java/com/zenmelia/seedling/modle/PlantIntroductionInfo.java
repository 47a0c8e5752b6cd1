/*
 * Holds a plant's introduction: its name, area, code and text descriptions, a main photo URL, a
 * list of photo strings and a list of care entries. Every field is private with only a getter, so
 * instances can be read but not changed through this class.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 植物介绍
 */
public class PlantIntroductionInfo implements Serializable {
    private int tid;
    private String name;
    private String area;
    private String code;
    private String introduction;
    private String habit;
    private String category;
    private String breedMethod;
    private String photoUrl;
    /**
     * The lists are returned as stored, not copied, so changes made to a returned list affect this
     * object; either list may be null.
     */
    private List<String> photoList;
    private List<ConserveManagement> conserveList;

    public int getTid() {
        return tid;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    public String getCode() {
        return code;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getHabit() {
        return habit;
    }

    public String getCategory() {
        return category;
    }

    public String getBreedMethod() {
        return breedMethod;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public List<String> getPhotoList() {
        return photoList;
    }

    public List<ConserveManagement> getConserveList() {
        return conserveList;
    }
}
