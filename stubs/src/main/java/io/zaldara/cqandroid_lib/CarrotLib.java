// Stand-in for the maker's support library entry point (not to be had here): shows an image (URL, file or
// bitmap) full screen in a dialog, loaded with Glide; a tap closes it.
package io.zaldara.cqandroid_lib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;

import java.io.File;

public final class CarrotLib {

    private CarrotLib() {
    }

    public static void showFullImage(String url, FragmentManager fragmentManager) {
        show(url, fragmentManager);
    }

    public static void showFullImage(File file, FragmentManager fragmentManager) {
        show(file, fragmentManager);
    }

    public static void showFullImage(Bitmap bitmap, FragmentManager fragmentManager) {
        show(bitmap, fragmentManager);
    }

    private static void show(Object source, FragmentManager fragmentManager) {
        FullImageDialog dialog = new FullImageDialog();
        dialog.source = source;
        dialog.show(fragmentManager, "full_image");
    }

    public static class FullImageDialog extends DialogFragment {
        Object source;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            // The source is not kept across re-creation: a re-created dialog closes itself.
            if (source == null) dismissAllowingStateLoss();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setBackgroundColor(Color.BLACK);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> dismiss());
            if (source != null) Glide.with(this).load(source).into(imageView);
            return imageView;
        }
    }
}
