/*
 * Stand-in for MPAndroidChart, which no served package provides: the members the chart screen
 * uses, drawing plain bars and slices. Here, the easing curve of an animation.
 */
package com.github.mikephil.charting.animation;

public enum Easing {
    EaseInOutQuad
}
