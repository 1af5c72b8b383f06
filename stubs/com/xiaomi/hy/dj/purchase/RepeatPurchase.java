/* Stand-in for Xiaomi direct pay's order of a charge code. */
package com.xiaomi.hy.dj.purchase;

public class RepeatPurchase {
    private String cpOrderId;
    private String chargeCode;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getChargeCode() {
        return chargeCode;
    }

    public void setChargeCode(String chargeCode) {
        this.chargeCode = chargeCode;
    }
}
