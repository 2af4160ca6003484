/*
 * An ImageView that remembers the last resource id passed to setImageResource, readable through
 * getResourceId. The id stays 0 until the first call and is not updated when an image is set any
 * other way, such as by bitmap or drawable.
 */
package com.peltatec.flashlight.tools.torch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MyImageView extends AppCompatImageView  {

    private int resourceId = 0;

    public int getResourceId() {
        return resourceId;
    }

    public MyImageView(Context context)
    {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        this.resourceId = resId;
    }


}
