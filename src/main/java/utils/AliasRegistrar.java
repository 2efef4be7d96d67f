package utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import logging.Logger;
import o4.PreferenceHelper;

/**
 * Registers and removes this device's push alias (the signed-in user's name) with JPush. The
 * outcome comes back to PushMessageReceiver.onAliasOperatorResult, which retries on failure.
 */
public class AliasRegistrar {

    private static final String TAG = "AliasRegistrar";

    /** Sequence numbers of the alias operations, echoed back in their results. */
    public static final int SEQUENCE_SET = 1001;
    public static final int SEQUENCE_DELETE = 1002;

    public static void setAlias(Context context, String alias) {
        Logger.info(TAG, " setAlias() alias: ", alias);
        JPushInterface.setAlias(context, SEQUENCE_SET, alias);
    }

    /**
     * @param userLogOut true when the user signs out: the sign-out is stored first, so the result
     *                   is handled as a sign-out and no alias is registered again.
     */
    public static void deleteAlias(Context context, PreferenceHelper settings, boolean userLogOut) {
        Logger.info(TAG, " deleteAlias() userLogOut: ", userLogOut);
        if (userLogOut) {
            settings.putBoolean("User_Active_Log_Out", true);
        }
        JPushInterface.deleteAlias(context, SEQUENCE_DELETE);
    }
}
