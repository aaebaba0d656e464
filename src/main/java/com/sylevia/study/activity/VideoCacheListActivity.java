/*
 * Shows one course's cached media, passed in as a MediaCacheInfo, as a single list: first the
 * items still downloading, then the finished ones kept in the local database. getAllVideos
 * rebuilds that list from the database and the download manager into mCompleteVideos. The adapter
 * shares that list, so every change needs notifyDataSetChanged. A download listener, registered in
 * setListener and removed in onDestroy, redraws progress and reloads the list when a download
 * completes. Tapping a finished item plays it, long-pressing offers deletion, and the progress
 * control in each row starts or stops its download.
 */
package com.sylevia.study.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.cydadex.library.base.BaseActivity;
import com.cydadex.media.entity.MediaAdditionInfo;
import com.cydadex.media.media.AliMediaManage;
import com.cydadex.media.media.MediaList;
import com.sylevia.study.R;
import com.sylevia.study.activity.music.MusicPlayActivity;
import com.sylevia.study.adapters.VideoCacheListAdapter;
import com.sylevia.study.databinding.ActivityVideoCacheListBinding;
import com.sylevia.study.db.DBManage;
import com.sylevia.study.media.FileCache;
import com.sylevia.study.media.MediaCacheInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 缓存列表视频
 * <p/>
 */

public class VideoCacheListActivity extends BaseActivity<ActivityVideoCacheListBinding> {

    private DBManage dbManage = null;
    private AliyunDownloadManager downloadManager = null;
    private VideoCacheListAdapter adapter = null;
    /**
     * Backing list handed to the adapter by reference; it holds both downloading items and
     * finished database rows.
     */
    private List<AliyunDownloadMediaInfo> mCompleteVideos = new ArrayList<>();
    private MediaCacheInfo mMediaCacheInfo;
    /**
     * Vids of this course's database rows still marked as downloading, used to split manager items
     * from finished rows.
     */
    private List<String> mCacheVideoVids = new ArrayList<>();
    /**
     * Built with the activity, so it is bound to the looper of the thread that creates it, and
     * posted list refreshes run there.
     */
    private Handler handler = new Handler();

