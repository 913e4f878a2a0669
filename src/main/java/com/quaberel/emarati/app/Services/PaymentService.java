package com.quaberel.emarati.app.Services;

public class PaymentService {

    /**
     * Starts unpaid until setPaymentPaid(true) is called.
     */
    boolean paymentPaid = false;

    /**
     * @return the paymentPaid
     */
    public boolean isPaymentPaid() {
        return paymentPaid;
    }

    /**
     * @param paymentPaid the paymentPaid to set
     */
    public void setPaymentPaid(boolean paymentPaid) {
        this.paymentPaid = paymentPaid;
    }
}
