/*
 * Stand-in for the payment checkout (billing) that HomeActivity opens for a booking's order. No
 * money moves here: it answers unpaid, unless a test's own call to setPaid(true) makes it answer
 * paid, with a new payment id, the order id and a signature over the two.
 */
package checkout;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public final class Checkout {
    /** Gets the checkout's answer; paymentId and signature are empty when unpaid. */
    public interface Listener {
        void onResult(boolean paid, String paymentId, String orderId, String signature);
    }

    private static volatile boolean paid = false;

    private Checkout() {
    }

    /** Only a test's own call may set this; the app never does. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /**
     * The listener runs at once on the caller's thread, before open returns; no payment screen is
     * shown and no payment service is reached.
     */
    public static void open(String orderId, Listener listener) {
        if (!paid) {
            listener.onResult(false, "", orderId, "");
            return;
        }
        String paymentId = "pay_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14);
        listener.onResult(true, paymentId, orderId, sign(orderId + "|" + paymentId));
    }

    /** SHA-256 of the text, in hex. */
    private static String sign(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
