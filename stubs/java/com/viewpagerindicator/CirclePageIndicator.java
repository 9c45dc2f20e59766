/*
 * Redraws on each page selection, and draws nothing until a pager with an adapter is set.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for ViewPagerIndicator's CirclePageIndicator on androidx's ViewPager: a dot per
 * page, the current one filled.
 */
public class CirclePageIndicator extends View {

    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ViewPager mViewPager;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF1565C0);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        float radius = getHeight() / 4f;
        // Radius 2, width 100, three pages: centres 44, 50, 56.
        float start = (getWidth() - (count * 3 - 1) * radius) / 2 + radius;
        for (int i = 0; i < count; i++) {
            mPaint.setStyle(i == mViewPager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(start + i * 3 * radius, getHeight() / 2f, radius, mPaint);
        }
    }
}
