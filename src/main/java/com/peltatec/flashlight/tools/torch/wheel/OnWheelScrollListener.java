/*
 * WheelView calls the first method on a drag's first move and the second when its settle ends.
 */
package com.peltatec.flashlight.tools.torch.wheel;

/**
 * Told when a drag of the wheel starts and when the wheel has settled on an item after it.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
