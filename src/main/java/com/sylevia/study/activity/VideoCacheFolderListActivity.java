/*
 * Lists offline video cache folders and opens a folder's contents when one is tapped. initViews
 * creates the view model and one adapter, which is shared by the ListView and the view model so
 * that data loaded by the view model shows in the list. setListener connects the view model's
 * empty-state callback to mEmptyLayout. onResume calls init each time, so the list reloads
 * whenever the user returns from a folder.
 */
package com.sylevia.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cydadex.library.base.MTitleBaseActivity;
import com.cydadex.library.configs.EmptyConfig;
import com.cydadex.library.viewmodel.OnViewModelCallback;
import com.sylevia.study.R;
import com.sylevia.study.adapters.VideoCacheFolderAdapter;
import com.sylevia.study.databinding.ActivityVideoCacheListBinding;
import com.sylevia.study.media.MediaCacheInfo;
import com.sylevia.study.viewmodel.VideoCacheFolderListViewModel;

public class VideoCacheFolderListActivity extends MTitleBaseActivity<VideoCacheFolderListViewModel/**视图模型*/, ActivityVideoCacheListBinding/**viewDataBinding*/> {
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, VideoCacheFolderListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // The title is set on the layout's own textBack view, since isCreateTitle returns false.
        getBinding().textBack.setText("离线缓存");
        setViewModel(new VideoCacheFolderListViewModel());
        VideoCacheFolderAdapter mVideoCacheFolderAdapter = new VideoCacheFolderAdapter();
        getBinding().mListView.setAdapter(mVideoCacheFolderAdapter);
        // The view model keeps this same adapter so it can fill it and so the item listener can
        // read entries back by position.
        getViewModel().setVideoCacheFolderAdapter(mVideoCacheFolderAdapter);
    }

    private View.OnClickListener mBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MediaCacheInfo mediaCacheInfo = getViewModel().getVideoCacheFolderAdapter().getItem(position);
            // A null entry at that position is ignored rather than opening an empty folder view.
            if (mediaCacheInfo != null) {
                VideoCacheListActivity.start(getActivity(), mediaCacheInfo);
            }
        }
    };

    OnViewModelCallback onViewModelCallback = new OnViewModelCallback() {
        @Override
        public void onReminder(EmptyConfig empty) {
            super.onReminder(empty);
            // Shows the hint described by the EmptyConfig the view model passes when it has
            // nothing to list.
            getBinding().mEmptyLayout.showHint(empty);
        }
    };

    @Override
    protected void setListener() {
        getViewModel().setOnViewModelCallback(onViewModelCallback);
        getBinding().textBack.setOnClickListener(mBackClickListener);
        getBinding().mListView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume rather than once in initViews, so deletions made in the folder
        // screen appear on return.
        getViewModel().init();
    }

    @Override
    public void onInit(Intent intent) {

    }

    @Override
    public boolean isCreateTitle() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_cache_list;
    }
}
