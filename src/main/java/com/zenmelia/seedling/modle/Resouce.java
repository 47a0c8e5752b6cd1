/*
 * Keeps two String lists, miaomu and prenum, that start empty and are reachable only through
 * package-private fields.
 */
package com.zenmelia.seedling.modle;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来保存选的数量绑定
 */
public class Resouce {
    List<String> miaomu= new ArrayList<>();

    List<String> prenum= new ArrayList<>();


    /**
     * Appends one entry to the end of the list; duplicates and nulls are kept.
     */
    public void addMiaoMu(String mId) {
      miaomu.add(mId);
    }
    public void addPrenum(String nId) {
      prenum.add(nId);
    }



    /**
     * Replaces the list's contents rather than appending. A null argument throws
     * NullPointerException from addAll after the list is already cleared.
     */
    public void addMiaoMus(List<String>mIds) {
        miaomu.clear();
        miaomu.addAll(mIds);
    }
	
  	/**
  	 * Same clear-then-copy as addMiaoMus, but for prenum; a null argument leaves prenum empty
  	 * before the exception.
  	 */
  	public void addPrenums(List<String> nIds) {
  		prenum.clear();
  		prenum.addAll(nIds);
  	}

}
