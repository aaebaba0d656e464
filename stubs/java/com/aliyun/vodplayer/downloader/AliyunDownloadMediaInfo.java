// Stand-in for the Aliyun VOD download SDK (com.aliyun.vodplayer.downloader, not on Maven Central): one medium
// of the download manager, with its state and progress.
package com.aliyun.vodplayer.downloader;

import java.io.File;

public class AliyunDownloadMediaInfo {
    public enum Status {
        Idle, Prepare, Wait, Start, Stop, Complete, Error
    }

    private String mVid;
    private String mTitle;
    private Status mStatus = Status.Idle;
    private String mSavePath;
    private long mDuration;
    String mQuality;
    String mFormat;
    long mSize;
    int mProgress;
    /** the store's file this medium is copied from (known after prepare) */
    File mSource;

    public String getVid() {
        return mVid;
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }

    public String getSavePath() {
        return mSavePath;
    }

    public void setSavePath(String savePath) {
        mSavePath = savePath;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public String getQuality() {
        return mQuality;
    }

    public String getFormat() {
        return mFormat;
    }

    public long getSize() {
        return mSize;
    }

    public int getProgress() {
        return mProgress;
    }
}
