/*
 * Holds account data — identity, contact, assigned vehicle and car list, session and token
 * strings, permission flags, binding status and a server endpoint — as a Serializable bean of
 * plain accessors. No accessor validates or converts its value. Flag-like values such as facid,
 * cancredit and bind_status are strings, so callers compare them as text.
 */
package com.midedex.yuantong.model;

import java.io.Serializable;
import java.util.List;

/**
 * Default serialization writes carList, objection and ipPortBean too. Writing succeeds only if
 * their runtime contents are Serializable, otherwise it throws NotSerializableException.
 */
public class UserInfo implements Serializable {

	private String user_id;
	private String true_name;
	/** 0:非车销，1：车销，不可用TBoolean */
	private String facid;
	private String cancredit;// 是否有赊销权限，可用TBoolean
	private String phone;
	private String loginname;
	private String car_id;
	private String card_no;
	private String photo_url;// 图片地址url
	private String plate_number;//车牌号
	private String job_number;//工号
	private List<CarInfo> carList;
	/**
	 * List of Object that is stored and returned as the same reference.
	 */
	private List<Object> objection;
	private String updateStatus;
	private String sessionid;   //登陆id
	private String tokenCode;
	/**
	 * Primitive boolean, so it reads false until setCansafe is called.
	 */
	private boolean cansafe;//是否有安全帽权限
	private ServerEndpoint ipPortBean;
	/**
	 * Compare with "1".equals(bind_status). A null value means the status was never set.
	 */
	private String bind_status;  //绑定状态 1: 已绑定 0：未绑定
	private String appVersion;//app当前版本
    
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public String getBind_status() {
		return bind_status;
	}
	public void setBind_status(String bind_status) {
		this.bind_status = bind_status;
	}

	/**
	 * Returns the stored endpoint object or null, without copying it.
	 */
	public ServerEndpoint getIpPortBean() {
		return ipPortBean;
	}
	public void setIpPortBean(ServerEndpoint ipPortBean) {
		this.ipPortBean = ipPortBean;
	}
	public String getTokenCode() {
		return tokenCode;
	}
	public void setTokenCode(String tokenCode) {
		this.tokenCode = tokenCode;
	}
	public String getSessionid() {
		return sessionid;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getUpdateStatus() {
		return updateStatus;
	}
	public void setUpdateStatus(String updateStatus) {
		this.updateStatus = updateStatus;
	}
	public String getPlate_number() {
		return plate_number;
	}
	public void setPlate_number(String plate_number) {
		this.plate_number = plate_number;
	}
	public List<Object> getObjection() {
		return objection;
	}
	public void setObjection(List<Object> objection) {
		this.objection = objection;
	}
	public String getPhoto_url() {
		return photo_url;
	}
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}
	public String getCar_id() {
		return car_id;
	}
	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}
	public String getCard_no() {
		return card_no;
	}
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}
	/**
	 * Returns the stored list reference, which is null if never set. Changing it changes this
	 * object's list.
	 */
	public List<CarInfo> getCarList() {
		return carList;
	}
	/**
	 * Keeps the caller's list rather than a copy.
	 */
	public void setCarList(List<CarInfo> carList) {
		this.carList = carList;
	}
	public String getLoginname() {
		return loginname;
	}
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}
	/**
	 * 获取
	 * 
	 * @return user_id
	 */
	public String getUser_id() {
		return user_id;
	}

	/**
	 * 设置
	 * 
	 * @param user_id
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * 获取
	 * 
	 * @return true_name
	 */
	public String getTrue_name() {
		return true_name;
	}

	/**
	 * 设置
	 * 
	 * @param true_name
	 */
	public void setTrue_name(String true_name) {
		this.true_name = true_name;
	}

	/**
	 * 获取：0:非车销，1：车销，不可用TBoolean
	 * 
	 * @return facid
	 */
	public String getFacid() {
		// Returns the raw string, so test it with equals("1") or equals("0").
		return facid;
	}

	/**
	 * 设置：0:非车销，1：车销，不可用TBoolean
	 * 
	 * @param facid
	 */
	public void setFacid(String facid) {
		this.facid = facid;
	}

	/**
	 * 获取：是否有赊销权限，可用TBoolean
	 * 
	 * @return cancredit
	 */
	public String getCancredit() {
		return cancredit;
	}

	/**
	 * 设置：是否有赊销权限，可用TBoolean
	 * 
	 * @param cancredit
	 */
	public void setCancredit(String cancredit) {
		this.cancredit = cancredit;
	}

	/**
	 * The accessor name makes the bean property "cansafe".
	 */
	public boolean isCansafe() {
		return cansafe;
	}
	public void setCansafe(boolean cansafe) {
		this.cansafe = cansafe;
	}
	public String getJob_number() {
		return job_number;
	}
	/**
	 * Stores the job number as given, with no format check.
	 */
	public void setJob_number(String job_number) {
		this.job_number = job_number;
	}

}
