// Stand-in for the Aliyun VOD download SDK (com.aliyun.vodplayer.downloader, not on Maven Central): asked for a
// new play auth when one expires. The stand-in's local store has no credentials that expire, so it is never
// asked.
package com.aliyun.vodplayer.downloader;

import com.aliyun.vodplayer.media.AliyunPlayAuth;

public interface AliyunRefreshPlayAuthCallback {
    AliyunPlayAuth refreshPlayAuth(String vid, String quality, String format, String title, boolean encript);
}
