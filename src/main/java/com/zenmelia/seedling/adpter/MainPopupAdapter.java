/*
 * Supplies the rows of a popup menu backed by a list of AppMenuResource entries. Each row shows
 * the entry's name and an icon. When the entry has a resource URL, Glide loads the icon from the
 * server and the row's menu layout gets the shared click listener. Otherwise the vendor id is used
 * as a local drawable. Each row carries its entry as a tag so a click handler can find it.
 */
package com.zenmelia.seedling.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.AppMenuResource;

import java.util.ArrayList;
import java.util.List;

public class MainPopupAdapter extends BaseAdapter {
    private List<AppMenuResource> menuResource = new ArrayList<AppMenuResource>();
    private Context mContext;
    private View.OnClickListener listener;

    public MainPopupAdapter(Context context, List<AppMenuResource> menuResource, View.OnClickListener listener) {
        this.mContext = context;
        this.menuResource = menuResource;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return menuResource.size();
    }

    @Override
    public Object getItem(int position) {
        return menuResource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; no stable id comes from the entry.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row instead of reusing convertView, so nothing from an earlier
        // row is carried over.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflating with a null parent is why the lint warning is suppressed; the root's own
        // layout params are then not applied against the list.
        View view = inflater.inflate(R.layout.main_popup_item, null);
        ImageView imageView = view.findViewById(R.id.menu_imageView);
        TextView textView = view.findViewById(R.id.menu_textView);
        LinearLayout linearLayout = view.findViewById(R.id.menu_layout);
        AppMenuResource vo = menuResource.get(position);
        textView.setText(vo.getResourceName());
        if (vo.getResourceUrl() != null) {
            // The same avatar drawable serves as placeholder and error image, and disk caching is
            // off, so the icon is fetched again on each load.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_touxiang)
                    .error(R.mipmap.ic_touxiang)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            // The icon address is the server_url string, then "mmglpt/", then the entry's relative
            // resource URL.
            Glide.with(mContext).load(mContext.getString(R.string.server_url) + "mmglpt/" +vo.getResourceUrl()).apply(options).into(imageView);
            // The tag lets the shared listener recover which menu entry was tapped through getTag
            // on the clicked view.
            linearLayout.setTag(vo);
            linearLayout.setOnClickListener(listener);
        }else {
            // without a remote icon the vendor id holds a local drawable resource
            imageView.setImageResource((int) vo.getVendorId());
        }
        // The root view is tagged in both branches, including entries whose layout has no click
        // listener.
        view.setTag(vo);
        return view;
    }
}
