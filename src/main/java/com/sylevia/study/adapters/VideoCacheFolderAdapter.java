/*
 * Binds each course folder row of the media cache: a video or audio label chosen by media type,
 * the course name, the cached size and a rounded cover image.
 */
package com.sylevia.study.adapters;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.cydadex.library.adapter.ListBaseAdapter;
import com.cydadex.library.image.ImageLoader;
import com.sylevia.study.R;
import com.sylevia.study.databinding.VideoCacheFolderItemBinding;
import com.sylevia.study.media.MediaCacheInfo;

public class VideoCacheFolderAdapter extends ListBaseAdapter<MediaCacheInfo> {

    @Override
    protected View newView(int position, View convertView, ViewGroup parent) {
        // Each row is inflated through data binding so that bindView can recover the binding from
        // the view.
        VideoCacheFolderItemBinding binding = (VideoCacheFolderItemBinding) inflate(
                parent.getContext(), R.layout.video_cache_folder_item);
        return binding.getRoot();
    }

    @Override
    protected void bindView(View view, int position, MediaCacheInfo mediaCacheInfo) {
        VideoCacheFolderItemBinding binding = DataBindingUtil.bind(view);

        // Type 0 gets the video label; every other value gets the audio label.
        if (mediaCacheInfo.getMediaType() == 0) {
            //视频

            binding.imageMediaType.setImageResource(R.mipmap.icon_cache_video_label);
        } else {
            //音频
            binding.imageMediaType.setImageResource(R.mipmap.icon_cache_audio_label);
        }

        binding.textFolderName.setText(mediaCacheInfo.getCourseName());
        binding.textChildFileSize.setText("已缓存 " + mediaCacheInfo.getCacheSize());
        ImageLoader.displayRoundImage(binding.imagePic, mediaCacheInfo.getCoverImage());
        // Applies the bindings now rather than on the next frame, so the row is filled when
        // returned.
        binding.executePendingBindings();
    }


}
