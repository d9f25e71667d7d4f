/*
 * Binding id constants; id 0 is the one DataBinderMapperImpl names _all.
 */
package com.drarovia.zhuangsu;

public class BR {
  public static final int _all = 0;
}
