package com.zenvelor.action;

/**
 * Gives a keyframe track's value between its keys. Made by name from the track's "interpolator"
 * info; the track sets itself as keyframes before asking for values.
 */
public abstract class BaseInterpolator {

    /** The track whose key times and values are read. */
    public KeyframeTrack keyframes;

    /** The values at a time relative to the animation start, valueSize of them. */
    public abstract double[] getValue(long timestamp);
}
