/*
 * Gives typed access to five views of dialog_music_course_comment: title, close text, rating bar,
 * comment box and confirm button. The inflate overloads create the layout through DataBindingUtil,
 * and the bind overloads wrap a view already inflated from it. Each overload without a component
 * passes DataBindingUtil.getDefaultComponent(). DialogMusicCourseCommentBindingImpl fills these
 * fields through the protected constructor and keeps the root LinearLayout in a private field of
 * its own, since this type declares no field for the root.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.sylevia.study.R;

/**
 * Base type for dialog_music_course_comment, the comment dialog: title, close, rating bar, comment
 * box and confirm button.
 */
public abstract class DialogMusicCourseCommentBinding extends ViewDataBinding {
    @NonNull
    public final Button btnDetermine;
    @NonNull
    public final EditText editComment;
    @NonNull
    public final RatingBar mRatingBar;
    @NonNull
    public final TextView textCloseDialog;
    @NonNull
    public final TextView textTitle;

    protected DialogMusicCourseCommentBinding(DataBindingComponent component, View root, int localFieldCount
        , Button btnDetermine
        , EditText editComment
        , RatingBar mRatingBar
        , TextView textCloseDialog
        , TextView textTitle
    ) {
        // localFieldCount is forwarded to ViewDataBinding; the subclass passes 0 because the
        // layout observes nothing.
        super(component, root, localFieldCount);
        this.btnDetermine = btnDetermine;
        this.editComment = editComment;
        this.mRatingBar = mRatingBar;
        this.textCloseDialog = textCloseDialog;
        this.textTitle = textTitle;
    }
    @NonNull
    public static DialogMusicCourseCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which is null unless one was registered with
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogMusicCourseCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // With attachToRoot true the dialog root is added to root; with false, root, if given,
        // only supplies layout parameters.
        return DataBindingUtil.<DialogMusicCourseCommentBinding>inflate(inflater, R.layout.dialog_music_course_comment, root, attachToRoot, component);
    }
    @NonNull
    public static DialogMusicCourseCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogMusicCourseCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // With a null parent, the root's layout attributes are not applied until the view is
        // placed in a parent.
        return DataBindingUtil.<DialogMusicCourseCommentBinding>inflate(inflater, R.layout.dialog_music_course_comment, null, false, component);
    }
    public static DialogMusicCourseCommentBinding bind(@NonNull View view) {
        // Same as the two-argument bind with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must come from dialog_music_course_comment, because the result is cast to this type.
     */
    public static DialogMusicCourseCommentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        return (DialogMusicCourseCommentBinding)bind(component, view, R.layout.dialog_music_course_comment);
    }

}
