// Stand-in for the Aliyun VOD player view's download store (com.aliyun.vodplayerview, not on Maven Central):
// the app only takes the singleton; the media list lives in AliyunDownloadManager.
package com.aliyun.vodplayerview.view.download;

import android.content.Context;

public class DownloadDataProvider {
    private static DownloadDataProvider sInstance;

    private DownloadDataProvider() {
    }

    public static synchronized DownloadDataProvider getSingleton(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadDataProvider();
        }
        return sInstance;
    }
}
