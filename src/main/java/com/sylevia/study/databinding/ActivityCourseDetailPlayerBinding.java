/*
 * View binding for activity_course_detail_player. It gives typed access to the player view, the
 * tab layout, the pager and two LinearLayouts. The overloads without a DataBindingComponent supply
 * DataBindingUtil's default and delegate to the ones that take one. Those pass the layout id to
 * DataBindingUtil, which constructs the concrete binding whose constructor stores each view found
 * by id.
 */
package com.sylevia.study.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.sylevia.study.R;

/**
 * Binding for activity_course_detail_player. Each field is the view with the matching id, set once
 * in the constructor.
 */
public abstract class ActivityCourseDetailPlayerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearPlayerMediaer;

  @NonNull
  public final LinearLayout linearVideoInfo;

  @NonNull
  public final TabLayout mTabLayout;

  @NonNull
  public final AliyunVodPlayerView mVideoView;

  @NonNull
  public final ViewPager vpGold;

  /**
   * The parameters follow field order, and the concrete binding fills each one from the view array
   * built by mapBindings.
   */
  protected ActivityCourseDetailPlayerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout linearPlayerMediaer, LinearLayout linearVideoInfo,
      TabLayout mTabLayout, AliyunVodPlayerView mVideoView, ViewPager vpGold) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearPlayerMediaer = linearPlayerMediaer;
    this.linearVideoInfo = linearVideoInfo;
    this.mTabLayout = mTabLayout;
    this.mVideoView = mVideoView;
    this.vpGold = vpGold;
  }

  @NonNull
  public static ActivityCourseDetailPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCourseDetailPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only lends
    // its layout params.
    return DataBindingUtil.<ActivityCourseDetailPlayerBinding>inflate(inflater, R.layout.activity_course_detail_player, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityCourseDetailPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCourseDetailPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the caller adds getRoot() to a container itself.
    return DataBindingUtil.<ActivityCourseDetailPlayerBinding>inflate(inflater, R.layout.activity_course_detail_player, null, false, bindingComponent);
  }

  public static ActivityCourseDetailPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCourseDetailPlayerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must already have been inflated from activity_course_detail_player, for example by
    // setContentView; the layout id is used to find the matching binding.
    return (ActivityCourseDetailPlayerBinding)bind(bindingComponent, view, R.layout.activity_course_detail_player);
  }
}
