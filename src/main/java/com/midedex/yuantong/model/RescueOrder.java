/*
 * Holds one order record as a Serializable bean of private fields, each with a getter and a setter
 * that read or write it directly, with no validation or conversion. The record covers the order
 * source and customer, vehicle data, fault, middle and destination addresses with coordinates,
 * fees, photo and progress flags, and a computed drive route. Coordinates, mileage, times and fees
 * are kept as strings, so callers parse them before any arithmetic. A static map, filled once when
 * the class initializes, turns the nine status code strings into display labels. The route field
 * is transient and does not survive serialization.
 */
package com.midedex.yuantong.model;

import com.amap.api.services.route.DriveRouteResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Default Java serialization writes every non-transient instance field. The static STATUS map and
 * the constants are not part of a serialized order. The class overrides neither equals nor
 * hashCode, so two instances with the same id are still unequal.
 */
public class RescueOrder implements Serializable {
    private String id;
    private String source_number;
    private String taskNumber;

    /**
     * 订单来源
     */
    private String source;
    /**
     * sourceCustomeId is a boxed Integer, so it stays null until set, unlike the int fields
     * further down.
     */
    private String sourceCustome;
    private Integer sourceCustomeId;
    private String sourceCustomeRemark;
    private String changeSpeedMode;//变速模式
    private String parkingMode;//停车模式
    private String batteryBrand;//电池品牌

    /**
     * 基础信息
     */
    private String frameNumber;
    private String carTypeCn;
    private String departureAddress;
    private String departureTime;
    private String valuationFormula;
    private String customeRemark;
    private String customLinkman;
    private String customLinkmanPhone;
    private String serial_number;
    /**
     * Boxed Integer: getPayStatus returns null when the field was never set, and assigning that to
     * an int throws NullPointerException.
     */
    private Integer payStatus;
    private String fiSettStatus;
    /**
     * The fee is a string, so convert it before summing; for example "12.5" must go through
     * Double.parseDouble or BigDecimal first.
     */
    private String payFee;

    //救援项目
    private String serviceitem; //救援项目
    private String returnCar;
    private String backCar;//回车
    private String driveMode;
    private String assistWheelNums;
    private String assistCrane;
    /**
     * Both flags are primitives and read false until a setter is called, so "not set" and "false"
     * look the same.
     */
    private boolean safeok;
    private boolean safeArrival;

    //车辆信息
    private String current_state;//车辆状态
    private String plate_number;
    private String car_owner_name;//车主
    private String car_owner_phone;
    private String jhName;
    private String carSeries;
    private String carModel;
    private String car_color;
    private String priorityLevel;//优先级
    private String requestTime;
    private String returnRemark;
    /**
     * Boxed Long, so it is null until set.
     */
    private Long caseId;

    /**
     * These int flags default to 0, so a caller cannot tell an unset value from an explicit 0.
     */
    private int isBrand;
    private String cartype;
    private String carBrand;
    private int isExpectedCase;
    private int isDesAddress;
    private String arriveTime;
    private String finishTime;
    private int isChangeBrand;
    private String expectTime;
    private String goKm;
    private String remark;

    /**
     * The mileage and expected-time values are strings, kept exactly as supplied.
     */
    private String expectFirsthalfMileage;
    private String  plan_mileage;
    private String  expectDesTime;
    private String  expectDesFristhalfMileage;
    private String province;
    /** 故障地址信息*/
    private String fault_address;
    /**
     * Coordinates are strings. Double.parseDouble throws NumberFormatException on non-numeric text
     * and NullPointerException on null, so check both before building a map point.
     */
    private String fault_lat;
    private String fault_lng;
    private String dest_address;
    private String dest_lat;
    private String dest_lng;
    private String fault_area;
    private String fault_city;
    private String dest_area;
    private String dest_city;
    /**
     * Same as the fault fields: the middle-point coordinates are strings and must be parsed before
     * use.
     */
    private String expect_complete_time;//预计完成时间

    /**中途联系人信息*/
    private String middle_address;
    private String middle_linkman;
    private String middle_phone;
    private String middle_lat;
    private String middle_lng;

