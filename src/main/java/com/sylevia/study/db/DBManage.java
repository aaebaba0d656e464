/*
 * Stores and queries the offline cache: course_info holds one row per course and user, and
 * media_cache_list one row per cached media item. Courses are added with insertCourseInfo and
 * media with insertMediaCache. Media rows are later updated by vid through updateMediaFileSavePath
 * and updateDownloadState. The read methods turn rows into MediaCacheInfo or FileCache objects,
 * and all media reads share getCacheFileList. Most calls read the user id from UserManage at call
 * time, so results follow whoever is logged in then.
 */
package com.sylevia.study.db;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.cydadex.library.account.UserManage;
import com.sylevia.study.media.FileCache;
import com.sylevia.study.media.MediaCacheInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the cache tables. Every query and write is scoped to the current user's id from
 * UserManage, except delMediaInfoCache.
 */
public class DBManage {

    private DBHelper dbHelper=null;
    /**
     * Package-visible so that DBHelper creates the tables under the same names.
     */
    static String COURSE_INFO="course_info";
    static String MEDIA_CACHE="media_cache_list";
    private static DBManage dbManage;

    private DBManage(Application application){
        dbHelper=DBHelper.getInstance(application);
    }


    /**
     * 获取
     */
    public static DBManage getInstance(Application app) {
        // Double-checked singleton: the Application from the first call builds the helper, and
        // later arguments are ignored.
        if (dbManage==null){
            synchronized (DBManage.class){
                if (dbManage==null){
                    dbManage=new DBManage(app);
                }
            }
        }
        return dbManage;
    }

