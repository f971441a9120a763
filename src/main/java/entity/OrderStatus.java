/*
 * A plain holder for one order's mileages, times, address, counters and fees, with no logic. Every
 * alias getter or setter touches the same private field as the column-named pair, so a value
 * written under one name is read under all the others. Numbers start at Java's default of 0,
 * except isOpenDetail, which starts at -1; isPhotoAlbum and the strings start at null.
 */
package entity;

/**
 * A row of the TaskInfo table: the local progress of one order, keyed by the order id (columns as
 * in RescueDB_Impl and TaskDaoImpl). Callers reach several columns under other names; each such
 * name reads or writes the column it stands for. detailFlag, step and syncTime are not stored.
 */
public class OrderStatus {
    /**
     * This is the order id and the row key, and both setId and setOrderId write it.
     */
    private String id;
    /**
     * The mileages are doubles and stay 0.0 until set.
     */
    private double ksKm;
    private double goKm;
    private double workKm;
    private double backKm;
    /**
     * The event times are longs and stay 0 until set; each one also has a reader or writer under
     * another name further down.
     */
    private long startGoTime;
    private long reachFaultTime;
    private long startWorkTime;
    private long finishTime;
    /**
     * Because this field is boxed, it stays null until set, and unboxing it into an int while null
     * throws NullPointerException.
     */
    private Integer isPhotoAlbum;
    private String startAddress;
    private String waterInfoDriverName;
    /**
     * clickCount is shared by three accessor pairs: setSubmitCount(2) makes getCount() and
     * getClickCount() return 2 as well.
     */
    private int clickCount = 0;
    /** -1, the column default, marks an order whose work has not started. */
    private int isOpenDetail = -1;
    private int arriveQtd = 0;
    /**
     * The fees are doubles that stay 0.0 until set; wheelsNum is counted separately as an int.
     */
    private double passFee;
    private double wheelsFee;
    private double awaitFee;
    private double parkingFee;
    private int wheelsNum;

    private int detailFlag;
    private int step;
    private long syncTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * This writes the same field as setId, so whichever of the two calls runs later wins.
     */
    public void setOrderId(String orderId) {
        this.id = orderId;
    }

    public double getKsKm() {
        return ksKm;
    }

    public void setKsKm(double ksKm) {
        this.ksKm = ksKm;
    }

    public double getGoKm() {
        return goKm;
    }

    public void setGoKm(double goKm) {
        this.goKm = goKm;
    }

    public double getWorkKm() {
        return workKm;
    }

    public void setWorkKm(double workKm) {
        this.workKm = workKm;
    }

    public double getBackKm() {
        return backKm;
    }

    public void setBackKm(double backKm) {
        this.backKm = backKm;
    }

    public long getStartGoTime() {
        return startGoTime;
    }

    public void setStartGoTime(long startGoTime) {
        this.startGoTime = startGoTime;
    }

    /**
     * This is the departure time under another name, and it stays 0 until setStartGoTime has run,
     * because that is the only setter of startGoTime.
     */
    public long getDepartureMillis() {
        return startGoTime;
    }

    public long getReachFaultTime() {
        return reachFaultTime;
    }

    public void setReachFaultTime(long reachFaultTime) {
        this.reachFaultTime = reachFaultTime;
    }

    /**
     * This returns the same value as getReachFaultTime, and both setArriveTime and
     * setReachFaultTime write it.
     */
    public long getArriveMillis() {
        return reachFaultTime;
    }

    public void setArriveTime(long arriveTime) {
        this.reachFaultTime = arriveTime;
    }

    public long getStartWorkTime() {
        return startWorkTime;
    }

    public void setStartWorkTime(long startWorkTime) {
        this.startWorkTime = startWorkTime;
    }

