/*
 * Abstract binding for the list screen layout. It holds direct references to the five views with
 * ids, so code can reach them without findViewById. ActivityListBindingImpl finds these views in
 * the inflated root and passes them in through the protected constructor, along with the number of
 * observed fields, which it gives as 0.
 */
package com.cydadex.library.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cydadex.library.view.EmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for the library list screen activity_list: a header slot, the refreshable list, the empty
 * state and a footer slot.
 */
public abstract class ActivityListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearContentMore1;

  @NonNull
  public final LinearLayout linearContentMore2;

  @NonNull
  public final EmptyLayout linearEmptyList;

  @NonNull
  public final ListView mListView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  protected ActivityListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout linearContentMore1, LinearLayout linearContentMore2,
      EmptyLayout linearEmptyList, ListView mListView, SmartRefreshLayout mRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearContentMore1 = linearContentMore1;
    this.linearContentMore2 = linearContentMore2;
    this.linearEmptyList = linearEmptyList;
    this.mListView = mListView;
    this.mRefreshLayout = mRefreshLayout;
  }
}
