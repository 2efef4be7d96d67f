package p3;

import com.brivaro.doorbell.bean.BaseObjectBean;
import com.brivaro.doorbell.bean.ContactListBean;
import com.brivaro.doorbell.bean.CreatOrderBean;
import com.brivaro.doorbell.bean.IntegralDeductionInfoBean;
import com.brivaro.doorbell.bean.OrderPayResultBean;
import com.brivaro.doorbell.bean.ServicePlanDetailsBean;
import com.brivaro.doorbell.bean.VoiceServiceOpenedDetailsBean;
import com.brivaro.doorbell.bean.AddNotifyContactBean;

/** The cloud server's service, order and voice notice routes, each read into its answer bean. */
final class ServiceApi {

    private ServiceApi() {
    }

    /** Plans offered for a service ("cloud", "face", "voice", "rtc", "favorite"), for a device role if given. */
    static ServicePlanDetailsBean plans(String serviceName, String role) {
        return ServiceCall.get(ServicePlanDetailsBean.class, "/api/service/plans", "type", serviceName, "role", role);
    }

    /** Makes an order from a ServicePayPostDataBean. */
    static CreatOrderBean createOrder(String json) {
        return ServiceCall.post(CreatOrderBean.class, "/api/service/order/place", json);
    }

    /** Makes an unpaid order payable again from a ServiceRePayPostDataBean. */
    static CreatOrderBean repay(String json) {
        return ServiceCall.post(CreatOrderBean.class, "/api/service/order/repay", json);
    }

    static OrderPayResultBean orderStatus(String orderId) {
        return ServiceCall.get(OrderPayResultBean.class, "/api/service/order", "order_id", orderId);
    }

    /** How far the user's points lower an amount. */
    static IntegralDeductionInfoBean deduction(String amount) {
        return ServiceCall.get(IntegralDeductionInfoBean.class, "/api/integral/deduction", "amount", amount);
    }

    static VoiceServiceOpenedDetailsBean voiceSettings() {
        return ServiceCall.get(VoiceServiceOpenedDetailsBean.class, "/api/voice/settings");
    }

    /** Stores one notice setting (a VoiceServiceSetSubmitDetailsBean). */
    static BaseObjectBean setVoiceSetting(String json) {
        return ServiceCall.post(BaseObjectBean.class, "/api/voice/settings/set", json);
    }

    /** Stores when a device's notices may call (a VoiceSettingTimeBean). */
    static BaseObjectBean setVoiceTime(String json) {
        return ServiceCall.post(BaseObjectBean.class, "/api/voice/time", json);
    }

    static ContactListBean contacts() {
        return ServiceCall.get(ContactListBean.class, "/api/voice/contacts");
    }

    static BaseObjectBean deleteContact(String id) {
        return ServiceCall.get(BaseObjectBean.class, "/api/voice/contacts/delete", "id", id);
    }

    /** Adds a contact (an AddNotifyContactPostDataBean, with the SMS code sent to the phone). */
    static AddNotifyContactBean addContact(String json) {
        return ServiceCall.post(AddNotifyContactBean.class, "/api/voice/contacts/add", json);
    }
}
