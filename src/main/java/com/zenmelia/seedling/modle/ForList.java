/*
 * Pairs two lists, one of T and one of K, under the names forlist and formap.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

public class ForList<T, K> implements Serializable{
    List<T> forlist;
    List<K> formap;
}
