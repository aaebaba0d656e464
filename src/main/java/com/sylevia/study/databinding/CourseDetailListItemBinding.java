/*
 * Exposes the views of the course_detail_list_item layout as typed final fields. The inflate
 * overloads create the layout through DataBindingUtil, and the bind overloads wrap a view that is
 * already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The fields are filled only through the protected
 * constructor, which CourseDetailListItemBindingImpl calls with the views it collected.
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
import android.widget.TextView;

import com.sylevia.study.R;

/**
 * Binding for course_detail_list_item. Each field is the view with the matching id, set once in the
 * constructor.
 */
public abstract class CourseDetailListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imagePic;

  @NonNull
  public final LinearLayout linearItem;

  @NonNull
  public final TextView textName;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observed objects; the
   * subclass passes 0.
   */
  protected CourseDetailListItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imagePic, LinearLayout linearItem, TextView textName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePic = imagePic;
    this.linearItem = linearItem;
    this.textName = textName;
  }

  @NonNull
  public static CourseDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was registered with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CourseDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return DataBindingUtil.<CourseDetailListItemBinding>inflate(inflater, R.layout.course_detail_list_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CourseDetailListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CourseDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the root's layout attributes are not turned into LayoutParams until
    // the view is added to a parent.
    return DataBindingUtil.<CourseDetailListItemBinding>inflate(inflater, R.layout.course_detail_list_item, null, false, bindingComponent);
  }

  public static CourseDetailListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CourseDetailListItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only when view is the root of an inflated course_detail_list_item.
    return (CourseDetailListItemBinding)bind(bindingComponent, view, R.layout.course_detail_list_item);
  }
}
