// Stand-in for the JPush Android SDK (cn.jpush.android.api, not on Maven Central; the io.github.jpush artifacts
// there are the server-side REST client): the push service is not rebuilt. It keeps the alias it is given and
// whether push was resumed; it connects to nothing, so no push ever arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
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
