/*
 * Holds two price-mode lists, one for cash and one for credit, each null until its setter runs.
 */
package com.midedex.yuantong.model;

import java.io.Serializable;
import java.util.List;

public class CasePriceModes implements Serializable{

    // 现金渠道价 现金计价
    private List<Object> caseCashPriceModeList;
    // 挂账渠道价 挂账计价列表
    private List<Object> caseCreditPriceModeList;

    /**
     * Elements are typed Object, so callers must cast them to the type they expect; the list
     * reference is returned as stored.
     */
    public List<Object> getCaseCashPriceModeList() {
        return caseCashPriceModeList;
    }

    public List<Object> getCaseCreditPriceModeList() {
        return caseCreditPriceModeList;
    }

    public void setCaseCashPriceModeList(List<Object> caseCashPriceModeList) {
        this.caseCashPriceModeList = caseCashPriceModeList;
    }

    public void setCaseCreditPriceModeList(List<Object> caseCreditPriceModeList) {
        this.caseCreditPriceModeList = caseCreditPriceModeList;
    }
}
