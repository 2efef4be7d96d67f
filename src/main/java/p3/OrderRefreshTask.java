package p3;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import event.DeviceEvent;
import logging.Logger;
import v1.CloudServiceInfo;
import w1.CloudPackageManager;
import y1.AppEvent;

/**
 * Fetches the services the user holds on the cloud (computed by the server from the paid orders:
 * type 2 face, 3 cloud storage, 7 voice call, 8 lock video, each "open" or "expired" with its
 * period) and keeps them in {@link CloudPackageManager} under the owner name the screen reads them
 * by (the user name, or a device id for lock video). Then it tells the screens: event 145 (service
 * details refreshed), and after a purchase (afterPurchase) also event 151.
 */
public class OrderRefreshTask extends Thread {
    private static final String TAG = "OrderRefreshTask";

    private final String owner;
    private final boolean afterPurchase;

    /** The answer of /api/service/details. */
    static final class Details {
        int code;
        List<CloudServiceInfo> services;
    }

    public OrderRefreshTask(Context context, String owner, String serverIp, String uid, String token,
                            boolean afterPurchase) {
        super(TAG);
        this.owner = owner;
        this.afterPurchase = afterPurchase;
    }

    @Override
    public void run() {
        Details details = ServiceCall.get(Details.class, "/api/service/details");
        if (details == null || details.code != 0 || owner == null) {
            Logger.error(TAG, " no service details for ", owner);
            return;
        }
        CloudPackageManager.getInstance().replacePackages(owner,
                details.services == null ? new ArrayList<CloudServiceInfo>() : details.services);
        EventBus.getDefault().post(new DeviceEvent(145));
        EventBus.getDefault().post(new AppEvent(145, 0));
        if (afterPurchase) {
            EventBus.getDefault().post(new DeviceEvent(151, 0));
            EventBus.getDefault().post(new AppEvent(151, 0));
        }
    }
}
