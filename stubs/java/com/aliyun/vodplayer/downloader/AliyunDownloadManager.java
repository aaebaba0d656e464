// Stand-in for the Aliyun VOD download SDK (com.aliyun.vodplayer.downloader, not on Maven Central): the
// video-on-demand store is a local folder (see com.aliyun.vodplayer.media.VodStore). Prepare finds the vid's
// medium there (onPrepared with one entry, or onError when it is not there); a download really copies that file
// to the medium's save path on a worker thread, with progress, stop and completion. Listeners are called on the
// main thread. No limit on parallel downloads, so onWait never comes; media are files, so no m3u8 updates.
package com.aliyun.vodplayer.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.VodStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.schedulers.Schedulers;

public class AliyunDownloadManager {
    /** onError code: the store has no medium for the vid */
    public static final int ERROR_MEDIA_NOT_FOUND = 4001;
    /** onError code: the file could not be read or written */
    public static final int ERROR_IO = 4002;

    private static AliyunDownloadManager sInstance;

    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<AliyunDownloadInfoListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<AliyunDownloadMediaInfo> mMedias = new CopyOnWriteArrayList<>();
    /** running downloads; a task's flag is set when it is stopped or removed */
    private final Map<AliyunDownloadMediaInfo, Task> mTasks = new ConcurrentHashMap<>();

    private static class Task {
        volatile boolean cancelled;
    }

    private AliyunDownloadManager(Context context) {
        mContext = context;
    }

    public static synchronized AliyunDownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AliyunDownloadManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public void addDownloadInfoListener(AliyunDownloadInfoListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeDownloadInfoListener(AliyunDownloadInfoListener listener) {
        mListeners.remove(listener);
    }

    public void clearDownloadInfoListener() {
        mListeners.clear();
    }

    /** The store's media need no play auth, so the callback is never asked. */
    public void setRefreshAuthCallBack(AliyunRefreshPlayAuthCallback callback) {
    }

    /** Every medium added or started and not removed, finished ones too. */
    public List<AliyunDownloadMediaInfo> getDownloadingMedias() {
        return new ArrayList<>(mMedias);
    }

    public void prepareDownloadMedia(AliyunPlayAuth playAuth) {
        prepare(playAuth.getVid(), playAuth.getQuality());
    }

    public void prepareDownloadMedia(AliyunVidSts vidSts) {
        prepare(vidSts.getVid(), null);
    }

    private void prepare(final String vid, final String quality) {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                final AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
                info.setVid(vid);
                File source = VodStore.find(mContext, vid);
                if (source == null) {
                    info.setStatus(AliyunDownloadMediaInfo.Status.Error);
                    notifyError(info, ERROR_MEDIA_NOT_FOUND, "medium not found: " + vid);
                    return;
                }
                String name = source.getName();
                int dot = name.lastIndexOf('.');
                info.setTitle(name);
                // the store keeps one rendition: it is the quality asked for ("OD", original, when none is)
                info.mQuality = quality != null ? quality : "OD";
                info.mFormat = dot > 0 ? name.substring(dot + 1) : "";
                info.mSize = source.length();
                info.setDuration(VodStore.duration(source));
                info.mSource = source;
                info.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        List<AliyunDownloadMediaInfo> infos = new ArrayList<>();
                        infos.add(info);
                        for (AliyunDownloadInfoListener listener : mListeners) {
                            listener.onPrepared(infos);
                        }
                    }
                });
            }
        });
    }

    public void addDownloadMedia(AliyunDownloadMediaInfo info) {
        if (!mMedias.contains(info)) {
            mMedias.add(info);
        }
    }

    public void startDownloadMedia(final AliyunDownloadMediaInfo info) {
        addDownloadMedia(info);
        if (mTasks.containsKey(info)) {
            return;
        }
        final Task task = new Task();
        mTasks.put(info, task);
        if (TextUtils.isEmpty(info.getSavePath())) {
            info.setSavePath(new File(new File(mContext.getFilesDir(), "aliyun-download"),
                    info.getVid() + "." + info.getFormat()).getAbsolutePath());
        }
        info.mProgress = 0;
        info.setStatus(AliyunDownloadMediaInfo.Status.Start);
        for (AliyunDownloadInfoListener listener : mListeners) {
            listener.onStart(info);
        }
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                copy(info, task);
            }
        });
    }

    public void stopDownloadMedia(AliyunDownloadMediaInfo info) {
        Task task = mTasks.remove(info);
        if (task != null) {
            task.cancelled = true;
            info.setStatus(AliyunDownloadMediaInfo.Status.Stop);
            for (AliyunDownloadInfoListener listener : mListeners) {
                listener.onStop(info);
            }
        }
    }

    /** Drops the medium; an unfinished download is cancelled and its partial file deleted. */
    public void removeDownloadMedia(AliyunDownloadMediaInfo info) {
        Task task = mTasks.remove(info);
        if (task != null) {
            task.cancelled = true;
        }
        mMedias.remove(info);
        if (info.getStatus() != AliyunDownloadMediaInfo.Status.Complete && !TextUtils.isEmpty(info.getSavePath())) {
            new File(info.getSavePath()).delete();
        }
    }

    /** Worker thread: copies the store's file to the save path. */
    private void copy(final AliyunDownloadMediaInfo info, final Task task) {
        File source = info.mSource != null ? info.mSource : VodStore.find(mContext, info.getVid());
        if (source == null) {
            finishWithError(info, task, ERROR_MEDIA_NOT_FOUND, "medium not found: " + info.getVid());
            return;
        }
        final long total = source.length();
        File target = new File(info.getSavePath());
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long done = 0;
        int last = -1;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (task.cancelled) {
                    break;
                }
                out.write(buffer, 0, n);
                done += n;
                final int percent = (int) (done * 100 / total);
                if (percent != last) {
                    last = percent;
                    mMain.post(new Runnable() {
                        @Override
                        public void run() {
                            if (task.cancelled) {
                                return;
                            }
                            info.mProgress = percent;
                            for (AliyunDownloadInfoListener listener : mListeners) {
                                listener.onProgress(info, percent);
                            }
                        }
                    });
                }
            }
        } catch (IOException e) {
            finishWithError(info, task, ERROR_IO, String.valueOf(e.getMessage()));
            return;
        }
        if (task.cancelled) {
            if (!mMedias.contains(info)) {
                // removed while copying: no partial file stays behind
                target.delete();
            }
            return;
        }
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (task.cancelled) {
                    return;
                }
                mTasks.remove(info);
                info.mProgress = 100;
                info.mSize = total;
                info.setStatus(AliyunDownloadMediaInfo.Status.Complete);
                for (AliyunDownloadInfoListener listener : mListeners) {
                    listener.onCompletion(info);
                }
            }
        });
    }

    private void finishWithError(final AliyunDownloadMediaInfo info, final Task task, final int code, final String msg) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (task.cancelled) {
                    return;
                }
                mTasks.remove(info);
                info.setStatus(AliyunDownloadMediaInfo.Status.Error);
                for (AliyunDownloadInfoListener listener : mListeners) {
                    // The requestId is always empty in this stub; the Aliyun SDK passes the id of
                    // the server request that failed.
                    listener.onError(info, code, msg, "");
                }
            }
        });
    }

    private void notifyError(final AliyunDownloadMediaInfo info, final int code, final String msg) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                for (AliyunDownloadInfoListener listener : mListeners) {
                    listener.onError(info, code, msg, "");
                }
            }
        });
    }
}
