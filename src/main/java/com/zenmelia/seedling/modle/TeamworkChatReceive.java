/*
 * Records one recipient of one team chat message and whether that recipient has read it, through
 * boxed fields and plain accessors.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 接受班组聊天信息
 */
public class TeamworkChatReceive implements Serializable {
    private Long chatId;//班组聊天ID
    private Long rceiveId;//接受人ID
    private String rceiveName;//接受人名称
    /**
     * Starts at 0 rather than null, so a new object reports 0 until setHasRead is called, which
     * also accepts null.
     */
    private Integer hasRead = 0;//是否已读：1是 2否

    public Long getChatId() {
        return chatId;
    }

    public void setChatId(Long chatId) {
        this.chatId = chatId;
    }

    public Long getRceiveId() {
        return rceiveId;
    }

    public void setRceiveId(Long rceiveId) {
        this.rceiveId = rceiveId;
    }

    public Integer getHasRead() {
        return hasRead;
    }

    public void setHasRead(Integer hasRead) {
        this.hasRead = hasRead;
    }

    public String getRceiveName() {
        return rceiveName;
    }

    public void setRceiveName(String rceiveName) {
        this.rceiveName = rceiveName;
    }
}
