package com.midedex.yuantong.model;

/**
 * Describe: 拖车交互相关属性
 */
public class VehicleStatus {

    /**
     * 车辆识别码
     */
    public String vin;

    /**
     * 标记
     */
    public int flag;
}
