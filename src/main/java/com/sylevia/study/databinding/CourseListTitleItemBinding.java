/*
 * Wraps course_list_title_item, whose only exposed view is textTitle. Inflate overloads create the
 * layout through DataBindingUtil, and bind overloads attach to an already inflated root. The
 * variants without a component pass DataBindingUtil.getDefaultComponent().
 * CourseListTitleItemBindingImpl passes the root TextView into the protected constructor as
 * textTitle.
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
import android.widget.TextView;

import com.sylevia.study.R;

/**
 * Binding for course_list_title_item. Each field is the view with the matching id, set once in the
 * constructor.
 */
public abstract class CourseListTitleItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView textTitle;

  /**
   * _localFieldCount is handed to ViewDataBinding as is; the subclass uses 0.
   */
  protected CourseListTitleItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textTitle = textTitle;
  }

  @NonNull
  public static CourseListTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless it was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CourseListTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the TextView is added to root; otherwise root, if given, only
    // supplies layout parameters.
    return DataBindingUtil.<CourseListTitleItemBinding>inflate(inflater, R.layout.course_list_title_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CourseListTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CourseListTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached with no parent, leaving the caller to add the view.
    return DataBindingUtil.<CourseListTitleItemBinding>inflate(inflater, R.layout.course_list_title_item, null, false, bindingComponent);
  }

  public static CourseListTitleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CourseListTitleItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on view being the root of course_list_title_item.
    return (CourseListTitleItemBinding)bind(bindingComponent, view, R.layout.course_list_title_item);
  }
}
