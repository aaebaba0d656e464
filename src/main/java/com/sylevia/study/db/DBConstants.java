/*
 * Column names that DBManage uses as ContentValues keys and for cursor lookups. Each must equal a
 * column created in DBHelper.onCreate, spelling included.
 */
package com.sylevia.study.db;

interface DBConstants {

    String MEDIA_NAME="media_name";
    String COURSE_NAME="courseName";
    String COURSE_INTRODUCATION="courseIntroducation";
    String MEDIA_DURATION="media_duration";
    String SAVE_PATH="save_path";
    String CREATE_TIME ="createTime";
    String MEDIA_ID="media_id";
    String COURSE_ID = "courseId";
    String MEDIA_DOWNLOAD_STATE="download_state";
    String VID = "vid";
    String MEDIA_TYPE="mediaType";
    String COVER_IMAGE = "coverImage";
    String USER_ID ="userId";

}
