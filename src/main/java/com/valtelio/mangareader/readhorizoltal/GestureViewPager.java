package com.valtelio.mangareader.readhorizoltal;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A ViewPager that reports a confirmed single tap (not a swipe, not a double tap) to its
 * OnChapterSingleTapListener.
 */
public class GestureViewPager extends ViewPager {

    /**
     * Told of a tap that was neither part of a swipe nor the first tap of a double tap.
     */
    public interface OnChapterSingleTapListener {
        void onChapterSingleTap();
    }

    private OnChapterSingleTapListener onChapterSingleTapListener;
    private final GestureDetector gestureDetector;

    public GestureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A single tap is confirmed only after the double-tap timeout, so the listener hears of it
        // after that delay.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onChapterSingleTapListener != null) {
                    onChapterSingleTapListener.onChapterSingleTap();
                }
                return true;
            }
        });
    }

    public void setOnChapterSingleTapListener(OnChapterSingleTapListener listener) {
        onChapterSingleTapListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event of the gesture passes here exactly once, whether a page or the pager
        // itself handles it.
        gestureDetector.onTouchEvent(ev);
        // The detector only watches: its result is ignored, so the pager still swipes and its
        // pages still get every touch.
        return super.dispatchTouchEvent(ev);
    }
}
