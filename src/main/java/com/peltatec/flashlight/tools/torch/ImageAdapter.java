/*
 * Supplies the wheel widget with eleven drawable images, each scaled to a sixth of the screen
 * height at a 69:170 width-to-height ratio. All bitmaps are decoded and scaled once in the
 * constructor and held through soft references. getItem reuses a passed view and decodes again any
 * bitmap the garbage collector has cleared.
 */
package com.peltatec.flashlight.tools.torch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltatec.flashlight.tools.torch.wheel.adapters.WheelAdapter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends WheelAdapter {
    final ViewGroup.LayoutParams layoutParams;
    /**
     * These defaults are replaced by computeItemSize before any bitmap is made.
     */
    int itemHeight = 170;
    int itemWidth = 69;

    private final int[] imageIds = {
            R.drawable.word1,
            R.drawable.word2,
            R.drawable.word3,
            R.drawable.word4,
            R.drawable.word5,
            R.drawable.word6,
            R.drawable.word7,
            R.drawable.word8,
            R.drawable.word9,
            R.drawable.word0,
            R.drawable.wordx
    };

    private Context context;

    private List<SoftReference<Bitmap>> bitmapCache;

    public ImageAdapter(Context c) {

        context = c;
        // Must run before loadBitmap, which scales to itemWidth and itemHeight.
        computeItemSize();
        bitmapCache = new ArrayList<>(imageIds.length);
        for (int i = 0; i < imageIds.length; i++) {
            bitmapCache.add(new SoftReference<>(loadBitmap(imageIds[i])));
        }

        // A single LayoutParams object is shared by every item view.
        layoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);

    }


    @Override
    public int getItemsCount() {
        return imageIds.length;
    }

    @Override
    public View getItem(int position, View v, ViewGroup parent) {
        ImageView iv;
        // A passed-in view is cast and reused, so it must be an ImageView from an earlier call.
        if (v != null) {
            iv = (ImageView) v;
        } else {
            iv = new ImageView(context);
        }
        iv.setLayoutParams(layoutParams);

        Bitmap bitmap = bitmapCache.get(position).get();
        // A soft reference cleared under memory pressure yields null, so the bitmap is rebuilt and
        // cached again.
        if (bitmap == null) {
            bitmap = loadBitmap(imageIds[position]);
            bitmapCache.set(position, new SoftReference<>(bitmap));
        }
        iv.setImageBitmap(bitmap);
        return iv;
    }


    private Bitmap loadBitmap(int srcId) {
        Log.d("Width", "" + itemWidth);
        Log.d("Height", "" + itemHeight);
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), srcId);
        Bitmap c = Bitmap.createScaledBitmap(b, itemWidth, itemHeight, true);
        // The full-size decode is recycled, and only the scaled copy is kept.
        b.recycle();
        return c;
    }



    /**
     * Casts the context to Activity, so the adapter must be built with an Activity context.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    private void computeItemSize() {
        itemHeight = getScreenHeight(context) / 6;
        // Example: a screen 1920 pixels high gives itemHeight 320 and itemWidth 320*69/170 = 129
        // after integer division.
        itemWidth = itemHeight * 69 /170;
    }

}
