/*
 * Maps the library's one data-bound layout id to its binding class. getDataBinder checks the
 * layout id first and then the root view's tag, and it builds ActivityListBindingImpl only when
 * the tag matches exactly. The other lookups report nothing known.
 */
package com.cydadex.library;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.cydadex.library.databinding.ActivityListBindingImpl;

/**
 * Resolves the library's data-bound layout (activity_list) to its binding class. Ids it does
 * not know yield null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any other layout id falls through to the null at the end.
    if (layoutId == R.layout.activity_list) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only this exact tag string is accepted. A view with any other non-null tag throws instead
      // of being bound as this layout.
      if ("layout/activity_list_0".equals(tag)) {
        return new ActivityListBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_list is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
