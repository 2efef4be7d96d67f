package e2;

/**
 * The voice plan popup's pay choices: a pay method ticked, and the pay button pressed with the
 * chosen method ("alipay" or "weixinpay").
 */
public interface PaymentMethodListener {

    default void onPaymentMethodChosen(String payMethod) {
    }

    void onPayUrlSelected(String payMethod);
}
