/*
 * Static, unsynchronized fields shared across the process; any code may read or reset them.
 */
package com.zensanix.SkullWallpaper;

/** Whether a shared element transition is running, and how many have run since the last launch. */
public class TransitionState {
    public static boolean isAnimating;
    public static int transitionCount;
}
