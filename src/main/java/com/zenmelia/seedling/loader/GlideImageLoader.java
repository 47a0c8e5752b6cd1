package com.zenmelia.seedling.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.BannerVo;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object obj, ImageView imageView) {
        // obj must be a BannerVo. Its image path is appended to the server base address.
        BannerVo vo= (BannerVo) obj;
        Glide.with(context).load(context.getString(R.string.server_url) + "mmglpt/"+vo.getImage()).into(imageView);
    }
}
