package com.lanranex.mwphotof.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A round button with its title written on it. It is SIZE_NORMAL (56dp across) unless set to
 * SIZE_MINI (48dp).
 */
public class FloatingActionButton extends TextView {

    public static final int SIZE_NORMAL = 0;
    public static final int SIZE_MINI = 1;

    private static final int COLOR = 0xFFE91E63;

    private int size = SIZE_NORMAL;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(COLOR);
        setBackground(circle);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // Narrower than the circle, so a two-word title wraps onto two lines inside it.
        int inset = Math.round(6 * getResources().getDisplayMetrics().density);
        setPadding(inset, 0, inset, 0);
        setMaxLines(2);
    }

    public void setSize(int size) {
        this.size = size;
        requestLayout();
    }

    /**
     * The word shown on the button.
     */
    public void setTitle(String title) {
        setText(title);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = size == SIZE_MINI ? 48 : 56;
        int diameter = Math.round(dp * getResources().getDisplayMetrics().density);
        int exactly = MeasureSpec.makeMeasureSpec(diameter, MeasureSpec.EXACTLY);
        super.onMeasure(exactly, exactly);
    }
}
