/*
 * Pairs device info with tracking data already encoded as a JSON string.
 */
package com.midedex.yuantong.model;

/**
 * Describe: 追踪数据提交
 */
public class TrackingPayload {

    public String deviceInfo;
    public String trackingCarJson;
}
