/*
 * Keeps a window of up to five children, in slots -2..2 around currentItem, which buildItems
 * rebuilds whenever the current item, adapter or cyclic flag changes. Drags add to a pixel offset
 * that moves all children together. Once the offset passes half an item, scrollBy moves
 * currentItem and rebuilds the window, so the offset stays within about half an item except at the
 * ends of a non-cyclic wheel. On release, settle animates the offset back to zero, and only then
 * clears the scrolling flag and notifies the listeners. Layout centres slot 0 and uses the first
 * child's size as every item's size.
 */
package com.peltatec.flashlight.tools.torch.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.peltatec.flashlight.tools.torch.wheel.adapters.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the adapter's items in a column, or a row when not vertical, with the current item in the
 * middle and its neighbours beside it, wrapping round when cyclic. Dragging scrolls it; on release
 * it settles on the nearest item through the interpolator and then tells the scrolling listeners.
 */
public class WheelView extends ViewGroup {
    /** Items shown on each side of the current one. */
    private static final int SIDE_ITEMS = 2;
    /**
     * Length in ms of the animation that brings offset back to 0 after release.
     */
    private static final int SETTLE_MS = 400;

    private WheelAdapter viewAdapter;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /** The place of each child, from -SIDE_ITEMS to SIDE_ITEMS around the current item. */
    private final List<Integer> slots = new ArrayList<>();
    private boolean cyclic = false;
    private boolean vertical = true;
    private Interpolator interpolator;
    private int currentItem = 0;
    /** Size of one item along the wheel, known from the last layout. */
    private int itemSize = 0;
    /** Pixels scrolled past the current item, towards the later items when positive. */
    private float offset = 0;
    /**
     * Touch position along the wheel at the previous event, so each move scrolls by the change
     * since then.
     */
    private float lastTouch;
    /**
     * True from the first move of a drag until its settle ends; a tap with no move never starts or
     * finishes a scroll.
     */
    private boolean scrolling = false;
    /**
     * The running settle animation, or null; it is kept so that a new touch can stop it.
     */
    private ValueAnimator settler;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(WheelAdapter adapter) {
        viewAdapter = adapter;
        // currentItem is kept as it is; the children are replaced at once by the new adapter's
        // views.
        buildItems();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        // Rebuilding is needed because the slots past the ends differ: a cyclic wheel fills them
        // with wrapped items, while another wheel leaves them out.
        buildItems();
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
        // Only the layout is redone; the children and their present translation stay until the
        // next applyOffset.
        requestLayout();
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item without telling the scrolling listeners. A cyclic wheel wraps the index; on
     * another one an index out of range is ignored.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null) return;
        int count = viewAdapter.getItemsCount();
        if (cyclic) {
            // For example, with 11 items, 11 wraps to 0 and -1 wraps to 10.
            index = wrap(index, count);
        } else if (index < 0 || index >= count) {
            return;
        }
        currentItem = index;
        // Zeroing the offset drops any partial drag so the item sits exactly in the middle; a
        // settle that is still running keeps setting offset until it ends.
        offset = 0;
        buildItems();
    }

    /**
     * Asks the adapter again for the items around the current one, reusing the old views.
     */
    private void buildItems() {
        // Old children are collected before removeAllViews so they can be handed back to the
        // adapter in order as convertView; any left over are dropped.
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        slots.clear();
        if (viewAdapter == null) return;
        int count = viewAdapter.getItemsCount();
        // At most five children; near an end of a non-cyclic wheel there are fewer, for example
        // currentItem 0 gives only slots 0, 1 and 2.
        for (int slot = -SIDE_ITEMS; slot <= SIDE_ITEMS; slot++) {
            int index = currentItem + slot;
            if (cyclic) {
                // With fewer than five items the same index fills more than one slot.
                index = wrap(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            View convertView = old.isEmpty() ? null : old.remove(0);
            addView(viewAdapter.getItem(index, convertView, this));
            // slots stays parallel to the children: entry i is the slot of child i, which onLayout
            // relies on.
            slots.add(slot);
        }
        // The fresh children take on the translation of any partial drag.
        applyOffset();
    }

    /** The index within 0..count-1 that a cyclic wheel shows for any index. */
    private static int wrap(int index, int count) {
        // count must be positive, since 0 throws ArithmeticException. Java's % keeps the
        // dividend's sign, which is why count is added before a second %: wrap(-1, 11) = (-1 + 11)
        // % 11 = 10, and wrap(12, 11) = (1 + 11) % 11 = 1.
        return (index % count + count) % count;
    }

    /**
     * Every child gets the same translation, opposite to offset, so a positive offset shifts them
     * towards the start and brings later items towards the middle; layout positions are untouched.
     */
    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            if (vertical) {
                getChildAt(i).setTranslationY(-offset);
            } else {
                getChildAt(i).setTranslationX(-offset);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The natural size is all children end to end along the wheel and the largest one across
        // it, then fitted to the parent's specs by resolveSize.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int along = 0;
        int across = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            along += vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
            across = Math.max(across, vertical ? child.getMeasuredWidth() : child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(vertical ? across : along, widthMeasureSpec),
                resolveSize(vertical ? along : across, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) return;
        View first = getChildAt(0);
        // Children of other sizes still start at multiples of the first child's size.
        itemSize = vertical ? first.getMeasuredHeight() : first.getMeasuredWidth();
        // middle is where slot 0 starts: a 500 px wheel with 100 px items gives (500 - 100) / 2 =
        // 200, which puts slot -2 at 0 and slot 2 at 400.
        int middle = ((vertical ? b - t : r - l) - itemSize) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int start = middle + slots.get(i) * itemSize;
            if (vertical) {
                // Across the wheel, children start at 0 at their measured size and are not
                // centred.
                child.layout(0, start, child.getMeasuredWidth(), start + child.getMeasuredHeight());
            } else {
                child.layout(start, 0, start + child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go elsewhere; otherwise every event is consumed.
        if (!isEnabled() || viewAdapter == null) return false;
        float position = vertical ? event.getY() : event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new drag takes the wheel over from a settle that is still running.
                if (settler != null) {
                    // Listeners are removed before cancel so that onAnimationEnd does not fire:
                    // scrolling stays true, the next move calls no onScrollingStarted, and the
                    // interrupted settle reports no finish.
                    settler.removeAllListeners();
                    settler.cancel();
                    settler = null;
                }
                // Keeps parent views from taking the drag over.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastTouch = position;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // The change is positive when the finger moves towards the start; a move from 300
                // to 280 scrolls by +20 px.
                scrollBy(lastTouch - position);
                lastTouch = position;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap without moves neither settles nor notifies.
                if (scrolling) settle();
                break;
        }
        return true;
    }

    /**
     * Dragging towards the start of the wheel moves to later items; the current item is always the
     * one nearest the middle.
     */
    private void scrollBy(float distance) {
        // Before the first layout itemSize is 0 and drags are ignored.
        if (itemSize == 0) return;
        offset += distance;
        int count = viewAdapter.getItemsCount();
        // The item nearest the middle wins: with 100 px items and an offset of 160 from item 2,
        // round(1.6) = 2 gives a target of 4.
        int target = currentItem + Math.round(offset / itemSize);
        // At an end of a non-cyclic wheel the offset keeps growing, and the settle later brings it
        // back.
        if (!cyclic) target = Math.max(0, Math.min(count - 1, target));
        if (target != currentItem) {
            // Keeps the view in place: offset 160 becomes 160 - 200 = -40 under item 4.
            offset -= (target - currentItem) * itemSize;
            // A clamped index is already in range; a cyclic one may run past either end.
            currentItem = wrap(target, count);
            buildItems();
        } else {
            applyOffset();
        }
    }

    private void settle() {
        // Animates the offset to 0, easing the chosen item into the middle; without an
        // interpolator ValueAnimator's default is used.
        settler = ValueAnimator.ofFloat(offset, 0);
        settler.setDuration(SETTLE_MS);
        if (interpolator != null) settler.setInterpolator(interpolator);
        settler.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only the translation changes here, because scrollBy already chose currentItem.
                offset = (Float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        settler.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the listeners run, so they see the wheel at rest.
                settler = null;
                scrolling = false;
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
        });
        settler.start();
    }
}
