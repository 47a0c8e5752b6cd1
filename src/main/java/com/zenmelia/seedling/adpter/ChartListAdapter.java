/*
 * Binds chat messages of a team thread, each row showing who spoke, who was addressed, the text,
 * an optional voice clip and an optional image grid. For each row the comma-separated image paths
 * become a 4-column grid with its own GridImageXieTongAdapter. A tap on a grid item builds server
 * URLs for all of that message's images and can open a picture preview of them. The voice row
 * appears only when the message has a voice URL and hands that URL to AudioVideoSelectUtil on tap.
 */
package com.zenmelia.seedling.adpter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.NetImage;
import com.zenmelia.seedling.modle.TeamWorkChart;
import com.zenmelia.seedling.modle.TeamworkChatReceive;
import com.zenmelia.seedling.utils.AudioVideoSelectUtil;
import com.zenmelia.seedling.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ChartListAdapter extends RecyclerView.Adapter<ChartListAdapter.ViewHolder> {

    private List<TeamWorkChart> data_liat = new ArrayList<>();
    /**
     * Reassigned on every bind to the current message's receivers, so it carries nothing from one
     * row to the next.
     */
    private List<TeamworkChatReceive> receives_list = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Holds only the adapter built by the most recent bind; each row's grid keeps its own
     * instance.
     */
    private GridImageXieTongAdapter gridImageXieTongAdapter;

    public ChartListAdapter(Context context, List<TeamWorkChart> mlist) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        data_liat = mlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View item = mInflater.inflate(R.layout.item_chart_list, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        String receive_people = "";
        receives_list = data_liat.get(position).getReceives();

        // A recycled row is hidden again here when the message has no voice URL, so an earlier
        // message's clip does not show.
        if (data_liat.get(position).getVoiceurl() != null && !"".equals(data_liat.get(position).getVoiceurl())) {
            holder.llVoice.setVisibility(View.VISIBLE);
            holder.llVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioVideoSelectUtil.selectAudio(mContext, data_liat.get(position).getVoiceurl());
                }
            });
        } else {
            holder.llVoice.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data_liat.get(position).getImageurl())) {
            // Example: "a.jpg,b.jpg" yields two NetImage entries, shown in one row of the 4-column
            // grid.
            String[] strs_img = data_liat.get(position).getImageurl().split(",");
            final List<NetImage> mNetImageList = new ArrayList<>();
            int len = strs_img.length;
            for (int i = 0; i < len; i++) {
                mNetImageList.add(new NetImage(strs_img[i].toString()));
            }
            FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager
                    .VERTICAL, false);
            holder.mRecyclerView.setLayoutManager(manager);

            gridImageXieTongAdapter = new GridImageXieTongAdapter(mContext);
            gridImageXieTongAdapter.setList(mNetImageList);
            holder.mRecyclerView.setAdapter(gridImageXieTongAdapter);

            gridImageXieTongAdapter.setOnItemClickListener(new GridImageXieTongAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // Each path becomes a full URL of server_url plus "mmglpt/" plus the path, and
                    // the list is rebuilt on every tap.
                    List<LocalMedia> temps = new ArrayList<LocalMedia>();
                    if (mNetImageList != null && mNetImageList.size() > 0) {
                        for (NetImage tempImage : mNetImageList) {
                            Log.e("IMAGE_BASIC_URL:----", tempImage.getUrl());
                            temps.add(new LocalMedia(mContext.getString(R.string.server_url) + "mmglpt/" + tempImage.getUrl(), 0, PictureConfig.TYPE_IMAGE, ""));
                        }
                    }
                    Log.e("1wdeqweqweqw", position + "");
                    if (temps.size() > 0) {
                        // position here is the tapped image's index inside the grid, not the
                        // message's row, since the click parameter hides the outer one.
                        int pictureType = PictureMimeType.pictureToVideo(temps.get(position).getPictureType());
                        switch (pictureType) {
                            case PictureConfig.TYPE_IMAGE:
                                // Needs mContext to be an Activity, as the cast throws otherwise;
                                // only images are previewed, and video and audio taps do nothing.
                                PictureSelector.create((Activity) mContext).externalPicturePreview(position, temps);
                                break;
                            case PictureConfig.TYPE_VIDEO://视频
                                break;
                            case PictureConfig.TYPE_AUDIO:
                                break;
                        }
                    }
                }
            });

        } else {
            // Clears a recycled row's grid when this message has no images.
            holder.mRecyclerView.setAdapter(null);
        }

        // receives must not be null. With speaker S, receivers A and B and content "hi" the text
        // is "S回复 @A @B :hi"; with no receivers it is "S回复 hi".
        if (receives_list.size() > 0) {

            for (TeamworkChatReceive receive : receives_list) {
                if (TextUtils.isEmpty(receive_people)) {
                    receive_people = "@" + receive.getRceiveName() + " ";
                } else {
                    receive_people += "@" + receive.getRceiveName() + " ";
                }
            }
            holder.tv_content.setText(data_liat.get(position).getSpeakName() + "回复 " + receive_people + ":" + data_liat
                    .get
                            (position).getContent());
        } else
            holder.tv_content.setText(data_liat.get(position).getSpeakName() + "回复 " + data_liat.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return data_liat.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_upload_voice;
        private TextView tv_content;
        private RecyclerView mRecyclerView;
        private RelativeLayout llVoice;

        private ViewHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_upload_voice = itemView.findViewById(R.id.iv_upload_voice);
            mRecyclerView = itemView.findViewById(R.id.recycler);
            llVoice = itemView.findViewById(R.id.ll_voice);
        }
    }
}
