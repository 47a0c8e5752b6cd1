/*
 * Carries one message string, set only by the constructor and read through getMsg; there is no
 * setter.
 */
package com.zenmelia.seedling.modle;

public class EventMessage {
    private String message;

    public EventMessage(String msg) {
        this.message = msg;
    }

    public String getMsg() {
        return message;
    }
}
