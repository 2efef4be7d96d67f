package w1;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.TabM1DeviceNetworkInfo;

/**
 * The Wi-Fi networks each M1 device last reported (its network info reply: "wifi_list" of
 * {"ssid", "signal"} and the "ssid" it is joined to), per account. Kept for the running app.
 */
public class WifiNetworkManager {

    private static final WifiNetworkManager INSTANCE = new WifiNetworkManager();

    private final Map<String, List<TabM1DeviceNetworkInfo>> networks = new LinkedHashMap<>();

    public static WifiNetworkManager getInstance() {
        return INSTANCE;
    }

    private static String key(String bid, String userName) {
        return userName + "/" + bid;
    }

    /** Replaces what is stored for the device with its network info reply. */
    public synchronized void storeNetworkInfo(String bid, String userName, JSONObject info) {
        List<TabM1DeviceNetworkInfo> list = new ArrayList<>();
        if (info != null) {
            String joined = info.optString("ssid", null);
            JSONArray wifi = info.optJSONArray("wifi_list");
            for (int i = 0; wifi != null && i < wifi.length(); i++) {
                JSONObject w = wifi.optJSONObject(i);
                if (w == null) {
                    continue;
                }
                TabM1DeviceNetworkInfo row = new TabM1DeviceNetworkInfo();
                row.setBid(bid);
                row.setUserName(userName);
                row.setSsid(w.optString("ssid"));
                row.setSignal(w.optInt("signal"));
                row.setCurrent(row.getSsid().equals(joined));
                list.add(row);
            }
        }
        networks.put(key(bid, userName), list);
    }

    public synchronized List<TabM1DeviceNetworkInfo> getWifiList(String userName, String bid) {
        List<TabM1DeviceNetworkInfo> list = networks.get(key(bid, userName));
        return list == null ? new ArrayList<TabM1DeviceNetworkInfo>() : new ArrayList<>(list);
    }

    /** The network the device is joined to, or null. */
    public synchronized TabM1DeviceNetworkInfo getCurrentWifi(String bid, String userName) {
        for (TabM1DeviceNetworkInfo row : getWifiList(userName, bid)) {
            if (row.isCurrent()) {
                return row;
            }
        }
        return null;
    }

    public TabM1DeviceNetworkInfo queryNetworkInfo(String bid, String userName) {
        return getCurrentWifi(bid, userName);
    }

    public synchronized TabM1DeviceNetworkInfo getWifi(String bid, String userName, String ssid) {
        for (TabM1DeviceNetworkInfo row : getWifiList(userName, bid)) {
            if (row.getSsid().equals(ssid)) {
                return row;
            }
        }
        return null;
    }

    /** Forgets what the device reported, before it is asked again. */
    public synchronized void resetNetworkInfo(String bid, String userName) {
        networks.remove(key(bid, userName));
    }
}
