/*
 * Runs a paged onboarding screen: a ViewPager of fragments, a row of indicator bars and a Next
 * button that becomes a finish button on the last page. A looping video plays behind every page
 * except the first, which shows a logo. Each page change updates the Next button label, tracks an
 * analytics event and calls restartPlayer. For later pages the video is switched through a chain
 * of animations: fade out, a short transparent delay that starts the next clip, then fade in.
 * Finishing stores true under SHOW_ONBOARDING, opens LoginActivity and closes this activity. The
 * MediaPlayer and the Surface around the TextureView's texture are shared across callbacks and
 * released in onDestroy.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.constants.SharedPrefKeys;
import io.zaldara.carrotquestchat.core.utils.GraphicUtils;
import io.zaldara.carrotquestchat.core.utils.SharedPreferences;
import io.zaldara.carrotquestchat.sdk.Events;
import io.zaldara.carrotquestchat.ui.adapters.OnBoardingFragmentPagerAdapter;

import java.io.IOException;

/**
 * Онбоардинг в котором используется ViewPager и несколько экранов онбоардинга
 **/
public class OnBoardingActivity extends FragmentActivity {
    static final String TAG = "OnBoardingActivity";
    OnBoardingFragmentPagerAdapter pagerAdapter;

    @BindView(R.id.texture_view)
    TextureView textureView;
    @BindView(R.id.view_pager)
    ViewPager pager;
    @BindView(R.id.indicator_container)
    FlexboxLayout flIndicatorContainer;
    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.video_container)
    RelativeLayout videoContainer;
    @BindView(R.id.ic_logo)
    ImageView logo;

    @BindView(R.id.place_holder)
    View placeHolder;
    @BindView(R.id.img_phone)
    ImageView imgPhone;

    private Context context;
    private View[] indicators;
    private MediaPlayer mediaPlayer;
    private Surface textureSurface;
    /**
     * Indexed by page position. Position 0 shows the logo, and restartPlayer plays no clip for it.
     */
    private int[] videoResIds = new int[] {
            0,
            R.raw.filters_in_dialog_list,
            R.raw.dialog,
            R.raw.about_dialog,
            R.raw.user_card };
    private Animation fadeInAnimationObject;
    private Animation fadeOutAnimationObject;
    private Animation deleyAnimationObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        ButterKnife.bind(this);
        context = this;

        pager.setOffscreenPageLimit(0);
        pagerAdapter = new OnBoardingFragmentPagerAdapter(getSupportFragmentManager(), this);
        // Keeps every page alive around the current one. Example: with 5 titles the limit is 4, so
        // no fragment is destroyed while paging.
        pager.setOffscreenPageLimit(
                getResources().getStringArray(R.array.onboarding_titles).length - 1);

        pager.setAdapter(pagerAdapter);
        setUiPageViewController();
        logo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_launcher_web));
        imgPhone.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.img_phone));

        mediaPlayer = new MediaPlayer();

        // Makes each prepared clip loop until the next page replaces it.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });

        // Hides the placeholder once the first video frame renders. Returning true marks that
        // event as handled.
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    placeHolder.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });

        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Playback needs a surface, so the player is attached here and the first
                // restartPlayer call happens only once the texture exists. On page 0 that call
                // just shows the logo.
                textureSurface = new Surface(surface);
                mediaPlayer.setSurface(textureSurface);
                restartPlayer(0);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                // игнорируем это событие
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                // обновления текстуры, которая отображается в TextureView
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Resets every bar and then highlights the given position. While dragging, that
                // position is the leftmost visible page.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    indicators[i].setBackgroundColor(
                            ContextCompat.getColor(context, R.color.background_second_page));
                }
                indicators[position].setBackgroundColor(
                        ContextCompat.getColor(context, R.color.background_current_page));
            }
            @Override
            public void onPageSelected(final int position) {
                btnNext.setText(position == pagerAdapter.getCount() - 1 ? R.string.go : R.string.next);
                // The step number is 1-based. Example: position 2 is tracked as step 3.
                Events.getInstance().track("Mobile onboarding - перешел на шаг " + (position + 1));
                restartPlayer(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // On the last page the button finishes onboarding; on any other page it moves one page
        // forward.
        btnNext.setOnClickListener(view -> {
            if (pager.getCurrentItem() == pagerAdapter.getCount() - 1) {
                Events.getInstance().track("Mobile onboarding - Кликнул на завершение");
                SharedPreferences.saveBoolean(context, SharedPrefKeys.SHOW_ONBOARDING, true);
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                startActivity(intent);
                finish();
            } else {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });

        initAnimation();
        // Step 1 is tracked here because showing the first page triggers no page change.
        Events.getInstance().track("Mobile onboarding - перешел на шаг 1");
    }

    @Override
    protected void onDestroy() {
        // The player is always created in onCreate, so it is released without a check. The surface
        // exists only if the texture ever became available.
        mediaPlayer.release();
        if (textureSurface != null) {
            textureSurface.release();
        }
        super.onDestroy();
    }

    /**
     * Builds the chain used when changing clips: fade out over 200 ms, then a fully transparent 50
     * ms delay that starts the new clip, then fade in over 200 ms. A clip change therefore takes
     * about 450 ms, and the old clip is hidden while the new one loads.
     */
    private void initAnimation() {
        fadeInAnimationObject = new AlphaAnimation(0f, 1f);
        fadeInAnimationObject.setDuration(200);

        deleyAnimationObject = new AlphaAnimation(0f, 0f);
        deleyAnimationObject.setDuration(50);

        fadeOutAnimationObject = new AlphaAnimation(1f, 0f);
        fadeOutAnimationObject.setDuration(200);
        fadeOutAnimationObject.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                textureView.startAnimation(deleyAnimationObject);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        deleyAnimationObject.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Reads the current page when the delay starts, so the clip matches the page shown
                // at that moment.
                startPlayer(videoResIds[pager.getCurrentItem()]);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textureView.startAnimation(fadeInAnimationObject);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        fadeInAnimationObject.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * Adds one bar per page. Each bar is 34 dp wide and as tall as its container, and only the
     * first starts highlighted.
     */
    private void setUiPageViewController() {
        int dotsCount = pagerAdapter.getCount();
        indicators = new View[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            indicators[i] = new View(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    GraphicUtils.dpToPx(context, 34),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            indicators[i].setLayoutParams(params);
            indicators[i].setBackgroundColor(ContextCompat.getColor(context, R.color.background_second_page));
            flIndicatorContainer.addView(indicators[i]);
        }

        indicators[0].setBackgroundColor(
                ContextCompat.getColor(context, R.color.background_current_page));
    }

    /**
     * Page 0 hides the video container and shows the logo. Page 1 starts its clip at once and
     * fades in. Later pages fade out first and let the delay animation start their clip. Example:
     * moving to page 3 stops the player, fades out, plays videoResIds[3] and fades in.
     */
    private void restartPlayer(int position) {
        if (position != 0) {
            videoContainer.setVisibility(View.VISIBLE);
            logo.setVisibility(View.GONE);
            mediaPlayer.stop();

            if (position == 1) {
                startPlayer(videoResIds[position]);
                textureView.startAnimation(fadeInAnimationObject);
            }
            else {
                textureView.startAnimation(fadeOutAnimationObject);
            }
        }
        else {
            videoContainer.setVisibility(View.GONE);
            logo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * reset puts the player back to idle so a new source can be set. The URI points at the raw
     * resource by package name and id. prepare blocks until the clip is ready. Any failure is only
     * printed, and nothing plays.
     */
    private void startPlayer(int resId) {
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(context,
                    Uri.parse("android.resource://" + context.getPackageName() + "/" + resId));
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
