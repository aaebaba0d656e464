/*
 * Holds the folder-level details of a cached course video: name, id, cover, media type, creation
 * time, introduction and cached file count. It carries them between Android components as a
 * Parcelable. The static factory fills five fields, so createTime and cacheSize keep their
 * defaults until their setters run. Parcel values are positional, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order.
 */
package com.sylevia.study.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Describe:video 缓存的目录信息bean
 */

public class MediaCacheInfo implements Parcelable {
    /**
     * 课程名字
     */
    private String courseName;
    /**
     * 课程ID
     */
    private String courseId;
    /**
     * 课程封面
     */
    private String coverImage;
    /**
     * 课程类型
     */
    private int mediaType;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 简介
     */
    private String Introduction;
    /**
     * 缓存文件个数
     */
    private int cacheSize;

    /**
     * Arguments arrive id first, but the private constructor takes name first; the call below
     * swaps them back. Reordering either signature without the other would silently exchange name
     * and id.
     */
    public static MediaCacheInfo getMediaCacheInfo(String _courseId, String _courseName, String _coverImage, int _type, String _Introduction){
        return new MediaCacheInfo(_courseName,_courseId, _type ,_coverImage,_Introduction);
    }
    private MediaCacheInfo(String _courseName, String _courseId, int _mediaType, String _coverImage,String _Introduction ){
        this.courseName = _courseName;
        this.courseId = _courseId;
        this.mediaType = _mediaType;
        this.coverImage = _coverImage;
        this.Introduction = _Introduction;
    }
    /**
     * Leaves every string null and both ints 0, for callers that fill the object through setters.
     */
    public MediaCacheInfo(){

    }
    public int getCacheSize() {
        return cacheSize;
    }

    /**
     * Nothing here keeps this in step with the files on disk; it holds whatever count was last set
     * or unparcelled.
     */
    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;

    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is courseName, courseId, mediaType, createTime, coverImage, cacheSize,
        // Introduction. A new field must go at the same position here and in the Parcel
        // constructor.
        dest.writeString(this.courseName);
        dest.writeString(this.courseId);
        dest.writeInt(this.mediaType);
        dest.writeString(this.createTime);
        dest.writeString(this.coverImage);
        dest.writeInt(this.cacheSize);
        dest.writeString(this.Introduction);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. A mismatch would not fail; it would
     * shift values into the wrong fields.
     */
    protected MediaCacheInfo(Parcel in) {
        this.courseName = in.readString();
        this.courseId = in.readString();
        this.mediaType = in.readInt();
        this.createTime = in.readString();
        this.coverImage = in.readString();
        this.cacheSize = in.readInt();
        this.Introduction = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel and to allocate
     * typed arrays of them.
     */
    public static final Parcelable.Creator<MediaCacheInfo> CREATOR = new Parcelable.Creator<MediaCacheInfo>() {
        @Override
        public MediaCacheInfo createFromParcel(Parcel source) {
            return new MediaCacheInfo(source);
        }

        @Override
        public MediaCacheInfo[] newArray(int size) {
            return new MediaCacheInfo[size];
        }
    };
}
