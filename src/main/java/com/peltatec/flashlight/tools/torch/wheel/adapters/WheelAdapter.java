/*
 * WheelView calls getItemsCount on every rebuild and scroll step, and calls getItem once per shown
 * slot, passing an old child as convertView.
 */
package com.peltatec.flashlight.tools.torch.wheel.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives the wheel its item count and the view of each item.
 */
public abstract class WheelAdapter {

    public abstract int getItemsCount();

    /**
     * convertView is an earlier view of this adapter that may be reused, or null.
     */
    public abstract View getItem(int index, View convertView, ViewGroup parent);
}
