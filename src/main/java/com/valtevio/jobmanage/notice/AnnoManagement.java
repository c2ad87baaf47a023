/*
 * One announcement as plain data: its title, its body and its publish time, all kept as text
 * exactly as received.
 */
package com.valtevio.jobmanage.notice;

/**
 * 公告：标题、内容、发布时间（LeaderWorkController/selectAnnoManagement 的 rows）
 */
public class AnnoManagement {

    private String announcementName;
    private String content;
    /**
     * Never parsed here, so sorting or formatting by time is left to the caller.
     */
    private String createTime;

    public String getAnnouncementName() {
        return announcementName;
    }

    public void setAnnouncementName(String announcementName) {
        this.announcementName = announcementName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
