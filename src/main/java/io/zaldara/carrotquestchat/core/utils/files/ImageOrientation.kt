/*
 * Classifies an image's shape: getImageOrientation returns PARTIAL when it is taller than wide,
 * LANDSCAPE otherwise.
 */
package io.zaldara.carrotquestchat.core.utils.files

enum class ImageOrientation {
    LANDSCAPE,
    PARTIAL
}
