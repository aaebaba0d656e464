// Part of the Aliyun VOD stand-in, not an SDK class: the video-on-demand service is not rebuilt; a local folder
// stands for it. The folder is the system property "aliyun.vod.store", else <app files dir>/aliyun-vod; the
// medium of a vid is the file named <vid>.<format> in it (e.g. abc123.mp4, abc123.mp3).
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

public final class VodStore {
    public static final String PROPERTY = "aliyun.vod.store";

    /** The file of the vid in the store, or null when the store has none. */
    public static File find(Context context, String vid) {
        if (TextUtils.isEmpty(vid)) {
            return null;
        }
        String dir = System.getProperty(PROPERTY);
        File[] files = (dir != null ? new File(dir) : new File(context.getFilesDir(), "aliyun-vod")).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                if (file.isFile() && (dot > 0 ? name.substring(0, dot) : name).equals(vid)) {
                    return file;
                }
            }
        }
        return null;
    }

    /** Length of the medium in ms as the platform reads it, 0 when unknown. */
    public static long duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
