/*
 * Sizes and places MessageImageView children inside a ConstraintLayout to build image-grid
 * bubbles, and converts any Drawable into a Bitmap. Every layout function follows the same steps.
 * It caps the width at the enclosing LinearLayout's width when there is one, rounds the outer
 * corners when the message has no text, and gives each view fixed layout params, CENTER_CROP and
 * inner padding. It then clones the parent's constraints, connects the view's edges and applies
 * them back. Layout params are set before each clone because ConstraintSet.clone copies each
 * child's width and height and applyTo writes them back, so the reverse order would restore the
 * old sizes.
 */
package io.zaldara.carrotquestchat.ui.views.image_bubbles.grid

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import kotlin.math.min

/**
 * A BitmapDrawable's own bitmap is returned directly; any other drawable is drawn once at its
 * intrinsic size into a new ARGB_8888 bitmap. A drawable that reports no intrinsic size (-1, as a
 * plain color does) makes createBitmap throw IllegalArgumentException.
 */
fun drawableToBitmap(drawable: Drawable): Bitmap {
    if (drawable is BitmapDrawable)
        return drawable.bitmap

    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // The bounds must match the canvas before drawing, or the drawable paints at whatever bounds
    // it last had.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}


/**
 * Lays out a lone image that fills the bubble. The width is widthContainer capped by the enclosing
 * LinearLayout. The height equals the width, except with an email, where it can grow to twice the
 * width but no taller than the bubble's current height. The image view's parent must be an
 * ImagesGridBubble, or the casts below throw ClassCastException.
 */
fun generateSingleImage(imageView: MessageImageView, widthContainer: Int, parentLayout: ConstraintLayout, messageHasText: Boolean, messageHasEmail: Boolean) {
    var w = widthContainer
    if (messageHasEmail) {
        if (parentLayout.parent != null && parentLayout.parent is LinearLayout) {
            (parentLayout.parent as LinearLayout).width * 3 / 4
            w = min(w, (parentLayout.parent as LinearLayout).width)
        }
    } else if (parentLayout.parent != null && parentLayout.parent is LinearLayout) {
        w = min(w, (parentLayout.parent as LinearLayout).width)
    } else {
        // With no email and no LinearLayout parent, the width falls back to WRAP_CONTENT (-2), and
        // because h copies w, the height wraps too.
        w = ConstraintLayout.LayoutParams.WRAP_CONTENT
    }

    val parentHeight = (imageView.parent as ImagesGridBubble).height
    // Example: w=500 with an email and a bubble 800 tall gives h = min(800, 1000) = 800; a bubble
    // still 0 tall before its first layout gives h = w = 500.
    val h = if (messageHasEmail && parentHeight > 0) {
        min(parentHeight, w * 2)
    } else w

    // Outside the email case the bubble wraps its content, so it shrinks to the image instead of
    // keeping a fixed width.
    if (!messageHasEmail)
        (imageView.parent as ImagesGridBubble).layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT


    imageView.layoutParams = ConstraintLayout.LayoutParams(w, h)
    imageView.scaleType = ImageView.ScaleType.CENTER_CROP

    // Only a bare image gets all four big corners; when text accompanies it, the corners are left
    // unchanged here.
    if (!messageHasText) {
        imageView.setBigRadiusTL()
        imageView.setBigRadiusTR()
        imageView.setBigRadiusBR()
        imageView.setBigRadiusBL()
    }
    // The height cap uses the uncapped container width, not the possibly smaller w.
    imageView.maxHeight = widthContainer

    // Pinning all four edges to the parent centres the image in the ConstraintLayout.
    val cs = ConstraintSet()
    cs.clone(parentLayout)
    cs.connect(imageView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
    cs.connect(imageView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
    cs.connect(imageView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    cs.connect(imageView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    cs.applyTo(parentLayout)
}

/**
 * Stacks two wide images vertically, each w wide and w/2 tall; for w=600 each is 600×300, so the
 * pair forms a 600×600 block. Only the upper image gets big top corners.
 */
fun generate2LandscapeLandscape(imageView1: MessageImageView, imageView2: MessageImageView, widthContainer: Int, parentLayout: ConstraintLayout, messageHasText: Boolean) {
    var w = widthContainer
    if (parentLayout.parent != null && parentLayout.parent is LinearLayout) {
        (parentLayout.parent as LinearLayout).width * 3 / 4
        w = min(w, (parentLayout.parent as LinearLayout).width)
    }
    if (!messageHasText) {
        imageView1.setBigRadiusTL()
        imageView1.setBigRadiusTR()
    }


    var h = w / 2
    imageView1.layoutParams = ConstraintLayout.LayoutParams(w, h)
    // A quarter of the padding below the first image and above the second together make the gap
    // between them.
    imageView1.paddingBottomC = imageView1.halfPadding / 2
    imageView2.layoutParams = ConstraintLayout.LayoutParams(w, h)
    imageView2.paddingTopC = imageView2.halfPadding / 2
    imageView1.scaleType = ImageView.ScaleType.CENTER_CROP
    imageView2.scaleType = ImageView.ScaleType.CENTER_CROP

    var cs = ConstraintSet()
    cs.clone(parentLayout)
    cs.connect(imageView1.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    cs.connect(imageView1.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
    cs.connect(imageView1.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
    // The first view's bottom points at the second's top, and the second's top points back at the
    // first's bottom, forming a vertical chain between the parent's top and bottom.
    cs.connect(imageView1.id, ConstraintSet.BOTTOM, imageView2.id, ConstraintSet.TOP)
    cs.applyTo(parentLayout)

    // A fresh set cloned after the first applyTo already carries imageView1's constraints, so it
    // only has to add imageView2's.
    cs = ConstraintSet()
    cs.clone(parentLayout)
    cs.connect(imageView2.id, ConstraintSet.TOP, imageView1.id, ConstraintSet.BOTTOM)
    cs.connect(imageView2.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
    cs.connect(imageView2.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
    cs.connect(imageView2.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    cs.applyTo(parentLayout)
}

/**
 * Places two images side by side at full height w, the left taking two thirds of the width and the
 * right one third; for w=600 that is 400×600 and 200×600. Big corners go to the left view's
 * top-left and the right view's top-right.
 */
fun generate2LandscapePartial(imageView1: MessageImageView, imageView2: MessageImageView, widthContainer: Int, parentLayout: ConstraintLayout, messageHasText: Boolean) {
    var w = widthContainer
    if (parentLayout.parent != null && parentLayout.parent is LinearLayout) {
        (parentLayout.parent as LinearLayout).width * 3 / 4
        w = min(w, (parentLayout.parent as LinearLayout).width)
    }
    if (!messageHasText) {
        imageView1.setBigRadiusTL()
        imageView2.setBigRadiusTR()
    }


    var h = w
    imageView1.layoutParams = ConstraintLayout.LayoutParams(w * 2 / 3, h)
    // Each view gives half of halfPadding on the shared edge, which forms the vertical gap between
    // them.
    imageView1.paddingRightC = imageView1.halfPadding / 2
    imageView2.layoutParams = ConstraintLayout.LayoutParams(w / 3, h)
    imageView2.paddingLeftC = imageView2.halfPadding / 2
    imageView1.scaleType = ImageView.ScaleType.CENTER_CROP
    imageView2.scaleType = ImageView.ScaleType.CENTER_CROP

    var cs = ConstraintSet()
    cs.clone(parentLayout)
    cs.connect(imageView1.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    // Left and right links in both directions form a horizontal chain between the parent's edges,
    // so the two widths together span the row.
    cs.connect(imageView1.id, ConstraintSet.RIGHT, imageView2.id, ConstraintSet.LEFT)
    cs.connect(imageView1.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
    cs.connect(imageView1.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    cs.applyTo(parentLayout)

    cs = ConstraintSet()
    cs.clone(parentLayout)
    cs.connect(imageView2.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    cs.connect(imageView2.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
    cs.connect(imageView2.id, ConstraintSet.LEFT, imageView1.id, ConstraintSet.RIGHT)
    cs.connect(imageView2.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    cs.applyTo(parentLayout)
}

/**
 * Mirrors generate2LandscapePartial: the left image is one third wide and the right two thirds,
 * both w tall. Integer division can leave a pixel unused; w=601 gives 200 and 400.
 */
fun generate2PartialLandscape(imageView1: MessageImageView, imageView2: MessageImageView, widthContainer: Int, parentLayout: ConstraintLayout, messageHasText: Boolean) {
    var w = widthContainer
    if (parentLayout.parent != null && parentLayout.parent is LinearLayout) {
        (parentLayout.parent as LinearLayout).width * 3 / 4
        w = min(w, (parentLayout.parent as LinearLayout).width)
    }
    if (!messageHasText) {
        imageView1.setBigRadiusTL()
        imageView2.setBigRadiusTR()
    }


    var h = w
    imageView1.layoutParams = ConstraintLayout.LayoutParams(w / 3, h)
    imageView1.paddingRightC = imageView1.halfPadding / 2
    imageView2.layoutParams = ConstraintLayout.LayoutParams(w * 2 / 3, h)
    imageView2.paddingLeftC = imageView2.halfPadding / 2
    imageView1.scaleType = ImageView.ScaleType.CENTER_CROP
    imageView2.scaleType = ImageView.ScaleType.CENTER_CROP

    var cs = ConstraintSet()
    cs.clone(parentLayout)
    cs.connect(imageView1.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    cs.connect(imageView1.id, ConstraintSet.RIGHT, imageView2.id, ConstraintSet.LEFT)
    cs.connect(imageView1.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
    cs.connect(imageView1.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    cs.applyTo(parentLayout)

    cs = ConstraintSet()
    cs.clone(parentLayout)
    cs.connect(imageView2.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    cs.connect(imageView2.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
    cs.connect(imageView2.id, ConstraintSet.LEFT, imageView1.id, ConstraintSet.RIGHT)
    cs.connect(imageView2.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    cs.applyTo(parentLayout)
}

/**
 * Two equal halves side by side, each w/2 wide and w tall; w=601 gives 300×601 twice, leaving one
 * pixel of the width unassigned.
 */
fun generate2PartialPartial(imageView1: MessageImageView, imageView2: MessageImageView, widthContainer: Int, parentLayout: ConstraintLayout, messageHasText: Boolean) {
    var w = widthContainer
    if (parentLayout.parent != null && parentLayout.parent is LinearLayout) {
        (parentLayout.parent as LinearLayout).width * 3 / 4
        w = min(w, (parentLayout.parent as LinearLayout).width)
    }
    if (!messageHasText) {
        imageView1.setBigRadiusTL()
        imageView2.setBigRadiusTR()
    }


    var h = w
    imageView1.layoutParams = ConstraintLayout.LayoutParams(w / 2, h)
    imageView1.paddingRightC = imageView1.halfPadding / 2
    imageView2.layoutParams = ConstraintLayout.LayoutParams(w / 2, h)
    imageView2.paddingLeftC = imageView2.halfPadding / 2
    imageView1.scaleType = ImageView.ScaleType.CENTER_CROP
    imageView2.scaleType = ImageView.ScaleType.CENTER_CROP

    var cs = ConstraintSet()
    cs.clone(parentLayout)
    cs.connect(imageView1.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    cs.connect(imageView1.id, ConstraintSet.RIGHT, imageView2.id, ConstraintSet.LEFT)
    cs.connect(imageView1.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
    cs.connect(imageView1.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    cs.applyTo(parentLayout)

    cs = ConstraintSet()
    cs.clone(parentLayout)
    cs.connect(imageView2.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    cs.connect(imageView2.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
    cs.connect(imageView2.id, ConstraintSet.LEFT, imageView1.id, ConstraintSet.RIGHT)
    cs.connect(imageView2.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    cs.applyTo(parentLayout)
}


/**
 * One wide image on top and two below it. The top one is w × 2w/3 and each lower one is w/2 × w/3,
 * so w=600 gives 600×400 above two 300×200. Big top corners go to the top view only.
 */
fun generate3FirstLandscape(imageView1: MessageImageView, imageView2: MessageImageView, imageView3: MessageImageView, widthContainer: Int, parentLayout: ConstraintLayout, messageHasText: Boolean) {
    var w = widthContainer
    if (parentLayout.parent != null && parentLayout.parent is LinearLayout) {
        (parentLayout.parent as LinearLayout).width * 3 / 4
        w = min(w, (parentLayout.parent as LinearLayout).width)
    }
    if (!messageHasText) {
        imageView1.setBigRadiusTL()
        imageView1.setBigRadiusTR()
    }

    var h = w * 2 / 3
    imageView1.layoutParams = ConstraintLayout.LayoutParams(w, h)
    // A full halfPadding under the top image separates it from the lower row.
    imageView1.paddingBottomC = imageView1.halfPadding

    // h is taken from the full width before w is halved; swapping these two lines would make the
    // lower images w/6 tall.
    h = w / 3
    w /= 2
    imageView2.layoutParams = ConstraintLayout.LayoutParams(w, h)
    imageView2.paddingRightC = imageView2.halfPadding / 2
    // The lower images get no top padding because the gap above them comes from the top image's
    // bottom padding.
    imageView2.paddingTopC = 0f
    imageView2.paddingBottomC = imageView1.halfPadding
    imageView3.layoutParams = ConstraintLayout.LayoutParams(w, h)
    imageView3.paddingLeftC = imageView2.halfPadding / 2
    imageView3.paddingTopC = 0f
    imageView3.paddingBottomC = imageView1.halfPadding

    imageView1.scaleType = ImageView.ScaleType.CENTER_CROP
    imageView2.scaleType = ImageView.ScaleType.CENTER_CROP
    imageView3.scaleType = ImageView.ScaleType.CENTER_CROP

    var cs = ConstraintSet()
    cs.clone(parentLayout)
    // The top view is anchored only at its top, left and right; its fixed height sets its vertical
    // size, and the lower row hangs off its bottom.
    cs.connect(imageView1.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    cs.connect(imageView1.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
    cs.connect(imageView1.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
    cs.applyTo(parentLayout)

    cs = ConstraintSet()
    cs.clone(parentLayout)
    // imageView2 and imageView3 link to each other left to right, forming a chain across the width
    // under imageView1.
    cs.connect(imageView2.id, ConstraintSet.TOP, imageView1.id, ConstraintSet.BOTTOM)
    cs.connect(imageView2.id, ConstraintSet.RIGHT, imageView3.id, ConstraintSet.LEFT)
    cs.connect(imageView2.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
    cs.applyTo(parentLayout)

    cs = ConstraintSet()
    cs.clone(parentLayout)
    cs.connect(imageView3.id, ConstraintSet.TOP, imageView1.id, ConstraintSet.BOTTOM)
    cs.connect(imageView3.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
    cs.connect(imageView3.id, ConstraintSet.LEFT, imageView2.id, ConstraintSet.RIGHT)
    cs.applyTo(parentLayout)
}

/**
 * One tall image on the left and two stacked on the right. The left one is w/2 × w and each right
 * one is w/2 × w/2; for w=600 that is 300×600 beside two 300×300. Big corners go to the left
 * view's top-left and the upper-right view's top-right.
 */
fun generate3FirstPartial(imageView1: MessageImageView, imageView2: MessageImageView, imageView3: MessageImageView, widthContainer: Int, parentLayout: ConstraintLayout, messageHasText: Boolean) {
    var w = widthContainer
    if (parentLayout.parent != null && parentLayout.parent is LinearLayout) {
        (parentLayout.parent as LinearLayout).width * 3 / 4
        w = min(w, (parentLayout.parent as LinearLayout).width)
    }
    if (!messageHasText) {
        imageView1.setBigRadiusTL()
        imageView2.setBigRadiusTR()
    }


    var h = w
    // h keeps the full width before w is halved, which makes the left image twice as tall as it is
    // wide.
    w /= 2
    imageView1.layoutParams = ConstraintLayout.LayoutParams(w, h)
    imageView1.paddingBottomC = imageView1.halfPadding
    imageView1.paddingRightC = imageView1.halfPadding / 2

    imageView2.layoutParams = ConstraintLayout.LayoutParams(w, w)
    imageView2.paddingBottomC = imageView1.halfPadding
    imageView2.paddingLeftC = imageView1.halfPadding / 2
    imageView3.layoutParams = ConstraintLayout.LayoutParams(w, w)
    imageView3.paddingTopC = 0f
    imageView3.paddingBottomC = imageView1.halfPadding
    imageView3.paddingLeftC = imageView1.halfPadding / 2

    imageView1.scaleType = ImageView.ScaleType.CENTER_CROP
    imageView2.scaleType = ImageView.ScaleType.CENTER_CROP
    imageView3.scaleType = ImageView.ScaleType.CENTER_CROP

    var cs = ConstraintSet()
    cs.clone(parentLayout)
    cs.connect(imageView1.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    // imageView1 and imageView2 form a horizontal chain across the top.
    cs.connect(imageView1.id, ConstraintSet.RIGHT, imageView2.id, ConstraintSet.LEFT)
    cs.connect(imageView1.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
    cs.applyTo(parentLayout)

    cs = ConstraintSet()
    cs.clone(parentLayout)
    cs.connect(imageView2.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    cs.connect(imageView2.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
    cs.connect(imageView2.id, ConstraintSet.LEFT, imageView1.id, ConstraintSet.RIGHT)
    cs.applyTo(parentLayout)

    cs = ConstraintSet()
    cs.clone(parentLayout)
    // imageView3 hangs under imageView2 and sits against imageView1's right edge, so it fills the
    // lower right quarter.
    cs.connect(imageView3.id, ConstraintSet.TOP, imageView2.id, ConstraintSet.BOTTOM)
    cs.connect(imageView3.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
    cs.connect(imageView3.id, ConstraintSet.LEFT, imageView1.id, ConstraintSet.RIGHT)
    cs.applyTo(parentLayout)
}


/**
 * Lays out the views from index 3 onward in rows of three squares, each w/3 on a side, below the
 * earlier views. It then reshapes the last row when that row is not full. The loop never sizes the
 * first three views. Each view is placed relative to parentLayout.getChildAt(index - 1), so the
 * layout's child order must match the list order. Every view at index 3 or above is set to GONE.
 */
fun generateSquareMesh(imageViews: List<MessageImageView>, widthContainer: Int, parentLayout: ConstraintLayout) {
    // An empty list returns before the layout is touched.
    if (imageViews.isEmpty()) return
    var w = widthContainer
    if (parentLayout.parent != null && parentLayout.parent is LinearLayout) {
        (parentLayout.parent as LinearLayout).width * 3 / 4
        w = min(w, (parentLayout.parent as LinearLayout).width)
    }
    for (index in 3 until imageViews.size) {
        val imageView = imageViews[index]
        imageView.visibility = View.GONE
        // With w=600 each square is 200×200.
        val s = w / 3
        imageView.layoutParams = ConstraintLayout.LayoutParams(s, s)
        imageView.paddingTopC = 0f
        imageView.paddingBottomC = imageView.halfPadding
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // position in a row of three: 0 starts a new row, 1 is the middle, 2 is the last
        when (index % 3) {
            // Index 3, 6, 9… starts a row: its left edge sits on the parent's left, and its top
            // sits under the previous child, which is the last view of the row before (child 2 for
            // index 3).
            0 -> {
                imageView.paddingRightC = 0f
                val prev = parentLayout.getChildAt(index - 1)

                val cs = ConstraintSet()
                cs.clone(parentLayout)
                cs.connect(imageView.id, ConstraintSet.TOP, prev.id, ConstraintSet.BOTTOM)
                cs.connect(imageView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                cs.applyTo(parentLayout)
            }
            // The middle view shares the previous view's top and sits against its right edge, with
            // halfPadding on its left as the gap.
            1 -> {
                imageView.paddingRightC = 0f
                imageView.paddingLeftC = imageView.halfPadding
                val prev = parentLayout.getChildAt(index - 1)

                val cs = ConstraintSet()
                cs.clone(parentLayout)
                cs.connect(imageView.id, ConstraintSet.TOP, prev.id, ConstraintSet.TOP)
                cs.connect(imageView.id, ConstraintSet.LEFT, prev.id, ConstraintSet.RIGHT)
                cs.applyTo(parentLayout)
            }
            // The last view in a row shares the previous view's top and is pinned to the parent's
            // right edge rather than linked to the middle view.
            2 -> {
                imageView.paddingLeftC = imageView.halfPadding
                val prev = parentLayout.getChildAt(index - 1)

                val cs = ConstraintSet()
                cs.clone(parentLayout)
                cs.connect(imageView.id, ConstraintSet.TOP, prev.id, ConstraintSet.TOP)
                cs.connect(imageView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                cs.applyTo(parentLayout)
            }
        }
        // Invalidate so the view redraws with its new padding and size.
        imageView.invalidate()
    }

    // Counts the views after the first three, modulo 3, to find how many sit in the last row: 1 or
    // 2 means the row is partial, and 0 leaves a full row untouched. With fewer than three views
    // the value is negative in Kotlin (size 2 gives -1), so no branch runs.
    when ((imageViews.size - 3) % 3) {
        // One leftover view, as with size 4 or 7. The last view is widened into a full-width strip
        // w × w/3 (600×200 for w=600) under the view before it, with full padding on both sides.
        // Its index is always a row start, so these links match the ones the loop already gave it.
        1 -> {
            if (imageViews.size < 2) return
            val firstImageView = imageViews[imageViews.size - 2]
            val secondImageView = imageViews[imageViews.size - 1]

            secondImageView.layoutParams = ConstraintLayout.LayoutParams(w, w / 3)
            secondImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            secondImageView.paddingLeftC = secondImageView.padding
            secondImageView.paddingRightC = secondImageView.padding

            var cs = ConstraintSet()
            cs.clone(parentLayout)
            cs.connect(secondImageView.id, ConstraintSet.TOP, firstImageView.id, ConstraintSet.BOTTOM)
            cs.connect(secondImageView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            cs.applyTo(parentLayout)

            firstImageView.invalidate()
            secondImageView.invalidate()
        }
        // Two leftover views, as with size 5 or 8. The last two become halves w/2 × w/3 side by
        // side under the third-from-last view; for w=600 that is 300×200 each.
        2 -> {
            if (imageViews.size < 3) return
            val firstImageView = imageViews[imageViews.size - 3]
            val secondImageView = imageViews[imageViews.size - 2]
            val thirdImageView = imageViews[imageViews.size - 1]

            secondImageView.layoutParams = ConstraintLayout.LayoutParams(w / 2, w / 3)
            secondImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            thirdImageView.layoutParams = ConstraintLayout.LayoutParams(w / 2, w / 3)
            thirdImageView.scaleType = ImageView.ScaleType.CENTER_CROP

            // Full padding goes on the outer edges and halfPadding on the left half's inner edge
            // only, so the gap between the halves is halfPadding.
            secondImageView.paddingLeftC = secondImageView.padding
            secondImageView.paddingRightC = secondImageView.halfPadding
            thirdImageView.paddingLeftC = 0f
            thirdImageView.paddingRightC = thirdImageView.padding

            var cs = ConstraintSet()
            cs.clone(parentLayout)
            cs.connect(secondImageView.id, ConstraintSet.TOP, firstImageView.id, ConstraintSet.BOTTOM)
            cs.connect(secondImageView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            cs.applyTo(parentLayout)

            cs = ConstraintSet()
            cs.clone(parentLayout)
            // The right half shares the left half's top and sits against its right edge. Its index
            // is always a middle position, so these links repeat what the loop set.
            cs.connect(thirdImageView.id, ConstraintSet.TOP, secondImageView.id, ConstraintSet.TOP)
            cs.connect(thirdImageView.id, ConstraintSet.LEFT, secondImageView.id, ConstraintSet.RIGHT)
            cs.applyTo(parentLayout)

            // All three views are invalidated so the anchor and both resized halves redraw.
            firstImageView.invalidate()
            secondImageView.invalidate()
            thirdImageView.invalidate()
        }
    }

}
