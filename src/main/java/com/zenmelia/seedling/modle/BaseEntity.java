/*
 * A generic reply wrapper: code and message are plain fields, and object holds the payload typed
 * T. Because T is erased at run time, whatever fills object must be given the concrete type
 * separately.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 服务器应答：code 为 1 表示成功，8、9 表示登录失效，其余时 message 为提示
 */
public class BaseEntity<T> implements Serializable {
    private int code;
    private String message;
    private T object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