    /**到达地联系人信息*/
    private String dataSource;
    private String des_linkman;
    private String des_phone;
    private String customerId;
    /**
     * Defaults to 0 when never set.
     */
    private int pointCount;
    /**
     * The accessors are named isPhotoType and setPhotoType. JavaBeans introspection therefore sees
     * a property named "photoType", while tools that read fields see "isPhotoType".
     */
    private boolean isPhotoType;//是否处于拍照阶段

    /**
     * The code is a string, so compare with equals("1") and not by numeric parsing or ==.
     */
    private String isPhotoAlbum;// 是否上传照片 1需要上传 2不需要上传 3可以上传也可以不上传
    /**
     * Boxed Long that is null until set, so unboxing it without a check throws
     * NullPointerException.
     */
    private Long send_time;//派单时间
    private String currLatitude;
    private String currLongitude;
    /**
     * Lists of Object: serializing the order succeeds only if every element present at that moment
     * is Serializable, otherwise writeObject throws NotSerializableException.
     */
    private List<Object> priceCreditList;// 赊销费用数据列表
    private List<Object> priceCashList;//现金费用数据列表
    private String serviceitemId;
    private String serviceFeesCash;//现金费用
    private String serviceFeesCredit;//赊销费用
    /**
     * A string, not a boolean, so test it with "1".equals(isFixedPrice) and not by parsing.
     */
    private String isFixedPrice;//是否固定价格 0：按公里收费  1：固定价格


    /**
     * transient excludes the route from serialization. After a round trip through an object stream
     * this field is null, so callers must null-check it or compute the route again.
     */
    private transient DriveRouteResult routeResult;


    /**
     * Status codes are strings "0" through "8". Compare them with equals, because == on strings
     * compares references and can fail for codes built at runtime.
     */
    public static final String STATUS_HASSENT = "0";
    public static final String STATUS_ACCEPT = "1";
    public static final String STATUS_LEAVEFOR = "2";
    public static final String STATUS_COMMUNICATEWITH = "3";
    public static final String STATUS_JOBING = "4";
    public static final String STATUS_COMPLETED = "5";
    public static final String STATUS_DENIED = "6";
    public static final String STATUS_STOPPED = "7";
    public static final String STATUS_CANCELED = "8";


    /**
     * Public, static and mutable: any caller can change the shared map for everyone. get with a
     * code outside the nine keys, or with null, returns null rather than a label.
     */
    public static Map<String,String> STATUS;
    static{
        // Runs once during class initialization, so the map is filled before any code can read
        // STATUS.
        STATUS = new HashMap<String,String>();
        STATUS.put(STATUS_HASSENT, "已派遣");
        STATUS.put(STATUS_ACCEPT, "已接受");
        STATUS.put(STATUS_LEAVEFOR, "前往中");
        STATUS.put(STATUS_COMMUNICATEWITH, "沟通中");
        STATUS.put(STATUS_JOBING, "作业中");
        STATUS.put(STATUS_COMPLETED, "已完成");
        STATUS.put(STATUS_DENIED, "已拒绝");
        STATUS.put(STATUS_STOPPED, "已中止");
        STATUS.put(STATUS_CANCELED, "已取消");
    }
    /**
     * Each getter returns the field exactly as stored, with no defaulting, so unset object fields
     * come back null.
     */
    public String getArriveTime() {
        return arriveTime;
    }

    public String getAssistCrane() {
        return assistCrane;
    }

    public String getAssistWheelNums() {
        return assistWheelNums;
    }

    public String getBackCar() {
        return backCar;
    }

