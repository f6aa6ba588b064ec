/*
 * Clips an image view's drawing to rounded corners and strokes an outline over it. onDraw lets the
 * image draw, then paints a rounded-rect mask into an offscreen bitmap and composites it with
 * DST_IN so only the pixels under the mask survive, and finally draws the border path onto the
 * canvas. The mask and border bitmaps are rebuilt only when the size differs from the one recorded
 * at the end of the previous onDraw. With bottomCornersOnly set, the top corners are squared in
 * both the mask and the outline.
 */
package io.zaldara.carrotquestchat.ui.views.image_bubbles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import io.zaldara.carrotquestchat.R;

public class ContentImageView extends AppCompatImageView {

    private int radius;
    private int borderWidth;

    private Canvas maskCanvas;
    private Canvas borderCanvas;

    private Paint maskPaint;
    private Paint borderPaint;

    private Xfermode defaultXfermode;
    private PorterDuffXfermode maskXfermode;

    private Bitmap maskBitmap;
    private Bitmap borderBitmap;

    /**
     * Size recorded at the end of the last onDraw; starting at zero forces the first real draw to
     * allocate the bitmaps.
     */
    private int oldWidth;
    private int oldHeight;
    private int borderColor;

    private boolean bottomCornersOnly;
    private boolean seeBorder = true;

    public ContentImageView(Context context) {
        super(context);
        init();
    }

    public ContentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContentImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Makes sure onDraw runs, since the mask and border are painted there.
        setWillNotDraw(false);
        radius = getContext().getResources().getDimensionPixelSize(R.dimen.tag_radius_bubble);
        borderWidth = getContext().getResources().getDimensionPixelSize(R.dimen.bubble_border_width);
        oldWidth = 0;
        oldHeight = 0;
    }

    private void initBorder() {
        borderBitmap = createBitmap(getWidth(), getHeight());
        borderCanvas = new Canvas(borderBitmap);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);

        // seeBorder is read only here, so changing it takes effect the next time the border bitmap
        // is rebuilt, that is on a size change.
        borderColor = seeBorder ? getContext().getResources().getColor(R.color.border_bubble) :
                getContext().getResources().getColor(R.color.transparent);

        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }

    private void initMask() {
        maskBitmap = createBitmap(getWidth(), getHeight());
        maskCanvas = new Canvas(maskBitmap);

        maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A hardware layer gives the view its own buffer, so the DST_IN composite erases only this
        // view's pixels and not what lies behind it.
        setLayerType(LAYER_TYPE_HARDWARE, maskPaint);
        maskPaint.setColor(Color.RED);
        // The paint's original xfermode is kept so it can be restored after each composite.
        defaultXfermode = maskPaint.getXfermode();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bitmap.createBitmap rejects zero dimensions, so nothing is masked or bordered until the
        // view has a size.
        if (getHeight() > 0 && getWidth() > 0) {
            drawRoundCorners(canvas);
            drawBorders(canvas);
        }
        // Recorded after drawing so the next frame can tell whether the bitmaps need rebuilding.
        oldHeight = getHeight();
        oldWidth = getWidth();
    }

    private void drawRoundCorners(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        if (maskBitmap == null || w != oldWidth || h != oldHeight) {
            initMask();
        }

        // The mask bitmap is reused across frames, so it is cleared before each redraw.
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        maskCanvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, maskPaint);

        if (bottomCornersOnly) {
            // Fills the top-left and top-right quarters, squaring those corners; for a 200x100
            // view the rects are (0,0,100,50) and (100,0,200,50), leaving only the bottom two
            // corners rounded.
            maskCanvas.drawRect(0, 0, w >> 1, h >> 1, maskPaint);
            maskCanvas.drawRect(w >> 1, 0, w, h >> 1, maskPaint);
        }

        // DST_IN keeps the already drawn image only where the mask is opaque and makes everything
        // else transparent.
        maskPaint.setXfermode(maskXfermode);

        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);

        // Restores normal blending so the next frame's mask is painted, not composited.
        maskPaint.setXfermode(defaultXfermode);
    }

    private void drawBorders(Canvas canvas) {
        int diam = 2 * radius;
        int w = getWidth();
        int h = getHeight();

        if (borderBitmap == null || w != oldWidth || h != oldHeight) {
            initBorder();
        }

        if (borderCanvas != null)
            borderCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        Path borderPath = new Path();

        // Runs down the right edge, around the bottom-right arc (0 to 90 degrees), along the
        // bottom, around the bottom-left arc (90 to 180) and up to (0,0); close then adds a
        // straight top edge.
        if (bottomCornersOnly) {
            borderPath.moveTo(w, 0);
            borderPath.lineTo(w, h - radius);
            borderPath.arcTo(new RectF(w - diam, h - diam, w, h), 0, 90, false);
            borderPath.lineTo(radius, h);
            borderPath.arcTo(new RectF(0, h - diam, diam, h), 90, 90, false);
            borderPath.lineTo(0, 0);
        } else {
            // Goes clockwise from the top edge, with each arc sweeping 90 degrees inside a
            // 2*radius box; with radius 8 and width 100 the top line ends at x=92 and the first
            // arc sits in (84,0,100,16) starting at 270 degrees.
            borderPath.moveTo(diam, 0);
            borderPath.lineTo(w - radius, 0);
            borderPath.arcTo(new RectF(w - diam, 0, w, diam), 270, 90, false);
            borderPath.lineTo(w, h - radius);
            borderPath.arcTo(new RectF(w - diam, h - diam, w, h), 0, 90, false);
            borderPath.lineTo(radius, h);
            borderPath.arcTo(new RectF(0, h - diam, diam, h), 90, 90, false);
            borderPath.lineTo(0, radius);
            borderPath.arcTo(new RectF(0, 0, diam, diam), 180, 90, false);
        }

        // Joins the end back to the start; in the fully rounded case that joins the top-left arc's
        // end at (radius,0) to the start at (diam,0).
        borderPath.close();

        canvas.drawPath(borderPath, borderPaint);
    }

    /**
     * No invalidate here, so the change shows on the next redraw.
     */
    public void setBottomCornersOnly(boolean bottomCornersOnly) {
        this.bottomCornersOnly = bottomCornersOnly;
    }

    public void setSeeBorder(boolean seeBorder) {
        this.seeBorder = seeBorder;
    }

    /**
     * Tries ARGB_4444 first; on OutOfMemoryError it requests garbage collection and retries with
     * RGB_565, which has no alpha channel.
     */
    private Bitmap createBitmap(int w, int h) {
        try {
            return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        } catch (OutOfMemoryError e) {
            System.gc();
            return Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        }
    }

}
