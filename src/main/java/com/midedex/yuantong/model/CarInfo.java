/*
 * Holds a vehicle's carId and carNo plus a selection flag that callers toggle, with no checks in
 * any setter.
 */
package com.midedex.yuantong.model;

import java.io.Serializable;

/**
 * 车辆信息
 */
public class CarInfo implements Serializable {
    
    private String carId;
    private String carNo;
    private boolean isSelected;
    
    /**
     * Takes carNo first and carId second, the reverse of the field order, so swapped arguments
     * land in the wrong fields; isSelected stays false.
     */
    public CarInfo(String carNo, String carId) {
        this.carNo = carNo;
        this.carId = carId;
    }
    
    public CarInfo() {
        
    }
    
    public String getCarId() {
        return carId;
    }
    
    public String getCarNo() {
        return carNo;
    }
    
    public boolean isSelected() {
        return isSelected;
    }
    
    public void setCarId(String carId) {
        this.carId = carId;
    }
    
    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }
    
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
