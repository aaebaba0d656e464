/*
 * Base ListView adapter that keeps its items in mListData. getView asks newView for a row only
 * when no recycled view is offered, then calls bindView with the item at that position. setData
 * replaces the items and addData appends them for paging, and both leave notifyDataSetChanged to
 * the caller. The two inflate overloads build detached data bindings: one untyped, one cast to the
 * binding type the caller expects.
 */
package com.cydadex.library.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类:convertView 为空时 newView 生成,之后 bindView 绑定数据
 */
public abstract class ListBaseAdapter<T> extends android.widget.BaseAdapter {

    protected List<T> mListData = new ArrayList<>();

    public List<T> getListData() {
        return mListData;
    }

    /**
     * 替换数据;null 视为空列表。由调用方 notifyDataSetChanged
     */
    public void setData(List<T> data) {
        // Copying before clear() lets a caller pass getListData() itself without emptying it.
        List<T> copy = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        mListData.clear();
        mListData.addAll(copy);
    }

    /**
     * 追加数据(下一页);null 不追加
     */
    public void addData(List<T> data) {
        if (data != null) {
            mListData.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public T getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(position, convertView, parent);
        }
        // bindView also runs for recycled rows, so it must set every view field it uses, not only
        // the ones that differ from the defaults.
        bindView(convertView, position, getItem(position));
        return convertView;
    }

    protected abstract View newView(int position, View convertView, ViewGroup parent);

    protected abstract void bindView(View view, int position, T entity);

    /**
     * 由布局生成 DataBinding(不带类型参数的调用用这个)
     */
    public ViewDataBinding inflate(Context context, @LayoutRes int layoutId) {
        return DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
    }

    /**
     * 由布局生成指定类型的 DataBinding,如 inflate&lt;XxxBinding&gt;(context, layoutId)。
     * 参数为 Integer,与上一个方法区分:Kotlin 不带类型参数时选上一个,带类型参数时选这个。
     */
    public <B extends ViewDataBinding> B inflate(Context context, @LayoutRes Integer layoutId) {
        // The binding type comes from the assignment target. If it does not match the layout's
        // real binding class, a ClassCastException is thrown where the result is assigned.
        return DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
    }
}