    /**
     * initViews reads the info back from the same "key1" extra, and every list query depends on
     * its course id.
     */
    public static void start(Activity activity, MediaCacheInfo mMediaCacheInfo) {
        Intent intent = new Intent();
        intent.setClass(activity, VideoCacheListActivity.class);
        intent.putExtra("key1", mMediaCacheInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_cache_list;
    }

    @Override
    protected void initViews() {
        dbManage = DBManage.getInstance(getApplication());
        mMediaCacheInfo = getIntent().getParcelableExtra("key1");
        downloadManager = AliyunDownloadManager.getInstance(getApplication());
        // The adapter keeps this very list, so later clear, add and remove calls on
        // mCompleteVideos change what it shows.
        adapter = new VideoCacheListAdapter(mCompleteVideos);
        getBinding().mListView.setAdapter(adapter);
        getAllVideos();
    }

    @Override
    protected void setListener() {
        getBinding().textBack.setOnClickListener(mBackClickListener);
        getBinding().mListView.setOnItemClickListener(onItemClickListener);
        getBinding().mListView.setOnItemLongClickListener(onLongClickListener);
        // Uses the adapter created in initViews, so this must run after it.
        adapter.setOnStateProgressListner(mOnStateProgressListner);
        // Paired with removeDownloadInfoListener in onDestroy.
        downloadManager.addDownloadInfoListener(mAliyunDownloadInfoListener);
    }

    /**
     * Both collections are cleared first so a reload after a completed download adds no
     * duplicates. The downloading vids must be gathered before getAliyunDownloadMediaInfo, which
     * filters by them.
     */
    private void getAllVideos() {
        mCacheVideoVids.clear();
        mCompleteVideos.clear();
        getDownloadingCacheMediaList();
        getAliyunDownloadMediaInfo();

        adapter.notifyDataSetChanged();
    }

    /**
     * 获取所有正在缓存的视频
     */
    private void getDownloadingCacheMediaList() {
        // Only rows of this course are read. A null result leaves the vid list empty, so every
        // database row then counts as finished.
        List<FileCache> allDownloadingFileCache = dbManage.getAllDownloadingFileCache(mMediaCacheInfo.getCourseId());
        if (allDownloadingFileCache != null) {
            for (FileCache fileCache : allDownloadingFileCache) {
                mCacheVideoVids.add(fileCache.getVid());
            }
        }
    }

    /**
     * 获取正在缓存和已完成的视频
     */
    private void getAliyunDownloadMediaInfo() {
        //筛选未完成,从阿里云中获取
        List<AliyunDownloadMediaInfo> aliyunDownloadMediaInfoList = downloadManager.getDownloadingMedias();
        if (aliyunDownloadMediaInfoList != null) {
            for (AliyunDownloadMediaInfo info : aliyunDownloadMediaInfoList) {
                // Items the manager already reports as complete are skipped here; finished items
                // come only from the database below.
                if (info.getStatus() != AliyunDownloadMediaInfo.Status.Complete) {
                    //正在缓存
                    if (mCacheVideoVids.contains(info.getVid())) {
                        // Keeps only manager items that also have a downloading row for this
                        // course, so downloads of other courses stay out.
                        mCompleteVideos.add(info);
                    }
                }
            }
        }

        //从本地数据库中获取
        final List<FileCache> completeFileCaches = dbManage.getFileCache(mMediaCacheInfo.getCourseId());
        if (completeFileCaches != null) {
            for (FileCache info : completeFileCaches) {
                // Each database row is set to Complete before the check, so the adapter draws it
                // as finished and the click handlers treat it as playable and deletable by file.
                info.setStatus(AliyunDownloadMediaInfo.Status.Complete);
                // A vid that is still downloading appears once, as its manager item, and not again
                // as a database row.
                if (!mCacheVideoVids.contains(info.getVid())) {
                    //已缓存
                    mCompleteVideos.add(info);
                }
            }
        }
    }

    private View.OnClickListener mBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    AliyunDownloadInfoListener mAliyunDownloadInfoListener = new AliyunDownloadInfoListener() {

        @Override
        public void onPrepared(List<AliyunDownloadMediaInfo> infos) {
            System.out.print("");
        }

        @Override
        public void onStart(AliyunDownloadMediaInfo info) {
            System.out.print("");
            Log.i("download", "onStart" + info.getTitle() + ">>");

        }

        @Override
        public void onProgress(AliyunDownloadMediaInfo info, int percent) {
            Log.i("download", "onProgress" + info.getTitle() + ">>" + percent);
            // Redraws rows through the handler instead of rebuilding the list, so the adapter
            // reads each item's current status and progress.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onStop(AliyunDownloadMediaInfo info) {
            System.out.print("");
            Log.i("download", "onStop" + info.getTitle());
        }

        @Override
        public void onCompletion(final AliyunDownloadMediaInfo info) {
            Log.i("download", "onCompletion" + info.getTitle());
            // Rebuilds the whole list 800 ms later, rather than just redrawing, so the item can
            // move from the downloading part to the finished part read from the database.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    getAllVideos();
                }
            }, 800);

        }

        @Override
        public void onError(AliyunDownloadMediaInfo info, int code, String msg, String requestId) {
            System.out.print("");


        }

        @Override
        public void onWait(AliyunDownloadMediaInfo info) {
            System.out.print("");
            Log.i("download", "onWait" + info.getTitle());

        }

        @Override
        public void onM3u8IndexUpdate(AliyunDownloadMediaInfo info, int index) {
            System.out.print("");
            Log.i("download", "onM3u8IndexUpdate" + info.getTitle());

        }
    };
    private AdapterView.OnItemLongClickListener onLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Held final so the dialog's button handler can act on this item after the long press
            // has returned.
            final AliyunDownloadMediaInfo mAliyunDownloadMediaInfo = (AliyunDownloadMediaInfo) adapter.getItem(position);
            final AlertDialog dialog = new AlertDialog.Builder(VideoCacheListActivity.this).create();
            dialog.setMessage("是否删除《" + mAliyunDownloadMediaInfo.getTitle() + "》");
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Unfinished items are cancelled in the download manager. Finished ones only
                    // have the file at their save path deleted, unless another user's row still
                    // points at it.
                    if (mAliyunDownloadMediaInfo.getStatus() != AliyunDownloadMediaInfo.Status.Complete) {
                        downloadManager.removeDownloadMedia(mAliyunDownloadMediaInfo);
                    } else {
                        File file = new File(mAliyunDownloadMediaInfo.getSavePath());
                        if (file.exists() && !dbManage.isSavePathUsedByOthers(file.getPath())) {
                            file.delete();
                        }
                    }
                    // Removes by object from the shared list and redraws. The database row for
                    // this course and vid is dropped in both branches.
                    adapter.remove(mAliyunDownloadMediaInfo);
                    adapter.notifyDataSetChanged();
                    dbManage.removeVideoCache(mMediaCacheInfo.getCourseId(), mAliyunDownloadMediaInfo.getVid());
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialog.cancel();
                }
            });
            dialog.show();
            // Returning true consumes the long press so the plain item click does not also fire.
            return true;
        }
    };
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            AliyunDownloadMediaInfo infoTemp = (AliyunDownloadMediaInfo) adapter.getItem(position);

            if (infoTemp != null) {
                // Only finished items are playable; taps on downloading rows, or on rows with an
                // empty save path, do nothing.
                if (infoTemp.getStatus() == AliyunDownloadMediaInfo.Status.Complete) {
                    String path = infoTemp.getSavePath();
                    if (!TextUtils.isEmpty(path)) {
                        // A save path ending in mp3 goes to the audio player, with the course's
                        // finished rows as its play list; any other path opens the video player
                        // for that one file.
                        if (path.endsWith("mp3")) {
                            // The shared play list is emptied first so the rebuilt one holds only
                            // rows from this list.
                            AliMediaManage.Companion.getInstance().clearPlayList();
                            //音频
                            int playPosition = 0;
                            // The play list is rebuilt from every FileCache row in display order,
                            // skipping downloading rows. For example, rows [downloading, A, B]
                            // with B tapped give the play list [A, B] and playPosition 1.
                            for (int i = 0; i < mCompleteVideos.size(); i++) {
                                AliyunDownloadMediaInfo info = mCompleteVideos.get(i);
                                if (info instanceof FileCache) {
                                    FileCache fileCache = (FileCache) info;
                                    MediaList mMediaList = new MediaList();
                                    mMediaList.setLocalSource(true);
                                    mMediaList.setId(fileCache.getMediaId());
                                    mMediaList.setCourseId(fileCache.getCourseId());
                                    mMediaList.setCourseName(fileCache.getMediaName());
                                    mMediaList.setImgUrl(fileCache.getCoverImage());
                                    mMediaList.setCourseVideoLength((int) fileCache.getDuration());
                                    mMediaList.setCourseVideoUrl(fileCache.getVid());
                                    mMediaList.setSavePath(fileCache.getSavePath());
                                    AliMediaManage.Companion.getInstance().addMediaPlayMedia(mMediaList);
                                    // Compared by identity. playPosition stays 0 if the tapped
                                    // item is not a FileCache.
                                    if (info == infoTemp) {
                                        playPosition = AliMediaManage.Companion.getInstance().getPlayList().size() - 1;
                                    }
                                }
                            }

                            // Course details for the player come from the MediaCacheInfo passed to
                            // start, not from the tapped row.
                            MediaAdditionInfo mediaAdditionInfo = new MediaAdditionInfo();
                            mediaAdditionInfo.setImageUrl(mMediaCacheInfo.getCoverImage());
                            mediaAdditionInfo.setCourseName(mMediaCacheInfo.getCourseName());
                            mediaAdditionInfo.setCourseIntroduction(mMediaCacheInfo.getIntroduction());
                            mediaAdditionInfo.setId(mMediaCacheInfo.getCourseId());
                            mediaAdditionInfo.setLocalCourse(true);
                            AliMediaManage.Companion.getInstance().setMMediaAdditionInfo(mediaAdditionInfo);
                            // Selects the tapped entry in the rebuilt play list before opening the
                            // music screen.
                            AliMediaManage.Companion.getInstance().getMediaOperation().selectPosition(playPosition);
                            MusicPlayActivity.Companion.start(getActivity());
                        } else {
                            VideoPlayerActivity.start(VideoCacheListActivity.this, infoTemp.getSavePath(), infoTemp.getTitle());
                        }
                    }
                }
            }

        }
    };


    private VideoCacheListAdapter.OnStateProgressListner mOnStateProgressListner = new VideoCacheListAdapter.OnStateProgressListner() {
        @Override
        public void onstart(int position) {
            // Maps the row position back to its item in the shared list and asks the manager to
            // start it; progress then returns through the download listener.
            AliyunDownloadMediaInfo info = (AliyunDownloadMediaInfo) adapter.getItem(position);
            downloadManager.startDownloadMedia(info);
        }

        @Override
        public void onstop(int position) {
            AliyunDownloadMediaInfo info = (AliyunDownloadMediaInfo) adapter.getItem(position);
            // Same position lookup as onstart, but stops the item's download.
            downloadManager.stopDownloadMedia(info);
        }

        @Override
        public void onfinish(int position) {

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the download listener registered in setListener.
        downloadManager.removeDownloadInfoListener(mAliyunDownloadInfoListener);
    }
}
