/*
 * Records one location fix with accuracy, coordinates, altitude, place text, the device, user,
 * task and car it belongs to, its collection time and whether it has been uploaded. The two full
 * constructors differ only in task_stauts; the shorter one leaves it null. Neither constructor
 * sets uploaded, so every new record starts as not uploaded until setUploaded(true) is called.
 */
package com.midedex.yuantong.model;

/**
 * Describe: 坐标记录实体
 */
public class LocationRecord {

    private long id;//Id(主键)
    private String device_id;//设备ID
    private String user_id;//用户ID
    private float radius;//定位精度
    /**
     * Coordinates and altitude are boxed Double and may be null; unboxing a null one into a double
     * throws NullPointerException.
     */
    private Double latitude;//纬度
    private Double longitude;//经度
    private Double altitude;//海拔
    private String city;//城市
    private String address;//地址信息
    private String task_id;//案件ID
    private String car_id;//车辆Id
    private String task_stauts;//任务状态
    private long datetime;//采集时间
    private boolean uploaded;//是否已上传

    /**
     * Leaves every field at its default: id 0, datetime 0, radius 0, uploaded false and all
     * references null.
     */
    public LocationRecord() {
    }
    /**
     * Same as the thirteen-argument form without task_stauts, which stays null; datetime is the
     * last argument in both.
     */
    public LocationRecord(long id, String device_id, String user_id, float radius, Double latitude, Double longitude, Double altitude, String city, String address, String task_id, String car_id, long datetime) {
        this.id = id;
        this.device_id = device_id;
        this.user_id = user_id;
        this.radius = radius;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.city = city;
        this.address = address;
        this.task_id = task_id;
        this.car_id = car_id;
        this.datetime = datetime;
    }
    /**
     * task_stauts sits between car_id and datetime, so String arguments shifted by one position
     * still compile but store values in the wrong fields.
     */
    public LocationRecord(long id, String device_id, String user_id, float radius, Double latitude, Double longitude, Double altitude, String city, String address, String task_id, String car_id, String task_stauts, long datetime) {
        this.id = id;
        this.device_id = device_id;
        this.user_id = user_id;
        this.radius = radius;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.city = city;
        this.address = address;
        this.task_id = task_id;
        this.car_id = car_id;
        this.task_stauts = task_stauts;
        this.datetime = datetime;
    }

    public String getAddress() {
        return address;
    }

    public Double getAltitude() {
        return altitude;
    }

    public String getCar_id() {
        return car_id;
    }

    public String getCity() {
        return city;
    }

    public long getDatetime() {
        return datetime;
    }

    public String getDevice_id() {
        return device_id;
    }

    public long getId() {
        return id;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getTask_id() {
        return task_id;
    }

    /**
     * Returns null for records built through the twelve-argument constructor unless setTask_stauts
     * ran later.
     */
    public String getTask_stauts() {
        return task_stauts;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setTask_stauts(String task_stauts) {
        this.task_stauts = task_stauts;
    }

    /**
     * Passing false clears the flag again; nothing else in this class changes it.
     */
    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }



}
