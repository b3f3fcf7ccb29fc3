/*
 * Stand-in for the premium-SMS billing service that PaymentManager calls; a billing service is not
 * rebuilt. It sends nothing and answers unpaid (0); only a test's own call may set paid.
 */
package unnamed;

public final class SmsSender {

    private static boolean paid = false;

    /** for tests only: makes every following send() answer as if the message went out */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** 1 when the message went out, 0 when it did not */
    public final int send() {
        return paid ? 1 : 0;
    }
}
