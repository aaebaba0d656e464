/*
 * Ids for bindable names; DataBinderMapperImpl.InnerBrLookup maps them back to strings.
 */
package com.sylevia.study;

public class BR {
  public static final int _all = 0;

  public static final int mViewModel = 1;
}
