/*
 * Pairs an action string with a map of objects so that both can be posted as one event.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.HashMap;

/**
 * EventBus 事件：action 区分事件，list 为选中的对象（按位置存放）
 */
public class EventListObj<T> implements Serializable {
    private HashMap<Integer, T> list;
    private String action;

    /**
     * Stores the given map itself, not a copy, so later changes made by the sender show through
     * getList.
     */
    public EventListObj(HashMap<Integer, T> list, String action) {
        this.list = list;
        this.action = action;
    }

    public HashMap<Integer, T> getList() {
        return list;
    }

    public String getAction() {
        return action;
    }
}
