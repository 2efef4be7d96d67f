package com.brivaro.doorbell.tools.guide.model;

import android.graphics.RectF;
import android.view.View;

/** A view a guide page points at, drawn uncovered in the given shape. */
public class HighLight {

    public enum Shape {
        CIRCLE, RECTANGLE
    }

    private final View view;
    private final Shape shape;
    private final int round;

    public HighLight(View view, Shape shape, int round) {
        this.view = view;
        this.shape = shape;
        this.round = round;
    }

    public Shape getShape() {
        return shape;
    }

    public int getRound() {
        return round;
    }

    /** Where the view is, relative to the given overlay. */
    public RectF getRect(View overlay) {
        int[] at = new int[2];
        int[] base = new int[2];
        view.getLocationInWindow(at);
        overlay.getLocationInWindow(base);
        float left = at[0] - base[0];
        float top = at[1] - base[1];
        return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
    }
}
