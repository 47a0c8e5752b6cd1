/*
 * Binds SaleVo records into item_curingmanagement_v2 rows showing customer details, the
 * responsible and executing people, sign-in and sign-out times and a status badge, plus the time
 * spent for completed records. The adapter passes each record and the shared click listener to its
 * ViewHolder's updataHolder, which does all the formatting. The status depends first on the
 * termination flag and then on the sign-in and sign-out flags. Each status branch sets the
 * visibility of the time and duration areas itself. The record is attached to the row as a tag so
 * the one listener can tell rows apart.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.SaleVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.StringUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UseSaleRecordAdapter extends RecyclerView.Adapter<UseSaleRecordAdapter.ViewHolder> {

    /**
     * Must be non-null, because getItemCount and onBindViewHolder use it directly.
     */
    public List<SaleVo> datas = null;
    private Context mContext;
    private UserObj userObj;
    private View.OnClickListener onClickListener;

    public UseSaleRecordAdapter(Context mContext, List<SaleVo> datas, View.OnClickListener onClickListener, UserObj userObj) {
        this.mContext = mContext;
        this.datas = datas;
        this.onClickListener = onClickListener;
        this.userObj = userObj;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_curingmanagement_v2, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.updataHolder(mContext, userObj, datas.get(position), onClickListener);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCustomerName;   //客户姓名
        private TextView tvDate;    //时间
        private TextView tvNumber;//联系电话
        private TextView tvAddr;//联系地址
        private TextView tvPrincipal; //负责人
        private TextView tvExecutor;  //执行人
        private TextView tvStatus;  //是否开始
        private RelativeLayout rlTime;  //是否开始的父布局
        private TextView tvSigntime;    //签到时间
        private TextView tvSignoutTime;  //签退时间
        private ImageView ivJoin;    //是否开始的标示
        private LinearLayout llTimeCount;   //计时父布局
        private TextView tvLongTime;    //时长
        private LinearLayout llParent;  //父布局


        public ViewHolder(View itemView) {
            super(itemView);
            tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvAddr = itemView.findViewById(R.id.tv_addr);
            tvPrincipal = itemView.findViewById(R.id.tv_principal);
            tvExecutor = itemView.findViewById(R.id.tv_executor);
            tvStatus = itemView.findViewById(R.id.tv_status);
            rlTime = itemView.findViewById(R.id.rl_time);
            tvSigntime = itemView.findViewById(R.id.tv_sign_time);
            tvSignoutTime = itemView.findViewById(R.id.tv_signout_time);
            ivJoin = itemView.findViewById(R.id.iv_join);
            llTimeCount = itemView.findViewById(R.id.ll_time_count);
            tvLongTime = itemView.findViewById(R.id.tv_long_time);
            llParent = itemView.findViewById(R.id.ll_parent);
        }

        public void updataHolder(Context mContext, UserObj userObj, SaleVo saleVo, View.OnClickListener onClickListener) {
            // The customer and employee objects are dereferenced without checks, so every SaleVo
            // shown needs both.
            tvCustomerName.setText(saleVo.getCustomer().getName());
            tvDate.setText(saleVo.getTime());
            tvNumber.setText(saleVo.getCustomer().getCellNumber());
            tvAddr.setText(saleVo.getCustomer().getAddress());
            // An empty name shows a dash after the label instead of a blank, so the label is
            // followed by a value in both branches.
            if (StringUtils.isEmpty(saleVo.getContactname())) {
                tvPrincipal.setText("负责人：-");
            } else {
                tvPrincipal.setText("负责人：" + saleVo.getContactname());
            }

            if (StringUtils.isEmpty(saleVo.getEmployee().getName())) {
                tvExecutor.setText("执行人：-");
            } else {
                tvExecutor.setText("执行人：" + saleVo.getEmployee().getName());
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            ParsePosition pos = new ParsePosition(0);
            if (saleVo.getSignin() == 1) {//签到
                if (!StringUtils.isEmpty(saleVo.getSignTime())) {
                    // In a time string laid out as yyyy-MM-dd HH:mm, with or without seconds,
                    // characters 11 to 15 are the HH:mm part, so only the clock time is shown. The
                    // string therefore needs at least 16 characters.
                    tvSigntime.setText("" + saleVo.getSignTime().substring(11, 16));
                }
            }
            // A sign-out time is written only for records flagged as both signed in and signed
            // out.
            if (saleVo.getSignin() == 1 && saleVo.getSignout() == 1) {//签退时间
                if (saleVo.getSignoutTime() != null) {
                    tvSignoutTime.setText(saleVo.getSignoutTime().substring(11, 16));
                }
            }

            //判断事件是否结束
            if (saleVo.getIsTermination() == 0) {
                //没有处于已结束的状态
                if (saleVo.getSignin() == 1 && saleVo.getSignout() == 1) {//已结束（签到，签退标示都为1）
                    //已经签到  和 签退
                    //显示已结束的状态标示
                    tvStatus.setText("已完成");
                    tvStatus.setBackgroundColor(Color.parseColor("#FF534D"));
                    llTimeCount.setVisibility(View.VISIBLE);
                    ivJoin.setVisibility(View.VISIBLE);
                    //显示计时
                    rlTime.setVisibility(View.VISIBLE);
                    // The pattern stops at minutes, and parse reads only the leading part of the
                    // string, so any seconds are ignored and the duration comes out in whole
                    // minutes.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    if (!StringUtils.isEmpty(saleVo.getSignoutTime())) {
                        try {
                            Date endTime = df.parse(saleVo.getSignoutTime());
                            Date begin = df.parse(saleVo.getSignTime());
                            long between = (endTime.getTime() - begin.getTime());
                            // Example: 26 h 3 min apart gives 93,780,000 ms, so day = 1, hour = 2,
                            // min = 3. Whole days are then added to the hours shown, giving
                            // 26 h 3 min in the text.
                            long day = between / (24 * 60 * 60 * 1000);
                            long hour = (between / (60 * 60 * 1000) - day * 24);
                            long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
                            long sec = (between / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                            hour += day * 24;
                            // Under an hour, only minutes are shown: 45 minutes apart gives hour
                            // 0, min 45 and the text 45分钟.
                            if (hour >= 1) {
                                tvLongTime.setText(hour + "小时" + min + "分钟");
                            } else {
                                tvLongTime.setText(min + "分钟");
                            }
                        } catch (ParseException e) {
                            // An unparsable time is logged, and the duration text is left as it
                            // was.
                            e.printStackTrace();
                        }
                    }
                } else if (saleVo.getSignin() == 1 && saleVo.getSignout() != 1) {
                    //进行中
                    rlTime.setVisibility(View.VISIBLE);
                    // Signed in but not signed out: the time area stays visible for the sign-in
                    // time. The sign-out text is cleared because a recycled holder may still hold
                    // a previous row's sign-out time, and the duration and end marker are hidden.
                    tvStatus.setText("进行中");
                    tvStatus.setBackgroundColor(Color.parseColor("#4D7AFF"));
                    ivJoin.setVisibility(View.GONE);//结束的标示
                    tvSignoutTime.setText("");
                    llTimeCount.setVisibility(View.GONE);
                } else {
                    //未开始
                    tvStatus.setText("未开始");
                    // Not signed in: the whole time area and the duration are hidden, so a
                    // recycled row's old times are not seen.
                    tvStatus.setBackgroundColor(Color.parseColor("#D7DBE1"));
                    rlTime.setVisibility(View.GONE);
                    llTimeCount.setVisibility(View.GONE);
                }
            } else {
                //已经结束的状态
                tvStatus.setText("已终止");
                // A terminated record gets this grey badge and hidden time areas whatever its sign
                // flags are.
                tvStatus.setBackgroundColor(Color.parseColor("#D7DBE1"));
                llTimeCount.setVisibility(View.GONE);
                rlTime.setVisibility(View.GONE);
            }

            // The listener receives the row's view and can read the SaleVo from its tag.
            llParent.setTag(saleVo);
            llParent.setOnClickListener(onClickListener);


        }
    }
}
