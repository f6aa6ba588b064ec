/*
 * Loads a message's image attachments into its bubble view, then arranges the bubble's image
 * children into a grid sized to the available width. onSetImages starts one load per attachment
 * and hands each result, or null on failure, back to the bubble with its position. reBuildGrid
 * waits 300 ms on a replaceable subscription. On the main thread it then collects the
 * MessageImageView children, picks a layout by their count and the orientation of the first
 * drawables, wires full-screen viewing on click, and reports the new size once the next layout
 * pass finishes. The text and email flags set through the callbacks are read only when that
 * delayed rebuild runs.
 */
package io.zaldara.carrotquestchat.ui.views.image_bubbles.grid

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.core.utils.files.CallbackLoadImage
import io.zaldara.carrotquestchat.core.utils.files.ImageOrientation
import io.zaldara.carrotquestchat.core.utils.files.getImageOrientation
import io.zaldara.carrotquestchat.core.utils.files.loadImage
import io.zaldara.carrotquestchat.db.MessageAttachment
import io.zaldara.cqandroid_lib.CarrotLib
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The pending rebuild subscription and the two message flags are per-instance state, shared by
 * every rebuild this presenter runs for its bubble.
 */
internal class ImagesGridPresenter(private val view: ImagesGridBubble,
                                   private val context: Context)
{
    private
        /**
         * This holds the pending delayed rebuild subscription.
         */
        val compositeDisposable = CompositeDisposable()


    /**
     * Passed to every grid generator, while only the single-image layout also receives
     * messageHasEmail. Both stay false until the callbacks at the end set them.
     */
    private
        var messageHasText = false;
    private
        var messageHasEmail = false;

    // Инициализация дока с фотками
    fun onSetImages(images: ArrayList<MessageAttachment>)
    {
        // An empty list is rejected with a generic Exception instead of producing an empty grid,
        // so the caller must check first.
        if (images.isEmpty())
            throw Exception("Images list must not be EMPTY")

        for(image in images)
        {
            // One load runs per attachment. The bubble receives the drawable or null together with
            // the attachment's position, so placement does not depend on the order in which
            // callbacks fire. indexOf returns the first equal element, so two equal attachments
            // both report the first index.
            loadImage(context, image.url, object : CallbackLoadImage
            {
                // A failed load still reports to the view, with a null drawable, so the view hears
                // about every attachment and not just the successful ones.
                override fun onError() {
                    // Загрузка изображения окончена - валидна(отобразилась/добавилась) или нет

                    view.addImageToView(
                        null,
                        images.indexOf(image),
                        image.url
                    )
                }

                override fun onSuccess(loadedImage: Drawable) {
                    // Загрузка изображения окончена - валидна(отобразилась/добавилась) или нет

                    view.addImageToView(
                        loadedImage,
                        images.indexOf(image),
                        image.url
                    )
                }
            })

        }
    }

    /** Функция перестраивает сетку с изображениями
     */
    fun reBuildGrid(constraintLayout: ConstraintLayout, fragmentManager: FragmentManager?, countImages: Int) {
        // строим всю структуру через rebuild Grid
        compositeDisposable.clear()
        // clear() disposes any rebuild still waiting, so several calls within 300 ms produce only
        // the last call's rebuild, using that call's arguments. delay runs on a computation
        // scheduler, and observeOn moves the body to the main thread, where views may be touched.
        compositeDisposable.add(
            Observable.just(true).delay(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).take(1).subscribe {

                if (countImages > 0) {
                    // The range is inclusive: for countImages = 3 it probes indexes 0 to 3.
                    // getChildAt returns null for an index past the last child, which fails the
                    // is-check, and any child that is not an ImageView is skipped.
                    val iterator = (0..countImages).asIterable();
                    var childImageViews = listOf(iterator.map {
                        if (constraintLayout.getChildAt(it) is ImageView)
                            constraintLayout.getChildAt(it)
                        else
                            null
                    }
                        .filterNotNull()).flatten();
                    var viewGroupsCollection = ArrayList<MessageImageView>()
                    // Every ImageView child must be a MessageImageView, otherwise the unchecked
                    // cast throws.
                    childImageViews.forEach { viewGroupsCollection.add(it as MessageImageView) }

                    // rebuild здесь
                    if (viewGroupsCollection.isNotEmpty()) {
                        // Example: four image children reach the else branch, which lays out the
                        // first three and then the square mesh.
                        when (viewGroupsCollection.size) {
                            1 -> {   // Обрабатываем случай с 1 картинкой
                                reBuildGridWith1Element(
                                    constraintLayout,
                                    viewGroupsCollection[0]
                                )
                            }
                            2 -> {   // Обрабатываем случай с 2 картинками
                                reBuildGridWith2Element(constraintLayout, viewGroupsCollection)
                            }
                            3 -> {   // Обрабатываем случай с 3 картинками
                                reBuildGridWith3Element(constraintLayout, viewGroupsCollection)
                            }
                            else -> {   // Обрабатываем случай > 3 картинок
                                reBuildGridWithManyElement(constraintLayout, viewGroupsCollection)
                            }
                        }

                        // Задаём логику открытия фулл скрина при клике на изображение
                        viewGroupsCollection.onEach { imageView ->
                            imageView.setOnClickListener {
                                // With no FragmentManager a click does nothing. The original URL
                                // is preferred, and only when it is empty is the currently shown
                                // drawable converted and shown instead.
                                if (fragmentManager != null)
                                    if (imageView.originalUrl.isNotEmpty())
                                        CarrotLib.showFullImage(imageView.originalUrl, fragmentManager);
                                    else
                                        CarrotLib.showFullImage(
                                            drawableToBitmap(imageView.drawable),
                                            fragmentManager
                                        );
                            }
                        }

                    }
                }

                // Runs whatever the count, even 0, so the container always returns to wrap-content
                // height and gets a fresh layout pass.
                constraintLayout.layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                constraintLayout.requestLayout();
                constraintLayout.invalidate();
                if (constraintLayout.parent is LinearLayout)
                    (constraintLayout.parent as LinearLayout).invalidate();

                // Assumes the container has at least countImages children, because getChildAt
                // returns null beyond that and the call would fail.
                for (i in 0 until countImages) {
                    constraintLayout.getChildAt(i).invalidate();
                }

                // The height and width passed here are read after the next layout pass,
                // which requestLayout schedules.
                constraintLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // The listener removes itself on its first call, so each rebuild reports
                        // its size exactly once. Without this, listeners from earlier rebuilds
                        // would pile up and report on every later layout.
                        v.removeOnLayoutChangeListener(this)
                        // Arguments go height first, then width, and nothing is reported when the
                        // bubble has no callback set.
                        view.changeHeightCallback?.onRebuild(
                            constraintLayout.height,
                            constraintLayout.width
                        );
                    }
                })
            }
        )

    }

    // --------------------------------------------------------------------
    // Отрисовка сеток
    // --------------------------------------------------------------------
    private fun reBuildGridWith1Element(constraintLayout: ConstraintLayout,
                                        imageView: MessageImageView)
    {
        // widthMax is the largest of three widths: the container's current width, the
        // max_user_bubble_width dimension, and the width of a LinearLayout parent (0 for any other
        // parent). Example: before the first layout the container width is 0; with the dimension
        // at 600 px and a 720 px parent, widthMax is 720.
        val widthMin = context.resources.getDimension(R.dimen.max_user_bubble_width).toInt()
        val widthNow = constraintLayout.width
        var widthParent =
            if (
                constraintLayout.parent != null &&
                constraintLayout.parent is LinearLayout)
                (constraintLayout.parent as LinearLayout).width
            else
                0
        val widthMax = maxOf(widthNow, widthMin, widthParent)

        // Only this layout also takes the email flag, and the view is made visible after its
        // geometry is set.
        generateSingleImage(imageView, widthMax, constraintLayout, messageHasText, messageHasEmail)
        imageView.visibility = View.VISIBLE
    }

    private fun reBuildGridWith2Element(constraintLayout: ConstraintLayout,
                                        imageViews: List<MessageImageView>)
    {
        // Guards the fixed indexing below, since reBuildGrid calls this only with exactly two
        // views.
        if (imageViews.size != 2)
            throw Exception("Wrong list. Must has 2 elements, but imageViews.size = ${imageViews.size}")
        val widthMin = context.resources.getDimension(R.dimen.max_user_bubble_width).toInt()
        val widthNow = constraintLayout.width
        var widthParent =
            if (
                constraintLayout.parent != null &&
                constraintLayout.parent is LinearLayout)
                (constraintLayout.parent as LinearLayout).width
            else
                0
        val widthMax = maxOf(widthNow, widthMin, widthParent)


        val iv0 = imageViews[0]
        val bitmap0 = iv0.drawable
        // The orientations of the two current drawables select one of four generators, one for
        // each pairing of LANDSCAPE and PARTIAL.
        val iv0Orient = getImageOrientation(bitmap0)

        val iv1 = imageViews[1]
        val bitmap1 = iv1.drawable
        val iv1Orient = getImageOrientation(bitmap1)

        when(iv0Orient) {
            ImageOrientation.LANDSCAPE -> {
                when(iv1Orient) {
                    ImageOrientation.LANDSCAPE -> {
                        generate2LandscapeLandscape(iv0, iv1, widthMax, constraintLayout, messageHasText)
                    }
                    ImageOrientation.PARTIAL -> {
                        generate2LandscapePartial(iv0, iv1, widthMax, constraintLayout, messageHasText)
                    }
                }
            }
            ImageOrientation.PARTIAL -> {
                when(iv1Orient) {
                    ImageOrientation.LANDSCAPE -> {
                        generate2PartialLandscape(iv0, iv1, widthMax, constraintLayout, messageHasText)
                    }
                    ImageOrientation.PARTIAL -> {
                        generate2PartialPartial(iv0, iv1, widthMax, constraintLayout, messageHasText)
                    }
                }
            }
        }

        // Visibility is switched on only after the chosen generator has placed both views.
        for (iv in imageViews)
        {
            iv.visibility = View.VISIBLE
        }

    }

    private fun reBuildGridWith3Element(constraintLayout: ConstraintLayout,
                                        imageViews: List<MessageImageView>)
    {
        if (imageViews.size != 3)
            throw Exception("Wrong list. Must has 3 elements, but imageViews.size = ${imageViews.size}")
        val widthMin = context.resources.getDimension(R.dimen.max_user_bubble_width).toInt()
        val widthNow = constraintLayout.width
        var widthParent =
            if (
                constraintLayout.parent != null &&
                constraintLayout.parent is LinearLayout)
                (constraintLayout.parent as LinearLayout).width
            else
                0
        val widthMax = maxOf(widthNow, widthMin, widthParent)


        val iv0 = imageViews[0]
        val iv1 = imageViews[1]
        val iv2 = imageViews[2]
        val bitmap0 = iv0.drawable
        // Only the first image's orientation decides the three-image layout, and the other two are
        // placed by whichever generator it selects.
        val bitmap0Orient = getImageOrientation(bitmap0)

        when(bitmap0Orient) {
            ImageOrientation.LANDSCAPE -> {
                generate3FirstLandscape(iv0, iv1, iv2, widthMax, constraintLayout, messageHasText)
            }
            ImageOrientation.PARTIAL -> {
                generate3FirstPartial(iv0, iv1, iv2, widthMax, constraintLayout, messageHasText)
            }
        }

        for (iv in imageViews)
        {
            iv.visibility = View.VISIBLE
        }

    }

    private fun reBuildGridWithManyElement(constraintLayout: ConstraintLayout,
                                           imageViews: List<MessageImageView>)
    {
        // Matches the else branch in reBuildGrid, which is reached only for more than three views.
        if (imageViews.size <= 3)
            throw Exception("Wrong list. Must has more than 3 elements, but imageViews.size = ${imageViews.size}")
        val widthMin = context.resources.getDimension(R.dimen.max_user_bubble_width).toInt()
        val widthNow = constraintLayout.width
        var widthParent =
            if (
                constraintLayout.parent != null &&
                constraintLayout.parent is LinearLayout)
                (constraintLayout.parent as LinearLayout).width
            else
                0
        val widthMax = maxOf(widthNow, widthMin, widthParent)


        val iv0 = imageViews[0]
        val iv1 = imageViews[1]
        val iv2 = imageViews[2]
        val bitmap0 = iv0.drawable
        val bitmap0Orient = getImageOrientation(bitmap0)

        when(bitmap0Orient) {
            ImageOrientation.LANDSCAPE -> {
                // The first three views reuse the three-image layout exactly as
                // reBuildGridWith3Element does.
                generate3FirstLandscape(iv0, iv1, iv2, widthMax, constraintLayout, messageHasText)
            }
            ImageOrientation.PARTIAL -> {
                generate3FirstPartial(iv0, iv1, iv2, widthMax, constraintLayout, messageHasText)
            }
        }
        iv0.visibility = View.VISIBLE
        iv1.visibility = View.VISIBLE
        iv2.visibility = View.VISIBLE

        // The whole list, including the first three views, is passed to the mesh generator, and
        // all views are made visible again afterwards.
        generateSquareMesh(imageViews, widthMax, constraintLayout)
        for (iv in imageViews)
        {
            iv.visibility = View.VISIBLE
        }

    }

    // --------------------------------------------------------------------
    // Callbacks

    /**
     * Функция нужна для правильной отрисовки картинок
     */
    fun onChangeHasText(hasText: Boolean)
    {
        // The flag is read when the delayed rebuild body runs. A change made before that body
        // fires still affects the pending rebuild, while a later change needs another reBuildGrid.
        this.messageHasText = hasText
    }
    /**
     * Same timing as onChangeHasText, but only the single-image layout reads this flag.
     */
    fun onChangeHasEmail(hasEmail: Boolean)
    {
        this.messageHasEmail = hasEmail
    }
}