    /**
     * 获取当前用户有缓存视频的课程，没有缓存视频的课程会被删除
     */
    public List<MediaCacheInfo> getAllMediaCacheInfo() {
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        List<MediaCacheInfo> courseInfoList = new ArrayList<>();
        MediaCacheInfo courseInfo = null;
        Cursor cursor = null;
        try {
            // cacheCount counts this user's media rows for the course in any download state. The
            // trailing * repeats course_info's columns, so names like courseId appear twice with
            // equal values and getColumnIndex may pick either one.
            cursor = sqLiteDatabase.rawQuery("select a.createTime,a.courseId,a.courseName,a.coverImage,a.mediaType,(select count(*)from " +
                    MEDIA_CACHE + " b  where a.courseId=b.courseId and a.userId=b.userId) as cacheCount, * from  " + COURSE_INFO + " a" +
                    " where a.userId=?", new String[]{UserManage.getInstance().getUserInfo().getUserId()});
            // Any exception in this loop stops reading, and the courses collected before it are
            // still returned.
            while (cursor.moveToNext()) {
                courseInfo = new MediaCacheInfo();
                courseInfo.setCreateTime(cursor.getString(cursor.getColumnIndex(DBConstants.CREATE_TIME)));
                courseInfo.setCourseId(cursor.getString(cursor.getColumnIndex(DBConstants.COURSE_ID)));
                courseInfo.setCourseName(cursor.getString(cursor.getColumnIndex(DBConstants.COURSE_NAME)));
                courseInfo.setCoverImage(cursor.getString(cursor.getColumnIndex(DBConstants.COVER_IMAGE)));
                courseInfo.setIntroduction(cursor.getString(cursor.getColumnIndex(DBConstants.COURSE_INTRODUCATION)));
                courseInfo.setMediaType(cursor.getInt(cursor.getColumnIndex(DBConstants.MEDIA_TYPE)));
                courseInfo.setCacheSize(cursor.getInt(cursor.getColumnIndex("cacheCount")));
                // Example: a course with 2 media rows is returned with cacheSize 2. A course with
                // 0 is deleted from course_info while the cursor is still being read, and it is
                // left out of the list.
                if (courseInfo.getCacheSize()>0){
                    courseInfoList.add(courseInfo);
                }else {
                    removeCourse(courseInfo.getCourseId());
                }
            }
        } catch (Exception ex) {
            System.out.print("");
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return courseInfoList;
    }

    /**
     * 删除
     */
    public void removeCourse(String courseId){
        // Removes the course for the current user only; its media rows are kept.
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        sqLiteDatabase.delete(COURSE_INFO,DBConstants.COURSE_ID+"=? and userId=?",
                new String[]{courseId, UserManage.getInstance().getUserInfo().getUserId()});
    }

    /**
     * 添加课程信息
     */
    public void insertCourseInfo(MediaCacheInfo info){
        // A second insert with this user's existing courseId is rejected by the UNIQUE constraint.
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(DBConstants.COURSE_ID,info.getCourseId());
        values.put(DBConstants.COURSE_NAME,info.getCourseName());
        values.put(DBConstants.MEDIA_TYPE,info.getMediaType());
        values.put(DBConstants.COVER_IMAGE,info.getCoverImage());
        values.put(DBConstants.COURSE_INTRODUCATION,info.getIntroduction());
        values.put(DBConstants.USER_ID, UserManage.getInstance().getUserInfo().getUserId());
        // insert returns -1 on a duplicate and that result is ignored, so re-adding a course keeps
        // the stored name, cover and introduction.
        sqLiteDatabase.insert(COURSE_INFO,null,values);
    }

    /**
     * 删除缓存表信息
     */
    public void delMediaInfoCache() {
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        // Removes the course_info rows of every user. media_cache_list rows stay, so
        // getAllMediaCacheInfo lists none of those courses until insertCourseInfo runs again.
        sqLiteDatabase.delete(COURSE_INFO,null,null);
    }

    /**
     * 添加视频
     */
    public void insertMediaCache(FileCache videoFileCache){
        // save_path is not set here. updateMediaFileSavePath fills it in later by vid. A duplicate
        // media_id of the same user is rejected.
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(DBConstants.COURSE_ID,videoFileCache.getCourseId());
        values.put(DBConstants.VID,videoFileCache.getVid());
        values.put(DBConstants.MEDIA_NAME,videoFileCache.getMediaName());
        values.put(DBConstants.MEDIA_DURATION,videoFileCache.getDuration());
        values.put(DBConstants.MEDIA_TYPE,videoFileCache.getMediaType());
        values.put(DBConstants.MEDIA_DOWNLOAD_STATE,videoFileCache.getDownloadState());
        values.put(DBConstants.MEDIA_ID,videoFileCache.getMediaId());
        values.put(DBConstants.COVER_IMAGE,videoFileCache.getCoverImage());
        values.put(DBConstants.USER_ID, UserManage.getInstance().getUserInfo().getUserId());
        // Later queries compare download_state with AliyunDownloadMediaInfo.Status names. A row
        // therefore counts as complete or failed only when it holds exactly Complete or Error.
        sqLiteDatabase.insert(MEDIA_CACHE,null,values);
    }

    /**
     *获取某个课程的已缓存视频信息
     */
    public List<FileCache> getFileCache(String courseId) {
        return getCacheFileList("select * from "+MEDIA_CACHE+" where courseId=? and userId=?",
                courseId, UserManage.getInstance().getUserInfo().getUserId());
    }

    /**
     *删除已缓存的视频信息
     */
    public void removeVideoCache(String courseId,String vid){
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        // Matches on courseId and vid together, so the same vid cached under another course of
        // this user stays.
        sqLiteDatabase.delete(MEDIA_CACHE,DBConstants.COURSE_ID+"=? and vid=? and userId=?",
                new String[]{courseId,vid,  UserManage.getInstance().getUserInfo().getUserId()});
    }

    /**
     * 其他用户的缓存是否也指向这个文件
     */
    public boolean isSavePathUsedByOthers(String savePath) {
        // Counts rows of other users with this exact save_path, and returns true for any count
        // above 0. The comparison is on the stored string, so two spellings of one file path do
        // not match.
        return DatabaseUtils.queryNumEntries(dbHelper.getWritableDatabase(), MEDIA_CACHE, DBConstants.SAVE_PATH + "=? and userId<>?",
                new String[]{savePath, UserManage.getInstance().getUserInfo().getUserId()}) > 0;
    }

    /**
     * 更新缓存的状态
     */
    public void updateDownloadState(String state, String vid) {
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBConstants.MEDIA_DOWNLOAD_STATE, state);
        // Updates every row of this user with that vid, in all courses. Before insertMediaCache
        // has run for that vid, no row matches and nothing changes.
        sqLiteDatabase.update(MEDIA_CACHE, values, DBConstants.VID + "=? and userId=?", new String[]{vid,UserManage.getInstance().getUserInfo().getUserId()});
    }