    /** The start of the rescue work; MetaDao.updateStartWorkTime writes the same column. */
    public void setStartTime(long startTime) {
        this.startWorkTime = startTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * This writes finishTime, the field that getFinishTime reads.
     */
    public void setCompleteTime(long completeTime) {
        this.finishTime = completeTime;
    }

    public Integer getIsPhotoAlbum() {
        return isPhotoAlbum;
    }

    public void setIsPhotoAlbum(Integer isPhotoAlbum) {
        this.isPhotoAlbum = isPhotoAlbum;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    /**
     * This reads startAddress, which setAddress also overwrites, so calling setAddress changes the
     * departure address.
     */
    public String getDepartureAddress() {
        return startAddress;
    }

    public void setAddress(String address) {
        this.startAddress = address;
    }

    public String getWaterInfoDriverName() {
        return waterInfoDriverName;
    }

    public void setWaterInfoDriverName(String waterInfoDriverName) {
        this.waterInfoDriverName = waterInfoDriverName;
    }

    /** The driver name printed in the photo watermarks; null until the report seeded it. */
    public String getDriverName() {
        return waterInfoDriverName;
    }

    /**
     * This writes the watermark name into waterInfoDriverName, which both getDriverName and
     * getWaterInfoDriverName read back.
     */
    public void setDriverName(String driverName) {
        this.waterInfoDriverName = driverName;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    /** How often the task detail was submitted. */
    public int getCount() {
        return clickCount;
    }

    public void setCount(int count) {
        this.clickCount = count;
    }

    public int getSubmitCount() {
        return clickCount;
    }

    public void setSubmitCount(int submitCount) {
        this.clickCount = submitCount;
    }

    public int getIsOpenDetail() {
        return isOpenDetail;
    }

    public void setIsOpenDetail(int isOpenDetail) {
        this.isOpenDetail = isOpenDetail;
    }

    /**
     * status, state and isOpenDetail are one field: setState(1) makes getStatus() and
     * getIsOpenDetail() return 1, and all three read -1 before any write.
     */
    public int getStatus() {
        return isOpenDetail;
    }

    public void setStatus(int status) {
        this.isOpenDetail = status;
    }

    public int getState() {
        return isOpenDetail;
    }

    public void setState(int state) {
        this.isOpenDetail = state;
    }

    /**
     * The arrival check-in (arriveQtd): 0 until the route was submitted, then 1 (the arrival page
     * comes next), 2 once the arrival page is done (the rescue starts).
     */
    public int getArriveQtd() {
        return arriveQtd;
    }

    /**
     * This setter takes any int and does not enforce the 0, 1, 2 steps, so callers have to write
     * them in order.
     */
    public void setArriveQtd(int arriveQtd) {
        this.arriveQtd = arriveQtd;
    }

    /**
     * The fee accessors hold plain doubles with no rounding or sign check.
     */
    public double getPassFee() {
        return passFee;
    }

    public void setPassFee(double passFee) {
        this.passFee = passFee;
    }

    public double getWheelsFee() {
        return wheelsFee;
    }

    public void setWheelsFee(double wheelsFee) {
        this.wheelsFee = wheelsFee;
    }

    public double getAwaitFee() {
        return awaitFee;
    }

    public void setAwaitFee(double awaitFee) {
        this.awaitFee = awaitFee;
    }

    public double getParkingFee() {
        return parkingFee;
    }

    public void setParkingFee(double parkingFee) {
        this.parkingFee = parkingFee;
    }

    public int getWheelsNum() {
        return wheelsNum;
    }

    public void setWheelsNum(int wheelsNum) {
        this.wheelsNum = wheelsNum;
    }

    public void setDetailFlag(int detailFlag) {
        this.detailFlag = detailFlag;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    /**
     * This writes the same field as setSyncTime, so whichever runs last wins.
     */
    public void setUploadTime(long uploadTime) {
        this.syncTime = uploadTime;
    }

    /** No column and no caller holds the submitted detail's content. */
    public String getContent() {
        return null;
    }

    /** No column and no caller holds the submitted detail's remark. */
    public String getRemark() {
        return null;
    }
}
