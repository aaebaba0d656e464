/*
 * Gives typed access to the single player view in activity_video_player. Two inflate entry points
 * (parent-aware and parentless) and one bind entry point carry the work, through
 * DataBindingUtil.inflate and ViewDataBinding.bind with R.layout.activity_video_player. Each
 * overload lacking a DataBindingComponent passes DataBindingUtil.getDefaultComponent().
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

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.sylevia.study.R;

/**
 * Binding for activity_video_player. Each field is the view with the matching id, set once in the
 * constructor.
 */
public abstract class ActivityVideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final AliyunVodPlayerView mVideoView;

  /**
   * Holds only mVideoView; the root view and _localFieldCount go to ViewDataBinding.
   */
  protected ActivityVideoPlayerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AliyunVodPlayerView mVideoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mVideoView = mVideoView;
  }

  /**
   * Default-component form of the next overload.
   */
  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the inflated tree to root; false uses root only for layout parameters.
   */
  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityVideoPlayerBinding>inflate(inflater, R.layout.activity_video_player, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the result is unattached.
   */
  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityVideoPlayerBinding>inflate(inflater, R.layout.activity_video_player, null, false, bindingComponent);
  }

  /**
   * For a view already inflated from activity_video_player.
   */
  public static ActivityVideoPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVideoPlayerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects which binding ViewDataBinding builds; the cast narrows it to this
    // type.
    return (ActivityVideoPlayerBinding)bind(bindingComponent, view, R.layout.activity_video_player);
  }
}
