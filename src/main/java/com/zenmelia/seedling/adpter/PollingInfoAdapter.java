/*
 * Shows saved PollingTypeItem rows read-only. Each row displays its type name, result text,
 * location and a four-column grid of its pictures. Tapping a picture opens a preview of all the
 * row's pictures, starting at the tapped one. Swiping is disabled and the change-position text is
 * hidden, so rows cannot be deleted or relocated here. Picture paths become NetImage entries on
 * each bind, and only at click time are they prefixed with the server address to build the preview
 * list.
 */
package com.zenmelia.seedling.adpter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.InspectionResultStatus;
import com.zenmelia.seedling.modle.NetImage;
import com.zenmelia.seedling.modle.PollingTypeItem;
import com.zenmelia.seedling.view.FullyGridLayoutManager;
import com.zenmelia.seedling.view.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

public class PollingInfoAdapter extends RecyclerView.Adapter<PollingInfoAdapter.SimpleViewHolder> {

    /**
     * The caller's list is used directly; its size is the item count.
     */
    public List<PollingTypeItem> mPollingTypes = null;
    private Context mContext;
    private List<InspectionResultStatus> mInspectionResultStatuss = null;
    private GridImagePollingAdapter.onAddPicClickListener onAddPicClickListener;

    public PollingInfoAdapter(Context context, List<PollingTypeItem> datas, GridImagePollingAdapter.onAddPicClickListener onAddPicClickListener) {
        mContext = context;
        this.onAddPicClickListener = onAddPicClickListener;
        mPollingTypes = datas;
        mInspectionResultStatuss = new ArrayList<>();
        mInspectionResultStatuss.add(new InspectionResultStatus("一般", 0));
        mInspectionResultStatuss.add(new InspectionResultStatus("较差", 2));
        mInspectionResultStatuss.add(new InspectionResultStatus("严重", 1));
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_right_menu, viewGroup, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder viewHolder, int position) {
        PollingTypeItem mPolling = mPollingTypes.get(position);
        viewHolder.updataHolder(mContext, mPolling, mPollingTypes, onAddPicClickListener, position);
    }

    @Override
    public int getItemCount() {
        return mPollingTypes.size();
    }

    /**
     * Holds the picker built by the latest type click.
     */
    private OptionsPickerView mOptionsPickerView;

    class SelectTypeListener implements View.OnClickListener {
        private TextView textView;

