/*
 * Holds typed references to the twenty-three id-bearing views of the activity_music_detail layout,
 * plus static factories that inflate that layout or wrap an already inflated view. The factories
 * defer to DataBindingUtil or the ViewDataBinding base, which look up the concrete binding for
 * R.layout.activity_music_detail and construct it. That subclass resolves each view from the tree
 * and passes all twenty-three to the protected constructor, which stores them in final fields. No
 * variables or expressions live here, so callers use the fields directly to read or change views.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cydadex.library.view.MyListView;
import com.sylevia.study.R;
import com.sylevia.study.views.MoreTextView;

public abstract class ActivityMusicDetailBinding extends ViewDataBinding {
  /**
   * Each field is set once in the constructor and typed to match its cast in the subclass. If a
   * view's class in the layout changes, the mismatch surfaces as a ClassCastException when the
   * binding is built.
   */
  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final FrameLayout layoutJoinCourse;

  @NonNull
  public final LinearLayout layoutWriteComment;

  @NonNull
  public final LinearLayout linearStatistics;

  /**
   * mCommentListView and mCourseListView share the MyListView type and are told apart only by
   * their ids, so swapping those ids in the layout would swap the fields without any error.
   */
  @NonNull
  public final MyListView mCommentListView;

  /**
   * mCommentRatingBar and mRatingBar are both RatingBars, so they too depend entirely on their ids
   * being distinct and correct.
   */
  @NonNull
  public final RatingBar mCommentRatingBar;

  @NonNull
  public final MyListView mCourseListView;

  @NonNull
  public final RatingBar mRatingBar;

  /**
   * The three ProgressBars match the names of TextViews further down (textGoodReputation,
   * textMediumReview, textNegativeComment). The binding keeps no link between each pair.
   */
  @NonNull
  public final ProgressBar progressGoodReputation;

  @NonNull
  public final ProgressBar progressMediumReview;

  @NonNull
  public final ProgressBar progressNegativeComment;

  @NonNull
  public final TextView textBtn;

  @NonNull
  public final TextView textCollect;

  @NonNull
  public final TextView textCommentNum;

  @NonNull
  public final TextView textCourseName;

  @NonNull
  public final TextView textDownloadCourse;

  /**
   * The only field typed to the project's MoreTextView rather than a platform widget.
   */
  @NonNull
  public final MoreTextView textFlexible;

  @NonNull
  public final TextView textGoCommentList;

  @NonNull
  public final TextView textGoodReputation;

  @NonNull
  public final TextView textMediumReview;

  @NonNull
  public final TextView textNegativeComment;

  @NonNull
  public final TextView textScore;

  /**
   * Parameters follow the fields' alphabetical order, not their order in the layout. Many
   * neighbours share a type, for example the eleven TextViews, so a subclass that passes two of
   * them in swapped positions still compiles.
   */
  protected ActivityMusicDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imageBack, ImageView imageCover,
      FrameLayout layoutJoinCourse, LinearLayout layoutWriteComment,
      LinearLayout linearStatistics, MyListView mCommentListView, RatingBar mCommentRatingBar,
      MyListView mCourseListView, RatingBar mRatingBar, ProgressBar progressGoodReputation,
      ProgressBar progressMediumReview, ProgressBar progressNegativeComment, TextView textBtn,
      TextView textCollect, TextView textCommentNum, TextView textCourseName,
      TextView textDownloadCourse, MoreTextView textFlexible, TextView textGoCommentList,
      TextView textGoodReputation, TextView textMediumReview, TextView textNegativeComment,
      TextView textScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBack = imageBack;
    this.imageCover = imageCover;
    this.layoutJoinCourse = layoutJoinCourse;
    this.layoutWriteComment = layoutWriteComment;
    this.linearStatistics = linearStatistics;
    this.mCommentListView = mCommentListView;
    this.mCommentRatingBar = mCommentRatingBar;
    this.mCourseListView = mCourseListView;
    this.mRatingBar = mRatingBar;
    this.progressGoodReputation = progressGoodReputation;
    this.progressMediumReview = progressMediumReview;
    this.progressNegativeComment = progressNegativeComment;
    this.textBtn = textBtn;
    this.textCollect = textCollect;
    this.textCommentNum = textCommentNum;
    this.textCourseName = textCourseName;
    this.textDownloadCourse = textDownloadCourse;
    this.textFlexible = textFlexible;
    this.textGoCommentList = textGoCommentList;
    this.textGoodReputation = textGoodReputation;
    this.textMediumReview = textMediumReview;
    this.textNegativeComment = textNegativeComment;
    this.textScore = textScore;
  }

  /**
   * Uses the default binding component. attachToRoot follows LayoutInflater rules, so a null root
   * means nothing is attached.
   */
  @NonNull
  public static ActivityMusicDetailBinding inflate( @NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMusicDetailBinding inflate( @NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityMusicDetailBinding>inflate(inflater, R.layout.activity_music_detail, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and attachToRoot false, leaving the root detached.
   */
  @NonNull
  public static ActivityMusicDetailBinding inflate( @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMusicDetailBinding inflate( @NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityMusicDetailBinding>inflate(inflater, R.layout.activity_music_detail, null, false, bindingComponent);
  }

  public static ActivityMusicDetailBinding bind( @NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from activity_music_detail. The cast assumes the base returns
   * the binding registered for that layout id.
   */
  public static ActivityMusicDetailBinding bind( @NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityMusicDetailBinding)bind(bindingComponent, view, R.layout.activity_music_detail);
  }
}
