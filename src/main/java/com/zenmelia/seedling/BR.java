/*
 * Declares two integer id constants: _all as 0 and order as 1.
 */
package com.zenmelia.seedling;

public class BR {
  public static final int _all = 0;
  public static final int order = 1;
}