    public String getBatteryBrand() {
        return batteryBrand;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getCarSeries() {
        return carSeries;
    }

    public String getCarTypeCn() {
        return carTypeCn;
    }

    public String getCar_color() {
        return car_color;
    }

    public String getCar_owner_name() {
        return car_owner_name;
    }

    public String getCar_owner_phone() {
        return car_owner_phone;
    }

    public String getCartype() {
        return cartype;
    }

    /**
     * May return null, since caseId is a Long that is never initialized.
     */
    public Long getCaseId() {
        return caseId;
    }

    public String getChangeSpeedMode() {
        return changeSpeedMode;
    }

    public String getCurrLatitude() {
        return currLatitude;
    }

    public String getCurrLongitude() {
        return currLongitude;
    }

    /**
     * Returns the stored state string. Nothing here checks it against the STATUS keys, so
     * STATUS.get on it can return null.
     */
    public String getCurrent_state() {
        return current_state;
    }

    public String getCustomLinkman() {
        return customLinkman;
    }

    public String getCustomLinkmanPhone() {
        return customLinkmanPhone;
    }

    public String getCustomeRemark() {
        return customeRemark;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getDepartureAddress() {
        return departureAddress;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getDes_linkman() {
        return des_linkman;
    }

    public String getDes_phone() {
        return des_phone;
    }

    public String getDest_address() {
        return dest_address;
    }

    public String getDest_area() {
        return dest_area;
    }

    public String getDest_city() {
        return dest_city;
    }

    public String getDest_lat() {
        return dest_lat;
    }

    public String getDest_lng() {
        return dest_lng;
    }

    public String getDriveMode() {
        return driveMode;
    }

    public String getExpectDesFristhalfMileage() {
        return expectDesFristhalfMileage;
    }

    public String getExpectDesTime() {
        return expectDesTime;
    }

    public String getExpectFirsthalfMileage() {
        return expectFirsthalfMileage;
    }

    public String getExpectTime() {
        return expectTime;
    }

    public String getExpect_complete_time() {
        return expect_complete_time;
    }

    public String getFault_address() {
        return fault_address;
    }

    public String getFault_area() {
        return fault_area;
    }

    public String getFault_city() {
        return fault_city;
    }

    public String getFault_lat() {
        return fault_lat;
    }

    public String getFault_lng() {
        return fault_lng;
    }

    public String getFiSettStatus() {
        return fiSettStatus;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getFrameNumber() {
        return frameNumber;
    }

    public String getGoKm() {
        return goKm;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns 0 when the flag was never set.
     */
    public int getIsBrand() {
        return isBrand;
    }

    public int getIsChangeBrand() {
        return isChangeBrand;
    }

    public int getIsDesAddress() {
        return isDesAddress;
    }

    public int getIsExpectedCase() {
        return isExpectedCase;
    }

    public String getIsFixedPrice() {
        return isFixedPrice;
    }

    public String getIsPhotoAlbum() {
        return isPhotoAlbum;
    }

    public String getJhName() {
        return jhName;
    }

    public String getMiddle_address() {
        return middle_address;
    }

    public String getMiddle_lat() {
        return middle_lat;
    }

    public String getMiddle_linkman() {
        return middle_linkman;
    }

    public String getMiddle_lng() {
        return middle_lng;
    }

    public String getMiddle_phone() {
        return middle_phone;
    }

    public String getParkingMode() {
        return parkingMode;
    }

    public String getPayFee() {
        return payFee;
    }

    /**
     * May return null; unbox only after a null check.
     */
    public Integer getPayStatus() {
        return payStatus;
    }

    public String getPlan_mileage() {
        return plan_mileage;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public int getPointCount() {
        return pointCount;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes elements changes this
     * order's data. The result is null when the list was never set.
     */
    public List<Object> getPriceCashList() {
        return priceCashList;
    }

    public List<Object> getPriceCreditList() {
        return priceCreditList;
    }

    public String getPriorityLevel() {
        return priorityLevel;
    }

    public String getProvince() {
        return province;
    }

    public String getRemark() {
        return remark;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public String getReturnCar() {
        return returnCar;
    }

    public String getReturnRemark() {
        return returnRemark;
    }

    /**
     * Null until setRouteResult is called, and null again in any copy read back from
     * serialization.
     */
    public DriveRouteResult getRouteResult() {
        return routeResult;
    }

    /**
     * May return null, because send_time is a Long.
     */
    public Long getSend_time() {
        return send_time;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public String getServiceFeesCash() {
        return serviceFeesCash;
    }

    public String getServiceFeesCredit() {
        return serviceFeesCredit;
    }

    public String getServiceitem() {
        return serviceitem;
    }

    public String getServiceitemId() {
        return serviceitemId;
    }

    public String getSource() {
        return source;
    }

    public String getSourceCustome() {
        return sourceCustome;
    }

    public Integer getSourceCustomeId() {
        return sourceCustomeId;
    }

    public String getSourceCustomeRemark() {
        return sourceCustomeRemark;
    }

    public String getSource_number() {
        return source_number;
    }

    public String getTaskNumber() {
        return taskNumber;
    }

    public String getValuationFormula() {
        return valuationFormula;
    }

    /**
     * Backs the "photoType" bean property and returns false until set.
     */
    public boolean isPhotoType() {
        return isPhotoType;
    }

    public boolean isSafeArrival() {
        return safeArrival;
    }

    public boolean isSafeok() {
        return safeok;
    }

    /**
     * Setters store the argument as given. Object fields accept null, and nothing checks format or
     * range.
     */
    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public void setAssistCrane(String assistCrane) {
        this.assistCrane = assistCrane;
    }

    public void setAssistWheelNums(String assistWheelNums) {
        this.assistWheelNums = assistWheelNums;
    }

    public void setBackCar(String backCar) {
        this.backCar = backCar;
    }

    public void setBatteryBrand(String batteryBrand) {
        this.batteryBrand = batteryBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public void setCarSeries(String carSeries) {
        this.carSeries = carSeries;
    }

    public void setCarTypeCn(String carTypeCn) {
        this.carTypeCn = carTypeCn;
    }

    public void setCar_color(String car_color) {
        this.car_color = car_color;
    }

    public void setCar_owner_name(String car_owner_name) {
        this.car_owner_name = car_owner_name;
    }

    public void setCar_owner_phone(String car_owner_phone) {
        this.car_owner_phone = car_owner_phone;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public void setCaseId(Long caseId) {
        this.caseId = caseId;
    }

    public void setChangeSpeedMode(String changeSpeedMode) {
        this.changeSpeedMode = changeSpeedMode;
    }

    public void setCurrLatitude(String currLatitude) {
        this.currLatitude = currLatitude;
    }

    public void setCurrLongitude(String currLongitude) {
        this.currLongitude = currLongitude;
    }

    public void setCurrent_state(String current_state) {
        this.current_state = current_state;
    }

    public void setCustomLinkman(String customLinkman) {
        this.customLinkman = customLinkman;
    }

    public void setCustomLinkmanPhone(String customLinkmanPhone) {
        this.customLinkmanPhone = customLinkmanPhone;
    }

    public void setCustomeRemark(String customeRemark) {
        this.customeRemark = customeRemark;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setDepartureAddress(String departureAddress) {
        this.departureAddress = departureAddress;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public void setDes_linkman(String des_linkman) {
        this.des_linkman = des_linkman;
    }

    public void setDes_phone(String des_phone) {
        this.des_phone = des_phone;
    }

    public void setDest_address(String dest_address) {
        this.dest_address = dest_address;
    }

    public void setDest_area(String dest_area) {
        this.dest_area = dest_area;
    }

    public void setDest_city(String dest_city) {
        this.dest_city = dest_city;
    }

    public void setDest_lat(String dest_lat) {
        this.dest_lat = dest_lat;
    }

    public void setDest_lng(String dest_lng) {
        this.dest_lng = dest_lng;
    }

    public void setDriveMode(String driveMode) {
        this.driveMode = driveMode;
    }

    public void setExpectDesFristhalfMileage(String expectDesFristhalfMileage) {
        this.expectDesFristhalfMileage = expectDesFristhalfMileage;
    }

    public void setExpectDesTime(String expectDesTime) {
        this.expectDesTime = expectDesTime;
    }

    public void setExpectFirsthalfMileage(String expectFirsthalfMileage) {
        this.expectFirsthalfMileage = expectFirsthalfMileage;
    }

    public void setExpectTime(String expectTime) {
        this.expectTime = expectTime;
    }

    public void setExpect_complete_time(String expect_complete_time) {
        this.expect_complete_time = expect_complete_time;
    }

    public void setFault_address(String fault_address) {
        this.fault_address = fault_address;
    }

    public void setFault_area(String fault_area) {
        this.fault_area = fault_area;
    }

    public void setFault_city(String fault_city) {
        this.fault_city = fault_city;
    }

    public void setFault_lat(String fault_lat) {
        this.fault_lat = fault_lat;
    }

    public void setFault_lng(String fault_lng) {
        this.fault_lng = fault_lng;
    }

    public void setFiSettStatus(String fiSettStatus) {
        this.fiSettStatus = fiSettStatus;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setFrameNumber(String frameNumber) {
        this.frameNumber = frameNumber;
    }

    public void setGoKm(String goKm) {
        this.goKm = goKm;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsBrand(int isBrand) {
        this.isBrand = isBrand;
    }

    public void setIsChangeBrand(int isChangeBrand) {
        this.isChangeBrand = isChangeBrand;
    }

    public void setIsDesAddress(int isDesAddress) {
        this.isDesAddress = isDesAddress;
    }

    public void setIsExpectedCase(int isExpectedCase) {
        this.isExpectedCase = isExpectedCase;
    }

    public void setIsFixedPrice(String isFixedPrice) {
        this.isFixedPrice = isFixedPrice;
    }

    public void setIsPhotoAlbum(String isPhotoAlbum) {
        this.isPhotoAlbum = isPhotoAlbum;
    }

    public void setJhName(String jhName) {
        this.jhName = jhName;
    }

    public void setMiddle_address(String middle_address) {
        this.middle_address = middle_address;
    }

    public void setMiddle_lat(String middle_lat) {
        this.middle_lat = middle_lat;
    }

    public void setMiddle_linkman(String middle_linkman) {
        this.middle_linkman = middle_linkman;
    }

    public void setMiddle_lng(String middle_lng) {
        this.middle_lng = middle_lng;
    }

    public void setMiddle_phone(String middle_phone) {
        this.middle_phone = middle_phone;
    }

    public void setParkingMode(String parkingMode) {
        this.parkingMode = parkingMode;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Writes the isPhotoType field, which keeps the accessor pair and the field name apart.
     */
    public void setPhotoType(boolean photoType) {
        isPhotoType = photoType;
    }

    public void setPlan_mileage(String plan_mileage) {
        this.plan_mileage = plan_mileage;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this order,
     * and the reverse.
     */
    public void setPriceCashList(List<Object> priceCashList) {
        this.priceCashList = priceCashList;
    }

    public void setPriceCreditList(List<Object> priceCreditList) {
        this.priceCreditList = priceCreditList;
    }

    public void setPriorityLevel(String priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setReturnCar(String returnCar) {
        this.returnCar = returnCar;
    }

    public void setReturnRemark(String returnRemark) {
        this.returnRemark = returnRemark;
    }

    /**
     * The route is held only in memory. Serialization drops it because the field is transient.
     */
    public void setRouteResult(DriveRouteResult routeResult) {
        this.routeResult = routeResult;
    }

    public void setSafeArrival(boolean safeArrival) {
        this.safeArrival = safeArrival;
    }

    public void setSafeok(boolean safeok) {
        this.safeok = safeok;
    }

    /**
     * Accepts null, which makes getSend_time return null.
     */
    public void setSend_time(Long send_time) {
        this.send_time = send_time;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public void setServiceFeesCash(String serviceFeesCash) {
        this.serviceFeesCash = serviceFeesCash;
    }

    public void setServiceFeesCredit(String serviceFeesCredit) {
        this.serviceFeesCredit = serviceFeesCredit;
    }

    public void setServiceitem(String serviceitem) {
        this.serviceitem = serviceitem;
    }

    public void setServiceitemId(String serviceitemId) {
        this.serviceitemId = serviceitemId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceCustome(String sourceCustome) {
        this.sourceCustome = sourceCustome;
    }

    public void setSourceCustomeId(Integer sourceCustomeId) {
        this.sourceCustomeId = sourceCustomeId;
    }

    public void setSourceCustomeRemark(String sourceCustomeRemark) {
        this.sourceCustomeRemark = sourceCustomeRemark;
    }

    public void setSource_number(String source_number) {
        this.source_number = source_number;
    }

    public void setTaskNumber(String taskNumber) {
        this.taskNumber = taskNumber;
    }

    /**
     * The formula is stored as a plain string and never evaluated here.
     */
    public void setValuationFormula(String valuationFormula) {
        this.valuationFormula = valuationFormula;
    }
}
