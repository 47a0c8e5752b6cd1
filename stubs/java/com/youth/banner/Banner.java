// Stand-in for youth banner 1.4 (com.youth.banner): a plain frame that keeps the images it is
// given, shows one at a time through the app's ImageLoader and, when auto play is on, moves to
// the next one after the delay.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final List<Object> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ImageLoader imageLoader;
    private int bannerStyle;
    private int animation;
    private int indicatorGravity;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private int current;
    private final ImageView imageView;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                current = (current + 1) % images.size();
                showCurrent();
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Style, animation, titles and indicator gravity are only stored. Unlike the library's
     * ViewPager banner, this stub draws no indicator or title, and it changes images without an
     * animation and without a swipe by the user.
     */
    public void setBannerStyle(int style) {
        bannerStyle = style;
    }

    public void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public void setBannerAnimation(int transformer) {
        animation = transformer;
    }

    public void setBannerTitles(List<String> titles) {
        this.titles = titles;
    }

    public void isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
    }

    public void setImages(List<?> list) {
        images.clear();
        images.addAll(list);
    }

    public void start() {
        removeCallbacks(next);
        current = 0;
        showCurrent();
        if (autoPlay) {
            postDelayed(next, delayTime);
        }
    }

    private void showCurrent() {
        if (!images.isEmpty()) {
            imageLoader.displayImage(getContext(), images.get(current), imageView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
