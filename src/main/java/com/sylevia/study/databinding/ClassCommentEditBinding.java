/*
 * Gives typed access to class_comment_edit's send Button and comment EditText. A binding is
 * created by inflating the layout, with or without a parent, or by binding a view already inflated
 * from it. All paths reach DataBindingUtil.inflate or ViewDataBinding.bind with
 * R.layout.class_comment_edit. Each overload lacking a DataBindingComponent passes
 * DataBindingUtil.getDefaultComponent().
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
 * Binding for class_comment_edit. Each field is the view with the matching id, set once in the
 * constructor.
 */
public abstract class ClassCommentEditBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText editComment;

  /**
   * Parameter order is btnSend then editComment; Impl maps them from slots 2 and 1.
   */
  protected ClassCommentEditBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnSend, EditText editComment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.editComment = editComment;
  }

  /**
   * Adds the default component and delegates.
   */
  @NonNull
  public static ClassCommentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only shapes layout parameters; with true, the view is also added
   * to it.
   */
  @NonNull
  public static ClassCommentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ClassCommentEditBinding>inflate(inflater, R.layout.class_comment_edit, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ClassCommentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment; the returned root view is detached.
   */
  @NonNull
  public static ClassCommentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ClassCommentEditBinding>inflate(inflater, R.layout.class_comment_edit, null, false, bindingComponent);
  }

  /**
   * Binds an existing view from class_comment_edit with the default component.
   */
  public static ClassCommentEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ClassCommentEditBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // ViewDataBinding builds the binding for the given layout id; the cast narrows it to this
    // type.
    return (ClassCommentEditBinding)bind(bindingComponent, view, R.layout.class_comment_edit);
  }
}
