/*
 * View binding for the activity_class_detail layout, exposing its LinearLayout as
 * linearClassConent. The inflate and bind overloads without a DataBindingComponent use
 * DataBindingUtil's default component and delegate to the full versions. Those versions hand the
 * layout id to DataBindingUtil, which looks up and constructs the concrete binding whose
 * constructor sets the field.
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

import com.sylevia.study.R;

/**
 * Binding for activity_class_detail. Each field is the view with the matching id, set once in the
 * constructor.
 */
public abstract class ActivityClassDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearClassConent;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the subclass passes
   * in the view it found for linearClassConent.
   */
  protected ActivityClassDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout linearClassConent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearClassConent = linearClassConent;
  }

  @NonNull
  public static ActivityClassDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityClassDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout params; the returned binding's root is
    // the inflated view, not root.
    return DataBindingUtil.<ActivityClassDetailBinding>inflate(inflater, R.layout.activity_class_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityClassDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityClassDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the layout has no parent layout params until the caller adds it
    // to a container.
    return DataBindingUtil.<ActivityClassDetailBinding>inflate(inflater, R.layout.activity_class_detail, null, false, bindingComponent);
  }

  public static ActivityClassDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityClassDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // bind wraps a view that is already inflated, so the view must come from activity_class_detail
    // for the lookup by layout id to match.
    return (ActivityClassDetailBinding)bind(bindingComponent, view, R.layout.activity_class_detail);
  }
}
