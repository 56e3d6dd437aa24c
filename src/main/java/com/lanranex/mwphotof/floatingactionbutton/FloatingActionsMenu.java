package com.lanranex.mwphotof.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A column of action buttons (its children in the layout) above a main "+" button of its own.
 * It starts collapsed, with only the main button showing; tapping that button shows the actions,
 * and tapping it again, or collapse(), hides them.
 */
public class FloatingActionsMenu extends LinearLayout {

    private FloatingActionButton mainButton;
    private boolean expanded;

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mainButton = new FloatingActionButton(getContext());
        mainButton.setTitle("+");
        mainButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
        addView(mainButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        collapse();
    }

    public void collapse() {
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mainButton) {
                child.setVisibility(expanded ? VISIBLE : GONE);
            }
        }
        // Turned by 45 degrees the "+" reads as a close mark.
        mainButton.setRotation(expanded ? 45 : 0);
    }
}
