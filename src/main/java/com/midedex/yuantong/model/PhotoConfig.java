/*
 * Describes one photo to be taken from a configuration: its name, explanations, example image,
 * mask, identity screenshot and remark, with ids. Every numeric field is a boxed Integer, so an
 * absent value stays null and is distinct from 0.
 */
package com.midedex.yuantong.model;

/**
 * 拍照配置数据结构
 */
public class PhotoConfig {

    /**
     * Ties this entry to a customer configuration by id; null when not supplied.
     */
    private Integer customerConfigId;
    private String detailExplain; // 照片细节说明
    private Integer id;
    private String identifyPhoto; // 核身截图
    private Integer isWillPass; // 是否存在证件照
    private String maskUrl; // 拍照的蒙版
    private String photoExplain; // 照片说明
    private String photoName; // 照片的名称
    private String photoUrl; // 示例图片
    private String remark; // 备注

    public Integer getCustomerConfigId() {
        return customerConfigId;
    }

    public String getDetailExplain() {
        return detailExplain;
    }

    /**
     * May be null; compare with equals rather than ==, since boxed Integers outside the cached
     * range are distinct objects.
     */
    public Integer getId() {
        return id;
    }

    public String getIdentifyPhoto() {
        return identifyPhoto;
    }

    /**
     * Returns Integer; assigning a null result to an int throws NullPointerException, so test for
     * null before comparing with a number.
     */
    public Integer getIsWillPass() {
        return isWillPass;
    }

    public String getMaskUrl() {
        return maskUrl;
    }

    public String getPhotoExplain() {
        return photoExplain;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setCustomerConfigId(Integer customerConfigId) {
        this.customerConfigId = customerConfigId;
    }

    public void setDetailExplain(String detailExplain) {
        this.detailExplain = detailExplain;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIdentifyPhoto(String identifyPhoto) {
        this.identifyPhoto = identifyPhoto;
    }

    public void setIsWillPass(Integer isWillPass) {
        this.isWillPass = isWillPass;
    }

    public void setMaskUrl(String maskUrl) {
        this.maskUrl = maskUrl;
    }

    public void setPhotoExplain(String photoExplain) {
        this.photoExplain = photoExplain;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
