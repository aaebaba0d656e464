/*
 * Resolves app directories on external storage or in the cache area, formats byte counts for
 * display, and turns picker Uris into file-system paths. getPath dispatches by document authority
 * or Uri scheme and hands its queries to getDataColumn, which reads the _data column of the first
 * matching row.
 */
package com.sylevia.study.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 应用在外部存储上的根目录
     */
    private static final String ROOT_DIR = "Qxu";

    /**
     * 外部存储是否可用
     */
    public static boolean isExternalExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 外部存储 Qxu/name 目录(不存在则创建)，返回其路径
     */
    public static String getFilesDir(String name) {
        // Built under the public external storage root, not the app-specific area; for example,
        // name "video" gives <root>/Qxu/video.
        File dir = new File(Environment.getExternalStorageDirectory(), ROOT_DIR + File.separator + name);
        if (!dir.exists()) {
            // The path is returned whether or not mkdirs succeeds.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 应用缓存下的 name 目录(不存在则创建)，外部存储可用时放在外部缓存
     */
    public static File getCacheFilesDir(Context context, String name) {
        File cacheDir = null;
        if (isExternalExist()) {
            cacheDir = context.getExternalCacheDir();
        }
        // Falls back to the internal cache both when storage is not mounted and when
        // getExternalCacheDir itself returns null.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File dir = new File(cacheDir, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 文件大小格式化
     */
    public static String getDataSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        // The thresholds are strict, so 1023 prints "1023B" with no decimals while 1024 prints
        // "1.00KB"; larger units always show two decimals, e.g. 1536 gives "1.50KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024f) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / 1024f / 1024f) + "MB";
        } else {
            // Every size of a gigabyte or more stays in GB; for example, 3221225472 bytes gives
            // "3.00GB".
            return format.format(size / 1024f / 1024f / 1024f) + "GB";
        }
    }

    /**
     * 由选择器返回的 Uri 取得文件路径(4.4 起为文档 Uri)
     */
    public static String getPath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // A document id such as "primary:Download/a.mp4" splits into a volume and a
                // relative path; only the primary volume is mapped, and other volumes fall through
                // to null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // Download document ids are parsed as a numeric row id and appended to the public
                // downloads content Uri.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                return getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Media ids look like "video:42": the prefix picks the MediaStore table and the
                // number becomes the _id selection argument.
                String[] split = docId.split(":");
                String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content Uris are queried directly for their _data column.
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Reached for document Uris from other authorities, for non-primary volumes and for any
        // other scheme.
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        // The projection asks only for _data, so the result is that column of the first row.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result gives null rather than throwing.
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } finally {
            // Closed in finally so the cursor is also released on the return path.
            cursor.close();
        }
        return null;
    }
}
