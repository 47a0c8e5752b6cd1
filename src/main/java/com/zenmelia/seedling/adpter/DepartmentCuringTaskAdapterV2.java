/*
 * Shows a scrolling list of CuringVo tasks, one row per list entry, using the
 * item_curingmanagement_v2 layout. onBindViewHolder hands each entry and the stored context to
 * ViewHolder.updataHolder. updataHolder fills the customer, contact and executor text, shows HH:mm
 * sign-in and sign-out times, and picks one of four status labels from the termination, sign-in
 * and sign-out flags. For finished tasks it also works out how long passed between the two times.
 * Tapping a row copies the task's fields into an AttendanceVo and opens CuringDetailsActivity with
 * it.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.content.Intent;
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
import com.zenmelia.seedling.activity.home.CuringDetailsActivity;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.CuringVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.StringUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 养护管理
 */

public class DepartmentCuringTaskAdapterV2 extends RecyclerView.Adapter<DepartmentCuringTaskAdapterV2.ViewHolder> {

    /**
     * The caller's list, held by reference and read on every bind and count. getItemCount calls
     * size() on it, so it must not be null, and changes appear only after the adapter is notified.
     */
    public List<CuringVo> datas = null;
    private Context mContext;
    private UserObj userObj;
    private View.OnClickListener onClickListener;

