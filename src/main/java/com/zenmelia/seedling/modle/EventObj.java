/*
 * Pairs one payload of any type with an action string; both are set once in the constructor and
 * have no setters.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * EventBus 事件：action 区分事件，obj 为携带的数据
 */
public class EventObj<T> implements Serializable {
    private T obj;
    private String action;

    public EventObj(T obj, String action) {
        this.obj = obj;
        this.action = action;
    }

    public T getObj() {
        return obj;
    }

    public String getAction() {
        return action;
    }
}
