/*
 * Carries a server error code along with its message, and because it is an IOException, any
 * handler that catches IOException also catches it.
 */
package com.zenmelia.seedling.modle;

import java.io.IOException;

/**
 * 服务器以错误码应答时抛出；code 为 8、9 表示登录失效
 */
public class ErrorResponseException extends IOException {
    private int code;

    public ErrorResponseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
