package upload;

import android.os.Handler;

import java.io.File;
import java.util.Map;

import task.AccountDao;

/**
 * The upload of the user's head picture (see AccountDao); with no file the picture is the one the
 * URL names.
 */
public class UploadRequest extends AccountDao {

    public UploadRequest(Handler handler, Map<String, String> params, File picture, String url, int type) {
        super(handler, params, picture, url, type);
    }

    public void send() {
        execute();
    }
}
