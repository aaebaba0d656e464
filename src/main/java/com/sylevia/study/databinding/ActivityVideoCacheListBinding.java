/*
 * Gives typed access to activity_video_cache_list's EmptyLayout, ListView and back TextView.
 * Static factories inflate the layout or bind an existing view. The four-argument inflate and the
 * two-argument bind do the work, through DataBindingUtil.inflate and ViewDataBinding.bind. Each
 * shorter overload only adds the default component or fixes the parent to null.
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
import android.widget.ListView;
import android.widget.TextView;

import com.cydadex.library.view.EmptyLayout;
import com.sylevia.study.R;

/**
 * Binding for activity_video_cache_list. Each field is the view with the matching id, set once in
 * the constructor.
 */
public abstract class ActivityVideoCacheListBinding extends ViewDataBinding {
  @NonNull
  public final EmptyLayout mEmptyLayout;

  @NonNull
  public final ListView mListView;

  @NonNull
  public final TextView textBack;

  /**
   * Stores the views in parameter order; Impl decides which mapped slot feeds each one.
   */
  protected ActivityVideoCacheListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EmptyLayout mEmptyLayout, ListView mListView, TextView textBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mEmptyLayout = mEmptyLayout;
    this.mListView = mListView;
    this.textBack = textBack;
  }

  /**
   * Delegates with DataBindingUtil.getDefaultComponent() as the component.
   */
  @NonNull
  public static ActivityVideoCacheListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root is used only for layout parameters of the inflated top view.
   */
  @NonNull
  public static ActivityVideoCacheListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityVideoCacheListBinding>inflate(inflater, R.layout.activity_video_cache_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityVideoCacheListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent given, null and false are passed, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static ActivityVideoCacheListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityVideoCacheListBinding>inflate(inflater, R.layout.activity_video_cache_list, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from activity_video_cache_list, using the default component.
   */
  public static ActivityVideoCacheListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVideoCacheListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id tells ViewDataBinding which binding to build; the cast narrows that result.
    return (ActivityVideoCacheListBinding)bind(bindingComponent, view, R.layout.activity_video_cache_list);
  }
}
