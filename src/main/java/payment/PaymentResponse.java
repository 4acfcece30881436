/*
 * Holds one message string with a getter and setter; it stays null until it is set.
 */
package payment;

/**
 * What the payment channel answered for an order; message tells why a payment failed.
 */
public class PaymentResponse {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
