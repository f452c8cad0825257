/*
 * Makes an image button that can be dragged around inside its parent, stays within the parent's
 * bounds, and on release in a side band slides to the nearer edge. On down it records the raw
 * start point and the parent size. Each move shifts the button by the raw offset since the last
 * point, and on up it chooses between an edge snap and a plain click. Opacity rises to 0.9 while
 * the button is touched and drops back to 0.6 two seconds after the last release, through one
 * shared Handler runnable.
 */
package com.calrifen.photo.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.calrifen.photo.utils.LogUtils;

public class DragFloatActionButton extends ImageView {

    /**
     * lastX and lastY hold the last raw screen position, and the parent size is sampled again on
     * every ACTION_DOWN.
     */
    private int lastX, lastY, parentWidth, parentHeight;
    private boolean isDrag;
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setAlpha(0.6f);
        }
    };

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.9f);
                setPressed(true);
                isDrag = false;
                // Stops the parent from taking over the gesture, for example as a scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                //init last x y
                lastX = rawX;
                lastY = rawY;

                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                //check move in parent view
                if (parentHeight <= .2 || parentWidth <= .2) {
                    // A parent with no size yet, such as one not laid out, turns this move into a
                    // non-drag.
                    isDrag = false;
                    break;
                }
                setAlpha(0.9f);

                //offset since last position
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                // The distance is used only to skip move events that carry no offset.
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                // A move event with no offset leaves isDrag as it is, so a still finger still ends
                // as a click and a drag still ends as a drag.
                if (distance == 0) {
                    break;
                }
                isDrag = true;
                float x = getX() + dx;
                float y = getY() + dy;
                //checkout border view
                x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                // Both axes are clamped to keep the button inside the parent. For example, with
                // parentWidth 1000, width 100 and x 950, x becomes 900, and a y past the bottom is
                // pulled up to parentHeight minus the height.
                if (y < 0) {
                    y = 0;
                } else if ((y + getHeight()) > parentHeight) {
                    y = parentHeight - getHeight();
                }
                setX(x);
                setY(y);
                // Updated only after a real move, so the next offset is measured from the point
                // just applied.
                lastX = rawX;
                lastY = rawY;

                LogUtils.show("aa","isDrag="+isDrag+" getX="+getX()+" getY="+getY()+" parentWidth="+parentWidth);
                break;
            case MotionEvent.ACTION_UP:
                // A release inside a side band snaps the button to an edge. A release in the
                // middle band leaves the button where it was dropped and only schedules the fade.
                if (isDrag()) {
                    setPressed(false);
                    //move result
                    moveHide(rawX);
                } else {
                    alphaRunnable();
                }
                break;
        }
        // While a drag is under way the event is consumed without reaching ImageView, so no click
        // is performed.
        return isDrag || super.onTouchEvent(event);
    }

    /**
     * check view location
     */
    private boolean isDrag() {

        boolean a = false; //拖动
        boolean b = false; //放手
        // True in the outer bands; for example, with parentWidth 1000 and width 100, that means x
        // <= 250 or x >= 650.
        if (getX() <= parentWidth / 4f || getX() >= parentWidth / 4f * 3 - getWidth()) {
            b = true;
        }
        a = isDrag;


        LogUtils.show("drag","isDrag a : "+a);
        LogUtils.show("drag","isDrag b : "+b);
        LogUtils.show("drag","isDrag&&b: "+(a&&b));
        //prevent performClick when release in center of parentView
        return a && b;
    }

    /**
     * moveHide
     *
     * @param rawX
     */
    private void moveHide(int rawX) {
        // Compares the finger's raw screen X with half the parent width, for example 540 for a
        // parent 1080 wide. Going right, xBy moves by the remaining gap so that x ends at
        // parentWidth minus width.
        if (rawX >= parentWidth / 2) {
            //animate right
            animate().setInterpolator(new DecelerateInterpolator())
                    .setDuration(500)
                    .xBy(parentWidth - getWidth() - getX())
                    .start();
            alphaRunnable();
        } else {
            //animate left
            ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), 0);
            oa.setInterpolator(new DecelerateInterpolator());
            oa.setDuration(500);
            oa.start();
            alphaRunnable();
        }
    }

    private void alphaRunnable() {
        // Removing the runnable first leaves at most one pending fade, so each release restarts
        // the two-second delay.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 2000);
    }
}
