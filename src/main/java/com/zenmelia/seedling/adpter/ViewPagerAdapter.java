/*
 * Pages a fixed set of three mipmap images in a ViewPager. Each page is a full-size,
 * center-cropped ImageView that Picasso loads from a resource ID. Only the last page reacts to
 * taps, forwarding the position to the listener registered through setOnEnterListener.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zenmelia.seedling.R;

public class ViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    // 保存图片RID
    private int[] img_list = {R.mipmap.icon_location, R.mipmap.icon_location, R.mipmap.icon_location};
    public OnCustomListener listener;


    public ViewPagerAdapter(Context context) {
        super();
        this.mContext = context;
    }


    @Override
    public int getCount() {
        return img_list.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity comparison works because instantiateItem returns the page view itself as
        // the key object.
        return object == view;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = CreateImageView(img_list[position]);
        // Only the final position gets a click listener; earlier pages ignore taps.
        if (getCount() - 1 == position) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked when the tap happens, so one set after the pages are
                    // built still receives it. The view argument is always null.
                    if (ViewPagerAdapter.this.listener != null)
                        listener.onCustomerListener(null, position);
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private ImageView CreateImageView(int resId) {
        ImageView im = new ImageView(mContext);
        im.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        im.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // RGB_565 halves memory per pixel by dropping alpha, and fit() waits for the view's
        // measured size before decoding.
        Picasso.with(mContext).load(resId).config(Bitmap.Config.RGB_565).fit().into(im);
        return im;
    }

    public interface OnCustomListener {
        void onCustomerListener(View object, int position);
    }

    public void setOnEnterListener(OnCustomListener listener) {
        this.listener = listener;
    }
}
