/*
 * ViewFlipper that cycles through the given views every three seconds, with a half-second upward
 * slide between them.
 */
package com.hl.stb.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows its views one after another, each sliding up out of the view as the next comes in.
 */
public class UpView extends ViewFlipper {

    public UpView(Context context) {
        super(context);
    }

    public UpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViews(List<View> views) {
        // Earlier views are removed first, so calling setViews again replaces the set rather than
        // adding to it.
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
        // Offsets are fractions of the view's own height. The new view moves from 1, one height
        // below, to 0, and the old view moves from 0 to -1, one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        // 3000 ms between flips and 500 ms for each slide, so a view is fully in place for about
        // 2.5 seconds.
        setFlipInterval(3000);
        startFlipping();
    }

    private static Animation slide(float fromY, float toY) {
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(500);
        return anim;
    }
}
