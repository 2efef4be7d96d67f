package q3;

/**
 * What the pay popups and the pay task report to a screen. A screen overrides the one name of each
 * group it uses, and each default hands on to the next:
 * <ul>
 * <li>the pay button pressed with a pay method ("alipay" or "weixinpay"): startPayment,
 * onPayMethodSelected, regeneratePayOrder, requestPayOrder;</li>
 * <li>another pay method ticked in a popup: onPayMethodChanged;</li>
 * <li>the pay SDK's result status (9000 paid, 8000 and 6004 waiting for the result, 6001
 * cancelled, 6002 network error, 5000 repeated, 4000 failed): onPayResult, onPayResultCode,
 * onPlanPaySelected;</li>
 * <li>the pay SDK's message about the payment: showMessage, onPayMessage, onPayFailed,
 * onPayStatusChanged.</li>
 * </ul>
 */
public interface PayCallback {

    default void startPayment(String payMethod) {
        onPayMethodSelected(payMethod);
    }

    default void onPayMethodSelected(String payMethod) {
        regeneratePayOrder(payMethod);
    }

    default void regeneratePayOrder(String payMethod) {
        requestPayOrder(payMethod);
    }

    default void requestPayOrder(String payMethod) {
    }

    default void onPayMethodChanged(String payMethod) {
    }

    default void onPayResult(int resultStatus) {
        onPayResultCode(resultStatus);
    }

    default void onPayResultCode(int resultStatus) {
        onPlanPaySelected(resultStatus);
    }

    default void onPlanPaySelected(int resultStatus) {
    }

    default void showMessage(String message) {
        onPayMessage(message);
    }

    default void onPayMessage(String message) {
        onPayFailed(message);
    }

    default void onPayFailed(String message) {
        onPayStatusChanged(message);
    }

    default void onPayStatusChanged(String message) {
    }
}
