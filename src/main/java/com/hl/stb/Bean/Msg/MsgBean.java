/*
 * Gson target for one PUSH entry; every field is a string. createTime fits
 * ComUtil.getDateToStringNo1000, which parses the text and multiplies it by 1000, so "60" becomes
 * Date(60000).
 */
package com.hl.stb.Bean.Msg;

/**
 * One system message (PUSH). A type ending in "1" is a text message, otherwise a picture one;
 * createTime is a second timestamp as text; jumpurl is the page a tap opens.
 */
public class MsgBean {

    /**
     * Only the last character matters, so "11" and "01" both count as text messages, while "10" is
     * a picture message.
     */
    private String type;
    private String createTime;
    private String title;
    private String content;
    private String picurl;
    private String jumpurl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }
}
