/*
 * Shows a list of Visitdetail visits, one row per entry, using the item_on_site_inspection layout.
 * Each bind passes the entry to ViewHolder.updataHolder, which writes the customer name and visit
 * date. Once the times exist, it swaps the phone and address lines for HH:mm sign-in and sign-out
 * times and switches the two circle icons. It then chooses a status label from the termination and
 * sign flags. The row's root layout carries the Visitdetail as its tag, along with the caller's
 * shared click listener, so that listener finds the tapped visit through getTag.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.modle.Visitdetail;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 部门巡检列表
 */

public class DepartmentPollingTaskAdapter extends RecyclerView.Adapter<DepartmentPollingTaskAdapter.ViewHolder> {

    /**
     * The caller's list, held by reference; getItemCount reads its size, so it must be non-null.
     */
    public List<Visitdetail> datas = null;
    private Context mContext;
    private UserObj userObj;
    private View.OnClickListener onClickListener;

    public DepartmentPollingTaskAdapter(Context context, List<Visitdetail> datas, View.OnClickListener onClickListener, UserObj userObj) {
        this.datas = datas;
        this.onClickListener = onClickListener;
        this.mContext = context;
        this.userObj = userObj;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored, so every row is inflated from the same layout, with
        // attachToRoot false.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_on_site_inspection, viewGroup, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Position i must be valid for datas at bind time, so list changes need a matching notify
        // call.
        Visitdetail visitdetailVo = datas.get(i);
        viewHolder.updataHolder(mContext, userObj, visitdetailVo, onClickListener);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout parrentLayout;    //底层布局
        public LinearLayout inspectionBottomLayout;        //巡检反馈布局 默认关闭
        public LinearLayout patrolFeedbackLayout;        //巡检反馈按钮
        public LinearLayout patrolFeedbackLayout_list;
        private TextView signTextView;        //签到
        private TextView sinOutTextView;        //签退
        private TextView customerName;            //客户名称
        private TextView plainTimeName;        //巡检日期
        private View topCricleView;            //图标圆圈
        private View bottomCricleView;            //图标圆圈
        private TextView customerPhoneTextView;            //巡检客户电话
        private TextView customerAddressTextView;            //巡检客户地址
        private TextView status;

        public ViewHolder(View v) {
            super(v);
            parrentLayout = ((LinearLayout) v.findViewById(R.id.parrentLayout));
            inspectionBottomLayout = ((LinearLayout) v.findViewById(R.id.inspectionBottomLayout));
            patrolFeedbackLayout = ((LinearLayout) v.findViewById(R.id.patrolFeedbackLayout));
            patrolFeedbackLayout_list = ((LinearLayout) v.findViewById(R.id.patrolFeedbackLayout_list));
            signTextView = ((TextView) v.findViewById(R.id.signTextView));
            sinOutTextView = ((TextView) v.findViewById(R.id.sin_out_textView));
            customerName = ((TextView) v.findViewById(R.id.customerName));
            plainTimeName = ((TextView) v.findViewById(R.id.plainTimeName));
            topCricleView = v.findViewById(R.id.topCricleView);
            bottomCricleView = v.findViewById(R.id.bottomCricleView);
            customerPhoneTextView = ((TextView) v.findViewById(R.id.customerPhoneTextView));
            customerAddressTextView = ((TextView) v.findViewById(R.id.customerAddressTextView));
            status = ((TextView) v.findViewById(R.id.tv_status));
        }

        /**
         * State-dependent views are rewritten on each call because holders are reused.
         * getCustomer() and getTime() are used without null checks, so both must be non-null.
         */
        public void updataHolder(Context mContext, UserObj userObj, Visitdetail visitdetailVo, View.OnClickListener onClickListener) {

            customerName.setText(visitdetailVo.getName());
            // The feedback button receives the same listener as the row, but no tag is set on it.
            patrolFeedbackLayout.setOnClickListener(onClickListener);
            plainTimeName.setText(visitdetailVo.getTime());
            // The phone and address lines are rewritten first so a reused row starts with contact
            // text. The sign-in and sign-out branches may then replace them.
            customerPhoneTextView.setText("电话：" + visitdetailVo.getCustomer().getCellNumber());
            customerAddressTextView.setText("地址：" + visitdetailVo.getCustomer().getAddress());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            ParsePosition pos = new ParsePosition(0);
            // Replaces the full time set above with its first ten characters, the yyyy-MM-dd date,
            // so the time string needs at least ten characters.
            plainTimeName.setText(visitdetailVo.getTime().substring(0, 10));
            if (visitdetailVo.getSignin() == 1) {
                topCricleView.setBackgroundResource(R.mipmap.icon_time);
                // Characters 11 to 15 are the HH:mm part of the sign-in time, which must be
                // non-null and at least 16 characters long.
                customerPhoneTextView.setText("签到时间:" + visitdetailVo.getSigntime().substring(11, 16));
            }
            // Sign-out details replace the address line only when both flags are 1; the sign-out
            // time then needs at least 16 characters.
            if (visitdetailVo.getSignin() == 1 && visitdetailVo.getSignout() == 1) {
                formatter.parse(visitdetailVo.getSignouttime(), pos);
                bottomCricleView.setBackgroundResource(R.mipmap.icon_time);
                customerAddressTextView.setText("签退时间:" + visitdetailVo.getSignouttime().substring(11, 16));
            }
            // The tag lets the shared listener tell which visit was tapped.
            parrentLayout.setTag(visitdetailVo);
            parrentLayout.setOnClickListener(onClickListener);
            //判断是否已终止
            if (visitdetailVo.getIsTermination() == 0) {
                //未终止
                inspectionBottomLayout.setVisibility(View.GONE);
                signTextView.setVisibility(View.GONE);
                sinOutTextView.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
                // These resets undo an icon_time left by an earlier bind of a reused row, for
                // visits not signed in or not fully signed out.
                if (visitdetailVo.getSignin() != 1) {
                    topCricleView.setBackgroundResource(R.mipmap.icon_tel);
                }
                if (!(visitdetailVo.getSignin() == 1 && visitdetailVo.getSignout() == 1)) {
                    bottomCricleView.setBackgroundResource(R.mipmap.icon_location);
                }
                if (visitdetailVo.getSignin() == 1 && visitdetailVo.getSignout() == 1) {
                    status.setText("已完成");
                    status.setTextColor(Color.parseColor("#999999"));
                    status.setBackgroundResource(R.drawable.item_status_bg_gay);
                } else if (visitdetailVo.getSignin() == 1 && visitdetailVo.getSignout() == 0) {
                    status.setText("进行中");
                    status.setTextColor(Color.RED);
                    status.setBackgroundResource(R.drawable.item_status_bg_red);
                } else {
                    status.setText("未完成");
                    status.setTextColor(Color.RED);
                    status.setBackgroundResource(R.drawable.item_status_bg_red);

                }
            } else {
                // Terminated rows keep whatever circle icons the sign flags set above, because the
                // icon resets run only in the not-terminated branch.
                signTextView.setVisibility(View.GONE);
                sinOutTextView.setVisibility(View.GONE);
                status.setText("已终止");
                status.setTextColor(Color.RED);
                status.setVisibility(View.VISIBLE);
                inspectionBottomLayout.setVisibility(View.GONE);
                status.setBackgroundResource(R.drawable.item_status_bg_red);
            }
        }

    }
}
