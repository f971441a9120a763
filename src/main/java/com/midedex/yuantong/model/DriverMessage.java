/*
 * Holds one driver message: its id, the driver and task it belongs to, and its creation time, with
 * plain accessors and no constructor logic.
 */
package com.midedex.yuantong.model;

public class DriverMessage {

    private String msgId;//消息id
    private String driverId;//司机id
    private String taskId;//案件id
    private long msgCreateTime;//消息创建时间

    public String getDriverId() {
        return driverId;
    }

    /**
     * Primitive long, so an unset creation time reads as 0, not null; the unit is not fixed here.
     */
    public long getMsgCreateTime() {
        return msgCreateTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setMsgCreateTime(long msgCreateTime) {
        this.msgCreateTime = msgCreateTime;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
