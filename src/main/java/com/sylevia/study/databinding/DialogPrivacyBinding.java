/*
 * Holds typed references to the three text views of the dialog_privacy layout, plus static
 * factories that produce such a holder. The inflate overloads inflate R.layout.dialog_privacy
 * through DataBindingUtil. The bind overloads wrap a root view that has already been inflated.
 * Both kinds return the concrete subclass, which fills the fields. Every overload without a
 * component argument forwards to its counterpart with the default component.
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

/**
 * Base type for dialog_privacy, the privacy dialog. PrivacyDialog inflates the layout itself and
 * looks the views up by id.
 */
public abstract class DialogPrivacyBinding extends ViewDataBinding {
    @NonNull
    public final TextView textAgree;
    @NonNull
    public final TextView textContent;
    @NonNull
    public final TextView textNotAgree;

    /**
     * Subclasses pass in the views they located; the fields are final, so each reference is fixed
     * for the binding's life.
     */
    protected DialogPrivacyBinding(DataBindingComponent component, View root, int localFieldCount
        , TextView textAgree
        , TextView textContent
        , TextView textNotAgree
    ) {
        // localFieldCount goes to ViewDataBinding unchanged; it is the number of observable fields
        // the base class tracks.
        super(component, root, localFieldCount);
        this.textAgree = textAgree;
        this.textContent = textContent;
        this.textNotAgree = textNotAgree;
    }
    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot are passed on unchanged: when attachToRoot is false, root only
        // supplies layout parameters and the caller adds the view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        return DataBindingUtil.<DialogPrivacyBinding>inflate(inflater, R.layout.dialog_privacy, root, attachToRoot, component);
    }
    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // No parent is given, so the inflated root is not attached anywhere and gets no layout
        // parameters from a parent.
        return DataBindingUtil.<DialogPrivacyBinding>inflate(inflater, R.layout.dialog_privacy, null, false, component);
    }
    public static DialogPrivacyBinding bind(@NonNull View view) {
        // The default component is null unless one was installed with
        // DataBindingUtil.setDefaultComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must come from dialog_privacy, because the result is cast to this type.
     */
    public static DialogPrivacyBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // ViewDataBinding.bind resolves the binding through DataBindingUtil for this layout id
        // before the cast.
        return (DialogPrivacyBinding)bind(component, view, R.layout.dialog_privacy);
    }

}
