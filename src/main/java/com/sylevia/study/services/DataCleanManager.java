/*
 * Sums the bytes of every file under a directory, recursing into subfolders, and hands the total
 * to FileUtils.getDataSize for display.
 */
package com.sylevia.study.services;

import com.sylevia.study.utils.FileUtils;

import java.io.File;

/**
 * 缓存大小
 */
public class DataCleanManager {

    /**
     * 目录下所有文件的大小，格式化为 B/KB/MB/GB
     */
    public static String getCacheSize(File file) {
        // For example, a folder holding 1500 bytes plus a subfolder holding 600 gives 2100, which
        // is shown as "2.05KB".
        return FileUtils.getDataSize(getFolderSize(file));
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] fileList = file.listFiles();
        // listFiles gives null for a plain file or an unreadable directory, which then adds 0;
        // passing a file itself therefore reports 0B.
        if (fileList != null) {
            for (File child : fileList) {
                if (child.isDirectory()) {
                    size += getFolderSize(child);
                } else {
                    size += child.length();
                }
            }
        }
        return size;
    }
}
