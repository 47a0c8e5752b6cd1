// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): the progress style numbers the app
// passes.
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int BallRotate = 7;
    public static final int BallSpinFadeLoader = 22;
}
