package p3;

import android.os.Handler;

/**
 * One request of the cloud storage screen, by type; the answer goes to the handler as message 25.
 * The arguments after the type are the server address and the user's credentials (the session's
 * are used), then the request's values:
 * <ul>
 * <li>1 plans of a service for a device role (values: service name, role) -> ServicePlanDetailsBean</li>
 * <li>2 plans of a service (value: service name) -> ServicePlanDetailsBean</li>
 * <li>3 order made (json) -> CreatOrderBean</li>
 * <li>7 points deduction (value: amount) -> IntegralDeductionInfoBean</li>
 * </ul>
 */
public class ServicePlanTask extends Thread {

    private final Handler handler;
    private final String json;
    private final int type;
    private final String[] args;

    public ServicePlanTask(Handler handler, int type, String... args) {
        this(handler, null, type, args);
    }

    public ServicePlanTask(Handler handler, String json, int type, String... args) {
        super("ServicePlanTask-" + type);
        this.handler = handler;
        this.json = json;
        this.type = type;
        this.args = args;
    }

    @Override
    public void run() {
        Object answer;
        switch (type) {
            case 1:
                answer = ServiceApi.plans(ServiceCall.extra(args, 3), ServiceCall.extra(args, 4));
                break;
            case 2:
                answer = ServiceApi.plans(ServiceCall.extra(args, 3), null);
                break;
            case 3:
                answer = ServiceApi.createOrder(json);
                break;
            case 7:
                answer = ServiceApi.deduction(ServiceCall.extra(args, 3));
                break;
            default:
                answer = null;
                break;
        }
        ServiceCall.send(handler, 25, answer);
    }
}
