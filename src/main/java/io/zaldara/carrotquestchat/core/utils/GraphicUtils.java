/*
 * Drawing helpers for the chat UI: cropping bitmaps to circles, choosing channel icons, drawing
 * initials on a background and converting between dp and px. getChannelIcon and getChannelGrayIcon
 * map a Channel's type string through ChannelType.fromString to a vector resource. For MANUAL
 * channels both go through getDrawableFromText, which draws up to two letters of the channel name
 * on a resource background. Both icon methods return null for an unrecognized type.
 */
package io.zaldara.carrotquestchat.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.constants.ChannelType;
import io.zaldara.carrotquestchat.db.Channel;

public class GraphicUtils {

    /**
     * Crops the bitmap to the largest oval that fits its bounds: an anti-aliased oval is drawn on
     * a transparent canvas of the same size, then the bitmap is composited over it. A non-square
     * bitmap therefore gives an ellipse, not a circle.
     */
    public static Drawable getCircleDrawable(@NonNull Context context, @NonNull Bitmap bitmap) {
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Ensures every pixel outside the oval stays fully transparent in the result.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawOval(rectF, paint);

        // SRC_IN keeps bitmap pixels only where the oval already made the canvas opaque, which
        // cuts away the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, rect, rect, paint);

        return new BitmapDrawable(context.getResources(), output);
    }

    public static void setBackgroundView(final View view, final Drawable drawable) {
        // setBackground exists only from API 16, so older devices need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Fills a width by height bitmap with one color and crops it, giving a solid colored circle,
     * or an ellipse when the sizes differ; createBitmap needs both sizes to be positive.
     */
    public static Drawable getCircleDrawableFromColor(@NonNull Context context, int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);

        return GraphicUtils.getCircleDrawable(context, bitmap);
    }


    public static Drawable getChannelIcon(Context context, Channel channel) {
        final ChannelType channelType = ChannelType.fromString(channel.getType());
        final String channelName = channel.getName();

        Drawable icon = null;
        // When fromString does not recognize the type, no branch runs and the method returns null.
        if (channelType != null) {
            switch (channelType) {
                case FACEBOOK:
                    icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_fb_blue_with_bg, null);
                    break;
                case WHATSAPP:
                    icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_whatsapp_with_bg, null);
                    break;
                case INSTAGRAM:
                    icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_instagram_with_bg, null);
                    break;
                case TELEGRAM:
                    icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_tg_blue_with_bg, null);
                    break;
                case EMAIL:
                    icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_email_blue_with_bg, null);
                    break;
                case VIBER:
                    icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_viber_blue_with_bg, null);
                    break;
                case VK:
                    icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_vk_with_blue_bg, null);
                    break;
                case YANDEX_DIALOGS:
                    icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_yandex_blue_with_bg, null);
                    break;
                case MANUAL:
                    // Manual channels have no brand artwork, so the icon is drawn from the channel
                    // name's initials in the accent color.
                    icon = getDrawableFromText(context, channelName,
                            R.drawable.ic_backgroung_blue_channel_icon,
                            R.color.color_accent);
                    break;
            }
        }
        return icon;
    }

    public static Drawable getChannelGrayIcon(Context context, Channel channel) {
        final ChannelType channelType = ChannelType.fromString(channel.getType());
        final String channelName = channel.getName();

        Drawable icon = null;
        if (channelType != null) {
            switch (channelType) {
                case FACEBOOK:
                    icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_fb_gray, null);
                    break;
                case WHATSAPP:
                    icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_whatsapp_small_gray, null);
                    break;
                case INSTAGRAM:
                    icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_instagram_small_gray, null);
                    break;
                case TELEGRAM:
                    icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_telegram_gray, null);
                    break;
                case EMAIL:
                    icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_email, null);
                    break;
                case VIBER:
                    icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_viebr_small_gray, null);
                    break;
                case VK:
                    icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_vk_gray, null);
                    break;
                case YANDEX_DIALOGS:
                    icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_yandex_dialogs_gray, null);
                    break;
                case MANUAL:
                    // Same initials drawing as in getChannelIcon, but on the gray background with
                    // gray text.
                    icon = getDrawableFromText(context, channelName,
                            R.drawable.ic_backgroung_gray_channel_icon,
                            R.color.gray);
                    break;
            }
        }
        return icon;
    }

    /**
     * Builds a short label from the text, draws the background resource into a bitmap of its
     * intrinsic size and centers the label on it in bold 11sp; returns null if the resource cannot
     * be loaded. For example "Support Team" gives "ST", "Sales" gives "Sa" (drawn as "SA") and "x"
     * stays "x".
     */
    private static Drawable getDrawableFromText(Context context, String text, int iconDrawable, int color) {
        final String[] split = text.split(" ");
        final StringBuilder builderFromText = new StringBuilder();

        if (split.length > 1) {

            // Leading or repeated spaces produce empty tokens, and these checks avoid charAt on
            // them; for example " Sales" yields only "S".
            if (split[0].length() > 0) {
                builderFromText.append(split[0].charAt(0));
            }

            if (split[1].length() > 0) {
                builderFromText.append(split[1].charAt(0));
            }

        } else {
            // A single word contributes its first two characters; a one-character or empty name is
            // used as it is.
            if (split[0].length() > 1) {
                String first = split[0];
                builderFromText.append(first.substring(0, 2));
            } else {
                builderFromText.append(split[0]);
            }
        }
        Drawable drawable;
        // From Lollipop the framework loads vector resources itself; on older versions
        // VectorDrawableCompat is used, and the result is wrapped and mutated so changes to it do
        // not touch state shared with other instances.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = (context.getResources().getDrawable(iconDrawable));
        } else {
            drawable = VectorDrawableCompat.create(context.getResources(), iconDrawable, null);
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable).mutate();
            }
        }

        if (drawable != null) {
            // The drawable must report a positive intrinsic size, because createBitmap rejects
            // zero or negative dimensions.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(context.getResources().getColor(color));
            final int textSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, context.getResources().getDisplayMetrics()));
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            paint.setTextAlign(Paint.Align.CENTER);

            canvas = new Canvas(bitmap);
            // Align.CENTER centers the text horizontally on x, and adding half the text size to
            // the middle y moves the baseline down so the capital letters sit roughly in the
            // vertical center.
            canvas.drawText(builderFromText.toString().toUpperCase(), bitmap.getWidth() / 2f, bitmap.getHeight() / 2f + (textSize / 2f), paint);

            return new BitmapDrawable(context.getResources(), bitmap);
        }

        return null;
    }

    /**
     * Divides by the density relative to the 160 dpi baseline and truncates; for example 100 px at
     * 480 dpi gives 100 / 3 = 33 dp.
     */
    public static int pxToDp(Context context, int px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int dp = (int) (px / (displayMetrics.densityDpi / 160f));
        return dp;
    }

    /**
     * Works the other way from pxToDp but rounds instead of truncating; for example 10.5 dp at 240
     * dpi gives 15.75, which rounds to 16 px.
     */
    public static int dpToPx(Context context, float dp) {
        float px = dp * context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(px);
    }
}
