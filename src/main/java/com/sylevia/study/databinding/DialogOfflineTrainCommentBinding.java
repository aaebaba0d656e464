/*
 * Gives typed access to the title, rating bar and confirm button of dialog_offline_train_comment.
 * The inflate overloads inflate it through DataBindingUtil, and the bind overloads wrap a view
 * already inflated from it. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). DialogOfflineTrainCommentBindingImpl sets the three
 * fields through the protected constructor and keeps the root LinearLayout in a private field,
 * since this type declares none for it.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.sylevia.study.R;

/**
 * Base type for dialog_offline_train_comment, the offline training rating dialog: title, rating
 * bar and confirm button.
 */
public abstract class DialogOfflineTrainCommentBinding extends ViewDataBinding {
    @NonNull
    public final Button btnDetermine;
    @NonNull
    public final RatingBar mRatingBar;
    @NonNull
    public final TextView textTitle;

    protected DialogOfflineTrainCommentBinding(DataBindingComponent component, View root, int localFieldCount
        , Button btnDetermine
        , RatingBar mRatingBar
        , TextView textTitle
    ) {
        // localFieldCount is passed through to ViewDataBinding as the number of observed objects;
        // the subclass gives 0.
        super(component, root, localFieldCount);
        this.btnDetermine = btnDetermine;
        this.mRatingBar = mRatingBar;
        this.textTitle = textTitle;
    }
    @NonNull
    public static DialogOfflineTrainCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which stays null unless one was registered with
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogOfflineTrainCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // When attachToRoot is true the dialog root is added to root; when false, root, if not
        // null, only supplies layout parameters.
        return DataBindingUtil.<DialogOfflineTrainCommentBinding>inflate(inflater, R.layout.dialog_offline_train_comment, root, attachToRoot, component);
    }
    @NonNull
    public static DialogOfflineTrainCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogOfflineTrainCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // Inflating with no parent leaves the root's layout attributes unapplied until the view is
        // put into a parent.
        return DataBindingUtil.<DialogOfflineTrainCommentBinding>inflate(inflater, R.layout.dialog_offline_train_comment, null, false, component);
    }
    public static DialogOfflineTrainCommentBinding bind(@NonNull View view) {
        // Same as the two-argument bind called with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must come from dialog_offline_train_comment, because the result is cast to this type.
     */
    public static DialogOfflineTrainCommentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        return (DialogOfflineTrainCommentBinding)bind(component, view, R.layout.dialog_offline_train_comment);
    }

}
