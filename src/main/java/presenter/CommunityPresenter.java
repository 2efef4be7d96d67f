package presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.brivaro.doorbell.ui.widget.circledemo.bean.CommentConfig;
import com.brivaro.doorbell.ui.widget.circledemo.bean.CommentItem;
import com.brivaro.doorbell.ui.widget.circledemo.bean.FavortItem;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import contract.CommunityContract;
import f3.HttpClient;
import logging.Logger;
import t1.UrlBuilder;

/**
 * The community actions of a screen showing posts: likes, comments and deleting a post. Each goes
 * to the community server on a worker thread; its answer reaches the screen through the screen's
 * handler (so on its thread), and only when the server accepted it (code 0).
 */
public class CommunityPresenter {

    private static final String TAG = "CommunityPresenter";

    private CommunityContract view;
    private final String userName;
    private final Handler handler;
    private final String serverIp;
    private final String uid;
    private final String token;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public CommunityPresenter(Context context, CommunityContract view, String userName, Handler handler,
                              String serverIp, String uid, String token) {
        this.view = view;
        this.userName = userName;
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        this.serverIp = serverIp;
        this.uid = uid;
        this.token = token;
    }

    /** A call's answer, or null when it failed or the server refused it. */
    private interface Answer {
        void accepted(JSONObject json);
    }

    private void call(final String action, final Answer answer, final Object... pairs) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String url = UrlBuilder.buildCommunityUrl(serverIp, uid, token, action, pairs);
                String text = HttpClient.get(url, null);
                JSONObject json = null;
                try {
                    json = text == null ? null : new JSONObject(text);
                } catch (JSONException e) {
                    Logger.error(TAG, " bad answer to ", action, ": ", text);
                }
                final JSONObject result = json;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            answer.accepted(result);
                        }
                    }
                });
            }
        });
    }

    private static boolean ok(JSONObject json) {
        return json != null && json.optInt("code", -1) == 0;
    }

    public void addFavort(final int circlePosition, String shareId) {
        call("like", new Answer() {
            @Override
            public void accepted(JSONObject json) {
                if (ok(json)) {
                    view.onFavortAdded(circlePosition, new FavortItem(uid, json.optString("nickName", userName)));
                }
            }
        }, "share_id", shareId);
    }

    public void addPraise(int circlePosition, String shareId) {
        addFavort(circlePosition, shareId);
    }

    public void deleteFavort(final int circlePosition, String shareId) {
        call("unlike", new Answer() {
            @Override
            public void accepted(JSONObject json) {
                if (ok(json)) {
                    view.onFavortRemoved(circlePosition, json.optString("nickName", userName));
                }
            }
        }, "share_id", shareId);
    }

    public void deletePraise(int circlePosition, String shareId) {
        deleteFavort(circlePosition, shareId);
    }

    /** Sends a comment (a reply when the config says so); the screen gets the stored comment. */
    public void addComment(String content, final CommentConfig config) {
        if (config == null) {
            return;
        }
        String replyUser = config.commentType == CommentConfig.Type.REPLY ? config.replyUser : null;
        call("comment", new Answer() {
            @Override
            public void accepted(JSONObject json) {
                if (ok(json) && json.optJSONObject("comment") != null) {
                    CommentItem item = new Gson().fromJson(json.optJSONObject("comment").toString(), CommentItem.class);
                    view.onCommentAdded(config.circlePosition, item);
                }
            }
        }, "share_id", config.shareId, "content", content, "reply_user", replyUser);
    }

    public void sendComment(String content, CommentConfig config) {
        addComment(content, config);
    }

    public void deleteComment(final int circlePosition, final String commentId) {
        call("comment_delete", new Answer() {
            @Override
            public void accepted(JSONObject json) {
                if (ok(json)) {
                    view.onCommentDeleted(circlePosition, commentId);
                }
            }
        }, "discuss_id", commentId);
    }

    /** Deletes a post of the user; the screen gets 0 when deleted, 1 when refused. */
    public void deleteShare(final String shareId) {
        call("delete", new Answer() {
            @Override
            public void accepted(JSONObject json) {
                view.onDeleteResult(shareId, ok(json) ? 0 : 1);
            }
        }, "share_id", shareId);
    }

    /** Opens the comment input for the config's post (or comment). */
    public void showEditTextBody(CommentConfig config) {
        if (view != null) {
            if (config != null && config.replyUserName == null) {
                config.replyUserName = config.replyUser;
            }
            view.updateEditTextBodyVisible(View.VISIBLE, config);
        }
    }

    public void showCommentInput(CommentConfig config) {
        showEditTextBody(config);
    }

    /** The screen is gone: later answers are dropped. */
    public void release() {
        view = null;
        executor.shutdown();
    }
}