    /**
     * 更新缓存表的保存路径
     */
    public void updateMediaFileSavePath(String savePath, String vid) {
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBConstants.SAVE_PATH, savePath);
        // Uses the same vid scope as updateDownloadState. Until this runs, save_path stays NULL
        // and getCacheFileList reads null for it.
        sqLiteDatabase.update(MEDIA_CACHE, values, DBConstants.VID + "=? and userId=?" , new String[]{vid,UserManage.getInstance().getUserInfo().getUserId()});
    }

    /**
     *是否已经缓存视频
     */
    public boolean isExistCache(String courseId,String mediaId){
        try {
            // Any row for this course, media and user gives true. Any exception during the lookup
            // ends in the catch and returns false.
            Cursor cursor=dbHelper.getWritableDatabase().rawQuery("select * from "+ MEDIA_CACHE +" where courseId=? and media_id=? and userId=?",
                    new String[]{courseId, mediaId, UserManage.getInstance().getUserInfo().getUserId()});
            cursor.moveToFirst();
            boolean exist = cursor.getCount()>0;
            cursor.close();
            if (exist){
                return  true;
            }
        } catch (Exception e) {
            System.out.print("");
        }
        return  false;
    }

    /**
     * 获取所有正在下载的缓存
     */
    public List<FileCache> getAllDownloadingFileCache(){
        // The Complete name is written into the SQL text. Rows whose download_state is NULL are
        // excluded, because a comparison with NULL is never true in SQL.
        return getCacheFileList("select * from "+MEDIA_CACHE+" where userId=? and download_state!='"+ AliyunDownloadMediaInfo.Status.Complete.name()+"'",
                UserManage.getInstance().getUserInfo().getUserId());
    }

    /**
     * 获取某个课程正在缓存的视频列表
     */
    public List<FileCache> getAllDownloadingFileCache(String courseId){
        // The arguments must follow the placeholder order: user id first, then courseId.
        return getCacheFileList("select * from "+MEDIA_CACHE+" where userId=? and download_state!='"+ AliyunDownloadMediaInfo.Status.Complete.name()+"' and courseId=?",
                UserManage.getInstance().getUserInfo().getUserId(), courseId);
    }

    /**
     * 获取所有下载失败的文件
     */
    public List<FileCache> getAllDownloadErrorFiles() {
        // Matches only rows whose state is exactly the Error name. These rows also appear in both
        // downloading lists above, since Error is not Complete.
        return getCacheFileList("select * from "+MEDIA_CACHE+" where userId=? and download_state='"+AliyunDownloadMediaInfo.Status.Error.name()+"'",
                UserManage.getInstance().getUserInfo().getUserId());
    }

    /**
     *获取缓存媒体列表
     */
    private List<FileCache> getCacheFileList(String sql, String... selectionArgs) {
        // Runs the given query over media_cache_list and copies each row into a FileCache. An
        // empty result gives an empty list.
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        List<FileCache> cacheList = new ArrayList<>();
        FileCache cacheVideo = null;
        Cursor cursor = sqLiteDatabase.rawQuery(sql, selectionArgs);
        while (cursor.moveToNext()) {
            cacheVideo = new FileCache();
            cacheVideo.setCourseId(cursor.getString(cursor.getColumnIndex(DBConstants.COURSE_ID)));
            cacheVideo.setCoverImage(cursor.getString(cursor.getColumnIndex(DBConstants.COVER_IMAGE)));
            cacheVideo.setCreateTime(cursor.getString(cursor.getColumnIndex(DBConstants.CREATE_TIME)));
            cacheVideo.setDownloadState(cursor.getString(cursor.getColumnIndex(DBConstants.MEDIA_DOWNLOAD_STATE)));
            // media_duration is read as a long although declared INTEGER. SQLite stores integers
            // as up to 64-bit values, so none are cut short.
            cacheVideo.setDuration(cursor.getLong(cursor.getColumnIndex(DBConstants.MEDIA_DURATION)));
            cacheVideo.setMediaId(cursor.getString(cursor.getColumnIndex(DBConstants.MEDIA_ID)));
            cacheVideo.setMediaName(cursor.getString(cursor.getColumnIndex(DBConstants.MEDIA_NAME)));
            cacheVideo.setSavePath(cursor.getString(cursor.getColumnIndex(DBConstants.SAVE_PATH)));
            // title is a copy of media_name, not a separate column.
            cacheVideo.setTitle(cacheVideo.getMediaName());
            cacheVideo.setMediaType(cursor.getInt(cursor.getColumnIndex(DBConstants.MEDIA_TYPE)));
            cacheVideo.setVid(cursor.getString(cursor.getColumnIndex(DBConstants.VID)));
            cacheList.add(cacheVideo);
        }
        cursor.close();
        return cacheList;
    }


}
