/*
 * Holds direct references to the ten views of fragment_video_play, so callers reach the player,
 * the hint and info rows, the back image and the lesson list without looking them up. Subclasses
 * find the views and hand them to the protected constructor, which stores each in a final field.
 * The static inflate and bind overloads create or attach a binding through DataBindingUtil, and
 * the overloads that take no component fill in the default one.
 */
package com.sylevia.study.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.sylevia.study.R;

/**
 * Base type for fragment_video_play, the class video page: player, preview hint, course name,
 * download and the lesson list.
 */
public abstract class FragmentVideoPlayBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageBack;
    @NonNull
    public final LinearLayout layoutPlayHint;
    @NonNull
    public final LinearLayout layoutPlayInfo;
    @NonNull
    public final LinearLayout linearPlayerMediaer;
    @NonNull
    public final ListView mPlayListView;
    /**
     * The player view from the Aliyun player widget library; FragmentVideoPlayBindingImpl takes it
     * from slot 2 of its mapped array.
     */
    @NonNull
    public final AliyunVodPlayerView mVideoView;
    @NonNull
    public final TextView textClassHint;
    @NonNull
    public final TextView textCourseName;
    @NonNull
    public final TextView textDownload;
    @NonNull
    public final TextView textPreview;

    /**
     * Parameters come in alphabetical order of the field names, not layout order, so a subclass
     * must pick each slot by name: FragmentVideoPlayBindingImpl passes bindings[4] first for
     * imageBack and bindings[2] sixth for mVideoView. localFieldCount is the number of observed
     * fields, and that subclass passes 0.
     */
    protected FragmentVideoPlayBinding(DataBindingComponent component, View root, int localFieldCount
        , ImageView imageBack
        , LinearLayout layoutPlayHint
        , LinearLayout layoutPlayInfo
        , LinearLayout linearPlayerMediaer
        , ListView mPlayListView
        , AliyunVodPlayerView mVideoView
        , TextView textClassHint
        , TextView textCourseName
        , TextView textDownload
        , TextView textPreview
    ) {
        super(component, root, localFieldCount);
        this.imageBack = imageBack;
        this.layoutPlayHint = layoutPlayHint;
        this.layoutPlayInfo = layoutPlayInfo;
        this.linearPlayerMediaer = linearPlayerMediaer;
        this.mPlayListView = mPlayListView;
        this.mVideoView = mVideoView;
        this.textClassHint = textClassHint;
        this.textCourseName = textCourseName;
        this.textDownload = textDownload;
        this.textPreview = textPreview;
    }
    /**
     * Uses DataBindingUtil's default component, which may be null when none has been set.
     */
    @NonNull
    public static FragmentVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // DataBindingUtil inflates the layout and builds the binding type registered for
        // R.layout.fragment_video_play; with attachToRoot true the new view is added to root, and
        // with false root only supplies layout parameters.
        return DataBindingUtil.<FragmentVideoPlayBinding>inflate(inflater, R.layout.fragment_video_play, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // With no parent, the root view's XML layout parameters are not applied, and the view is
        // left unattached for the caller to add.
        return DataBindingUtil.<FragmentVideoPlayBinding>inflate(inflater, R.layout.fragment_video_play, null, false, component);
    }
    public static FragmentVideoPlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must come from fragment_video_play, because the result is cast to this type.
     */
    public static FragmentVideoPlayBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        return (FragmentVideoPlayBinding)bind(component, view, R.layout.fragment_video_play);
    }

}
