/*
 * Holds a route's fee and mileage breakdown, every value kept as a String, so callers parse
 * numbers themselves and must expect null or non-numeric text. Five fields map to JSON keys
 * prefixed with fi through @SerializedName; the rest use their own field names as keys.
 */
package com.midedex.yuantong.model;

import com.google.gson.annotations.SerializedName;

public class RouteFeeDetail {

    /**
     * The Java name can change freely here because the key fiAwaitFee is fixed by the annotation;
     * renaming an unannotated field such as gokm changes its JSON key.
     */
    @SerializedName("fiAwaitFee")
    private String awaitFee;

    private String backMileagePct;

    /**
     * Each km field pairs with a MileagePct field of the same prefix: go, work and back.
     */
    private String backkm;

    private String goMileagePct;

    private String gokm;

    @SerializedName("fiParkingFee")
    private String parkingFee;

    @SerializedName("fiPassFee")
    private String passFee;

    @SerializedName("fiWheelsFee")
    private String wheelsFee;

    /**
     * A count kept as a String like the fees; parse it before any arithmetic.
     */
    @SerializedName("fiWheelsNum")
    private String wheelsNum;

    private String workMileagePct;

    private String workkm;

    public String getAwaitFee() {
        return awaitFee;
    }

    public String getBackMileagePct() {
        return backMileagePct;
    }

    public String getBackkm() {
        return backkm;
    }

    public String getGoMileagePct() {
        return goMileagePct;
    }

    public String getGokm() {
        return gokm;
    }

    public String getParkingFee() {
        return parkingFee;
    }

    public String getPassFee() {
        return passFee;
    }

    public String getWheelsFee() {
        return wheelsFee;
    }

    public String getWheelsNum() {
        return wheelsNum;
    }

    public String getWorkMileagePct() {
        return workMileagePct;
    }

    public String getWorkkm() {
        return workkm;
    }

    public void setAwaitFee(String awaitFee) {
        this.awaitFee = awaitFee;
    }

    public void setBackMileagePct(String backMileagePct) {
        this.backMileagePct = backMileagePct;
    }

    public void setBackkm(String backkm) {
        this.backkm = backkm;
    }

    public void setGoMileagePct(String goMileagePct) {
        this.goMileagePct = goMileagePct;
    }

    public void setGokm(String gokm) {
        this.gokm = gokm;
    }

    public void setParkingFee(String parkingFee) {
        this.parkingFee = parkingFee;
    }

    public void setPassFee(String passFee) {
        this.passFee = passFee;
    }

    public void setWheelsFee(String wheelsFee) {
        this.wheelsFee = wheelsFee;
    }

    public void setWheelsNum(String wheelsNum) {
        this.wheelsNum = wheelsNum;
    }

    public void setWorkMileagePct(String workMileagePct) {
        this.workMileagePct = workMileagePct;
    }

    public void setWorkkm(String workkm) {
        this.workkm = workkm;
    }
}
