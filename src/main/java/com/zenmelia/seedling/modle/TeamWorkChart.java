/*
 * Holds one reply in a collaboration thread: speaker name, text content, image and voice links,
 * and the list of receivers, all read-only.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 协同任务的回复
 */
public class TeamWorkChart implements Serializable {
    private String speakName;
    private String content;
    private String imageurl;
    private String voiceurl;
    /**
     * Returned by its getter as stored, not copied.
     */
    private List<TeamworkChatReceive> receives;

    public String getSpeakName() {
        return speakName;
    }

    public String getContent() {
        return content;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getVoiceurl() {
        return voiceurl;
    }

    public List<TeamworkChatReceive> getReceives() {
        return receives;
    }
}
