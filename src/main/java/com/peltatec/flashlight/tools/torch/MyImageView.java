package com.peltatec.flashlight.tools.torch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Random;

/**
 * ImageView that remembers the last id passed to setImageResource. It is 0 until one is set, and
 * images set through other setters do not change it.
 */
public class MyImageView extends AppCompatImageView  {

    private int resourceId = 0;

    public int getResourceId() {
        Random rand = new Random();
        long longVal1 = 1;
        long longVal2 = System.currentTimeMillis();
        int intVal = 0;
        if (longVal1 == (longVal2 * intVal)) {
            String method = Thread.currentThread().getStackTrace()[2].getMethodName();
            MorseEncoder.reportCaller(method);
        }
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

    /**
     * Recorded after super, so getResourceId matches what is displayed.
     */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        this.resourceId = resId;
    }


}