    /**
     * The list is stored as given, not copied. The listener and user object are only passed on to
     * each ViewHolder bind.
     */
    public DepartmentCuringTaskAdapterV2(Context context, List<CuringVo> datas, View.OnClickListener onClickListener, UserObj userObj) {
        mContext = context;
        this.datas = datas;
        this.onClickListener = onClickListener;
        this.userObj = userObj;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false so RecyclerView can attach the row itself. The view type argument
        // is ignored, so every row uses the same layout.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_curingmanagement_v2, viewGroup, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Position i must lie within datas; a list changed without notifying the adapter can make
        // get throw IndexOutOfBoundsException.
        CuringVo curingVo = datas.get(i);
        viewHolder.updataHolder(mContext, userObj, curingVo, onClickListener);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up the row's child views once at creation, so each later bind writes to them without
     * searching the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCustomerName, tvDate, tvNumber;//客户电话
        private TextView tvAddr;
        private TextView tvPrincipal, tvExecutor;//负责人，执行人
        private TextView tvStatus;
        private RelativeLayout rlTime;//不满足条件时不显示
        private TextView tvSigntime, tvSignoutTime;
        private ImageView ivJoin;
        private LinearLayout llTimeCount, llParent;
        private TextView tvLongTime;

        public ViewHolder(View v) {
            super(v);
            tvCustomerName = ((TextView) v.findViewById(R.id.tv_customer_name));
            tvDate = v.findViewById(R.id.tv_date);
            tvNumber = v.findViewById(R.id.tv_number);
            tvAddr = v.findViewById(R.id.tv_addr);
            tvPrincipal = v.findViewById(R.id.tv_principal);
            tvExecutor = v.findViewById(R.id.tv_executor);
            tvStatus = v.findViewById(R.id.tv_status);
            rlTime = v.findViewById(R.id.rl_time);
            tvSigntime = v.findViewById(R.id.tv_sign_time);
            tvSignoutTime = v.findViewById(R.id.tv_signout_time);
            ivJoin = v.findViewById(R.id.iv_join);
            llTimeCount = v.findViewById(R.id.ll_time_count);
            tvLongTime = v.findViewById(R.id.tv_long_time);
            llParent = v.findViewById(R.id.ll_parent);

        }

        /**
         * State-dependent views are rewritten on each call because holders are reused across
         * positions. getCustomer() and getEmployee() are called without null checks, so both must
         * be non-null.
         */
        public void updataHolder(final Context mContext, UserObj userObj, final CuringVo curingVo, View.OnClickListener onClickListener) {
            tvCustomerName.setText(curingVo.getCustomer().getName());
            tvDate.setText(curingVo.getTime());
            tvNumber.setText(curingVo.getCustomer().getCellNumber());
            tvAddr.setText(curingVo.getCustomer().getAddress());
            // An empty contact name shows a dash placeholder instead of a bare label; the executor
            // line below follows the same rule.
            if (StringUtils.isEmpty(curingVo.getContactname())) {
                tvPrincipal.setText("负责人：-");
            } else {
                tvPrincipal.setText("负责人：" + curingVo.getContactname());
            }
            if (StringUtils.isEmpty(curingVo.getEmployee().getName())) {
                tvExecutor.setText("执行人：-");
            } else {
                tvExecutor.setText("执行人：" + curingVo.getEmployee().getName());
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            ParsePosition pos = new ParsePosition(0);
            // substring(11, 16) keeps the HH:mm part of a time in yyyy-MM-dd HH:mm form, so the
            // stored sign-in time must have at least 16 characters.
            if (curingVo.getSignin() == 1) {
                if (!StringUtils.isEmpty(curingVo.getSignTime())) {
                    tvSigntime.setText("" + curingVo.getSignTime().substring(11, 16));
                }
            }
            // The sign-out time is shown only when both flags are 1, the same condition that
            // selects the finished state below.
            if (curingVo.getSignin() == 1 && curingVo.getSignout() == 1) {
                if (curingVo.getSignoutTime() != null) {
                    tvSignoutTime.setText(curingVo.getSignoutTime().substring(11, 16));
                }
            }
            // A nonzero termination flag wins over the sign flags. Otherwise both flags at 1 mean
            // 已完成, sign-in alone means 进行中, and anything else means 未开始.
            if (curingVo.getIsTermination() == 0){//未中止
                if (curingVo.getSignin()==1 && curingVo.getSignout()==1){//已完成
                    tvStatus.setText("已完成");
                    tvStatus.setBackgroundColor(Color.parseColor("#FF534D"));
                    // The duration block and join icon are made visible only here. The in-progress
                    // branch hides both, and the not-started and terminated branches hide the
                    // duration block and time row, so a reused row does not keep them.
                    llTimeCount.setVisibility(View.VISIBLE);
                    ivJoin.setVisibility(View.VISIBLE);
                    rlTime.setVisibility(View.VISIBLE);
                    // DateFormat.parse(String) reads from the start of the text and may ignore
                    // what follows. Times that carry seconds still parse, but the seconds are
                    // dropped and the difference is whole minutes.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    if (!StringUtils.isEmpty(curingVo.getSignoutTime())) {
                        long hour = 0, minu = 0;
                        Date endDate, startDate = null;
                        try {
                            endDate = df.parse(curingVo.getSignoutTime());
                            startDate = df.parse(curingVo.getSignTime());
                            long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
                            long nh = 1000 * 60 * 60;// 一小时的毫秒数
                            long nm = 1000 * 60;// 一分钟的毫秒数
                            long ns = 1000;// 一秒钟的毫秒数
                            long diff;
                            long day = 0;
                            // 获得两个时间的毫秒时间差异
                            diff = endDate.getTime() - startDate.getTime();
                            // Example: a diff of 5,700,000 ms (95 minutes) gives day 0, hour 1,
                            // minu 35, shown as 1小时35分钟. Whole days are then added back into hour.
                            day = diff / nd;// 计算差多少天
                            hour = diff / nh - day * 24;// 计算差多少小时
                            minu = diff / nm - day * 24 * 60 - hour * 60;// 计算差多少分钟
                            long sec = diff / ns - day * 24 * 60 * 60 - hour * 60 * 60 - minu * 60;// 计算差多少秒
                            // Example with whole days: a diff of 90,000,000 ms gives day 1, hour 1
                            // and minu 0, then hour becomes 25, shown as 25小时0分钟.
                            hour += day * 24;
                            // Under an hour only minutes are shown; for example, a 40-minute
                            // difference gives hour 0 and the text 40分钟.
                            if (hour >= 1) {
                                tvLongTime.setText(hour + "小时" + minu + "分钟");
                            } else {
                                tvLongTime.setText(minu + "分钟");
                            }
                        } catch (ParseException e) {
                            // On a parse failure the trace is printed and tvLongTime keeps
                            // whatever text it already had.
                            e.printStackTrace();
                        }

                    }
                } else if (curingVo.getSignin() == 1 && curingVo.getSignout() != 1) {
                    rlTime.setVisibility(View.VISIBLE);
                    tvStatus.setText("进行中");
                    tvStatus.setBackgroundColor(Color.parseColor("#4D7AFF"));
                    ivJoin.setVisibility(View.GONE);
                    llTimeCount.setVisibility(View.GONE);
                    // Cleared because sign-out text is written only in the finished state, and a
                    // reused row may still carry it from an earlier bind.
                    tvSignoutTime.setText("");
                }else {
                    tvStatus.setText("未开始");
                    tvStatus.setBackgroundColor(Color.parseColor("#D7DBE1"));
                    rlTime.setVisibility(View.GONE);
                    llTimeCount.setVisibility(View.GONE);
                }
            }else {
                // Terminated rows hide both the time row and the duration block, whatever their
                // sign flags say.
                tvStatus.setText("已终止");
                tvStatus.setBackgroundColor(Color.parseColor("#D7DBE1"));
                llTimeCount.setVisibility(View.GONE);
                rlTime.setVisibility(View.GONE);
            }
            // A new listener is set on each bind so it captures this position's curingVo. The
            // values sent on a tap come from that captured task, not from a fresh lookup in the
            // adapter list.
            llParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a fresh AttendanceVo from the task's sign flags, times, coordinates,
                    // customer, employee, remarks and photo URL. The detail screen receives it
                    // under the CURINGVO extra key.
                    AttendanceVo attendanceVo = new AttendanceVo();
                    attendanceVo.setConserveEmpName(curingVo.getConserveEmpName());
                    attendanceVo.setTid(curingVo.getTid());
                    attendanceVo.setSignin(curingVo.getSignin());
                    attendanceVo.setSignout(curingVo.getSignout());
                    attendanceVo.setSignlat(curingVo.getSignlat());
                    attendanceVo.setSignlon(curingVo.getSignlon());
                    attendanceVo.setCusName(curingVo.getCustomerName());
                    attendanceVo.setCustomer(curingVo.getCustomer());
                    attendanceVo.setEmployee(curingVo.getEmployee());
                    attendanceVo.setEmployeeId(curingVo.getEmployeeId());
                    attendanceVo.setEmployeeName(curingVo.getEmployeeName());
                    attendanceVo.setCustomerName(curingVo.getCustomerName());
                    attendanceVo.setSignTime(curingVo.getSignTime());
                    attendanceVo.setSignoutTime(curingVo.getSignoutTime());
                    attendanceVo.setSignoutlat(curingVo.getSignoutlat());
                    attendanceVo.setSignoutlon(curingVo.getSignoutlon());
                    attendanceVo.setRemark(curingVo.getRemark());
                    attendanceVo.setFinishRemark(curingVo.getFinishRemark());
                    attendanceVo.setSignRemark(curingVo.getSignRemark());
                    attendanceVo.setGoodPhotourl(curingVo.getGoodPhotourl());
                    attendanceVo.setResultmark(curingVo.getResultmark());
                    // mContext here is the context given to the adapter constructor, not the
                    // context of the row's view.
                    Intent intent = new Intent(mContext, CuringDetailsActivity.class);
                    intent.putExtra("CURINGVO", attendanceVo);
                    mContext.startActivity(intent);
                }
            });
        }

    }
}
