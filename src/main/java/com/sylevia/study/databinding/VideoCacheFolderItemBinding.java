/*
 * Holds the four views of the video cache folder item layout, two ImageViews and two TextViews, as
 * public final fields. The protected constructor only stores the views it receives, so the
 * subclass must pass them in matching order. All static inflate and bind overloads route to
 * DataBindingUtil or ViewDataBinding.bind with R.layout.video_cache_folder_item. They use the
 * default component when none is passed.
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

public abstract class VideoCacheFolderItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageMediaType;
    @NonNull
    public final ImageView imagePic;
    @NonNull
    public final TextView textChildFileSize;
    @NonNull
    public final TextView textFolderName;

    /**
     * Parameters come in alphabetical order of the field names, not in the order of their slots in
     * the bindings array. A caller must map each slot to the right parameter.
     */
    protected VideoCacheFolderItemBinding(DataBindingComponent component, View root, int localFieldCount
        , ImageView imageMediaType
        , ImageView imagePic
        , TextView textChildFileSize
        , TextView textFolderName
    ) {
        super(component, root, localFieldCount);
        this.imageMediaType = imageMediaType;
        this.imagePic = imagePic;
        this.textChildFileSize = textChildFileSize;
        this.textFolderName = textFolderName;
    }
    @NonNull
    public static VideoCacheFolderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VideoCacheFolderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // When attachToRoot is true, the inflated tree is added to root. The binding is returned
        // either way.
        return DataBindingUtil.<VideoCacheFolderItemBinding>inflate(inflater, R.layout.video_cache_folder_item, root, attachToRoot, component);
    }
    @NonNull
    public static VideoCacheFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VideoCacheFolderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // Inflates without a parent, so the caller must add binding.getRoot() to a container
        // itself.
        return DataBindingUtil.<VideoCacheFolderItemBinding>inflate(inflater, R.layout.video_cache_folder_item, null, false, component);
    }
    public static VideoCacheFolderItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static VideoCacheFolderItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        return (VideoCacheFolderItemBinding)bind(component, view, R.layout.video_cache_folder_item);
    }

}
