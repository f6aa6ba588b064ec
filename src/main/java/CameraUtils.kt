/*
 * Picks the supported preview size whose width-to-height ratio is nearest the target, inverting
 * the target ratio when the display is rotated 90 or 270 degrees.
 */
import android.hardware.Camera

internal fun getBestAspectPreviewSize(displayOrientation: Int,
                                             width: Int,
                                             height: Int,
                                             parameters: Camera.Parameters,
                                             closeEnough: Double): Camera.Size? {
    var result: Camera.Size? = null
    var targetRatio = width.toDouble() / height
    if (displayOrientation == 90 || displayOrientation == 270) {
        targetRatio = height.toDouble() / width
    }

    var minDiff = java.lang.Double.MAX_VALUE
    for (size in parameters.supportedPreviewSizes) {
        val ratio = size.width.toDouble() / size.height
        // Strict less-than keeps the earlier size on a tie.
        if (Math.abs(ratio - targetRatio) < minDiff) {
            result = size
            minDiff = Math.abs(ratio - targetRatio)
        }
        // Stops early once a size is within closeEnough; with closeEnough 0 every size is scanned.
        if (minDiff < closeEnough) break
    }
    return result
}
