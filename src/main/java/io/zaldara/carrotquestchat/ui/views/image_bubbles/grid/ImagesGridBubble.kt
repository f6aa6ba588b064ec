/*
 * Lays out a message's attachments as an image grid inside a ConstraintLayout. Each constructor
 * first shows a progress view centred on the parent, then creates the presenter. setImages records
 * how many attachments there are and passes them to the presenter. addImageToView inserts each
 * loaded image as a hidden view, kept in the order stored in its tag. Once the number of image
 * views reaches the recorded count, the presenter rebuilds the grid with the stored fragment
 * manager and the progress view is hidden.
 */
package io.zaldara.carrotquestchat.ui.views.image_bubbles.grid

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.fragment.app.FragmentManager
import io.zaldara.carrotquestchat.db.MessageAttachment
import io.zaldara.carrotquestchat.ui.views.ProgressLoadImageView
import kotlin.math.min

class ImagesGridBubble : ConstraintLayout {

    /**
     * Set in init, which every constructor calls, so it exists as soon as construction ends.
     */
    private lateinit var presenter: ImagesGridPresenter
    /**
     * Size of the whole list from the last setImages call, not only the IMAGE entries;
     * addImageToView compares against it.
     */
    private var countImages = 0
    /**
     * Property initializers run before the constructor body, so this view exists when init adds
     * it.
     */
    private val progressBar = ProgressLoadImageView(context)
    private var fragmentManager: FragmentManager? = null
    /**
     * Receives a new height and width when the grid changes size.
     */
    var changeHeightCallback: ChangeHeightCallback? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    interface ChangeHeightCallback {
        fun onRebuild(newHeight: Int, newWidth: Int)
    }

    fun setImages(images: ArrayList<MessageAttachment>) {
        val isImagesList = ArrayList<Boolean>(images.size).apply {
            images.forEach { add(it.attachmentType == MessageAttachment.Type.IMAGE) }
        }
        countImages = isImagesList.size
        id = generateViewId()
        presenter.onSetImages(images)
    }

    fun setFragmentManager(fm: FragmentManager) {
        fragmentManager = fm
    }

    fun hasText(hasText: Boolean) {
        presenter.onChangeHasText(hasText)
    }

    fun hasEmail(hasEmail: Boolean) {
        presenter.onChangeHasEmail(hasEmail)
    }

    fun addImageToView(loadedImage: Drawable?, index: Int, originalUrl: String) {
        // The new view starts GONE, and this method never makes it visible.
        val newImage = MessageImageView(context).apply {
            id = generateViewId()
            loadedImage?.let { setImageDrawable(loadedImage) }
            visibility = GONE
            tag = index
            this.originalUrl = originalUrl
        }
        // min keeps the position within range, because addView rejects an index above childCount.
        // Example: index 3 with 2 children inserts at 2.
        addView(newImage, min(index, childCount))
        var countUsualImages = 0
        // Move every image view to the position stored in its tag
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is MessageImageView) {
                countUsualImages++
                val setIndex = Integer.parseInt(child.tag.toString())
                // Removing the child shifts later children down, so the re-add position is again
                // capped by the reduced childCount.
                if (setIndex != indexOfChild(child)) {
                    removeView(child)
                    addView(child, min(setIndex, childCount))
                }
            }
        }

        // Earlier calls only add hidden views. Example: with 3 attachments, the grid is rebuilt on
        // the call that brings the image-view count to 3.
        if (countUsualImages == countImages) {
            presenter.reBuildGrid(this, fragmentManager, countUsualImages)
            hideProgress()
        }
    }

    private fun init() {
        showProgress()
        presenter = ImagesGridPresenter(this, context)
    }

    private fun showProgress() {
        with(progressBar) {
            id = generateViewId()
            this@ImagesGridBubble.addView(this)
        }
        // Cloning copies the current children's constraints, so applyTo keeps them and only adds
        // the progress view's four edge links, which centre it.
        ConstraintSet().apply {
            clone(this@ImagesGridBubble)
            connect(progressBar.id, TOP, PARENT_ID, TOP)
            connect(progressBar.id, LEFT, PARENT_ID, LEFT)
            connect(progressBar.id, RIGHT, PARENT_ID, RIGHT)
            connect(progressBar.id, BOTTOM, PARENT_ID, BOTTOM)
        }.applyTo(this)
    }

    private fun hideProgress() {
        // Hidden rather than removed, so it stays a child of the layout.
        progressBar.visibility = GONE
    }
}
