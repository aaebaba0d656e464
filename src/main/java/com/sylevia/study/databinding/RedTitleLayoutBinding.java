/*
 * Exposes the red title layout's textBack view and offers static entry points for getting a
 * binding to it. Each inflate overload ends in DataBindingUtil.inflate with
 * R.layout.red_title_layout, filling in the default component when none is given. The bind
 * overloads wrap a view that was already inflated from that layout. The class is abstract, so
 * callers get instances from these methods rather than a constructor.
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

public abstract class RedTitleLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView textBack;

    protected RedTitleLayoutBinding(DataBindingComponent component, View root, int localFieldCount
        , TextView textBack
    ) {
        super(component, root, localFieldCount);
        this.textBack = textBack;
    }
    @NonNull
    public static RedTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RedTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        return DataBindingUtil.<RedTitleLayoutBinding>inflate(inflater, R.layout.red_title_layout, root, attachToRoot, component);
    }
    @NonNull
    public static RedTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RedTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // Inflates with no parent and attachToRoot false, so the returned root carries no layout
        // params from a container, and the caller must add it to one.
        return DataBindingUtil.<RedTitleLayoutBinding>inflate(inflater, R.layout.red_title_layout, null, false, component);
    }
    public static RedTitleLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RedTitleLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // The cast relies on the view having been inflated from red_title_layout, because
        // ViewDataBinding.bind resolves the binding by that layout id.
        return (RedTitleLayoutBinding)bind(component, view, R.layout.red_title_layout);
    }

}
