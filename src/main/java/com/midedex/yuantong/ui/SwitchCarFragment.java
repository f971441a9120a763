package com.midedex.yuantong.ui;

/**
 * 切换车辆页面
 */
public class SwitchCarFragment extends SelectCarFragment {

}
