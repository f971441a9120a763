/*
 * Carries the result of a device bind request as read from JSON: each field's annotation names a
 * key equal to its own name, and only deviceInfo has a setter, so the other fields are filled only
 * by deserialization or reflection.
 */
package com.midedex.yuantong.model;

import com.google.gson.annotations.SerializedName;

/**
 * Describe: 设备绑定请求结果
 */
public class DeviceBindResult {

    /**
     * Primitive int, so a missing carId key leaves 0 rather than null.
     */
    @SerializedName("carId")
    private int carId;

    @SerializedName("gpsType")
    private String gpsType;

    @SerializedName("result")
    private String result;

    @SerializedName("sim")
    private String sim;

    @SerializedName("carNo")
    private String carNo;

    @SerializedName("deviceInfo")
    private String deviceInfo;

    @SerializedName("isCarInspection")
    private String isCarInspection;

    public int getCarId() {
        return carId;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getGpsType() {
        return gpsType;
    }

    public String getIsCarInspection() {
        return isCarInspection;
    }

    public String getResult() {
        return result;
    }

    public String getSim() {
        return sim;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
