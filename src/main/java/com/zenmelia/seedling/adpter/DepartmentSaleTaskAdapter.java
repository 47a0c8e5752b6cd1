/*
 * Shows a list of SaleVo tasks, one row per entry, using the item_salemanagement layout. Each bind
 * passes the entry to ViewHolder.updataHolder, which writes the customer details and date. It puts
 * HH:mm sign-in and sign-out times in place of the phone and address, sets a status label, and for
 * finished tasks shows the working time between sign-in and sign-out. The two circle views get
 * their layout backgrounds back at the start of every bind. The root layout carries the SaleVo as
 * its tag along with the caller's shared listener, so that listener finds the tapped task through
 * getTag.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.SaleVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.StringUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 销售管理
 */

public class DepartmentSaleTaskAdapter extends RecyclerView.Adapter<DepartmentSaleTaskAdapter.ViewHolder> {

    /**
     * The caller's list, held by reference; size() is called on it for the count, so it must be
     * non-null.
     */
    public List<SaleVo> datas = null;
    private Context mContext;
    private UserObj userObj;
    private View.OnClickListener onClickListener;

    public DepartmentSaleTaskAdapter(Context context, List<SaleVo> datas, View.OnClickListener onClickListener, UserObj userObj) {
        mContext = context;
        this.datas = datas;
        this.onClickListener = onClickListener;
        this.userObj = userObj;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_salemanagement, viewGroup, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Position i must be valid for datas, so changes to the list need a matching notify call.
        SaleVo saleVo = datas.get(i);
        viewHolder.updataHolder(mContext, userObj, saleVo, onClickListener);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout parrentLayout;    //底层布局
        private TextView signTextView;        //签到
        private TextView sinOutTextView;        //签退
        private TextView customerName;            //客户名称
        private TextView plainCuringName;        //日期
        private View topCricleView;            //图标圆圈
        private View bottomCricleView;            //图标圆圈
        /**
         * Backgrounds taken from the freshly inflated layout. Each bind restores them before it
         * may apply icon_time.
         */
        private Drawable topCricleBackground;
        private Drawable bottomCricleBackground;
        private TextView customerPhoneTextView;            //客户电话
        private TextView customerAddressTextView;            //客户地址
        private TextView status;
        private TextView tv_work_time;

        public ViewHolder(View v) {
            super(v);
            parrentLayout = ((LinearLayout) v.findViewById(R.id.parrentLayout));
            signTextView = ((TextView) v.findViewById(R.id.signTextView));
            sinOutTextView = ((TextView) v.findViewById(R.id.sin_out_textView));
            customerName = ((TextView) v.findViewById(R.id.customerName));
            plainCuringName = ((TextView) v.findViewById(R.id.plainCuringName));
            topCricleView = v.findViewById(R.id.topCricleView);
            bottomCricleView = v.findViewById(R.id.bottomCricleView);
            // Read here, before any bind changes them, so these hold the layout's own backgrounds.
            topCricleBackground = topCricleView.getBackground();
            bottomCricleBackground = bottomCricleView.getBackground();
            customerPhoneTextView = ((TextView) v.findViewById(R.id.customerPhoneTextView));
            customerAddressTextView = ((TextView) v.findViewById(R.id.customerAddressTextView));
            status = ((TextView) v.findViewById(R.id.tv_status));
            tv_work_time = ((TextView) v.findViewById(R.id.tv_work_time));
        }

        /**
         * getTime() must be non-null with at least ten characters. A null customer leaves the
         * name, phone and address untouched from any earlier bind.
         */
        public void updataHolder(Context mContext, UserObj userObj, SaleVo saleVo, View.OnClickListener onClickListener) {
            CustomerVo customerVo = saleVo.getCustomer();
            if (customerVo != null) {
                customerName.setText("" + customerVo.getName());
                customerPhoneTextView.setText("电话：" + customerVo.getCellNumber());
                customerAddressTextView.setText("地址：" + customerVo.getAddress());
            }

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            ParsePosition pos = new ParsePosition(0);
            // The first ten characters, the yyyy-MM-dd date part of the task time.
            plainCuringName.setText(saleVo.getTime().substring(0, 10));
            // Restoring the cached backgrounds first means icon_time appears only on rows whose
            // own times are present.
            topCricleView.setBackgroundDrawable(topCricleBackground);
            bottomCricleView.setBackgroundDrawable(bottomCricleBackground);
            if (saleVo.getSignin() == 1) {
                // The sign-in time is shown only when the flag is 1 and the string is non-empty.
                // substring(11, 16) then needs at least 16 characters and yields HH:mm.
                if (!StringUtils.isEmpty(saleVo.getSigntime())) {
                    customerPhoneTextView.setText("签到时间:" + saleVo.getSigntime().substring(11, 16));
                    topCricleView.setBackgroundResource(R.mipmap.icon_time);
                }
            }
            if (saleVo.getSignin() == 1 && saleVo.getSignout() == 1) {
                if (!StringUtils.isEmpty(saleVo.getSignouttime())) {
                    customerAddressTextView.setText("签退时间:" + saleVo.getSignouttime().substring(11, 16));
                    bottomCricleView.setBackgroundResource(R.mipmap.icon_time);
                }
            }
            // The tag lets the shared listener identify which sale task was tapped.
            parrentLayout.setTag(saleVo);
            parrentLayout.setOnClickListener(onClickListener);
            // 判断是否已终止
            if (saleVo.getIsTermination() == 0) {
                //未终止
                signTextView.setVisibility(View.GONE);
                sinOutTextView.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
                // Termination is checked first. Then both flags at 1 give 已完成, sign-in with
                // sign-out 0 gives 进行中, and any other combination gives 未完成.
                if (saleVo.getSignin() == 1 && saleVo.getSignout() == 1) {
                    status.setText("已完成");
                    tv_work_time.setVisibility(View.VISIBLE);
                    status.setTextColor(Color.parseColor("#999999"));
                    status.setBackgroundResource(R.drawable.item_status_bg_gay);
                    // parse reads the yyyy-MM-dd HH:mm prefix of each time, so any seconds are
                    // dropped and the difference is whole minutes.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    if (StringUtils.isNotEmpty(saleVo.getSignouttime())) {
                        long hour = 0, minu = 0;
                        Date endDate, startDate = null;
                        try {
                            endDate = df.parse(saleVo.getSignouttime());

                            startDate = df.parse(saleVo.getSigntime());

                            long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
                            long nh = 1000 * 60 * 60;// 一小时的毫秒数
                            long nm = 1000 * 60;// 一分钟的毫秒数
                            long ns = 1000;// 一秒钟的毫秒数
                            long diff;
                            long day = 0;
                            // 获得两个时间的毫秒时间差异
                            diff = endDate.getTime() - startDate.getTime();
                            // Example: signed in 08:15 and out 17:40 gives a diff of 33,900,000
                            // ms, so day 0, hour 9, minu 25, shown as 工作时长9小时25分钟. Whole days are
                            // then added back into hour.
                            day = diff / nd;// 计算差多少天
                            hour = diff / nh - day * 24;// 计算差多少小时
                            minu = diff / nm - day * 24 * 60 - hour * 60;// 计算差多少分钟
                            long sec = diff / ns - day * 24 * 60 * 60 - hour * 60 * 60 - minu * 60;// 计算差多少秒
                            // Example with whole days: a diff of 93,600,000 ms gives day 1, hour 2
                            // and minu 0, then hour becomes 26, shown as 工作时长26小时0分钟.
                            hour += day * 24;

                            // Under an hour only minutes are shown: 08:15 to 08:50 gives 2,100,000
                            // ms, hour 0 and minu 35, shown as 工作时长35分钟.
                            if (hour >= 1) {
                                tv_work_time.setText("工作时长" + hour + "小时" + minu + "分钟");
                            } else {
                                tv_work_time.setText("工作时长" + minu + "分钟");
                            }

                        } catch (ParseException e) {
                            // On a parse failure tv_work_time is already visible and keeps
                            // whatever text it had before.
                            e.printStackTrace();
                        }

                    }
                } else if (saleVo.getSignin() == 1 && saleVo.getSignout() == 0) {
                    status.setText("进行中");
                    status.setTextColor(Color.RED);
                    // tv_work_time is hidden in every state except finished, so a reused row does
                    // not show an earlier duration.
                    tv_work_time.setVisibility(View.GONE);
                    status.setBackgroundResource(R.drawable.item_status_bg_red);
                } else {
                    status.setText("未完成");
                    status.setTextColor(Color.RED);
                    tv_work_time.setVisibility(View.GONE);
                    status.setBackgroundResource(R.drawable.item_status_bg_red);
                }
            } else {
                status.setText("已终止");
                status.setTextColor(Color.RED);
                status.setVisibility(View.VISIBLE);
                status.setBackgroundResource(R.drawable.item_status_bg_red);
                signTextView.setVisibility(View.GONE);
                sinOutTextView.setVisibility(View.GONE);
                tv_work_time.setVisibility(View.GONE);
            }
        }

    }
}
