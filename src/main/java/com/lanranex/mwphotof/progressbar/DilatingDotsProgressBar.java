package com.lanranex.mwphotof.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots that grow and shrink one after another while something loads. It stays as the
 * layout has it until showNow() makes it visible and starts the dots.
 */
public class DilatingDotsProgressBar extends View {

    private static final int DOTS = 3;
    /**
     * One full wave across the dots, in milliseconds.
     */
    private static final long CYCLE = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Where the wave is in its cycle, from 0 to 1.
     */
    private float fraction;

    public DilatingDotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    /**
     * Makes the bar visible and starts the dots, which repeat until the view is detached.
     */
    public void showNow() {
        setVisibility(VISIBLE);
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(CYCLE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each dot gets an equal slot across the width; its radius swings between a third of the
        // largest and the largest, a third of a cycle behind the dot before it.
        float slot = (float) getWidth() / DOTS;
        float maxRadius = Math.min(slot, getHeight()) / 2f;
        for (int i = 0; i < DOTS; i++) {
            float phase = (fraction - (float) i / DOTS + 1f) % 1f;
            float grow = (float) Math.sin(Math.PI * phase);
            float radius = maxRadius * (1f + 2f * grow) / 3f;
            canvas.drawCircle(slot * i + slot / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
