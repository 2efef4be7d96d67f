package com.brivaro.doorbell.nobrand.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.FavoritesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import o4.PreferenceHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.server.devices.DeviceHub;
import v1.VisitorMessage;

/** Favorites: the alarms the user kept among the favourites, as the stand-in lists them for today. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesJobTest {
    private ServiceFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = ServiceFixture.start();
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    /** Keeps an alarm among the favourites, as the alarm picture screen's collect button does. */
    private void collect(String aid) throws Exception {
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        String url = fx.server.baseUrl() + "/api/alarm/collect?uid=" + prefs.getString("uid") + "&token="
                + prefs.getString("token") + "&bid=" + ServiceFixture.BID + "&aid=" + aid;
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().close();
    }

    /** The list's rows without its header. */
    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void theFavouritesOfTodayAreListed() throws Exception {
        DeviceHub hub = DeviceHub.of(fx.server);
        String kept = hub.alarm(ServiceFixture.BID, 1, new byte[]{1, 2, 3});
        hub.alarm(ServiceFixture.BID, 1, new byte[]{4, 5, 6});
        collect(kept);

        Activity screen = AppHarness.start(ServiceFixture.intent(FavoritesActivity.class));
        ListView list = screen.findViewById(R.id.singlelv_favoritesList);
        assertTrue("the kept alarm is listed", ServiceFixture.waitFor(15000,
                () -> list.getAdapter() != null && rows(list).getCount() == 1));
        VisitorMessage shown = (VisitorMessage) rows(list).getItem(0);
        assertEquals(kept, shown.getAid());
        assertEquals(ServiceFixture.BID, shown.getBid());
    }
}
