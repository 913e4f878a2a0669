package billing;

import java.util.UUID;

/**
 * Stand-in for the PayPal and PayTabs payment services, which can't be reached here. It charges
 * nothing and answers unpaid; only a test's own call to setPaid makes it answer paid.
 */
public final class Billing {

    private static boolean paid = false;

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * PayPal's payment confirmation: {"response":{"state":…,"id":…}}, state "approved" when paid.
     */
    public static String payPal(String amount, String currency) {
        return "{\"response\":{\"state\":\"" + (paid ? "approved" : "created") + "\",\"id\":\"PAY-"
                + UUID.randomUUID() + "\",\"amount\":\"" + amount + " " + currency + "\"}}";
    }

    /**
     * PayTabs' result: its message is "Approved" when paid.
     */
    public static PayTabsResult payTabs(String amount, String currency) {
        return new PayTabsResult(paid ? "Approved" : "Declined: " + amount + " " + currency + " not charged");
    }

    public static final class PayTabsResult {
        public final String message;
        public final String transactionId = String.valueOf(System.nanoTime());
        public final String token = UUID.randomUUID().toString();

        PayTabsResult(String message) {
            this.message = message;
        }
    }
}
