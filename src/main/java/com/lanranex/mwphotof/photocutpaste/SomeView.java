package com.lanranex.mwphotof.photocutpaste;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanranex.mwphotof.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The cut screen's canvas: shows the photo fitted into the view and lets the user trace around a
 * part of it with a finger. On lifting the finger the outline is closed, the part inside it is cut
 * out (transparent outside, cropped to the outline's bounds), saved as a PNG in
 * Utilities.savePath, and My Work opens.
 */
public class SomeView extends View {

    /**
     * Outlines narrower or lower than this many photo pixels enclose nothing worth saving.
     */
    private static final int MIN_SIZE = 5;

    private Bitmap bitmap;
    private Context context;

    /**
     * The finger's trace, in view coordinates, as drawn; and the same trace in photo coordinates.
     */
    private final Path path = new Path();
    private final Path bitmapPath = new Path();
    private int points;

    /**
     * Photo-to-view mapping: view = photo * scale + offset.
     */
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private float offsetX;
    private float offsetY;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5f);
        linePaint.setColor(Color.WHITE);
    }

    public void SetImg(Bitmap bitmap, Context context) {
        this.bitmap = bitmap;
        this.context = context;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        fit();
        canvas.drawBitmap(bitmap, matrix, null);
        canvas.drawPath(path, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        fit();
        float x = event.getX();
        float y = event.getY();
        float bx = (x - offsetX) / scale;
        float by = (y - offsetY) / scale;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                bitmapPath.reset();
                path.moveTo(x, y);
                bitmapPath.moveTo(bx, by);
                points = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                bitmapPath.lineTo(bx, by);
                points++;
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                bitmapPath.lineTo(bx, by);
                points++;
                bitmapPath.close();
                cut();
                path.reset();
                bitmapPath.reset();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * Fits the whole photo into the view, centred.
     */
    private void fit() {
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
        offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
        matrix.setScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
    }

    /**
     * Cuts the traced part out of the photo and saves it; a trace that encloses too little is
     * dropped.
     */
    private void cut() {
        RectF outline = new RectF();
        bitmapPath.computeBounds(outline, true);
        Rect bounds = new Rect();
        outline.roundOut(bounds);
        if (points < 3 || !bounds.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())
                || bounds.width() < MIN_SIZE || bounds.height() < MIN_SIZE) {
            return;
        }

        // Fill the outline, then keep the photo's pixels only where the fill is (SRC_IN).
        Bitmap part = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(part);
        canvas.translate(-bounds.left, -bounds.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        canvas.drawPath(bitmapPath, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        File folder = new File(Utilities.savePath);
        folder.mkdirs();
        try {
            File file = File.createTempFile("work_", ".png", folder);
            FileOutputStream out = new FileOutputStream(file);
            part.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        context.startActivity(new Intent(context, MyWorkActivity.class));
    }
}
