// Stand-in for the JPush Android SDK (cn.jpush.android.api, not on Maven Central; the io.github.jpush artifacts
// there are the server-side REST client): the push service is not rebuilt. It keeps the alias it is given and
// whether push was resumed; it connects to nothing, so no push arrives unless a run sends the SDK's broadcast
// (ACTION_MESSAGE_RECEIVED / ACTION_NOTIFICATION_OPENED with EXTRA_EXTRA, the SDK's own names) to the app.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static String sAlias;
    private static boolean sPushResumed;

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    public static void resumePush(Context context) {
        sPushResumed = true;
    }
}
