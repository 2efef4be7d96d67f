package s3;

import android.content.Context;
import android.os.Process;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import f3.HttpClient;
import f3.UserSession;
import logging.Logger;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import t1.UrlBuilder;

/**
 * Sends the app's own log (the system log lines of this process) to the cloud server for the
 * signed-in user, in the background.
 */
public class LogUploader {
    private static final String TAG = "LogUploader";
    private static final LogUploader INSTANCE = new LogUploader();

    public static LogUploader getInstance() {
        return INSTANCE;
    }

    public void upload(Context context) {
        final UserSession session = UserSession.getInstance(context);
        final String url = UrlBuilder.buildUploadLogUrl(session.getServerAddress(), session.getUserId(), session.getToken());
        if (url == null) {
            Logger.warn(TAG, "no server to send the log to");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String log = readLog();
                if (log == null || log.isEmpty()) {
                    Logger.warn(TAG, "no log to send");
                    return;
                }
                Request request = new Request.Builder().url(url)
                        .post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), log)).build();
                try (Response response = HttpClient.client().newCall(request).execute()) {
                    Logger.info(TAG, "log sent: ", response.code());
                } catch (IOException e) {
                    Logger.warn(TAG, "log not sent: ", e.getMessage());
                }
            }
        }, TAG).start();
    }

    /** This process's lines of the system log, or null when it can't be read. */
    private static String readLog() {
        try {
            java.lang.Process logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time",
                    "--pid=" + Process.myPid()});
            StringBuilder out = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(logcat.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    out.append(line).append('\n');
                }
            }
            return out.toString();
        } catch (IOException e) {
            Logger.warn(TAG, "can't read the log: ", e.getMessage());
            return null;
        }
    }
}
