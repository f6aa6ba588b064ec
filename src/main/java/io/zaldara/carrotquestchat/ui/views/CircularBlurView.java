/*
 * Clips this layout and its children to a circle. After the children draw, a filled-circle bitmap
 * is drawn over them with DST_IN, which keeps existing pixels only where the circle is opaque.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CircularBlurView extends FrameLayout {
    private Paint paint;
    private PorterDuffXfermode mode;

    public CircularBlurView(Context context) {
        super(context);
        init();
    }

    private void init () {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    public CircularBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();

        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas resizedCanvas = new Canvas(bm);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Centered with radius w/2, so width 100 and height 60 give radius 50, which overflows the
        // height and rounds only the sides.
        resizedCanvas.drawCircle(w / 2, h / 2, w / 2, paint);

        setLayerType(LAYER_TYPE_HARDWARE, paint);
        paint.setXfermode(mode);

        canvas.drawBitmap(bm,0,0,paint);

        // Clearing the mode leaves the shared paint plain for the next circle fill.
        paint.setXfermode(null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Called after the children draw so the mask covers them too.
        onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // Invalidation requests are ignored while the view is not VISIBLE.
        if (getVisibility() == VISIBLE)
            super.invalidate();
    }
}
