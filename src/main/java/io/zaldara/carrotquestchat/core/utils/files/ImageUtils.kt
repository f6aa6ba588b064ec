/*
 * Wraps Glide for image loading. Two helpers put an image straight into an ImageView. loadImage
 * fetches one drawable and reports through CallbackLoadImage. loadSeveralImages starts one request
 * per url and reports the whole batch once the last one finishes. Each loader treats a string
 * naming an existing local file as that File, and passes any other string to Glide as is.
 */
package io.zaldara.carrotquestchat.core.utils.files

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.io.File

/**
 * Both view helpers force their nullable arguments non-null, so a null context or ImageView throws
 * NullPointerException before any request is built.
 */
fun load(context: Context?, url: String?, imageView: ImageView?) {
    Glide.with(context!!)
            .load(url)
            .into(imageView!!)
}

fun loadCircleImage(context: Context?, url: String?, imageView: ImageView?) {
    Glide.with(context!!)
            .load(url)
            .apply(RequestOptions.circleCropTransform())
            .into(imageView!!)
}

fun loadImage(context: Context, url: String, callback: CallbackLoadImage) {
    // Single-image loads prefer ARGB_8888 decoding and are sized for a 300 by 300 pixel target.
    val options = RequestOptions()
        .format(DecodeFormat.PREFER_ARGB_8888)
        .override(300, 300)
    // The existence check picks the source: an existing path is loaded as a File, and any other
    // string goes to Glide unchanged.
    if (File(url).exists()) {
        Glide.with(context)
            .load(File(url))
            .apply(options)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                ): Boolean {
                    callback.onError()
                    // Returning false keeps Glide's normal handling, so the target created by
                    // submit() also learns of the failure.
                    return false
                }

                override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                ): Boolean {
                    callback.onSuccess(resource)
                    return false
                }
            })
            .submit()
    } else {
        Glide.with(context)
            .load(url)
            .apply(options)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                ): Boolean {
                    callback.onError()
                    return false
                }

                override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                ): Boolean {
                    callback.onSuccess(resource)
                    return false
                }
            })
            .submit()
    }
}
/**
 * success становится истиной после первой успешной загрузки.
 * Когда завершены все запросы, вызывается onSuccess, если загрузилось
 * хотя бы одно изображение, иначе onError.
 */
fun loadSeveralImages(context: Context, urls: List<String>, callback: CallbackLoadImages) {
    // success and resArray are shared by every listener made in the loop. Whichever request brings
    // resArray up to urls.size is the one that calls back.
    var success = false
    // Pairs are appended in completion order, not in urls order. Each finished request adds
    // exactly one pair. With an empty urls list no request starts and neither callback is ever
    // called.
    val resArray = ArrayList<Pair<String, Drawable?>>()
    // Default options with no resize or decode format, unlike loadImage.
    val options = RequestOptions()
    for (url in urls) {
        if (File(url).exists()) {
            Glide.with(context)
                .load(File(url))
                .apply(options)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        resArray.add(Pair(url, null))
                        // Take three urls where the first fails, the second loads and the third
                        // fails. They give sizes 1, 2 and 3. At size 3 success is true, so
                        // onSuccess gets three pairs, two with null. If all three fail, onError
                        // fires instead.
                        if (resArray.size == urls.size) {
                            if (success) {
                                callback.onSuccess(resArray)
                            } else {
                                callback.onError()
                            }
                        }
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        resArray.add(Pair(url, resource))
                        // A ready callback with a null resource is stored like a failure and
                        // leaves success unchanged.
                        if (!success && resource != null) {
                            success = true
                        }
                        if (resArray.size == urls.size) {
                            if (success) {
                                callback.onSuccess(resArray)
                            } else {
                                callback.onError()
                            }
                        }
                        return false
                    }
                })
                .submit()
        } else {
            Glide.with(context)
                .load(url)
                .apply(options)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        resArray.add(Pair(url, null))
                        if (resArray.size == urls.size) {
                            if (success) {
                                callback.onSuccess(resArray)
                            } else {
                                callback.onError()
                            }
                        }
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        resArray.add(Pair(url, resource))
                        if (!success && resource != null) {
                            success = true
                        }
                        if (resArray.size == urls.size) {
                            if (success) {
                                callback.onSuccess(resArray)
                            } else {
                                callback.onError()
                            }
                        }
                        return false
                    }
                })
                .submit()
        }
    }
}

fun getImageOrientation(image: Drawable): ImageOrientation {
    // Height above width gives PARTIAL, for example 200 wide by 300 high. A square 300 by 300
    // gives LANDSCAPE, and so does a drawable with no intrinsic size, where both values are -1.
    return if (image.intrinsicHeight > image.intrinsicWidth) {
        ImageOrientation.PARTIAL
    } else {
        ImageOrientation.LANDSCAPE
    }
}
