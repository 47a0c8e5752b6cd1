// Stand-in for MPAndroidChart (com.github.mikephil.charting): the easing choice passed to animateX/animateY.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear
    }
}
