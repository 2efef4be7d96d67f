package p3;

import android.os.Handler;

/**
 * One request of the voice call notice screens, by type; the answer goes to the handler as message
 * 25. The arguments after the type are the server address and the user's credentials (the
 * session's are used, see ServiceCall), then the request's value:
 * <ul>
 * <li>1 plans of a service (value: service name) -> ServicePlanDetailsBean</li>
 * <li>2 order made (json) -> CreatOrderBean</li>
 * <li>3 state of an order (value: order id) -> OrderPayResultBean</li>
 * <li>5 notice settings -> VoiceServiceOpenedDetailsBean</li>
 * <li>6 one notice setting stored (json) -> BaseObjectBean</li>
 * <li>7 points deduction (value: amount) -> IntegralDeductionInfoBean</li>
 * <li>9 contacts -> ContactListBean</li>
 * <li>10 contact removed (value: contact id) -> BaseObjectBean</li>
 * <li>11 notice times stored (json) -> BaseObjectBean</li>
 * <li>12 contact added (json) -> AddNotifyContactBean</li>
 * </ul>
 */
public class HttpRequest extends Thread {

    private final Handler handler;
    private final String json;
    private final int type;
    private final String[] args;

    public HttpRequest(Handler handler, int type, String... args) {
        this(handler, null, type, args);
    }

    public HttpRequest(Handler handler, String json, int type, String... args) {
        super("HttpRequest-" + type);
        this.handler = handler;
        this.json = json;
        this.type = type;
        this.args = args;
    }

    public void execute() {
        start();
    }

    public void send() {
        start();
    }

    @Override
    public void run() {
        String value = ServiceCall.extra(args, 3);
        Object answer;
        switch (type) {
            case 1:
                answer = ServiceApi.plans(value, null);
                break;
            case 2:
                answer = ServiceApi.createOrder(json);
                break;
            case 3:
                answer = ServiceApi.orderStatus(value);
                break;
            case 5:
                answer = ServiceApi.voiceSettings();
                break;
            case 6:
                answer = ServiceApi.setVoiceSetting(json);
                break;
            case 7:
                answer = ServiceApi.deduction(value);
                break;
            case 9:
                answer = ServiceApi.contacts();
                break;
            case 10:
                answer = ServiceApi.deleteContact(value);
                break;
            case 11:
                answer = ServiceApi.setVoiceTime(json);
                break;
            case 12:
                answer = ServiceApi.addContact(json);
                break;
            default:
                answer = null;
                break;
        }
        ServiceCall.send(handler, 25, answer);
    }
}
