/*
 * Gives typed access to the rating bar, close text and title of dialog_music_course_grade. New
 * views come from the inflate overloads through DataBindingUtil, and existing ones are wrapped by
 * bind. Every overload without a component passes DataBindingUtil.getDefaultComponent().
 * DialogMusicCourseGradeBindingImpl fills the three fields through the protected constructor and
 * holds the root LinearLayout privately, because this type has no root field.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.sylevia.study.R;

/**
 * Base type for dialog_music_course_grade, the grade dialog: title, close and rating bar.
 */
public abstract class DialogMusicCourseGradeBinding extends ViewDataBinding {
    @NonNull
    public final RatingBar mRatingBar;
    @NonNull
    public final TextView textCloseDialog;
    @NonNull
    public final TextView textTitle;

    protected DialogMusicCourseGradeBinding(DataBindingComponent component, View root, int localFieldCount
        , RatingBar mRatingBar
        , TextView textCloseDialog
        , TextView textTitle
    ) {
        // localFieldCount goes unchanged to ViewDataBinding; the subclass passes 0, so nothing is
        // observed.
        super(component, root, localFieldCount);
        this.mRatingBar = mRatingBar;
        this.textCloseDialog = textCloseDialog;
        this.textTitle = textTitle;
    }
    @NonNull
    public static DialogMusicCourseGradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless DataBindingUtil.setDefaultComponent was called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogMusicCourseGradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // attachToRoot true adds the inflated root to root; false keeps it detached and uses root,
        // when not null, only for layout parameters.
        return DataBindingUtil.<DialogMusicCourseGradeBinding>inflate(inflater, R.layout.dialog_music_course_grade, root, attachToRoot, component);
    }
    @NonNull
    public static DialogMusicCourseGradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogMusicCourseGradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // No parent is passed, so the root's layout attributes stay unapplied until the caller
        // adds the view to a parent.
        return DataBindingUtil.<DialogMusicCourseGradeBinding>inflate(inflater, R.layout.dialog_music_course_grade, null, false, component);
    }
    public static DialogMusicCourseGradeBinding bind(@NonNull View view) {
        // Delegates to the two-argument bind with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must come from dialog_music_course_grade, because the result is cast to this type.
     */
    public static DialogMusicCourseGradeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        return (DialogMusicCourseGradeBinding)bind(component, view, R.layout.dialog_music_course_grade);
    }

}
