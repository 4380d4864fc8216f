/*
 * Custom view that draws a gauge: a grey 270 degree track, an orange arc over it as long as the
 * value's share of MAX, and the number in the centre unless showNumber is off. setSesameValues
 * stores the value and calls invalidate, which leads to a redraw.
 */
package com.hl.stb.View.ZhiMaCircle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A score gauge: a 270 degree arc, filled in proportion to the value (0 to MAX), with the value
 * written in the middle.
 */
public class NewCreditSesameViewS extends View {
    private static final int MAX = 20000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int value;
    protected boolean showNumber = true;

    public NewCreditSesameViewS(Context context) {
        super(context);
    }

    public NewCreditSesameViewS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSesameValues(int value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The gauge uses a centred square of the smaller side. The stroke is one fifteenth of that
        // side, and the oval is inset by one stroke; for example, a 300x200 view gives size 200
        // and a stroke of about 13.3.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 15;
        oval.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
                (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFDDDDDD);
        // Angles are measured clockwise from 3 o'clock, so starting at 135 degrees leaves a 90
        // degree gap at the bottom.
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(0xFFFF8C00);
        // The value is clamped to 0..MAX first, so 5000 gives 270 * 5000 / 20000 = 67.5 degrees
        // and 25000 gives the full arc. The text still shows the unclamped value.
        canvas.drawArc(oval, 135, 270f * Math.min(Math.max(value, 0), MAX) / MAX, false, paint);
        if (showNumber) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(size / 5);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(value), getWidth() / 2f, getHeight() / 2f + size / 15, paint);
        }
    }
}
