package e2;

/**
 * What the voice plan popup reports while a payment is put together: points deduction switched on
 * or off, the amount to pay changed, the popup closed without paying, and the progress of a
 * payment under way.
 */
public interface PayEventListener {

    void onIntegralToggled(boolean isChecked);

    void onFinalAmountChanged(String amount);

    default void onPayCancelled(String payType) {
    }

    default void onPayProgress(int progress) {
    }
}
