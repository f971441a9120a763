/*
 * A plain holder with no logic: each column has one private field with several accessor names over
 * it. Any getter reads what any setter of the same field wrote, and the last write wins. All
 * fields are Strings, booleans or longs, so serializing an item keeps every field, including
 * unstored ones such as selected. Fields start at null, false or 0.
 */
package entity;

import java.io.Serializable;

/**
 * A row of the PhotoItem table (columns as in RescueDB_Impl and PhotoDaoImpl) and the item shown
 * in the photo lists. Callers reach several columns under other names; each such name reads or
 * writes the column it stands for. url, groupKey, passed, index, selected and lateStage are not
 * stored. Screens hand an item to each other in a Bundle.
 */
public class PhotoItem implements Serializable {
    /**
     * The row id stays 0 until it is set.
     */
    private long id;
    /**
     * setTaskNumber and setSerialNumber write this field, and getTaskNumber and getSerialNumber
     * read it.
     */
    private String taskNumber;
    /**
     * This category field sits behind getPhotoType and getType, and setPhotoType, setType,
     * setCategory and setSourceType all overwrite it.
     */
    private String photoType;
    /**
     * This local file field sits behind eight names. getImageUrl, getDisplayPath and
     * getOriginalPath also return this local value, not url.
     */
    private String photoPath;
    /**
     * This display name sits behind getPhotoName, getName, getTitle and getItemName, and setTitle
     * and setName overwrite it.
     */
    private String photoName;
    /**
     * The time is in milliseconds and stays 0 until set. setTime, setCreateTime, setTakenTime and
     * setPhotoDate all write it, so getTakenTime returns whichever of them ran last.
     */
    private long photoDate;
    /**
     * This type code sits behind getCode and getTypeId, and setCode and setTypeCode write it.
     */
    private String photoSubType;
    /**
     * This type name sits behind getSubtitle and getTypeName, and setLabel writes it.
     */
    private String photoSubName;
    /**
     * getDefaultImage and getIcon both read this sample image field.
     */
    private String emptyUrl;
    /**
     * This is the required flag, and setRequired and setMustSet write the same boolean.
     */
    private boolean mustSet;
    /**
     * setExplain and setPhotoExplain both write this field; detailExplain is a separate field.
     */
    private String explain;
    /**
     * isFlagged also returns this upload flag, so a flagged item is an uploaded one.
     */
    private boolean uploaded;
    /**
     * isReupload reads bc again, and setBc is its only writer.
     */
    private boolean bc;
    private String maskUrl;
    /**
     * The coordinates are kept as strings exactly as given, with no parsing or range check here.
     */
    private String longitude;
    private String latitude;
    /**
     * getGpsAddress and getAddress both read this field, and both setters write it.
     */
    private String gpsAddress;
    /**
     * remark and detailExplain are plain strings with no accessor aliases.
     */
    private String remark;
    private String detailExplain;
    private String identifyPhoto;

    /** Remote address of the photo on the server; the local file is photoPath. */
    private String url;
    /**
     * Like url, these fields stay at null or false on an item built from a table row until a
     * caller sets them.
     */
    private String groupKey;
    private boolean passed;
    /**
     * Because the index is a String, ordering by getSortIndex's natural order goes by characters,
     * so "10" sorts before "9".
     */
    private String index;
    private boolean selected;
    private boolean lateStage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTaskNumber() {
        return taskNumber;
    }

    public void setTaskNumber(String taskNumber) {
        this.taskNumber = taskNumber;
    }

