/*
 * Holds typed references to the eighteen id-bearing views of the activity_music_play layout, plus
 * static factories that inflate that layout or wrap an existing view from it. Like the other
 * bindings here, the factories route through DataBindingUtil or the ViewDataBinding base, which
 * build the concrete subclass for R.layout.activity_music_play. That subclass passes the resolved
 * views to the protected constructor, which assigns each to a final field. No variables or
 * expressions are bound, so callers use the fields directly.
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
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylevia.study.R;

public abstract class ActivityMusicPlayBinding extends ViewDataBinding {
  /**
   * Six fields in a row are ImageViews, and they differ only by id. A mix-up between, say,
   * imagePlay and imagePlayNext would not show up as a type error.
   */
  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageCourseCover;

  @NonNull
  public final ImageView imageMusicBackground;

  @NonNull
  public final ImageView imagePlay;

  @NonNull
  public final ImageView imagePlayBack;

  @NonNull
  public final ImageView imagePlayNext;

  @NonNull
  public final LinearLayout layoutCourseList;

  @NonNull
  public final FrameLayout layoutManuscript;

  @NonNull
  public final LinearLayout linearBottomMore;

  /**
   * mAudioSeekBar is the one SeekBar in this layout.
   */
  @NonNull
  public final SeekBar mAudioSeekBar;

  /**
   * Here mCourseListView is a platform ListView, while the music detail binding uses a MyListView
   * under the same field name. Code shared between the two screens cannot assume either type.
   */
  @NonNull
  public final ListView mCourseListView;

  /**
   * Seven TextView fields follow. Like the ImageViews above, they are distinguished only by id.
   */
  @NonNull
  public final TextView textAudioProgress;

  @NonNull
  public final TextView textAudioTotalProgress;

  @NonNull
  public final TextView textCloseMusicWindows;

  @NonNull
  public final TextView textCourseIntroducation;

  /**
   * textCourseName also appears in the other two bindings. Each is a separate field tied to a view
   * in its own layout.
   */
  @NonNull
  public final TextView textCourseName;

  @NonNull
  public final TextView textManuscript;

  @NonNull
  public final TextView textPlayState;

  /**
   * Parameters follow the fields' alphabetical order, and a subclass must pass each view in that
   * position. Same-typed neighbours such as imagePlayBack and imagePlayNext would still compile if
   * swapped.
   */
  protected ActivityMusicPlayBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imageBack, ImageView imageCourseCover,
      ImageView imageMusicBackground, ImageView imagePlay, ImageView imagePlayBack,
      ImageView imagePlayNext, LinearLayout layoutCourseList, FrameLayout layoutManuscript,
      LinearLayout linearBottomMore, SeekBar mAudioSeekBar, ListView mCourseListView,
      TextView textAudioProgress, TextView textAudioTotalProgress, TextView textCloseMusicWindows,
      TextView textCourseIntroducation, TextView textCourseName, TextView textManuscript,
      TextView textPlayState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBack = imageBack;
    this.imageCourseCover = imageCourseCover;
    this.imageMusicBackground = imageMusicBackground;
    this.imagePlay = imagePlay;
    this.imagePlayBack = imagePlayBack;
    this.imagePlayNext = imagePlayNext;
    this.layoutCourseList = layoutCourseList;
    this.layoutManuscript = layoutManuscript;
    this.linearBottomMore = linearBottomMore;
    this.mAudioSeekBar = mAudioSeekBar;
    this.mCourseListView = mCourseListView;
    this.textAudioProgress = textAudioProgress;
    this.textAudioTotalProgress = textAudioTotalProgress;
    this.textCloseMusicWindows = textCloseMusicWindows;
    this.textCourseIntroducation = textCourseIntroducation;
    this.textCourseName = textCourseName;
    this.textManuscript = textManuscript;
    this.textPlayState = textPlayState;
  }

  /**
   * Uses the default binding component. With a null root, attachToRoot has no effect, as in
   * LayoutInflater.
   */
  @NonNull
  public static ActivityMusicPlayBinding inflate( @NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMusicPlayBinding inflate( @NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityMusicPlayBinding>inflate(inflater, R.layout.activity_music_play, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and attachToRoot false, leaving the returned root detached.
   */
  @NonNull
  public static ActivityMusicPlayBinding inflate( @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMusicPlayBinding inflate( @NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityMusicPlayBinding>inflate(inflater, R.layout.activity_music_play, null, false, bindingComponent);
  }

  public static ActivityMusicPlayBinding bind( @NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from activity_music_play. The cast relies on the base returning
   * the binding registered for that layout id.
   */
  public static ActivityMusicPlayBinding bind( @NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityMusicPlayBinding)bind(bindingComponent, view, R.layout.activity_music_play);
  }
}
