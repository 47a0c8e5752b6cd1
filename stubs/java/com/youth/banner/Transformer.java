// Stand-in for youth banner 1.4 (com.youth.banner): names of the page-change animations; only the
// one the app picks.
package com.youth.banner;

public class Transformer {
    public static final int DepthPage = 1;
}
