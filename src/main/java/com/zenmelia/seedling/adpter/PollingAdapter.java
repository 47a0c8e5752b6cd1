/*
 * Binds an editable list of PollingTypeItem rows, each with a picture grid, an inspection-type
 * picker, a result-status picker and a floor/position picker. Each row's index is stored as the
 * tag of its clickable views, so the listener classes can find the row to update. The picker
 * callbacks write the choice both to the row's TextView and into mPollingTypes, so
 * getmPollingTypes returns the edited data. Binding also writes defaults into the item itself: the
 * first inspection type and the first result status. setAddress and setListener are read during
 * binding, so they take effect only for rows bound after they are called.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.FloorVo;
import com.zenmelia.seedling.modle.InspectionResultStatus;
import com.zenmelia.seedling.modle.InspectionType;
import com.zenmelia.seedling.modle.PollingTypeItem;
import com.zenmelia.seedling.modle.PositionVo;
import com.zenmelia.seedling.view.Listener.ItemTouchListener;
import com.zenmelia.seedling.view.SwipeItemLayout;
import com.zenmelia.seedling.view.wheelview.OnOptionsSelectListener;
import com.zenmelia.seedling.view.wheelview.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * description:巡检报告申请单适配
 */
public class PollingAdapter extends RecyclerView.Adapter<PollingAdapter.SimpleViewHolder> {

    /**
     * Backing list shared with the caller; rows are edited in place by binding defaults and picker
     * callbacks rather than copied.
     */
    public List<PollingTypeItem> mPollingTypes = null;
    /**
     * Options for the type picker; binding reads index 0 as the default, so it must hold at least
     * one entry whenever a row's type name is empty.
     */
    private List<InspectionType> mTypes = null;//巡检类别
    private Context mContext;
    /**
     * Fixed result options built in the constructor; a picker index selects by list order, not by
     * status code.
     */
    private List<InspectionResultStatus> mInspectionResultStatuss = null;
    private ItemTouchListener mItemTouchListener;
    private GridImagePollingAdapter.onAddPicClickListener onAddPicClickListener;
    /**
     * Read at bind time: true lets tapping the position text open the floor/position picker, false
     * shows a toast instead.
     */
    private boolean isAddress = false;//是否有楼栋信息
    private List<FloorVo> vos = new ArrayList<>();
    /**
     * Shared by every row and replaced by each bind and each position click, so it refers to the
     * most recently built position picker.
     */
    private com.zenmelia.seedling.view.wheelview.OptionsPickerView pvPosition;
    /**
     * Second-column data for the position picker, indexed independently of vos because the picker
     * is given both lists unlinked.
     */
    private List<PositionVo> positionVos = new ArrayList<>();

    public PollingAdapter(Context context, List<PollingTypeItem> datas, List<InspectionType> inspectionTypes, GridImagePollingAdapter.onAddPicClickListener onAddPicClickListener, ItemTouchListener mItemTouchListener, List<FloorVo> vos, List<PositionVo> positionVos) {
        mContext = context;
        this.onAddPicClickListener = onAddPicClickListener;
        mPollingTypes = datas;
        mTypes = inspectionTypes;
        mInspectionResultStatuss = new ArrayList<>();
        // Status codes do not follow list order: entry 0 carries 0, entry 1 carries 2 and entry 2
        // carries 1, so choosing the second entry stores status 2.
        mInspectionResultStatuss.add(new InspectionResultStatus("一般", 0));
        mInspectionResultStatuss.add(new InspectionResultStatus("较差", 2));
        mInspectionResultStatuss.add(new InspectionResultStatus("严重", 1));
        this.mItemTouchListener = mItemTouchListener;
        this.vos = vos;
        this.positionVos = positionVos;
    }

    //是否能添加楼栋信息
    public void setAddress(boolean Add) {
        isAddress = Add;
    }

