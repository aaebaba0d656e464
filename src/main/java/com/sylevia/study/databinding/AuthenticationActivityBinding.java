/*
 * Gives typed access to authentication_activity's EditText and submit Button. A binding is created
 * by inflating the layout or by binding a view already inflated from it. The four-argument inflate
 * and the two-argument bind do the work, through DataBindingUtil.inflate and ViewDataBinding.bind.
 * The shorter overloads add DataBindingUtil.getDefaultComponent() or fix the parent to null.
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
import android.widget.Button;
import android.widget.EditText;

import com.sylevia.study.R;

/**
 * Binding for authentication_activity. Each field is the view with the matching id, set once in the
 * constructor.
 */
public abstract class AuthenticationActivityBinding extends ViewDataBinding {
  @NonNull
  public final EditText editAddress;

  @NonNull
  public final Button mBtnSubmit;

  /**
   * Impl supplies editAddress and mBtnSubmit from mapped slots 1 and 2, in that order.
   */
  protected AuthenticationActivityBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText editAddress, Button mBtnSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editAddress = editAddress;
    this.mBtnSubmit = mBtnSubmit;
  }

  /**
   * Shorthand for the next overload with the default component.
   */
  @NonNull
  public static AuthenticationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root, when non-null, gives the inflated top view its layout parameters; it also becomes the
   * parent only if attachToRoot is true.
   */
  @NonNull
  public static AuthenticationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<AuthenticationActivityBinding>inflate(inflater, R.layout.authentication_activity, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AuthenticationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Parentless inflation: null and false are passed, so the caller attaches the returned root.
   */
  @NonNull
  public static AuthenticationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<AuthenticationActivityBinding>inflate(inflater, R.layout.authentication_activity, null, false, bindingComponent);
  }

  /**
   * Uses the default component for a view already inflated from this layout.
   */
  public static AuthenticationActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AuthenticationActivityBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id decides which binding ViewDataBinding returns; the cast narrows it.
    return (AuthenticationActivityBinding)bind(bindingComponent, view, R.layout.authentication_activity);
  }
}
