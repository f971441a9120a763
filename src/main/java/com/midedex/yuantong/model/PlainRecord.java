package com.midedex.yuantong.model;

/**
 * Describe: 平板上传记录实体
 */
public class PlainRecord extends BaseBean {

}
