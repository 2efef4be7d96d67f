package face;

import android.app.Activity;
import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dao.AlarmInfoManager;
import dao.FaceGroupDao;
import f3.HttpClient;
import logging.Logger;
import model.FaceGroupInfo;

/**
 * Brings a device's face list from the cloud ({"code", "faces": [{aid, face_uid, face_name,
 * trust}]}) onto the phone: each alarm record takes its face group, and the device's groups are
 * kept. Then the handler gets message 146 (open the face groups) when asked to, else 1005 (reload).
 */
public class FaceListUpdater {
    private static final String TAG = "FaceListUpdater";
    private static final FaceListUpdater INSTANCE = new FaceListUpdater();

    public static FaceListUpdater getInstance() {
        return INSTANCE;
    }

    public void update(Activity activity, Handler handler, String url, String userName, String bid, boolean openFaceList) {
        requestFaceList(activity, handler, url, userName, bid, openFaceList);
    }

    public void requestFaceList(Activity activity, final Handler handler, final String url, final String userName,
                                final String bid, final boolean openFaceList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = HttpClient.get(url, null);
                if (answer != null) {
                    keep(answer, userName, bid);
                }
                handler.sendEmptyMessage(openFaceList && answer != null ? 146 : 1005);
            }
        }, TAG).start();
    }

    private void keep(String answer, String userName, String bid) {
        try {
            JSONObject json = new JSONObject(answer);
            JSONArray faces = json.optJSONArray("faces");
            if (json.optInt("code", -1) != 0 || faces == null) {
                return;
            }
            Map<String, FaceGroupInfo> groups = new LinkedHashMap<>();
            for (int i = 0; i < faces.length(); i++) {
                JSONObject face = faces.getJSONObject(i);
                String faceUid = face.optString("face_uid");
                String faceName = face.optString("face_name", "");
                AlarmInfoManager.getInstance().updateFaceGroup(userName, face.optString("aid"), faceUid, faceName);
                groups.put(faceUid, new FaceGroupInfo(userName, bid, faceUid, faceName, face.optInt("trust", 1)));
            }
            FaceGroupDao.getInstance().replaceAll(userName, bid, new ArrayList<>(groups.values()));
        } catch (JSONException e) {
            Logger.error(TAG, " bad answer: ", answer);
        }
    }
}
