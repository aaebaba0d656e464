/*
 * Turns the shared list of cached media into rows. Finished items show an arrow; others show a
 * progress control drawn as started or stopped with their progress. Database cache entries show
 * their duration and other items their data size. Start, stop and finish taps on the progress
 * control go out by row position to one listener set by the owner.
 */
package com.sylevia.study.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.cydadex.library.utils.StringUtils;
import com.sylevia.study.R;
import com.sylevia.study.media.FileCache;
import com.sylevia.study.utils.FileUtils;
import com.sylevia.study.views.DownProgressView;

import java.util.List;

public class VideoCacheListAdapter extends BaseAdapter {
    /**
     * The caller's own list, so the owner's changes appear after notifyDataSetChanged and removals
     * here change the owner's list too.
     */
    private List<AliyunDownloadMediaInfo> mCompleteVideos = null;
    private OnStateProgressListner mOnStateProgressListner = null;

    public VideoCacheListAdapter(List<AliyunDownloadMediaInfo> mCompleteVideos) {
        this.mCompleteVideos = mCompleteVideos;

    }

    public void remove(AliyunDownloadMediaInfo mMediaInfo) {
        mCompleteVideos.remove(mMediaInfo);
    }

    /**
     * Removes by index, while the other overload removes the first equal object.
     */
    public void remove(int position) {
        mCompleteVideos.remove(position);
    }

    @Override
    public int getCount() {
        return mCompleteVideos.size();
    }

    @Override
    public Object getItem(int position) {
        return mCompleteVideos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they shift when items are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; every field below is reset on each call, so
        // nothing carries over from the row's previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_cache_list_item, null, false);
        }
        DownProgressView mDownProgressView = convertView.findViewById(R.id.mDownProgressView);
        ImageView imageArraws = convertView.findViewById(R.id.imageArraws);
        TextView textName = convertView.findViewById(R.id.textName);
        TextView textSize = convertView.findViewById(R.id.textSize);
        AliyunDownloadMediaInfo info = mCompleteVideos.get(position);
        // FileCache rows show their duration formatted as time; other items show their size.
        if (info instanceof FileCache) {
            textSize.setText(StringUtils.getTime((int) info.getDuration()));
        } else {
            textSize.setText(FileUtils.getDataSize(info.getSize()));
        }
        textName.setText(info.getTitle());
        if (info.getStatus() == AliyunDownloadMediaInfo.Status.Complete) {
            imageArraws.setVisibility(View.VISIBLE);
            mDownProgressView.setVisibility(View.GONE);
        } else {
            imageArraws.setVisibility(View.GONE);
            mDownProgressView.setVisibility(View.VISIBLE);
            // Any unfinished status other than Start draws the control as stopped.
            if (info.getStatus() != AliyunDownloadMediaInfo.Status.Start) {
                mDownProgressView.stop(false);
                mDownProgressView.setmProgress(info.getProgress());
            } else {
                mDownProgressView.start(false);
                mDownProgressView.setmProgress(info.getProgress());
            }
        }

        // A new listener is set on every call so a reused row reports its current position, not
        // the one it was first built for; with no owner listener set, taps are ignored.
        mDownProgressView.setListner(new DownProgressView.StateProgressListner() {
            @Override
            public void onstart() {
                if (mOnStateProgressListner != null) {
                    mOnStateProgressListner.onstart(position);
                }
            }

            @Override
            public void onstop() {
                if (mOnStateProgressListner != null) {
                    mOnStateProgressListner.onstop(position);
                }
            }

            @Override
            public void onfinish() {
                if (mOnStateProgressListner != null) {
                    mOnStateProgressListner.onfinish(position);
                }
            }
        });

        return convertView;
    }

    /**
     * The activity sets this in its setListener; until then, progress taps are dropped.
     */
    public void setOnStateProgressListner(OnStateProgressListner mOnStateProgressListner) {
        this.mOnStateProgressListner = mOnStateProgressListner;
    }

    public interface OnStateProgressListner {
        void onstart(int position);

        void onstop(int position);

        void onfinish(int position);
    }

}
