/*
 * Holds typed references to the root linearItem and to the textName and textSize views of
 * course_list_data_item. There are two ways in: the inflate overloads build a new tree, and bind
 * wraps an existing root. Both go through the data binding runtime, and the overloads without a
 * component use DataBindingUtil.getDefaultComponent(). CourseListDataItemBindingImpl supplies the
 * three views to the protected constructor.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevia.study.R;

/**
 * Binding for course_list_data_item. Each field is the view with the matching id, set once in the
 * constructor.
 */
public abstract class CourseListDataItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearItem;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textSize;

  /**
   * _localFieldCount is forwarded unchanged to ViewDataBinding; CourseListDataItemBindingImpl
   * passes 0.
   */
  protected CourseListDataItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout linearItem, TextView textName, TextView textSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearItem = linearItem;
    this.textName = textName;
    this.textSize = textSize;
  }

  @NonNull
  public static CourseListDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CourseListDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root may be null; when attachToRoot is false it is used only for layout parameters.
    return DataBindingUtil.<CourseListDataItemBinding>inflate(inflater, R.layout.course_list_data_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CourseListDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CourseListDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Same as the four-argument overload with a null parent and attachToRoot false.
    return DataBindingUtil.<CourseListDataItemBinding>inflate(inflater, R.layout.course_list_data_item, null, false, bindingComponent);
  }

  public static CourseListDataItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CourseListDataItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes view is the root of an inflated course_list_data_item.
    return (CourseListDataItemBinding)bind(bindingComponent, view, R.layout.course_list_data_item);
  }
}
