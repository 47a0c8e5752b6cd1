/*
 * Binds a list of attendance records to rows that show the customer's name, phone and address, the
 * scheduled date, the sign-in and sign-out times, and either a status label or sign-in/sign-out
 * buttons. onBindViewHolder passes each record, the shared click listener and the logged-in user
 * to the holder's updataHolder, which makes every display decision. Records are stored as view
 * tags on the row and on the buttons, so one shared listener can tell which record was clicked. A
 * terminated record shows only a red status label. Otherwise, rows whose employee id matches the
 * user get action buttons, and all other rows get a read-only status. While a record is not signed
 * out, tapping its location area opens a route to the customer in an external map app, but only if
 * that app is installed.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.UserObj;

import java.io.File;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The list is kept by reference and exposed as a public field, so callers that change it must
 * notify the adapter themselves.
 */
public class SaleManagementAdapter extends RecyclerView.Adapter<SaleManagementAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Must not be null, because getItemCount calls size() on it directly.
     */
    public List<AttendanceVo> datas = null;
    private View.OnClickListener onClickListener;
    /**
     * Its employee id is parsed as a long and compared with each record's employee id to decide
     * which branch of updataHolder runs.
     */
    private UserObj userObj;

    public SaleManagementAdapter(Context context, List<AttendanceVo> datas, View.OnClickListener onClickListener, UserObj userObj) {

        this.mContext = context;
        this.datas = datas;
        this.onClickListener = onClickListener;
        this.userObj = userObj;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_salemanagement, viewGroup, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The user, listener and context are the same for every row; only the record changes with
        // the position.
        viewHolder.updataHolder(mContext, userObj, datas.get(position), onClickListener);
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * The holder is a non-static inner class because its navigation click calls isInstallByread,
     * which uses the adapter's context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout parrentLayout;
        private TextView signTextView, customerName, plainCuringName
                , customerPhoneTextView, customerAddressTextView, status, sinOutTextView;
        private View topCricleView, bottomCricleView;
        /**
         * These are captured once, when the holder is built, so a recycled holder can restore the
         * default circle backgrounds before this row's sign-in and sign-out icons are applied.
         */
        private Drawable topCricleBg, bottomCricleBg;
        private TextView tv_work_time;
        private LinearLayout llLocation;

        public ViewHolder(View itemView) {
            super(itemView);
            parrentLayout = itemView.findViewById(R.id.parrentLayout);

            signTextView = itemView.findViewById(R.id.signTextView);
            sinOutTextView = itemView.findViewById(R.id.sin_out_textView);
            customerName = itemView.findViewById(R.id.customerName);
            plainCuringName = itemView.findViewById(R.id.plainCuringName);

            topCricleView = itemView.findViewById(R.id.topCricleView);
            bottomCricleView = itemView.findViewById(R.id.bottomCricleView);
            topCricleBg = topCricleView.getBackground();
            bottomCricleBg = bottomCricleView.getBackground();

            customerPhoneTextView = itemView.findViewById(R.id.customerPhoneTextView);
            customerAddressTextView = itemView.findViewById(R.id.customerAddressTextView);
            status = itemView.findViewById(R.id.tv_status);
            tv_work_time = itemView.findViewById(R.id.tv_work_time);
            llLocation = itemView.findViewById(R.id.ll_location);
        }

        /**
         * The order of steps matters: first the defaults are reset, then the time lines are
         * overwritten, then the navigation click is set, then termination returns early, and only
         * then are the ownership and sign state branches reached.
         */
        public void updataHolder(final Context context, UserObj userObj, final AttendanceVo attendanceVo, View.OnClickListener onClickListener) {
            final CustomerVo customerVo = attendanceVo.getCustomer();
            // When the customer is null, these three lines are left untouched and keep whatever
            // text they last held.
            if (customerVo != null) {
                customerName.setText("" + customerVo.getName());
                customerPhoneTextView.setText("电话：" + customerVo.getCellNumber());
                customerAddressTextView.setText("地址：" + customerVo.getAddress());
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            ParsePosition pos = new ParsePosition(0);

            // The first ten characters are the yyyy-MM-dd part of the record time. A string
            // shorter than ten characters throws here.
            plainCuringName.setText(attendanceVo.getTime().substring(0, 10));
            // This reset is needed because holders are reused; without it, a row could keep the
            // time icon of a record bound earlier.
            topCricleView.setBackgroundDrawable(topCricleBg);
            bottomCricleView.setBackgroundDrawable(bottomCricleBg);
            if (attendanceVo.getSignin() == 1 && attendanceVo.getSignTime() != null) {
                // The phone line is reused for the sign-in time. Characters 11 to 16 of a
                // "yyyy-MM-dd HH:mm" string are the HH:mm part.
                customerPhoneTextView.setText("签到时间:" + attendanceVo.getSignTime().substring(11, 16));
                topCricleView.setBackgroundResource(R.mipmap.icon_time);
            }
            if (attendanceVo.getSignout() == 1 && attendanceVo.getSignout() == 1) {
                // The address line is reused for the sign-out time in the same way.
                customerAddressTextView.setText("签退时间:" + attendanceVo.getSignoutTime().substring(11, 16));
                bottomCricleView.setBackgroundResource(R.mipmap.icon_time);
                // The listener is cleared so that a recycled row does not keep a navigation click
                // from an earlier record.
                llLocation.setOnClickListener(null);
            } else {
                llLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The customer is captured when the row is bound; with no customer there
                        // is no destination, so the tap does nothing.
                        if (customerVo == null) {
                            return;
                        }
                        try {
                            // Builds a route intent from the customer's latitude, longitude and
                            // URI-encoded address. A malformed string throws URISyntaxException,
                            // which is only logged.
                            Intent intent = Intent.getIntent("androidamap://route?sourceApplication=softname&sname=我的位置&dlat="
                                    + customerVo.getLatitude() + "&dlon=" + customerVo.getLongitude() + "&dname=" + Uri.encode(customerVo.getAddress()) + "&dev=0&m=0&t=2");
                            // The activity is started only when the map app's package is
                            // installed; otherwise the tap has no effect.
                            boolean isInstall = isInstallByread("com.autonavi.minimap");
                            if (isInstall) {
                                context.startActivity(intent);
                            }
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

            // The shared listener reads this tag to learn which record the tapped row belongs to.
            parrentLayout.setTag(attendanceVo);
            parrentLayout.setOnClickListener(onClickListener);
            // A non-null, non-zero termination flag overrides everything else. The early return
            // skips the ownership and sign state logic, so both action buttons stay hidden.
            if (attendanceVo.getIsTermination() != null && attendanceVo.getIsTermination() != 0) {
                status.setText("已终止");
                status.setTextColor(Color.RED);
                status.setVisibility(View.VISIBLE);
                tv_work_time.setVisibility(View.GONE);
                status.setBackgroundResource(R.drawable.item_status_bg_red);

                signTextView.setVisibility(View.GONE);
                sinOutTextView.setVisibility(View.GONE);
                return;
            }

            // parseLong throws NumberFormatException if the user's employee id is null or not
            // numeric.
            if (Long.parseLong(userObj.getEmployeeId()) == attendanceVo.getEmployeeId()) {


                signTextView.setVisibility(View.VISIBLE);
                sinOutTextView.setVisibility(View.VISIBLE);
                status.setVisibility(View.GONE);

                // When both steps are done, the tags and listeners are cleared so that a recycled
                // row cannot fire a sign action for a finished record.
                if (attendanceVo.getSignin() == 1 && attendanceVo.getSignout() == 1) {
                    signTextView.setTag(null);
                    sinOutTextView.setTag(null);

                    signTextView.setOnClickListener(null);
                    sinOutTextView.setOnClickListener(null);

                    signTextView.setVisibility(View.GONE);
                    sinOutTextView.setVisibility(View.GONE);

                    status.setText("已完成");
                    status.setTextColor(Color.parseColor("#999999"));
                    status.setBackgroundResource(R.drawable.item_status_bg_gay);
                    status.setVisibility(View.VISIBLE);

                    tv_work_time.setVisibility(View.VISIBLE);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        Date signOutDate = sdf.parse(attendanceVo.getSignoutTime());
                        Date signInDate = sdf.parse(attendanceVo.getSignTime());
                        long l = signOutDate.getTime() - signInDate.getTime();
                        long day = l / (24 * 60 * 60 * 1000);
                        long hour = (l / (60 * 60 * 1000) - day * 24);
                        long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
                        long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                        hour += day * 24;
                        // Under one hour, only the minutes are shown; for example, 45 minutes
                        // gives hour 0.
                        if (hour>0){
                            tv_work_time.setText("工作时长"+ hour+"小时" + min+"分钟" );
                        }else {
                            tv_work_time.setText("工作时长" + min+"分钟");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else if (attendanceVo.getSignin() == 1) {
                    signTextView.setOnClickListener(null);
                    signTextView.setVisibility(View.GONE);
                    sinOutTextView.setVisibility(View.VISIBLE);
                    sinOutTextView.setTag(attendanceVo);
                    sinOutTextView.setOnClickListener(onClickListener);
                    tv_work_time.setVisibility(View.GONE);
                    tv_work_time.setVisibility(View.GONE);
                } else if (attendanceVo.getSignout() == 1) {
                    sinOutTextView.setTag(null);
                    signTextView.setVisibility(View.GONE);
                    sinOutTextView.setVisibility(View.GONE);
                    tv_work_time.setVisibility(View.VISIBLE);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        Date signOutDate = sdf.parse(attendanceVo.getSignoutTime());
                        Date signInDate = sdf.parse(attendanceVo.getSignTime());
                        long l = signOutDate.getTime() - signInDate.getTime();
                        long day = l / (24 * 60 * 60 * 1000);
                        long hour = (l / (60 * 60 * 1000) - day * 24);
                        long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
                        long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                        hour += day * 24;
                        if (hour>0){
                            tv_work_time.setText("工作时长"+ hour+"小时" + min+"分钟" );
                        }else {
                            tv_work_time.setText("工作时长" + min+"分钟");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {

                    // When neither step is done, the sign-in button is live and visible; the
                    // sign-out button is wired but hidden.
                    signTextView.setTag(attendanceVo);
                    signTextView.setOnClickListener(onClickListener);

                    signTextView.setVisibility(View.VISIBLE);
                    sinOutTextView.setVisibility(View.GONE);

                    sinOutTextView.setTag(attendanceVo);
                    sinOutTextView.setOnClickListener(onClickListener);
                    tv_work_time.setVisibility(View.GONE);
                    tv_work_time.setVisibility(View.GONE);
                    SimpleDateFormat alldf = new SimpleDateFormat("yyyy-MM-dd");
                    Date alld = null, dqd = null;
                    try {
                        // The record date and today are compared at day level: today is formatted
                        // and parsed back, which drops the time of day.
                        alld = alldf.parse(attendanceVo.getTime());
                        dqd = alldf.parse(alldf.format(new Date()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // For a record dated before today, both buttons and the status label are
                    // hidden, so no sign action can be started.
                    if (dqd.getTime() > alld.getTime()) {
                        status.setVisibility(View.GONE);

                        signTextView.setVisibility(View.GONE);
                        sinOutTextView.setVisibility(View.GONE);
                    }
                }
            } else {
                // A record belonging to another employee is read-only: the buttons are hidden and
                // only a status label is shown.
                signTextView.setVisibility(View.GONE);
                sinOutTextView.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
                if (attendanceVo.getSignin() == 1 && attendanceVo.getSignout() == 1) {
                    status.setText("已完成");
                    tv_work_time.setVisibility(View.VISIBLE);
                    status.setTextColor(Color.parseColor("#999999"));
                    status.setBackgroundResource(R.drawable.item_status_bg_gay);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        Date signOutDate = sdf.parse(attendanceVo.getSignoutTime());
                        Date signInDate = sdf.parse(attendanceVo.getSignTime());
                        long l = signOutDate.getTime() - signInDate.getTime();
                        long day = l / (24 * 60 * 60 * 1000);
                        long hour = (l / (60 * 60 * 1000) - day * 24);
                        long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
                        long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                        hour += day * 24;
                        if (hour>0){
                            tv_work_time.setText("工作时长"+ hour+"小时" + min+"分钟" );
                        }else {
                            tv_work_time.setText("工作时长" + min+"分钟");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (attendanceVo.getSignin() == 1 && attendanceVo.getSignout() == 0) {
                    status.setText("进行中");
                    status.setTextColor(Color.RED);
                    tv_work_time.setVisibility(View.GONE);
                    status.setBackgroundResource(R.drawable.item_status_bg_red);
                } else {
                    status.setText("未完成");
                    status.setTextColor(Color.RED);
                    tv_work_time.setVisibility(View.GONE);
                    status.setBackgroundResource(R.drawable.item_status_bg_red);
                }
            }
        }
    }

    /**
     * 检测是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    private boolean isInstallByread(String packageName) {
        // Installation is judged only by whether the package manager knows the package.
        try {
            // The flag 0 asks for no extra package details; only the lookup's success or its
            // NameNotFoundException matters.
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
