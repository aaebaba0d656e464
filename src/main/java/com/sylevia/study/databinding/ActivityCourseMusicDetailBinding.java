/*
 * View binding for activity_course_music_detail, covering the back and cover images, the course
 * ListView, the course name text and a MoreTextView. Overloads without a DataBindingComponent fall
 * back to DataBindingUtil's default component. The rest give the layout id to DataBindingUtil,
 * which creates the concrete binding and so sets these fields through the constructor.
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
import android.widget.ListView;
import android.widget.TextView;

import com.sylevia.study.R;
import com.sylevia.study.views.MoreTextView;

/**
 * Binding for activity_course_music_detail. Each field is the view with the matching id, set once
 * in the constructor.
 */
public abstract class ActivityCourseMusicDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final ListView mCourseListView;

  @NonNull
  public final TextView textCourseName;

  @NonNull
  public final MoreTextView textFlexible;

  /**
   * Views arrive in the same order as the fields, and the concrete binding must follow that order
   * when it passes the views it found.
   */
  protected ActivityCourseMusicDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imageBack, ImageView imageCover, ListView mCourseListView,
      TextView textCourseName, MoreTextView textFlexible) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBack = imageBack;
    this.imageCover = imageCover;
    this.mCourseListView = mCourseListView;
    this.textCourseName = textCourseName;
    this.textFlexible = textFlexible;
  }

  @NonNull
  public static ActivityCourseMusicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCourseMusicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root may be null when attachToRoot is false; passing a parent still lets the layout's own
    // layout params be applied.
    return DataBindingUtil.<ActivityCourseMusicDetailBinding>inflate(inflater, R.layout.activity_course_music_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityCourseMusicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCourseMusicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Same as the three-argument inflate with a null parent and no attaching.
    return DataBindingUtil.<ActivityCourseMusicDetailBinding>inflate(inflater, R.layout.activity_course_music_detail, null, false, bindingComponent);
  }

  public static ActivityCourseMusicDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCourseMusicDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on DataBindingUtil returning the binding registered for this layout id, so
    // the view must have been inflated from activity_course_music_detail.
    return (ActivityCourseMusicDetailBinding)bind(bindingComponent, view, R.layout.activity_course_music_detail);
  }
}
