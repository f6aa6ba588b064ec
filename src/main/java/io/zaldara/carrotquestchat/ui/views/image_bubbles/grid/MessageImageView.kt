package io.zaldara.carrotquestchat.ui.views.image_bubbles.grid

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import io.zaldara.carrotquestchat.core.utils.GraphicUtils
import kotlin.math.max

/**
 * An image view that clips its content to a rounded rectangle, inset by its own per-side paddings.
 */
class MessageImageView@JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyle: Int = 0)
    : AppCompatImageView(context, attrs, defStyle)
{
    private var rect: RectF? = null
    private var path: Path? = null

    val padding = GraphicUtils.dpToPx(getContext(),4f).toFloat()
    var halfPadding = padding/2
    var paddingTopC = padding
    var paddingBottomC = padding
    var paddingRightC = padding
    var paddingLeftC = padding

    var originalUrl: String = ""

    private val defaultRadius = GraphicUtils.dpToPx(getContext(),5f).toFloat()
    private val bigRadius = GraphicUtils.dpToPx(getContext(),13f).toFloat()

    /**
     * Eight values as x/y radius pairs, in the order top-left, top-right, bottom-right,
     * bottom-left, as Path.addRoundRect expects.
     */
    var radii = floatArrayOf(
        defaultRadius, defaultRadius, // Top left radius in px
        defaultRadius, defaultRadius, // Top right radius in px
        defaultRadius, defaultRadius, // Bottom right radius in px
        defaultRadius, defaultRadius  // Bottom left radius in px
    )

    init {
        init()
    }

    private fun init() {
        path = Path()
    }

    override fun onDraw(canvas: Canvas) {
        if (path != null)
        {
            val left = paddingLeftC
            val top = paddingTopC
            // Right and bottom are floored at 0 when the view is smaller than its paddings.
            val right = max(width.toFloat() - paddingRightC, 0f)
            val bottom = max(height.toFloat() - paddingBottomC, 0f)

            rect = RectF(left, top,
                right,
                bottom)
            path!!.reset()
            path!!.addRoundRect(
                rect!!,
                radii,
                Path.Direction.CCW
            )
            canvas.clipPath(path!!)
        }

        super.onDraw(canvas)
    }

    /**
     * This only changes the array. The new corner shows at the next draw.
     */
    fun setBigRadiusTL()
    {
        radii[0] = bigRadius // Top left radius in px
        radii[1] = bigRadius // Top left radius in px
    }

    fun setBigRadiusTR()
    {
        radii[2] = bigRadius // Top right radius in px
        radii[3] = bigRadius // Top right radius in px
    }

    fun setBigRadiusBR()
    {
        radii[4] = bigRadius // Bottom right radius in px
        radii[5] = bigRadius // Bottom right radius in px
    }

    fun setBigRadiusBL()
    {
        radii[6] = bigRadius // Bottom left radius in px
        radii[7] = bigRadius // Bottom left radius in px
    }
}
