/*
 * Getters only; createTime is a boxed Long and may be null, so check it before unboxing.
 */
package com.midedex.yuantong.model;

/**
 * 消息
 * A message to the driver; createTime is in epoch milliseconds.
 */
public class Message {
    private String msgTitle;
    private String msgContent;
    private Long createTime;

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