    /**
     * Handler for each row's change-position text; it is attached only if it is non-null when the
     * row is bound.
     */
    private View.OnClickListener listener;

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_right_menu, viewGroup, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder viewHolder, int position) {
        PollingTypeItem mPolling = mPollingTypes.get(position);
        // Passes the position so the holder can tag its views and the picture grid adapter can
        // tell which row a picture action belongs to.
        viewHolder.updataHolder(mContext, mPolling, mPollingTypes, onAddPicClickListener, position);
    }

    @Override
    public int getItemCount() {
        return mPollingTypes.size();
    }


    class SelectTypeListener implements View.OnClickListener {
        private TextView textView;

        public SelectTypeListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {
            // The row index comes from the tag set in updataHolder; a click on a view without an
            // Integer tag would fail this cast.
            final int index = (int) v.getTag();
            mOptionsPickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Dismisses through the shared field, which holds the picker built in this
                    // click because a new one is assigned on every click.
                    mOptionsPickerView.dismiss();
                    textView.setText(mTypes.get(options1).getName());

                    // Writes both name and id into the backing item, so the choice survives
                    // rebinding and is not only visible text.
                    mPollingTypes.get(index).setPollingTypeName(mTypes.get(options1).getName());
                    mPollingTypes.get(index).setPollingTypeId(mTypes.get(options1).getTid());

                }
            })
                    .build();
            mOptionsPickerView.setPicker(mTypes);
            mOptionsPickerView.show();
        }
    }

    /**
     * Shared by both selection listeners; each click builds a fresh picker and stores it here
     * before showing it.
     */
    private OptionsPickerView mOptionsPickerView;

    class SelectStatusListener implements View.OnClickListener {
        private TextView textView;

        public SelectStatusListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {
            final int index = (int) v.getTag();
            mOptionsPickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    mOptionsPickerView.dismiss();
                    textView.setText(mInspectionResultStatuss.get(options1).getName());
                    // Stores the chosen entry's name and status code; for example, picking
                    // options1 = 2 stores status 1.
                    mPollingTypes.get(index).setPollingResult(mInspectionResultStatuss.get(options1).getName());
                    mPollingTypes.get(index).setPollingStatus(mInspectionResultStatuss.get(options1).getStatus());
                }
            })
                    .build();
            mOptionsPickerView.setPicker(mInspectionResultStatuss);
            mOptionsPickerView.show();
        }
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView itemRecyclerView;
        private LinearLayout selectTypeLayout;
        private TextView selectTextView;
        private LinearLayout resultStatusLayout;
        private TextView resultStatusTextView;
        private final SwipeItemLayout mSwipeItemLayout;
        private final View mRightMenu;
        private TextView tvPosition, tvChange;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            itemRecyclerView = itemView.findViewById(R.id.itemRecyclerView);
            selectTypeLayout = itemView.findViewById(R.id.selectTypeLayout);
            selectTextView = itemView.findViewById(R.id.selectTextView);
            resultStatusLayout = itemView.findViewById(R.id.resultStatusLayout);
            resultStatusTextView = itemView.findViewById(R.id.resultStatusTextView);
            mSwipeItemLayout = itemView.findViewById(R.id.swipe_layout);
            mRightMenu = itemView.findViewById(R.id.right_menu);
            tvPosition = itemView.findViewById(R.id.tv_position);
            tvChange = itemView.findViewById(R.id.tv_change);
        }

        public void updataHolder(final Context context, final PollingTypeItem mPolling, final List<PollingTypeItem> mPollingTypes, GridImagePollingAdapter.onAddPicClickListener onAddPicClickListener, final int position) {

            // Two-column vertical grid; a new manager and picture adapter are made on every bind,
            // so no picture state carries over between recycled rows.
            GridLayoutManager manager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);

            itemRecyclerView.setLayoutManager(manager);
            GridImagePollingAdapter adapter = new GridImagePollingAdapter(context, position, onAddPicClickListener);
            adapter.setList(mPolling.getPictures());
            // Limits each row to three pictures.
            adapter.setSelectMax(3);
            itemRecyclerView.setAdapter(adapter);

            selectTypeLayout.setOnClickListener(new SelectTypeListener(selectTextView));
            // The tag carries the row index that SelectTypeListener reads on click; setting it on
            // every bind keeps it correct for recycled holders.
            selectTypeLayout.setTag(position);
            resultStatusLayout.setOnClickListener(new SelectStatusListener(resultStatusTextView));
            resultStatusLayout.setTag(position);
            // Fills an empty type with the first inspection type and writes it back into the item,
            // so it is kept even if the user never opens the picker.
            if (TextUtils.isEmpty(mPolling.getPollingTypeName())) {
                mPolling.setPollingTypeName(mTypes.get(0).getName());
                mPolling.setPollingTypeId(mTypes.get(0).getTid());
            }
            selectTextView.setText(mPolling.getPollingTypeName());
            // A status of 0 also triggers the reset; because the first option's status is 0, any
            // item with status 0 has its result text replaced by the first option's name on every
            // bind.
            if (TextUtils.isEmpty(mPolling.getPollingResult()) || mPolling.getPollingStatus() == 0) {
                mPolling.setPollingStatus(mInspectionResultStatuss.get(0).getStatus());
                mPolling.setPollingResult(mInspectionResultStatuss.get(0).getName());
            }
            resultStatusTextView.setText(mPollingTypes.get(position).getPollingResult());

            //删除item
            if (mItemTouchListener != null && mRightMenu != null) {
                mRightMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemTouchListener.onRightMenuClick(mPolling);
                        mSwipeItemLayout.close();
                    }
                });
            }
            //获取楼栋信息
            if (mPollingTypes.get(position).getFloor() != null && mPollingTypes.get(position).getPosition() != null) {
                tvPosition.setText(mPollingTypes.get(position).getFloor() + mPollingTypes.get(position).getPosition());
            } else {
                tvPosition.setText("");
            }

            if (isAddress) {//能添加
                tvPosition.setOnClickListener(new SelectpositionListener(tvPosition));
            } else {
                tvPosition.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mContext, "没有位置信息", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            tvPosition.setTag(position);
            // Each bind replaces the shared pvPosition with a picker whose callback writes to this
            // row through the captured position; it is not shown here, while the click path builds
            // and shows its own picker.
            pvPosition = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    tvPosition.setText(vos.get(options1).getRidgepole() + "楼" + vos.get(options1).getTower() + "层" + positionVos.get(option2).getPosition());
                    // The floor is stored as ridgepole + 楼 + tower + 层, so ridgepole 3 and tower 2
                    // give 3楼2层, and the position is stored separately; the row later displays the
                    // two concatenated.
                    mPollingTypes.get(position).setFloor(vos.get(options1).getRidgepole() + "楼" + vos.get(options1).getTower() + "层");
                    mPollingTypes.get(position).setPosition(positionVos.get(option2).getPosition());
                }

            }).build();


            // Two unlinked columns: options1 indexes vos and option2 indexes positionVos, with no
            // third column.
            pvPosition.setNPicker(vos, positionVos, null);//添加数据源
            //修改楼栋位置信息
            if (listener != null) {
                tvChange.setOnClickListener(listener);
            }
        }
    }

    /**
     * Returns the same list that the pickers and bind-time defaults edit, so it reflects every
     * selection made so far.
     */
    public List<PollingTypeItem> getmPollingTypes() {
        return mPollingTypes;
    }

    class SelectpositionListener implements View.OnClickListener {
        private TextView textView;

        public SelectpositionListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {
            // Row index from the tag set on tvPosition during binding.
            final int index = (int) v.getTag();
            pvPosition = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    textView.setText(vos.get(options1).getRidgepole() + "楼" + vos.get(options1).getTower() + "层" + positionVos.get(option2).getPosition());
                    mPollingTypes.get(index).setFloor(vos.get(options1).getRidgepole() + "楼" + vos.get(options1).getTower() + "层");
                    mPollingTypes.get(index).setPosition(positionVos.get(option2).getPosition());
                }

            }).build();


            pvPosition.setNPicker(vos, positionVos, null);//添加数据源
            pvPosition.show();
        }


    }

}
