/*
 * Gives typed access to class_comment_list_item's avatar ImageView and its content, name and time
 * TextViews. A binding is obtained by inflating the item layout or by binding an already inflated
 * item view. The four-argument inflate and two-argument bind do the work through
 * DataBindingUtil.inflate and ViewDataBinding.bind with R.layout.class_comment_list_item. The
 * remaining overloads supply the default component or a null parent.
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
import android.widget.TextView;

import com.sylevia.study.R;

/**
 * Binding for class_comment_list_item. Each field is the view with the matching id, set once in the
 * constructor.
 */
public abstract class ClassCommentListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textTime;

  /**
   * The three TextViews share one type, so a caller passing them out of order compiles silently;
   * Impl's slot order must match this parameter order.
   */
  protected ClassCommentListItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imageAvatar, TextView textContent, TextView textName,
      TextView textTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageAvatar = imageAvatar;
    this.textContent = textContent;
    this.textName = textName;
    this.textTime = textTime;
  }

  /**
   * Default-component form of the parent-aware overload.
   */
  @NonNull
  public static ClassCommentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For a list item, root is the list parent. Passing attachToRoot false inflates with its layout
   * parameters but leaves adding the view to the list.
   */
  @NonNull
  public static ClassCommentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ClassCommentListItemBinding>inflate(inflater, R.layout.class_comment_list_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ClassCommentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null parent and false, the item view gets no parent layout parameters.
   */
  @NonNull
  public static ClassCommentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ClassCommentListItemBinding>inflate(inflater, R.layout.class_comment_list_item, null, false, bindingComponent);
  }

  /**
   * Wraps an item view already inflated from this layout, with the default component.
   */
  public static ClassCommentListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ClassCommentListItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects the binding ViewDataBinding builds; the cast narrows it to this type.
    return (ClassCommentListItemBinding)bind(bindingComponent, view, R.layout.class_comment_list_item);
  }
}
