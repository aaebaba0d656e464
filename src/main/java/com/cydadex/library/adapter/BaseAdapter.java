/*
 * Base RecyclerView adapter over an internal list, whose rows use the shared ViewHolder. setData
 * copies the given list into mData, getItemCount reports its size, and inflate builds an
 * item-layout binding that is not attached to a parent. The click listener is only stored here for
 * subclasses to call.
 */
package com.cydadex.library.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.cydadex.library.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected List<T> mData = new ArrayList<>();

    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 替换数据;null 视为空列表。由调用方 notifyDataSetChanged
     */
    public void setData(List<T> data) {
        // Copying before clear() keeps mData separate from the caller's list. It also means
        // passing mData itself does not end up empty.
        List<T> copy = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        mData.clear();
        mData.addAll(copy);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public ViewDataBinding inflate(Context context, @LayoutRes int layoutId) {
        return DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
    }
}
