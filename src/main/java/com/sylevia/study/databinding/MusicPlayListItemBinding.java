/*
 * Holds final references to the three text views of a music_play_list_item row: position, name and
 * size. A subclass finds the views and passes them to the protected constructor in field-name
 * order. The inflate overloads build the layout through DataBindingUtil and the bind overloads
 * attach to an existing view; each overload without a component uses the default one.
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
 * Base type for music_play_list_item, one row of the play list: position, name and size.
 */
public abstract class MusicPlayListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textPosition;
    @NonNull
    public final TextView textSize;

    /**
     * Arguments follow alphabetical field order, so a subclass must match each one by name, not by
     * where the view sits in the layout.
     */
    protected MusicPlayListItemBinding(DataBindingComponent component, View root, int localFieldCount
        , TextView textName
        , TextView textPosition
        , TextView textSize
    ) {
        super(component, root, localFieldCount);
        this.textName = textName;
        this.textPosition = textPosition;
        this.textSize = textSize;
    }
    @NonNull
    public static MusicPlayListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MusicPlayListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // With attachToRoot true the row is added to root; with false, root is only used for
        // layout parameters.
        return DataBindingUtil.<MusicPlayListItemBinding>inflate(inflater, R.layout.music_play_list_item, root, attachToRoot, component);
    }
    @NonNull
    public static MusicPlayListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MusicPlayListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // Without a parent, the row's XML layout parameters are not applied and the view is left
        // unattached.
        return DataBindingUtil.<MusicPlayListItemBinding>inflate(inflater, R.layout.music_play_list_item, null, false, component);
    }
    public static MusicPlayListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must come from music_play_list_item, because the result is cast to this type.
     */
    public static MusicPlayListItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        return (MusicPlayListItemBinding)bind(component, view, R.layout.music_play_list_item);
    }

}
