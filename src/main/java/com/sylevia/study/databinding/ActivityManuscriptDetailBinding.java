/*
 * Exposes the two id-bearing views of the activity_manuscript_detail layout, a WebView and a
 * TextView, as final fields. It also offers static factories that either inflate that layout or
 * wrap a view already inflated from it. Every factory goes through DataBindingUtil or the
 * ViewDataBinding base, which pick the concrete binding for the layout id and build it. That
 * concrete binding fills the fields once, through the protected constructor, and they never change
 * afterwards.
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
import com.tencent.smtt.sdk.WebView;

public abstract class ActivityManuscriptDetailBinding extends ViewDataBinding {
  /**
   * Typed to the WebView class imported above, not the platform one, so the layout's element must
   * be that class or the subclass cast fails when the binding is built.
   */
  @NonNull
  public final WebView mWebView;

  @NonNull
  public final TextView textCourseName;

  /**
   * Subclasses pass views they have already found in the inflated tree. _localFieldCount is the
   * number of observable fields the binding watches, and the concrete subclass passes zero.
   */
  protected ActivityManuscriptDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, WebView mWebView, TextView textCourseName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mWebView = mWebView;
    this.textCourseName = textCourseName;
  }

  /**
   * Uses the process-wide default binding component. attachToRoot follows LayoutInflater rules, so
   * with a null root nothing is attached whatever the flag says.
   */
  @NonNull
  public static ActivityManuscriptDetailBinding inflate( @NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityManuscriptDetailBinding inflate( @NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityManuscriptDetailBinding>inflate(inflater, R.layout.activity_manuscript_detail, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned root is detached and its
   * layout params are not resolved against any container.
   */
  @NonNull
  public static ActivityManuscriptDetailBinding inflate( @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityManuscriptDetailBinding inflate( @NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityManuscriptDetailBinding>inflate(inflater, R.layout.activity_manuscript_detail, null, false, bindingComponent);
  }

  public static ActivityManuscriptDetailBinding bind( @NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from activity_manuscript_detail. The cast assumes the base
   * returns the binding registered for that same layout id.
   */
  public static ActivityManuscriptDetailBinding bind( @NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityManuscriptDetailBinding)bind(bindingComponent, view, R.layout.activity_manuscript_detail);
  }
}
