/*
 * Lays out its first child to fill the view and its second, a full-height panel, at a top that
 * moves from the bottom minus the panel height up to zero as the slide offset goes from 0 to 1. A
 * vertical drag is taken over once it passes 16 pixels, if drag events are enabled and the
 * scrollable view is at its top. Each move then shifts the offset by the drag distance over the
 * travel height and reports it to the listener.
 */
package com.discovery.discoverygo.controls.slidingpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two children: the content, and a panel over it that shows its top (the panel height) and
 * slides up to cover the content when dragged up, and back down when dragged down.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public interface PanelSlideListener {
        /**
         * @param slideOffset 0 when collapsed, 1 when expanded
         */
        void onPanelSlide(View panel, float slideOffset);
    }

    public int mPanelHeight;
    public float mSlideOffset;
    public boolean mDragViewTouchEvents;
    public PanelSlideListener mPanelSlideListener;
    public View mScrollableView;
    public float mDownY;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableDragViewTouchEvents(boolean enabled) {
        mDragViewTouchEvents = enabled;
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListener = listener;
    }

    /**
     * The panel's scrolling view: the panel slides only while it is at its top.
     */
    public void setScrollableView(View scrollableView, int unused) {
        mScrollableView = scrollableView;
    }

    public void setPanelHeight(int panelHeight) {
        mPanelHeight = Math.max(0, panelHeight);
        requestLayout();
    }

    public void setSlideOffset(float slideOffset) {
        // Clamped to 0..1, so dragging past either end stops fully collapsed or fully expanded.
        mSlideOffset = Math.max(0, Math.min(1, slideOffset));
        requestLayout();
        if (mPanelSlideListener != null && getChildCount() > 1) {
            mPanelSlideListener.onPanelSlide(getChildAt(1), mSlideOffset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        getChildAt(0).layout(0, 0, right - left, height);
        if (getChildCount() > 1) {
            // Example: with height 1000 and panel height 200, the panel top is at 800 for offset
            // 0, 400 for 0.5 and 0 for 1.
            int panelTop = Math.round(height - mPanelHeight - mSlideOffset * (height - mPanelHeight));
            getChildAt(1).layout(0, panelTop, right - left, panelTop + height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        }
        // canScrollVertically(-1) is false once the view can scroll no further up; with no
        // scrollable view set, the panel may always take the drag.
        boolean atTop = mScrollableView == null || !mScrollableView.canScrollVertically(-1);
        return mDragViewTouchEvents && event.getAction() == MotionEvent.ACTION_MOVE && atTop
                && Math.abs(event.getY() - mDownY) > 16;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && getHeight() > mPanelHeight) {
            // Dragging up lowers y, so the offset grows: with height 1000 and panel height 200, a
            // 40 pixel upward move adds 0.05. The height check avoids a zero or negative divisor.
            setSlideOffset(mSlideOffset + (mDownY - event.getY()) / (getHeight() - mPanelHeight));
            mDownY = event.getY();
        }
        return true;
    }
}
