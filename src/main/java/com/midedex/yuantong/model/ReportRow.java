/*
 * Builds one report row from a column layout read from JSON. Gson fills ColumnIndex with the
 * column number of each field and CaseContext with case values. getContent then walks column
 * numbers 0 to 15 and, for each one, appends the value of the first field that matches. It prefers
 * CaseContext values and falls back to the current user, the order, the car config, the device or
 * the photo. The result holds values only, not their column numbers.
 */
package com.midedex.yuantong.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import entity.PhotoItem;
import app.res.StringIds;
import app.rescue.AppUtils;

import com.google.gson.annotations.SerializedName;
import com.midedex.yuantong.RescueApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 就是要上报的一行数据
 */
public class ReportRow {
    /**
     * Column layout; when it is null, getContent returns null.
     */
    @SerializedName("type")
    private ColumnIndex type;

    /**
     * Case values that take precedence over photo data for coordinates, address and time. It may
     * be null, in which case each of those columns falls back.
     */
    @SerializedName("context")
    private CaseContext context;


    /**
     * 返回 要上报的数据行。但是该行不含color
     *
     * @param context 用于读取格式字符串
     * @param order   提供技师姓名
     * @param data    照片信息，提供坐标、地址和照片名
     * @return List<String> list，type 为空时返回 null
     */
    public List<String> getContent(Context context, RescueOrder order, PhotoItem data) {
        if (type == null) {
            return null;
        }
        List<String> wrapper = new ArrayList<>();
        // The logged-in user may be null; the phone column then becomes an empty string and the
        // name starts empty.
        UserInfo user = RescueApplication.getInstance().user;
        String jhname = user == null ? "" : user.getTrue_name();
        // A non-empty name on the order overrides the user's real name, so order itself must not
        // be null.
        if (!TextUtils.isEmpty(order.getJhName())) {
            jhname = order.getJhName();
        }
        // 按列序号 0..15 依次填充
        for (int pos = 0; pos <= 15; pos++) {
            // Only columns with a matching index add an entry, so gaps shrink the list. For
            // example, phone=0, technicianName=2 and casetime=5 give [phone, name, time] at
            // positions 0, 1 and 2. When two fields share a number the earlier branch wins, and
            // indexes outside 0..15 are never reached.
            if (type.phone != null && pos == type.phone) {
                wrapper.add(user == null ? "" : user.getPhone());
            } else if (type.technicianName != null && pos == type.technicianName) {
                wrapper.add(jhname);
            } else if (type.mobilePhoneModel != null && pos == type.mobilePhoneModel) {
                wrapper.add(Build.BRAND + " " + Build.MODEL);
            } else if (type.caseLongLat != null && pos == type.caseLongLat) {
                // Context coordinates are used only when both latitude and longitude are
                // non-empty; otherwise the photo's coordinates are formatted, so data must then be
                // non-null. Longitude is passed first, matching the (longitude, latitude) order of
                // the format.
                if (this.context != null && !TextUtils.isEmpty(this.context.latitude) && !TextUtils.isEmpty(this.context.longitude)) {
                    wrapper.add(String.format(context.getString(StringIds.caseLongLatFormat), this.context.longitude, this.context.latitude));
                } else {
                    wrapper.add(String.format(context.getString(StringIds.caseLongLatFormat), data.getLongitude(), data.getLatitude()));
                }
            } else if (type.equipmentNo != null && pos == type.equipmentNo) {
                wrapper.add(AppUtils.getDeviceId());
            } else if (type.plateNumber != null && pos == type.plateNumber) {
                CarInfo car = RescueApplication.getInstance().getConfig();
                wrapper.add(car == null ? "" : car.getCarNo());
            } else if (type.caseAddress != null && pos == type.caseAddress) {
                // Same fallback as the coordinates: the context address if non-empty, else the
                // photo address, which again needs data to be non-null.
                if (this.context != null && !TextUtils.isEmpty(this.context.caseAddress)) {
                    wrapper.add(this.context.caseAddress);
                } else {
                    wrapper.add(data.getAddress());
                }
            } else if (type.casetime != null && pos == type.casetime) {
                // Without a context time the row gets the current time in caseTimeFormat and the
                // default locale, so it reflects when the row was built, not when the photo was
                // taken.
                if (this.context != null && !TextUtils.isEmpty(this.context.casetime)) {
                    wrapper.add(this.context.casetime);
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat(context.getString(StringIds.caseTimeFormat), Locale.getDefault());
                    wrapper.add(sdf.format(new Date()));
                }
            } else if (type.photoName != null && pos == type.photoName) {
                // Unlike the other columns, a missing photo name adds nothing, which moves every
                // later entry one place forward.
                if (data != null && !TextUtils.isEmpty(data.getPhotoName())) {
                    wrapper.add(data.getPhotoPath());
                }
            }
        }
        return wrapper;
    }

    public CaseContext getContext() {
        return context;
    }

    public ColumnIndex getType() {
        return type;
    }

    public void setContext(CaseContext context) {
        this.context = context;
    }

    public void setType(ColumnIndex type) {
        this.type = type;
    }


    /**
     * Case values read from JSON. Every field is a string, including the coordinates, and casetime
     * and driverName also accept a second key spelling.
     */
    public static class CaseContext {
        @SerializedName(value = "casetime", alternate = "caseTime")
        public String casetime;
        @SerializedName("caseAddress")
        public String caseAddress;
        @SerializedName("longitude")
        public String longitude;
        @SerializedName("latitude")
        public String latitude;
        @SerializedName(value = "driverName", alternate = "drivername")
        public String driverName;
    }

    /**
     * 各字段为对应内容在上报行中的列序号：
     * "phone":手机号码
     * "mobilePhoneModel":手机型号
     * "equipmentNo":设备id
     * "technicianName":师傅姓名
     * "plateNumber":车牌号
     * "caseLongLat":案发点坐标（经度，纬度）
     * "caseAddress":案发点文本位置地址
     * "photoName":照片（有照片名时填照片路径）
     * "casetime":案发时间
     */
    public static class ColumnIndex {

        @SerializedName("color")
        public String color;

        /**
         * Each index is an Integer so that an absent JSON key stays null and its column is
         * skipped.
         */
        @SerializedName("phone")
        public Integer phone;

        @SerializedName("mobilePhoneModel")
        public Integer mobilePhoneModel;

        @SerializedName("equipmentNo")
        public Integer equipmentNo;

        @SerializedName("technicianName")
        public Integer technicianName;

        @SerializedName("plateNumber")
        public Integer plateNumber;

        @SerializedName("caseLongLat")
        public Integer caseLongLat;

        @SerializedName("caseAddress")
        public Integer caseAddress;

        @SerializedName(value = "casetime", alternate = "caseTime")
        public Integer casetime;

        @SerializedName("photoName")
        public Integer photoName;

        @SerializedName("appVersion")
        public Integer appVersion;

        @SerializedName("photoType")
        public Integer photoType;
    }

}
