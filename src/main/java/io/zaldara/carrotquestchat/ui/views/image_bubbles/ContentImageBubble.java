/*
 * Displays a chat image inside an inflated bubble layout, loading it through Glide from a local
 * file when the given path exists on disk and as a URL string otherwise, while a circular blur
 * overlay serves as a progress indicator. The public loadImage(String) picks between a full load
 * that shows the overlay and hides it on success, and a plain reload when that same URL has
 * already finished loading. Two fields carry state between calls: loadedImageUrl holds the last
 * URL whose load completed with the overlay hidden, and isPersistent keeps the overlay up until
 * hideBlurPersistentProgress is called.
 */
package io.zaldara.carrotquestchat.ui.views.image_bubbles;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.stfalcon.chatkit.commons.ImageLoader;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.ui.views.CircularBlurView;

import java.io.File;

public class ContentImageBubble extends RelativeLayout implements ImageLoader {

    @BindView(R.id.iv_image_attach)
    ContentImageView imageView;

    @BindView(R.id.blurLayout)
    public CircularBlurView circularBlur;

    /**
     * Empty until a load succeeds in non-persistent mode; loadImage(String) and hideBlurProgress
     * both compare against it.
     */
    private String loadedImageUrl;
    private boolean isPersistent;

    public ContentImageBubble(Context context) {
        super(context);
        init(context);
    }

    public ContentImageBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContentImageBubble(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflation has to come before ButterKnife.bind, because the two bound views exist only once
     * bubble_image is inflated into this layout.
     */
    private void init(Context context) {
        inflate(context, R.layout.bubble_image, this);
        ButterKnife.bind(this);
        loadedImageUrl = "";
        isPersistent = false;
    }

    /**
     * Also the chatkit ImageLoader entry point, so it draws into whatever ImageView it is handed,
     * while the overlay it toggles always belongs to this bubble.
     */
    @Override public void loadImage(final ImageView imageView, final String url) {
        if (circularBlur != null)
            circularBlur.setVisibility(VISIBLE);

        RequestBuilder<Drawable> requestBuilder;
        RequestOptions options = new RequestOptions();
        // The requested width is the view's maximum width, and the height stays at
        // Target.SIZE_ORIGINAL.
        options.override(imageView.getMaxWidth(), Target.SIZE_ORIGINAL);
        options.placeholder(R.drawable.empty_image);

        File file = new File(url);

        // A path naming an existing file is loaded as a File; anything else, including remote
        // addresses, is passed to Glide as a string.
        if (file.exists())
            requestBuilder = loadFile(file);
        else
            requestBuilder = loadUrl(url);

        requestBuilder.apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide's target; the overlay
                        // is not hidden here, so it stays visible after a failed load.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // In persistent mode the overlay stays up and the URL is not recorded, so
                        // a later loadImage(String) with the same URL takes the full path again.
                        if (circularBlur != null && !isPersistent) {
                            circularBlur.setVisibility(GONE);
                            loadedImageUrl = url;
                        }
                        // postInvalidate queues a redraw and can be called from any thread.
                        imageView.postInvalidate();

                        // Returning false lets Glide set the drawable on the target itself.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Uses no placeholder and no listener, so a repeated load does not show the empty image and
     * leaves the overlay and loadedImageUrl as they are.
     */
    private void reloadImage(String url) {
        RequestBuilder<Drawable> requestBuilder;
        RequestOptions options = new RequestOptions();
        options.override(imageView.getMaxWidth(), Target.SIZE_ORIGINAL);

        File file = new File(url);

        if (file.exists())
            requestBuilder = loadFile(file);
        else
            requestBuilder = loadUrl(url);

        requestBuilder
                .apply(options)
                .into(imageView);
    }

    private RequestBuilder<Drawable> loadUrl(String url) {
        return Glide.with(getContext())
                .load(url);
    }

    private RequestBuilder<Drawable> loadFile(File file) {
        return Glide.with(getContext())
                .load(file);
    }

    /**
     * Example: the first call with "a.jpg" runs the full load, and onResourceReady records
     * "a.jpg"; a second call with "a.jpg" goes to reloadImage.
     */
    public void loadImage(String url) {
        if(!loadedImageUrl.equals(url)) {
            loadImage(imageView, url);
        } else {
            reloadImage(url);
        }
    }

    public void showBlurProgress() {
        circularBlur.setVisibility(VISIBLE);
    }

    public void hideBlurProgress() {
        // Hides the overlay only once some URL has finished loading; before that it stays up as
        // progress.
        if (!TextUtils.isEmpty(loadedImageUrl))
            circularBlur.setVisibility(GONE);
    }

    /**
     * Counterpart for persistent mode, in which onResourceReady never hides the overlay.
     */
    public void hideBlurPersistentProgress() {
        if (isPersistent) {
            circularBlur.setVisibility(GONE);
        }
    }

    /**
     * The flag is read when a load completes rather than when it starts.
     */
    public void setProgressPersistent(boolean isPersistent) {
        this.isPersistent = isPersistent;
    }

    public ContentImageView getImageView() {
        return imageView;
    }

}
