/*
 * Keeps final references to the five views of one music_comment_item row, so callers can fill
 * avatar, name, rating, time and text without looking the views up. MusicCommentItemBindingImpl
 * finds the views and passes them to the protected constructor. The inflate and bind overloads
 * create or attach the binding through DataBindingUtil, falling back to the default component when
 * none is given.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.sylevia.study.R;

/**
 * Base type for music_comment_item, one comment row: avatar, name, rating, time and text.
 */
public abstract class MusicCommentItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageAvatar;
    @NonNull
    public final RatingBar mRatingBar;
    @NonNull
    public final TextView textContent;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textTime;

    /**
     * Parameters are ordered by field name, not by layout position: MusicCommentItemBindingImpl
     * passes bindings[1], [3], [5], [2], [4], so textContent, slot 5 and last in the layout, comes
     * third.
     */
    protected MusicCommentItemBinding(DataBindingComponent component, View root, int localFieldCount
        , ImageView imageAvatar
        , RatingBar mRatingBar
        , TextView textContent
        , TextView textName
        , TextView textTime
    ) {
        super(component, root, localFieldCount);
        this.imageAvatar = imageAvatar;
        this.mRatingBar = mRatingBar;
        this.textContent = textContent;
        this.textName = textName;
        this.textTime = textTime;
    }
    @NonNull
    public static MusicCommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MusicCommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // With attachToRoot false, root only supplies layout parameters for the new row; passing
        // true adds the row to root at once.
        return DataBindingUtil.<MusicCommentItemBinding>inflate(inflater, R.layout.music_comment_item, root, attachToRoot, component);
    }
    @NonNull
    public static MusicCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MusicCommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // No parent is given, so the row's XML layout parameters are not applied.
        return DataBindingUtil.<MusicCommentItemBinding>inflate(inflater, R.layout.music_comment_item, null, false, component);
    }
    public static MusicCommentItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must come from music_comment_item, because the result is cast to this type.
     */
    public static MusicCommentItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        return (MusicCommentItemBinding)bind(component, view, R.layout.music_comment_item);
    }

}
