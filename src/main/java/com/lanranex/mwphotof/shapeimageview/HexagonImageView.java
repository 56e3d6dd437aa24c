package com.lanranex.mwphotof.shapeimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is drawn only inside a hexagon with flat left and right sides,
 * as large as the view allows.
 */
public class HexagonImageView extends ImageView {

    private final Path hexagon = new Path();

    public HexagonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Corners at 30, 90, 150, ... degrees from the centre: points at the top and bottom.
        float radius = Math.min(w / (float) Math.sqrt(3), h / 2f);
        hexagon.reset();
        for (int i = 0; i < 6; i++) {
            double angle = Math.toRadians(60 * i - 90);
            float x = w / 2f + radius * (float) Math.cos(angle);
            float y = h / 2f + radius * (float) Math.sin(angle);
            if (i == 0) {
                hexagon.moveTo(x, y);
            } else {
                hexagon.lineTo(x, y);
            }
        }
        hexagon.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(hexagon);
        super.onDraw(canvas);
        canvas.restore();
    }
}
