// Stand-in for the Aliyun VOD player view (com.aliyun.vodplayerview, not on Maven Central): small or full screen.
package com.aliyun.vodplayerview.widget;

public enum AliyunScreenMode {
    Small, Full
}
