/*
 * Groups settlement amounts: cash and credit service fees as Strings, and a nested CashPayInfo
 * holding the cash serial number, QR code address and payment amount, all null or zero until set.
 */
package com.midedex.yuantong.model;

/**
 * Describe: 结算信息
 */
public class SettlementInfo {

    // 平台结算，用于现在支付
    private CashPayInfo platSettlementCash;

    // 服务费-现金
    private String serviceFeesCash;

    // 服务费-挂账
    private String serviceFeesCredit;

    /**
     * Returns null until setPlatSettlementCash runs; check before reading the nested pay fields.
     */
    public CashPayInfo getPlatSettlementCash() {
        return platSettlementCash;
    }

    public String getServiceFeesCash() {
        return serviceFeesCash;
    }

    public String getServiceFeesCredit() {
        return serviceFeesCredit;
    }

    public void setPlatSettlementCash(CashPayInfo platSettlementCash) {
        this.platSettlementCash = platSettlementCash;
    }

    public void setServiceFeesCash(String serviceFeesCash) {
        this.serviceFeesCash = serviceFeesCash;
    }

    public void setServiceFeesCredit(String serviceFeesCredit) {
        this.serviceFeesCredit = serviceFeesCredit;
    }

    /**
     * A non-static inner class, so creating one outside SettlementInfo needs an enclosing
     * instance, as in settlement.new CashPayInfo().
     */
    public class CashPayInfo {
        /**
         * 现在流水号
         */
        private String cashNumber;
        /**
         * 二维码地址
         */
        private String payCodesUrl;
        /**
         * 支付金额
         */
        private double payFee;

        public String getCashNumber() {
            return cashNumber;
        }

        public String getPayCodesUrl() {
            return payCodesUrl;
        }

        /**
         * Primitive double, so an unset amount reads as 0.0.
         */
        public double getPayFee() {
            return payFee;
        }

        public void setCashNumber(String cashNumber) {
            this.cashNumber = cashNumber;
        }

        public void setPayCodesUrl(String payCodesUrl) {
            this.payCodesUrl = payCodesUrl;
        }

        public void setPayFee(double payFee) {
            this.payFee = payFee;
        }
    }

}