    /** The order's serial number is the task number the photo rows are queried by. */
    public String getSerialNumber() {
        return taskNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.taskNumber = serialNumber;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    /** The category ("car", "res", "card") that PhotoDao queries by. */
    public String getType() {
        return photoType;
    }

    public void setType(String type) {
        this.photoType = type;
    }

    public void setCategory(String category) {
        this.photoType = category;
    }

    public void setSourceType(String sourceType) {
        this.photoType = sourceType;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    /** The local file (path or content/file URI) of the photo. */
    public String getPath() {
        return photoPath;
    }

    public void setPath(String path) {
        this.photoPath = path;
    }

    public String getLocalPath() {
        return photoPath;
    }

    public void setLocalPath(String localPath) {
        this.photoPath = localPath;
    }

    public void setImagePath(String imagePath) {
        this.photoPath = imagePath;
    }

    public String getFilePath() {
        return photoPath;
    }

    public String getImageUrl() {
        return photoPath;
    }

    public String getDisplayPath() {
        return photoPath;
    }

    public String getOriginalPath() {
        return photoPath;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getName() {
        return photoName;
    }

    public void setName(String name) {
        this.photoName = name;
    }

    public String getTitle() {
        return photoName;
    }

    public void setTitle(String title) {
        this.photoName = title;
    }

    public String getItemName() {
        return photoName;
    }

    public long getPhotoDate() {
        return photoDate;
    }

    public void setPhotoDate(long photoDate) {
        this.photoDate = photoDate;
    }

    /** When the photo was taken or the slot created, in milliseconds; the 30-day cleanup reads it. */
    public long getTakenTime() {
        return photoDate;
    }

    /**
     * For example, setCreateTime(1000) followed by setTakenTime(2000) leaves getPhotoDate() at
     * 2000.
     */
    public void setTakenTime(long takenTime) {
        this.photoDate = takenTime;
    }

    public void setTime(long time) {
        this.photoDate = time;
    }

    public void setCreateTime(long createTime) {
        this.photoDate = createTime;
    }

    public String getPhotoSubType() {
        return photoSubType;
    }

    public void setPhotoSubType(String photoSubType) {
        this.photoSubType = photoSubType;
    }

    /** The type code within the category, e.g. "1001" for the electronic work order. */
    public String getCode() {
        return photoSubType;
    }

    public void setCode(String code) {
        this.photoSubType = code;
    }

    public void setTypeCode(String typeCode) {
        this.photoSubType = typeCode;
    }

    public String getTypeId() {
        return photoSubType;
    }

    public String getPhotoSubName() {
        return photoSubName;
    }

    public void setPhotoSubName(String photoSubName) {
        this.photoSubName = photoSubName;
    }

    public String getSubtitle() {
        return photoSubName;
    }

    public void setLabel(String label) {
        this.photoSubName = label;
    }

    public String getTypeName() {
        return photoSubName;
    }

    public String getEmptyUrl() {
        return emptyUrl;
    }

    public void setEmptyUrl(String emptyUrl) {
        this.emptyUrl = emptyUrl;
    }

    /** The sample image shown while the slot has no photo. */
    public String getDefaultImage() {
        return emptyUrl;
    }

    public String getIcon() {
        return emptyUrl;
    }

    public boolean isMustSet() {
        return mustSet;
    }

    public void setMustSet(boolean mustSet) {
        this.mustSet = mustSet;
    }

    public boolean isRequired() {
        return mustSet;
    }

    public void setRequired(boolean required) {
        this.mustSet = required;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setPhotoExplain(String photoExplain) {
        this.explain = photoExplain;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public boolean isFlagged() {
        return uploaded;
    }

    public boolean isBc() {
        return bc;
    }

    public void setBc(boolean bc) {
        this.bc = bc;
    }

    /** bc marks a photo taken again later (补传), which the watermark names. */
    public boolean isReupload() {
        return bc;
    }

    public String getMaskUrl() {
        return maskUrl;
    }

    public void setMaskUrl(String maskUrl) {
        this.maskUrl = maskUrl;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getGpsAddress() {
        return gpsAddress;
    }

    public void setGpsAddress(String gpsAddress) {
        this.gpsAddress = gpsAddress;
    }

    public String getAddress() {
        return gpsAddress;
    }

    /**
     * This overwrites gpsAddress, the photo's own location text.
     */
    public void setAddress(String address) {
        this.gpsAddress = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDetailExplain() {
        return detailExplain;
    }

    public void setDetailExplain(String detailExplain) {
        this.detailExplain = detailExplain;
    }

    public String getIdentifyPhoto() {
        return identifyPhoto;
    }

    public void setIdentifyPhoto(String identifyPhoto) {
        this.identifyPhoto = identifyPhoto;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * This returns url, the server address, unlike getImageUrl and getPath, which return the local
     * file.
     */
    public String getRemotePath() {
        return url;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public String getSortIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * selected starts false, and toggling it touches no stored column.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLateStage(boolean lateStage) {
        this.lateStage = lateStage;
    }

    /** No column and no caller holds a driver name for a photo. */
    public String getDriverName() {
        return null;
    }

    /** No column and no caller holds a mileage for a photo. */
    public String getMileage() {
        return null;
    }
}
