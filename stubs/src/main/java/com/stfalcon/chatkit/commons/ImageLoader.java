// Stand-in for ChatKit's ImageLoader (not served by any registry here): the callback the list adapters use to put an image url into an ImageView.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String url);
}
