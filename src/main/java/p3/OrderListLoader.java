package p3;

import android.content.Context;
import android.os.Handler;

import com.brivaro.doorbell.bean.OrderListPayInBean;
import com.brivaro.doorbell.bean.OrderListPayOutBean;

import o4.PreferenceHelper;

/**
 * Loads a page of the user's orders, or makes an unpaid order payable again. Mode 0 and -1 load
 * page "page" of "pageSize" orders of the order type ("0" unpaid: OrderListPayOutBean, "1" paid:
 * OrderListPayInBean) and hand them over as message 0 (mode 0) or 1 (mode -1). Mode 1 sends the
 * repay body (a ServiceRePayPostDataBean) and hands the CreatOrderBean over as message 0.
 */
public class OrderListLoader extends Thread {

    private final String page;
    private final String pageSize;
    private final String orderType;
    private final Handler handler;
    private final int mode;
    private final String json;

    public OrderListLoader(Context context, String page, String pageSize, String orderType,
                           PreferenceHelper preferences, Handler handler, int mode, String json) {
        super("OrderListLoader");
        this.page = page;
        this.pageSize = pageSize;
        this.orderType = orderType;
        this.handler = handler;
        this.mode = mode;
        this.json = json;
    }

    @Override
    public void run() {
        if (mode == 1) {
            ServiceCall.send(handler, 0, ServiceApi.repay(json));
            return;
        }
        Class<?> type = "1".equals(orderType) ? OrderListPayInBean.class : OrderListPayOutBean.class;
        Object answer = ServiceCall.get(type, "/api/service/orders", "page", page, "page_size", pageSize,
                "order_type", orderType);
        ServiceCall.send(handler, mode == -1 ? 1 : 0, answer);
    }
}
