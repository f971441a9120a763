/*
 * Holds fields with no logic beyond three checks. isComplete and isValid both rest on customerSign
 * alone, and getValidationError returns 0 or the signature message from that same test. isReady
 * rests on uploaded alone, and the marks and the other signatures affect none of them.
 */
package entity;

/**
 * A row of the WorkOrderInfo table: the electronic work order of one order, keyed by taskId, the
 * order id (columns as in RescueDB_Impl and TaskDaoImpl). The five *Mar columns hold the paths of
 * the damage marks 0 to 4, the *Sign columns the signature images (js: the rescuer's own), orderImg
 * the drawn work-order image and uploaded whether it was sent. footerText, which the sheet draws, is not
 * stored.
 */
public class OrderState {
    public String taskId;
    /**
     * Booleans default to false and strings to null until set, so a fresh row is incomplete and
     * not ready.
     */
    public boolean isDay;
    public boolean isClean;
    public boolean isMar;
    public String headerMar;
    public String tailMar;
    public String leftMar;
    public String rightMar;
    public String topMar;
    public String marDesc;
    public String customerSign;
    public String jcrSign;
    public String jsSign;
    public String otherDesc;
    public String cashMoney;
    public String goKm;
    public String workKm;
    public String backKm;
    public String orderImg;
    public boolean uploaded;

    public String footerText;

    /**
     * Null, empty and whitespace-only strings count as blank: "  " is blank, but " x " is not.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The customer has signed. */
    public boolean isComplete() {
        return !isBlank(customerSign);
    }

    public boolean isValid() {
        return isComplete();
    }

    /** The message for what isValid finds missing: the customer's signature. */
    public int getValidationError() {
        return isComplete() ? 0 : app.res.StringIds.signatureRequired;
    }

    /** The work order was drawn and sent. */
    public boolean isReady() {
        return uploaded;
    }
}
