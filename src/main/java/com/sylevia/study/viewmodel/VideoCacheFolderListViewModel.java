/*
 * Loads the course folders of cached videos from the local database into the list adapter, then
 * restarts downloads recorded as failed. The adapter must be supplied first, because
 * getCacheFolder writes to it unconditionally. When no folders exist, the view gets an empty-state
 * reminder through the view model callback. init's order also matters, because getCacheFolder
 * assigns dbManage before getDownloadErrorFiles uses it.
 */
package com.sylevia.study.viewmodel;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.cydadex.library.configs.EmptyConfig;
import com.cydadex.library.viewmodel.ViewModel;
import com.sylevia.study.R;
import com.sylevia.study.adapters.VideoCacheFolderAdapter;
import com.sylevia.study.aliyun.QxuAliyunDownloadManage;
import com.sylevia.study.db.DBManage;
import com.sylevia.study.media.FileCache;
import com.sylevia.study.media.MediaCacheInfo;

import java.util.List;

public class VideoCacheFolderListViewModel extends ViewModel {
    private VideoCacheFolderAdapter mVideoCacheFolderAdapter = null;
    public void setVideoCacheFolderAdapter(VideoCacheFolderAdapter _VideoCacheFolderAdapter){
        this.mVideoCacheFolderAdapter = _VideoCacheFolderAdapter;
    }
    public VideoCacheFolderAdapter getVideoCacheFolderAdapter(){
        return mVideoCacheFolderAdapter;
    }
    private DBManage dbManage = null;

    @Override
    public void init() {
        // Must run first: it assigns dbManage, and getDownloadErrorFiles would dereference null
        // without it.
        getCacheFolder();
        getDownloadErrorFiles();
    }

    public void getCacheFolder() {
        // Looked up on every call, so a repeated getCacheFolder reloads from the database rather
        // than a cached list.
        dbManage = DBManage.getInstance(application);
        List<MediaCacheInfo> infos = dbManage.getAllMediaCacheInfo();
        // The adapter must be set before init. A null or empty list empties the adapter (a course
        // whose last file was deleted is dropped on resume) and shows the empty reminder.
        if(infos != null && infos.size() > 0){
            mVideoCacheFolderAdapter.setData(infos);
            mVideoCacheFolderAdapter.notifyDataSetChanged();
        }else{
            mVideoCacheFolderAdapter.setData(null);
            mVideoCacheFolderAdapter.notifyDataSetChanged();
            if(getOnViewModelCallback() != null) {
                getOnViewModelCallback().onReminder(EmptyConfig.createNewInstance("暂无缓存", R.mipmap.data_empty));
            }
        }
    }

    private void getDownloadErrorFiles(){
        List<FileCache> filecachs = dbManage.getAllDownloadErrorFiles();
        // A null result skips the retry loop; an empty list does the same without any work.
        if (filecachs != null) {
            for (FileCache _filecache : filecachs) {
                // Rows are filtered again here: only a state string equal to the Error status
                // name, such as "Error", is retried, and any other state is left alone.
                if (_filecache.getDownloadState().equals(AliyunDownloadMediaInfo.Status.Error.name())) {
                    // Each matching file is retried by its vid and media type through the shared
                    // download manager.
                    QxuAliyunDownloadManage.Companion.getInstance(application).reloadDownload(_filecache.getVid(), _filecache.getMediaType());
                }
            }
        }
    }
}
