package com.brivaro.doorbell.nobrand.services;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.database.bean.TabPersonalDataInfo;
import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import dao.BuddyInfoDao;
import dao.PersonalDataDao;
import o4.PreferenceHelper;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.server.ServerState;
import standin.server.ServiceRoutes;
import standin.server.StandInServer;
import standin.server.devices.DeviceHub;

/**
 * What the service jobs start from: the stand-in server, an account signed in on the app (kept as
 * the login screen keeps the server's answer), a doorbell bound to it and listed by the device
 * link.
 */
final class ServiceFixture {
    static final String USER = "gina";
    static final String PASSWORD = "secret123";
    static final String BID = "BELLG1";

    final StandInServer server;
    final ServiceRoutes services;
    final String uid;
    private final DoorBellService link;

    private ServiceFixture(StandInServer server, String uid, DoorBellService link) {
        this.server = server;
        this.services = ServiceRoutes.of(server);
        this.uid = uid;
        this.link = link;
    }

    static ServiceFixture start() throws Exception {
        StandInServer server = AppHarness.startServer();
        ServerState.Account account = AppHarness.account(server, "3001", USER, PASSWORD);
        account.phone = "13800000001";
        DeviceHub.of(server).addBoundDevice(USER, BID, 3, "Front door");
        signIn(server);
        Application app = RuntimeEnvironment.getApplication();
        DoorBellService link = Robolectric.buildService(DoorBellService.class).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DoorBellService.class),
                link.onBind(null));
        assertTrue("the link listed the device",
                waitFor(15000, () -> BuddyInfoDao.getInstance().queryBuddy(BID, USER) != null));
        return new ServiceFixture(server, account.uid, link);
    }

    /** The login screen's sign-in: the server's answer kept in the app's settings. */
    private static void signIn(StandInServer server) throws Exception {
        JSONObject json = AppHarness.signIn(server, USER, PASSWORD);
        TabPersonalDataInfo personal = new TabPersonalDataInfo();
        personal.setUid(json.getString("uid"));
        personal.setToken(json.getString("token"));
        personal.setName(USER);
        PersonalDataDao.getInstance().update(personal);
    }

    /** An order of a plan made on the server as the app's pay sheet makes it; its id. */
    String placeOrder(String planId) throws Exception {
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        String url = server.baseUrl() + "/api/service/order/place?uid=" + prefs.getString("uid") + "&token="
                + prefs.getString("token");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                "{\"planId\":\"" + planId + "\",\"payMethod\":\"alipay\"}");
        String answer = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute()
                .body().string();
        return new JSONObject(answer).getJSONObject("data").getString("orderId");
    }

    static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static boolean waitFor(long millis, BooleanSupplier condition) {
        return AppHarness.waitFor(millis, condition);
    }

    /** Waits for a toast with this text. */
    static boolean toastShown(String text) {
        return waitFor(8000, () -> ShadowToast.showedToast(text));
    }

    static void click(View view) {
        AppHarness.click(view);
    }

    /** The row at position of a list, laid out so it exists. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The next activity the app starts that the intent resolves to this class, or null. */
    static Intent started(Class<? extends Activity> screen) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                AppHarness.idle(200);
            } else if (screen.getName().equals(RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).activityInfo.name)) {
                return intent;
            }
        }
        return null;
    }

    /** Clicks the button of the dialog shown last that reads the string resource. */
    static void clickDialogButton(int labelRes) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(findText(dialog.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(labelRes)));
    }

    /** The first shown view whose text is text, or null. */
    static View findText(View root, String text) {
        return AppHarness.findText(root, text);
    }

    void stop() {
        link.onDestroy();
        server.stop();
    }
}
