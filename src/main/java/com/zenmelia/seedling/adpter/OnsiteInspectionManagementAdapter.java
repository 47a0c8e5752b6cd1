/*
 * Shows on-site visit records (AttendanceVo) as a timeline in a RecyclerView. Each row gives the
 * customer, plan date, phone and address (or sign-in and sign-out times), and either action
 * buttons or a status badge. All binding happens in ViewHolder.updataHolder. It compares the
 * signed-in user's employee id with the record's to decide between sign-in/sign-out controls and a
 * read-only badge. One caller-supplied View.OnClickListener is attached to the row, the feedback
 * areas and the sign buttons, and each carries the record as a tag so the listener can tell which
 * visit was tapped. Tapping the location of a record not yet signed out asks the external map app
 * for a route, and only if that app's package is installed.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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

public class OnsiteInspectionManagementAdapter extends RecyclerView.Adapter<OnsiteInspectionManagementAdapter.ViewHolder> {
    /**
     * Public and read directly by getItemCount and onBindViewHolder; the caller's list is kept,
     * not copied.
     */
    public List<AttendanceVo> datas = null;
    private View.OnClickListener onClickListener;
    private UserObj userObj;

    private Context mContext;

    public OnsiteInspectionManagementAdapter(Context context,List<AttendanceVo> datas, View.OnClickListener onClickListener, UserObj userObj) {
        this.datas = datas;
        this.onClickListener = onClickListener;
        mContext = context;
        this.userObj=userObj;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_on_site_inspection, viewGroup, false);
        OnsiteInspectionManagementAdapter.ViewHolder viewHolder = new OnsiteInspectionManagementAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        AttendanceVo attendanceVo = datas.get(i);
        // Each bind passes the adapter's shared context, user and listener, so every row applies
        // the same user for the ownership check.
        viewHolder.updataHolder(mContext,userObj,attendanceVo, onClickListener);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Treats the app as installed only when the package manager knows it. When this returns false,
     * tapping the location does nothing.
     */
    private boolean isInstallByread(String packageName) {
        try {
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Declared as an inner, non-static class so the location click handler can call the adapter's
     * isInstallByread.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout inspectionBottomLayout;
        public LinearLayout patrolFeedbackLayout;
        public LinearLayout patrolFeedbackLayout_list;
        private LinearLayout parrentLayout;// 点击区域
        private TextView signTextView;// 签到
        private TextView sinOutTextView;//签退
        private TextView customerName;//客户名字
        private TextView plainTimeName;// 计划时间
        private View topCricleView;// 时间线上圆点
        private View bottomCricleView;// 时间线下圆点
        private TextView customerPhoneTextView;// 客户电话（或者签到时间）
        private TextView customerAddressTextView;// 客户地址（或者签退时间）
        private TextView status;
        private LinearLayout llLocation; // 客户地址点击区域

        public ViewHolder(View view) {
            super(view);
            parrentLayout = view.findViewById(R.id.parrentLayout);
            inspectionBottomLayout = view.findViewById(R.id.inspectionBottomLayout);
            patrolFeedbackLayout = view.findViewById(R.id.patrolFeedbackLayout);
            patrolFeedbackLayout_list = view.findViewById(R.id.patrolFeedbackLayout_list);
            signTextView = view.findViewById(R.id.signTextView);
            sinOutTextView = view.findViewById(R.id.sin_out_textView);
            customerName = view.findViewById(R.id.customerName);
            plainTimeName = view.findViewById(R.id.plainTimeName);
            topCricleView = view.findViewById(R.id.topCricleView);
            bottomCricleView = view.findViewById(R.id.bottomCricleView);
            customerPhoneTextView = view.findViewById(R.id.customerPhoneTextView);
            customerAddressTextView = view.findViewById(R.id.customerAddressTextView);
            status = view.findViewById(R.id.tv_status);
            llLocation = view.findViewById(R.id.ll_location);
        }

        /**
         * Because holders are recycled, each branch sets visibility, tags and listeners
         * explicitly, so nothing from a previously bound record remains.
         */
        public void updataHolder(final Context context,final UserObj userObj, final AttendanceVo attendanceVo, View.OnClickListener onClickListener) {
            customerName.setText(attendanceVo.getName());
            patrolFeedbackLayout.setOnClickListener(onClickListener); // 反馈点击事件
            plainTimeName.setText(attendanceVo.getTime());
            // These phone and address texts are defaults; the sign-in and sign-out branches below
            // overwrite them with times.
            customerPhoneTextView.setText("电话：" + attendanceVo.getCustomer().getCellNumber());
            customerAddressTextView.setText("地址：" + attendanceVo.getCustomer().getAddress());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            ParsePosition pos = new ParsePosition(0);
            // Keeps the first ten characters, the yyyy-MM-dd part of the plan time, so the time
            // must have at least ten characters.
            plainTimeName.setText(attendanceVo.getTime().substring(0,10));
            if (attendanceVo.getSignin() == 1) {
                topCricleView.setBackgroundResource(R.mipmap.icon_time);
                // Characters 11 to 15 are HH:mm when the sign time is laid out as "yyyy-MM-dd
                // HH:mm:ss"; a shorter string throws StringIndexOutOfBoundsException.
                customerPhoneTextView.setText("签到时间:" + attendanceVo.getSignTime().substring(11, 16));
            } else {
                topCricleView.setBackgroundResource(R.mipmap.icon_tel);
            }

            // A sign-out counts here only together with a sign-in. Any other case keeps the
            // location icon and the navigation handler.
            if (attendanceVo.getSignin() == 1 && attendanceVo.getSignout() == 1) {
                formatter.parse(attendanceVo.getSignoutTime(), pos);
                bottomCricleView.setBackgroundResource(R.mipmap.icon_time);
                customerAddressTextView.setText("签退时间:" + attendanceVo.getSignoutTime().substring(11, 16));
                // Clearing the listener stops a recycled row from keeping the navigation handler
                // of an earlier, unfinished record.
                llLocation.setOnClickListener(null);
            } else {
                bottomCricleView.setBackgroundResource(R.mipmap.icon_location);
                final CustomerVo customerVo = attendanceVo.getCustomer();
                llLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The route destination is the customer's latitude and longitude, with
                            // the address URL-encoded. The remaining query parameters are fixed
                            // literals.
                            Intent intent = Intent.getIntent("androidamap://route?sourceApplication=softname&" + "sname=" + "我的位置" + "&dlat=" + customerVo.getLatitude() + "&dlon=" + customerVo.getLongitude() + "&dname=" + Uri.encode(customerVo.getAddress()) + "&dev=" + "0" + "&m=" + "0" + "&t=" + "2");
                            // When the package is missing, the prepared intent is simply dropped
                            // and the tap does nothing.
                            if (isInstallByread("com.autonavi.minimap")) {
                                context.startActivity(intent);
                            }
                        } catch (URISyntaxException e) {
                            // A malformed route URI is only printed; no navigation starts.
                            e.printStackTrace();
                        }
                    }
                });
            }


            // 设置父布局
            parrentLayout.setTag(attendanceVo);
            // The shared listener tells a row tap from a button tap by the clicked view, and finds
            // the record from the tag.
            parrentLayout.setOnClickListener(onClickListener);
            // 判断是否已经终止
            if (attendanceVo.getIsTermination() != null && attendanceVo.getIsTermination() != 0) {
                // A termination flag that is non-null and non-zero overrides everything else: no
                // buttons, no bottom layout, and a red "已终止" badge.
                signTextView.setVisibility(View.GONE);
                sinOutTextView.setVisibility(View.GONE);
                status.setText("已终止");
                status.setTextColor(Color.RED);
                status.setVisibility(View.VISIBLE);
                inspectionBottomLayout.setVisibility(View.GONE);
                status.setBackgroundResource(R.drawable.item_status_bg_red);
            } else {
                // The user's employee id is a string parsed as a long, so a non-numeric id throws
                // NumberFormatException. Equality means the visit belongs to the current user.
                if (Long.parseLong(userObj.getEmployeeId()) == attendanceVo.getEmployeeId()) {
                    // Everything starts hidden, and the branches below reveal only what this
                    // record's state allows.
                    inspectionBottomLayout.setVisibility(View.GONE);
                    signTextView.setVisibility(View.GONE);
                    sinOutTextView.setVisibility(View.GONE);
                    // 设置签到
                    signTextView.setTag(attendanceVo);
                    // Listeners are attached even while the buttons are hidden, so they work as
                    // soon as a branch makes a button visible.
                    signTextView.setOnClickListener(onClickListener);
                    // 设置签退
                    sinOutTextView.setTag(attendanceVo);
                    sinOutTextView.setOnClickListener(onClickListener);

                    status.setVisibility(View.GONE);
                    // For the user's own records: signed in and out shows a grey "已完成" badge;
                    // signed in only offers sign-out and enables the feedback list; not signed in
                    // offers sign-in.
                    if(attendanceVo.getSignin()==1){
                        if (attendanceVo.getSignout() == 1) {
                            patrolFeedbackLayout_list.setTag(null);
                            patrolFeedbackLayout_list.setOnClickListener(null);
                            signTextView.setVisibility(View.GONE);
                            sinOutTextView.setVisibility(View.GONE);
                            status.setVisibility(View.VISIBLE);
                            status.setText("已完成");
                            status.setTextColor(Color.parseColor("#999999"));
                            status.setBackgroundResource(R.drawable.item_status_bg_gay);
                        } else {
                            Date dqd=null;
                            patrolFeedbackLayout_list.setTag(attendanceVo);
                            patrolFeedbackLayout_list.setOnClickListener(onClickListener);
                            SimpleDateFormat alldf = new SimpleDateFormat("yyyy-MM-dd");
                            Date alld =null;
                            try {
                                // The plan date is parsed at day precision, and today is formatted
                                // then parsed again to drop the time of day. With a plan date one
                                // day before today, dqd exceeds alld and the buttons are hidden;
                                // with a plan date of today they are equal and stay visible.
                                alld = alldf.parse(attendanceVo.getTime());
                                dqd = alldf.parse(alldf.format(new Date()));
                            } catch (ParseException e) {
                                // A parse failure is only printed.
                                e.printStackTrace();
                            }
                            signTextView.setVisibility(View.GONE);
                            sinOutTextView.setVisibility(View.VISIBLE);
                            // 计划日期已过的话，签到 签退按钮都是不显示的
                            if(dqd.getTime()>alld.getTime()){
                                status.setVisibility(View.GONE);
                                signTextView.setVisibility(View.GONE);
                                sinOutTextView.setVisibility(View.GONE);
                            }
                        }
                    }else {
                        // Before sign-in, the feedback list carries no record and no listener, so
                        // tapping it does nothing.
                        patrolFeedbackLayout_list.setTag(null);
                        patrolFeedbackLayout_list.setOnClickListener(null);
                        Date alld = null,dqd=null;
                        SimpleDateFormat alldf = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            alld = alldf.parse(attendanceVo.getTime());
                            dqd = alldf.parse(alldf.format(new Date()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        signTextView.setVisibility(View.VISIBLE);
                        sinOutTextView.setVisibility(View.GONE);
                        // 计划日期已过的话，签到 签退按钮都是不显示的
                        if(dqd.getTime()>alld.getTime()){
                            status.setVisibility(View.GONE);
                            signTextView.setVisibility(View.GONE);
                            sinOutTextView.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // Another employee's record is read-only: no buttons, and a visible status
                    // badge. The timeline icons are reset to phone and location even when the
                    // texts above already show times.
                    inspectionBottomLayout.setVisibility(View.GONE);
                    signTextView.setVisibility(View.GONE);
                    sinOutTextView.setVisibility(View.GONE);
                    status.setVisibility(View.VISIBLE);
                    topCricleView.setBackgroundResource(R.mipmap.icon_tel);
                    bottomCricleView.setBackgroundResource(R.mipmap.icon_location);
                    if (attendanceVo.getSignin() == 1 && attendanceVo.getSignout() == 1) {// 已完成
                        status.setText("已完成");
                        status.setTextColor(Color.parseColor("#999999"));
                        status.setBackgroundResource(R.drawable.item_status_bg_gay);
                    } else if (attendanceVo.getSignin() == 1 && attendanceVo.getSignout() == 0) {// 进行中
                        status.setText("进行中");
                        status.setTextColor(Color.RED);
                        status.setBackgroundResource(R.drawable.item_status_bg_red);
                    } else {// 未完成
                        // This branch also catches a sign-in of 1 with a sign-out value other than
                        // 0 or 1, as well as any record not signed in.
                        status.setText("未完成");
                        status.setTextColor(Color.RED);
                        status.setBackgroundResource(R.drawable.item_status_bg_red);
                    }

                }
            }
        }
    }
}
