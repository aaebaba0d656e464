/*
 * Single-method listener that receives a list position and its item as an untyped Object.
 */
package com.cydadex.library.interfaces;

/**
 * 列表项点击
 */
public interface OnItemClickListener {
    void onItemClick1(int position, Object entity);
}
