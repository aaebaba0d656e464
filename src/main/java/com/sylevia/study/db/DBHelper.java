/*
 * Opens the SQLite file video_cache.db through one shared SQLiteOpenHelper. The first time the
 * database is opened, it creates the two tables course_info and media_cache_list. DBManage obtains
 * the helper through getInstance and calls getWritableDatabase on it for each read and write.
 */
package com.sylevia.study.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DBHelper extends SQLiteOpenHelper {

    private static DBHelper dbHelper;
    private final static String DB_NAME="video_cache.db";
    /**
     * onUpgrade does nothing, so raising this number leaves the existing tables and columns as
     * they are.
     */
    private final static int VERSION=1;


    public DBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * Double-checked creation under the class lock. The context from the first call is kept and
     * later contexts are ignored.
     */
    public static DBHelper getInstance(Context context) {
        if (dbHelper==null){
            synchronized (DBHelper.class){
                if (dbHelper==null){
                    dbHelper=new DBHelper(context);
                }
            }
        }
        return dbHelper;
    }

    /**
     * Runs only when the database file does not exist yet. courseId is UNIQUE per userId in
     * course_info and media_id is UNIQUE per userId in media_cache_list. A duplicate insert then
     * makes SQLiteDatabase.insert return -1 instead of throwing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuffer createCourseInfoSql=new StringBuffer();
        // Table names come from DBManage, and the column names must match DBConstants, because
        // DBManage reads columns by those strings.
        createCourseInfoSql.append("create table " + DBManage.COURSE_INFO+" (id integer primary key autoincrement,");
        createCourseInfoSql.append("userId text,");
        createCourseInfoSql.append("courseName text,");
        createCourseInfoSql.append("courseIntroducation text,");
        createCourseInfoSql.append("mediaType INTEGER,");
        // DBManage never writes createTime, so this default supplies it as local-time text in the
        // form YYYY-MM-DD HH:MM:SS.
        createCourseInfoSql.append("createTime datetime default (datetime('now', 'localtime')),");
        createCourseInfoSql.append("courseId text,");
        createCourseInfoSql.append("coverImage text, UNIQUE(courseId, userId) )");
        db.execSQL(createCourseInfoSql.toString());
        StringBuffer mediaInfoBuffer=new StringBuffer();
        mediaInfoBuffer.append("create table " + DBManage.MEDIA_CACHE+" (id integer primary key autoincrement,");
        mediaInfoBuffer.append("userId text,");
        mediaInfoBuffer.append("courseId text,");
        mediaInfoBuffer.append("vid text,");
        mediaInfoBuffer.append("save_path text,");
        mediaInfoBuffer.append("media_name text,");
        mediaInfoBuffer.append("media_duration INTEGER,");
        mediaInfoBuffer.append("mediaType INTEGER,");
        mediaInfoBuffer.append("download_state text,");
        mediaInfoBuffer.append("createTime datetime default (datetime('now', 'localtime')),");
        mediaInfoBuffer.append("media_id text,");
        mediaInfoBuffer.append("coverImage text, UNIQUE(media_id, userId) )");
        db.execSQL(mediaInfoBuffer.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
