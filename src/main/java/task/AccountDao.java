package task;

import android.os.Handler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;

import callback.HttpCallback;
import event.DeviceEvent;
import http.HttpRequestBuilder;
import okhttp3.Call;

/**
 * Uploads the user's head picture to the cloud (a multipart POST of the params and the picture to
 * the URL from UrlBuilder.buildUploadAvatarUrl). The answer {"code", "avatar": its address} is
 * posted as DeviceEvent 65 with the code and the address; a failed upload as code -1.
 */
public class AccountDao {
    private final Map<String, String> params;
    private final File picture;
    private final String url;

    public AccountDao(Handler handler, Map<String, String> params, File picture, String url, int type) {
        this.params = params;
        this.picture = picture;
        this.url = url;
    }

    public void execute() {
        HttpRequestBuilder builder = HttpRequestBuilder.post().params(params).url(url);
        if (picture != null) {
            builder.addFile("upload", picture.getName(), picture);
        }
        builder.build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        post(-1, null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            post(json.optInt("code", -1), json.optString("avatar", null));
                        } catch (JSONException e) {
                            post(-1, null);
                        }
                    }
                });
    }

    private void post(int code, String avatar) {
        DeviceEvent event = new DeviceEvent(65, avatar);
        event.setCode(code);
        EventBus.getDefault().post(event);
    }
}
