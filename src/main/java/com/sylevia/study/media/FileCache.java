/*
 * Adds course, cover, timing, state and media fields of an offline-cache record on top of the
 * player library's download info type, so one object carries both sets.
 */
package com.sylevia.study.media;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;

/**
 * 离线缓存的媒体文件(数据库 media_cache_list 的一行)
 */
public class FileCache extends AliyunDownloadMediaInfo {
    private String courseId; //课程ID
    private String coverImage; //封面
    private String createTime; //创建时间
    /**
     * Stored as text rather than as the status type, so any comparison with a status has to go
     * through its name.
     */
    private String downloadState; //下载状态(AliyunDownloadMediaInfo.Status 名)
    private String mediaId; //媒体ID
    private String mediaName; //媒体名
    /**
     * A plain int with no range check; values other than those documented are stored as given.
     */
    private int mediaType; //0 视频 1 音频

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
