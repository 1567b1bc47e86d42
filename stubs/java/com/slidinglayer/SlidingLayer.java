/*
 * Stand-in for the outside SlidingLayer UI library (the side menu's sliding panel), which no
 * registry serves. A small working replacement written from the app's callers: a FrameLayout that
 * slides in from the side it sticks to and out again, with a shadow on its inner edge, and that
 * opens or closes on a tap where enabled. Only the members the app uses. Its XML attributes are the
 * app's StyleableIds.SlidingLayer (a library's attrs end up in the app's R).
 */
package com.slidinglayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import cz.evrizo.mobile.smartcity.android.StyleableIds;

public class SlidingLayer extends FrameLayout {

    public static final int STICK_TO_RIGHT = -1;
    public static final int STICK_TO_LEFT = -2;

    private static final int ANIMATION_MS = 300;

    private Drawable shadowDrawable;
    private int shadowWidth;
    private boolean closeOnTapEnabled = true;
    private boolean openOnTapEnabled = true;
    private int offsetWidth;
    private int stickTo = STICK_TO_RIGHT;
    private boolean opened;

    private float downX;
    private float downY;

    public SlidingLayer(Context context) {
        this(context, null);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SlidingLayer);
        try {
            shadowDrawable = a.getDrawable(StyleableIds.SlidingLayer_shadowDrawableSlide);
            shadowWidth = a.getDimensionPixelSize(StyleableIds.SlidingLayer_shadowWidthSlide, 0);
            closeOnTapEnabled = a.getBoolean(StyleableIds.SlidingLayer_closeOnTapEnabled, true);
            openOnTapEnabled = a.getBoolean(StyleableIds.SlidingLayer_openOnTapEnabled, true);
            offsetWidth = a.getDimensionPixelOffset(StyleableIds.SlidingLayer_offsetWidth, 0);
            stickTo = a.getInt(StyleableIds.SlidingLayer_stickTo, STICK_TO_RIGHT);
        } finally {
            a.recycle();
        }
        setWillNotDraw(false);
    }

    public boolean isOpened() {
        return opened;
    }

    public void openLayer(boolean smoothAnim) {
        opened = true;
        slideTo(0, smoothAnim);
    }

    public void closeLayer(boolean smoothAnim) {
        opened = false;
        slideTo(closedPosition(), smoothAnim);
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    public void setStickTo(int stickTo) {
        this.stickTo = stickTo;
        slideTo(opened ? 0 : closedPosition(), false);
    }

    public void setCloseOnTapEnabled(boolean enabled) {
        closeOnTapEnabled = enabled;
    }

    /** Closed, the layer lies beside the screen edge it sticks to, showing only offsetWidth. */
    private float closedPosition() {
        int hidden = getWidth() - offsetWidth;
        return stickTo == STICK_TO_LEFT ? -hidden : hidden;
    }

    private void slideTo(float x, boolean smoothAnim) {
        animate().cancel();
        if (smoothAnim && getWidth() > 0) {
            animate().translationX(x).setDuration(ANIMATION_MS).setInterpolator(new DecelerateInterpolator());
        } else {
            setTranslationX(x);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        slideTo(opened ? 0 : closedPosition(), false);
    }

    /** A tap on the layer itself (not taken by a child) closes or opens it, where enabled. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    if (opened && closeOnTapEnabled) {
                        closeLayer(true);
                    } else if (!opened && openOnTapEnabled) {
                        openLayer(true);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** The shadow lies on the edge that faces the content. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowDrawable != null && shadowWidth > 0) {
            if (stickTo == STICK_TO_LEFT) {
                shadowDrawable.setBounds(getWidth() - shadowWidth, 0, getWidth(), getHeight());
            } else {
                shadowDrawable.setBounds(0, 0, shadowWidth, getHeight());
            }
            shadowDrawable.draw(canvas);
        }
    }
}
