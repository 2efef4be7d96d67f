package p3;

import android.os.Handler;

/**
 * One request of the vip video screens, by type; the answer goes to the handler as message 25.
 * The arguments after the type are the user's account values (the session's are used), then the
 * request's values:
 * <ul>
 * <li>1 plans of a service for a device role (values: service name, role) -> ServicePlanDetailsBean</li>
 * <li>2 order made (json) -> CreatOrderBean</li>
 * <li>4 points deduction (value: amount) -> IntegralDeductionInfoBean</li>
 * </ul>
 */
public class OrderRequest extends Thread {

    private final Handler handler;
    private final String json;
    private final int type;
    private final String[] args;

    public OrderRequest(Handler handler, int type, String... args) {
        this(handler, null, type, args);
    }

    public OrderRequest(Handler handler, String json, int type, String... args) {
        super("OrderRequest-" + type);
        this.handler = handler;
        this.json = json;
        this.type = type;
        this.args = args;
    }

    public void request() {
        start();
    }

    @Override
    public void run() {
        Object answer;
        switch (type) {
            case 1:
                answer = ServiceApi.plans(ServiceCall.extra(args, 3), ServiceCall.extra(args, 4));
                break;
            case 2:
                answer = ServiceApi.createOrder(json);
                break;
            case 4:
                answer = ServiceApi.deduction(ServiceCall.extra(args, 3));
                break;
            default:
                answer = null;
                break;
        }
        ServiceCall.send(handler, 25, answer);
    }
}
