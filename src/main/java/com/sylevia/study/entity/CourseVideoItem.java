/*
 * One row of a mixed course and video list: isTitle tells whether the row is a course header, read
 * from courseVideoList, or a single video, read from videoItem. Nothing here forces only the
 * matching field to be set.
 */
package com.sylevia.study.entity;

/**
 * 课程视频列表的一行：标题行(课程)或视频行
 */
public class CourseVideoItem {
    private boolean isTitle; //是否为标题行
    private CourseVideoList courseVideoList; //标题行的课程
    private VideoItem videoItem; //视频行的视频

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public CourseVideoList getCourseVideoList() {
        return courseVideoList;
    }

    public void setCourseVideoList(CourseVideoList courseVideoList) {
        this.courseVideoList = courseVideoList;
    }

    public VideoItem getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(VideoItem videoItem) {
        this.videoItem = videoItem;
    }
}
