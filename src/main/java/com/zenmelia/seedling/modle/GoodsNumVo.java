/*
 * Pairs a title with a count as a mutable bean; num is a primitive int and reads 0 until set.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 仓库中各种类的数量
 */
public class GoodsNumVo implements Serializable {
    private String title;
    private int num;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
