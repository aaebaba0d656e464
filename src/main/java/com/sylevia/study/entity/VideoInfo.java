/*
 * Carries one video name that fastjson reads from the CourseVideoName key.
 */
package com.sylevia.study.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 网页传来的缓存视频信息
 */
public class VideoInfo {
    @JSONField(name = "CourseVideoName")
    private String courseVideoName; //视频名

    public String getCourseVideoName() {
        return courseVideoName;
    }

    public void setCourseVideoName(String courseVideoName) {
        this.courseVideoName = courseVideoName;
    }
}
