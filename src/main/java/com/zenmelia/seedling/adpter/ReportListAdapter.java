/*
 * Supplies XaCmsAPPReportRoleResource entries to an AdapterView as menu items. Each item shows the
 * entry's resource name and an icon that Glide loads from the server.
 */
package com.zenmelia.seedling.adpter;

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
import com.zenmelia.seedling.modle.XaCmsAPPReportRoleResource;

import java.util.ArrayList;
import java.util.List;

public class ReportListAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's list; getCount, getItem and getView all index into it.
     */
    private List<XaCmsAPPReportRoleResource> menuResource = new ArrayList<>();
    private Context mContext;
    private View.OnClickListener listener;

    public ReportListAdapter(Context mContext, List<XaCmsAPPReportRoleResource> menuResource, View.OnClickListener listener) {
        this.mContext = mContext;
        this.menuResource = menuResource;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return menuResource.size();
    }

    @Override
    public XaCmsAPPReportRoleResource getItem(int position) {
        return menuResource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an entry's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh item on every call, without using convertView or attaching to a parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.report_item, null);
        ImageView image = view.findViewById(R.id.menu_imageView);
        TextView text = view.findViewById(R.id.menu_textView);
        LinearLayout menuLayout = view.findViewById(R.id.menu_layout);
        XaCmsAPPReportRoleResource resource = menuResource.get(position);
        text.setText(resource.getResourceName());
        // icon_plan shows while loading and on failure; DiskCacheStrategy.NONE keeps Glide from
        // writing the image to its disk cache, and HIGH priority runs these loads ahead of
        // lower-priority requests.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.icon_plan).error(R.mipmap.icon_plan)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // getResourceUrl is appended to the server base, so it must be a relative path.
        Glide.with(mContext).load(mContext.getString(R.string.server_url) + "mmglpt/" + resource.getResourceUrl()).apply(options).into(image);
        // Both the inner layout and the item root carry the resource, so a handler on either can
        // tell which entry was chosen.
        menuLayout.setTag(resource);
        view.setTag(resource);
        return view;
    }



}