        public SelectTypeListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {
            // Row index from the tag set in updataHolder.
            final int index = (int) v.getTag();
            mOptionsPickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    mOptionsPickerView.dismiss();

                }
            })
                    .build();
        }
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView itemRecyclerView;
        private LinearLayout selectTypeLayout;
        private TextView selectTextView;
        private LinearLayout resultStatusLayout;
        private TextView resultStatusTextView;
        private TextView tvChange;
        private final SwipeItemLayout mSwipeItemLayout;
        private final View mRightMenu;
        private TextView tvPosition;
        /**
         * Per-holder list reused across binds; it is cleared at the start of each bind so a
         * recycled holder never shows the previous row's pictures.
         */
        private List<NetImage> mNetImageList = new ArrayList<>();

        public SimpleViewHolder(View itemView) {
            super(itemView);
            itemRecyclerView = itemView.findViewById(R.id.itemRecyclerView);
            selectTypeLayout = itemView.findViewById(R.id.selectTypeLayout);
            selectTextView = itemView.findViewById(R.id.selectTextView);
            resultStatusLayout = itemView.findViewById(R.id.resultStatusLayout);
            resultStatusTextView = itemView.findViewById(R.id.resultStatusTextView);
            tvChange = itemView.findViewById(R.id.tv_change);//隐藏
            mSwipeItemLayout = itemView.findViewById(R.id.swipe_layout);
            mRightMenu = itemView.findViewById(R.id.right_menu);
            // Swipe is turned off once per holder, so the right-hand menu cannot be revealed in
            // this read-only list.
            mSwipeItemLayout.setSwipeEnable(false);
            tvPosition = itemView.findViewById(R.id.tv_position);
        }

        public void updataHolder(final Context context, final PollingTypeItem mPolling, final List<PollingTypeItem> mPollingTypes, GridImagePollingAdapter.onAddPicClickListener onAddPicClickListener, final int position) {

            // Hidden on every bind because relocating is not offered in this adapter.
            tvChange.setVisibility(View.GONE);
            // Four thumbnails per grid row.
            FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 4, FullyGridLayoutManager.VERTICAL, false);
            itemRecyclerView.setLayoutManager(manager);
            mNetImageList.clear();
            // The size check skips the loop for an empty list; getPictures() must not return null
            // here.
            if (mPolling.getPictures().size() > 0) {
                int len = mPolling.getPictures().size();
                for (int i = 0; i < len; i++) {
                    // Only each picture's path is kept; it is later appended to the server address
                    // when previewing.
                    mNetImageList.add(new NetImage(mPolling.getPictures().get(i).getPath()));
                }
            }
            GridImageXieTongAdapter gridImageXieTongAdapter = new GridImageXieTongAdapter(context);
            gridImageXieTongAdapter.setList(mNetImageList);
            gridImageXieTongAdapter.setSelectMax(3);
            itemRecyclerView.setAdapter(gridImageXieTongAdapter);
            gridImageXieTongAdapter.setOnItemClickListener(new GridImageXieTongAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    List<LocalMedia> temps = new ArrayList<>();
                    if (mNetImageList != null && mNetImageList.size() > 0) {
                        for (NetImage tempImage : mNetImageList) {
                            // Each URL is the server_url string resource, then mmglpt/, then the
                            // stored path; for example, a stored path a.jpg becomes server_url +
                            // mmglpt/a.jpg.
                            LocalMedia localMedia = new LocalMedia(mContext.getString(R.string.server_url) + "mmglpt/" + tempImage.getUrl(), 0, 1, "");
                            temps.add(localMedia);
                        }
                    }
                    // An empty list is skipped, so temps.get(position) is reached only when there
                    // is at least one picture.
                    if (temps.size() > 0) {
                        switch (PictureMimeType.pictureToVideo(temps.get(position).getPictureType())) {
                            // Only the image case opens a preview, and it needs mContext to be an
                            // Activity because of the cast.
                            case PictureConfig.TYPE_IMAGE:
                                // 预览图片
                                PictureSelector.create((Activity) mContext).externalPicturePreview(position, temps);

                                break;
                        }
                    }
                }
            });

            selectTypeLayout.setOnClickListener(new SelectTypeListener(selectTextView));
            // Tag read by SelectTypeListener to find the row.
            selectTypeLayout.setTag(position);
            resultStatusLayout.setTag(position);
            if (TextUtils.isEmpty(mPolling.getPollingTypeName())) {
                mPolling.setPollingTypeName(mPolling.getPollingTypeName());
            }
            selectTextView.setText(mPolling.getPollingTypeName());
            if (TextUtils.isEmpty(mPolling.getPollingResult()) || mPolling.getPollingStatus() == 0) {
                mPolling.setPollingResult(mPolling.getPollingResult());
            }

            // Shows the stored result text as saved, without the default substitution that the
            // editable adapter performs.
            resultStatusTextView.setText(mPollingTypes.get(position).getPollingResult());
            // Location is shown only when both floor and position are set.
            if (mPollingTypes.get(position).getFloor() != null && mPollingTypes.get(position).getPosition() != null) {
                tvPosition.setText(mPollingTypes.get(position).getFloor() + mPollingTypes.get(position).getPosition());
            }
        }
    }

    /**
     * Returns the caller's list itself, not a copy.
     */
    public List<PollingTypeItem> getmPollingTypes() {
        return mPollingTypes;
    }

}
