/*
 * Routes JPush broadcasts by action and carries the push's extra payload under the key
 * jpush_message, either inside a broadcast or as an activity extra. Custom messages, and taps made
 * while the main page is active, go out as a PUSH_MESSAGE_RECEIVE broadcast; any other tap
 * launches that page.
 */
package com.sylevia.study.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylevia.study.activity.H5WebActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送广播：自定义消息转发给主页；点击通知时有H5页面在前台也转发，否则打开主页
 */
public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String jpush_message = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        // && binds tighter than ||, so this reads as MESSAGE_RECEIVED or (NOTIFICATION_OPENED and
        // isMain); a custom message is forwarded even when isMain is false.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())
                || JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()) && H5WebActivity.isMain) {
            context.sendBroadcast(new Intent(H5WebActivity.PUSH_MESSAGE_RECEIVE).putExtra("jpush_message", jpush_message));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent main = new Intent(context, H5WebActivity.class);
            // Needed because a receiver's context is not an Activity, and starting an activity
            // from such a context requires a new task.
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            main.putExtra("jpush_message", jpush_message);
            context.startActivity(main);
        }
    }
}
