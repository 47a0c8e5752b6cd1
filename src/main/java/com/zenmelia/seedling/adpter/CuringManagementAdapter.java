/*
 * Shows one row per AttendanceVo for care visits: customer name, date, phone and address, plus a
 * status that depends on termination, on who owns the record, and on its sign-in and sign-out
 * flags. For the current user's own records, the row offers sign-in or sign-out buttons that hand
 * the record to the shared click listener through the view's tag, or shows the worked duration
 * once both are done. Other users' records only get a status label. Until a record is both signed
 * in and out, tapping the location area can open route planning in a map app. Rows are recycled,
 * so a bind has to set again anything an earlier row may have changed.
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

public class CuringManagementAdapter extends RecyclerView.Adapter<CuringManagementAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Must be non-null before the list is laid out, because getItemCount calls size on it.
     */
    public List<AttendanceVo> datas = null;
    private View.OnClickListener onClickListener;
    /**
     * Supplies the employee id that is compared with each record's employeeId to decide whether
     * the row gets sign buttons.
     */
    private UserObj userObj;

    public CuringManagementAdapter(Context context, List<AttendanceVo> datas, View.OnClickListener onClickListener, UserObj userObj) {
        mContext = context;
        this.datas = datas;
        this.onClickListener = onClickListener;
        this.userObj = userObj;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_curingmanagement, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        viewHolder.updataHolder(mContext, userObj, datas.get(i), onClickListener);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView signTextView, sinOutTextView, customerName, plainCuringName, customerPhoneTextView,
                customerAddressTextView, status, tv_work_time;
        /**
         * Circle markers above and below the row's timeline. Either one swaps to a clock icon once
         * the matching time is recorded.
         */
        private View topCricleView, bottomCricleView;
        private Drawable topCricleBg, bottomCricleBg;
        private LinearLayout parrentLayout, llLocation;

        public ViewHolder(View view) {
            super(view);
            parrentLayout = view.findViewById(R.id.parrentLayout);
            signTextView = view.findViewById(R.id.signTextView);
            sinOutTextView = view.findViewById(R.id.sin_out_textView);
            customerName = view.findViewById(R.id.customerName);
            plainCuringName = view.findViewById(R.id.plainCuringName);
            topCricleView = view.findViewById(R.id.topCricleView);
            bottomCricleView = view.findViewById(R.id.bottomCricleView);
            // The initial backgrounds are captured once so each bind can restore them before it
            // may swap in the clock icon. Without this, a recycled row would keep an earlier row's
            // icon.
            topCricleBg = topCricleView.getBackground();
            bottomCricleBg = bottomCricleView.getBackground();
            customerPhoneTextView = view.findViewById(R.id.customerPhoneTextView);
            customerAddressTextView = view.findViewById(R.id.customerAddressTextView);
            status = view.findViewById(R.id.tv_status);
            tv_work_time = view.findViewById(R.id.tv_work_time);
            llLocation = view.findViewById(R.id.ll_location);
        }

        /**
         * Fills fields in order: name and date, then phone and address, then sign times over those
         * two lines, then the map tap, then status, buttons and duration. Later steps overwrite
         * text set by earlier ones.
         */
        public void updataHolder(final Context context, UserObj userObj, AttendanceVo curingVo, View.OnClickListener onClickListener) {
            customerName.setText(curingVo.getName());
            plainCuringName.setText(curingVo.getTime());
            parrentLayout.setOnClickListener(onClickListener);
            parrentLayout.setTag(curingVo);
            // With no customer, both lines show just their labels. With a customer, a null phone
            // shows the label alone, but the address is always concatenated, so a null address
            // shows as "null" after the label.
            if (curingVo.getCustomer() != null) {
                if (curingVo.getCustomer().getCellNumber() == null) {
                    customerPhoneTextView.setText("电话:");
                } else {
                    customerPhoneTextView.setText("电话:" + curingVo.getCustomer().getCellNumber());
                }
                String address = "地址:" + curingVo.getCustomer().getAddress();
                customerAddressTextView.setText(address);
                new SimpleDateFormat("yyyy-MM-dd");
                new ParsePosition(0);
            } else {
                customerPhoneTextView.setText("电话:");
                customerAddressTextView.setText("地址:");
            }
            // getTime must start with a ten-character yyyy-MM-dd date; the substring keeps only
            // that date. A null or shorter value throws.
            String time = curingVo.getTime();
            plainCuringName.setText(time.substring(0, 10));
            topCricleView.setBackgroundDrawable(topCricleBg);
            bottomCricleView.setBackgroundDrawable(bottomCricleBg);
            // Once signed in, the phone line is replaced by the sign-in time. Characters 11 to 15
            // of a "yyyy-MM-dd HH:mm" string are the HH:mm part.
            if (curingVo.getSignin() == 1) {
                customerPhoneTextView.setText("签到时间:" + curingVo.getSignTime().substring(11, 16));
                topCricleView.setBackgroundResource(R.mipmap.icon_time);
            }

            // Once both sign-in and sign-out are done, the location tap is cleared, since a
            // recycled row may still carry the map listener from an earlier record. The sign-out
            // time replaces the address line only when it is present.
            if (curingVo.getSignin() == 1 && curingVo.getSignout() == 1) {
                llLocation.setOnClickListener(null);
                if (curingVo.getSignoutTime() != null) {
                    customerAddressTextView.setText("签退时间:" + curingVo.getSignoutTime().substring(11, 16));
                    bottomCricleView.setBackgroundResource(R.mipmap.icon_time);
                }
            } else {
                // Captured as final for the anonymous listener. It may be null, which the listener
                // checks at tap time.
                final CustomerVo customerVo = curingVo.getCustomer();
                llLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 启动高德地图
                        if (customerVo == null) return;

                        // Builds a route-planning URI with the customer as the destination. The
                        // coordinates go in as given and the address is URI-encoded, so spaces or
                        // ampersands in it cannot break the query. Intent.getIntent throws
                        // URISyntaxException on a malformed URI.
                        try {

                            //路线规划
                            Intent intent = Intent.getIntent("androidamap://route?sourceApplication=softname&sname=我的位置&dlat=" + customerVo.getLatitude() + "&dlon=" + customerVo.getLongitude() + "&dname=" + Uri.encode(customerVo.getAddress()) + "&dev=0&m=0&t=2");
                            // The intent is started only when that package is installed.
                            // Otherwise the tap does nothing.
                            if (isInstallByread("com.autonavi.minimap")) {
                                context.startActivity(intent); //启动调用
                            }

                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // Termination takes priority: a non-null, non-zero flag shows a red stopped label and
            // hides both buttons and the duration, whatever the sign flags say. A null flag counts
            // as not terminated.
            if (curingVo.getIsTermination() != null && curingVo.getIsTermination() != 0) {
                status.setText("已中止");
                status.setTextColor(Color.RED);
                status.setVisibility(View.VISIBLE);
                tv_work_time.setVisibility(View.GONE);
                status.setBackgroundResource(R.drawable.item_status_bg_red);
                signTextView.setVisibility(View.GONE);
                sinOutTextView.setVisibility(View.GONE);
            } else {
                // The user's employee id is a string parsed to long, so a non-numeric id throws
                // NumberFormatException.
                if (Long.parseLong(userObj.getEmployeeId()) == curingVo.getEmployeeId()) {//如果是本人的，则进行正常的处理逻辑
                    signTextView.setVisibility(View.VISIBLE);
                    sinOutTextView.setVisibility(View.VISIBLE);
                    status.setVisibility(View.GONE);
                    // Both flags set: nothing is left to do, so the button tags and listeners are
                    // cleared, only the row click remains, and the row shows the worked duration
                    // with a grey finished label.
                    if (curingVo.getSignin() == 1 && curingVo.getSignout() == 1) {
                        parrentLayout.setTag(curingVo);
                        signTextView.setTag(null);
                        sinOutTextView.setTag(null);
                        parrentLayout.setOnClickListener(onClickListener);
                        signTextView.setOnClickListener(null);
                        sinOutTextView.setOnClickListener(null);
                        signTextView.setVisibility(View.GONE);
                        sinOutTextView.setVisibility(View.GONE);
                        tv_work_time.setVisibility(View.VISIBLE);
                        //计算工作时常
                        SimpleDateFormat cal = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // The pattern reads only up to minutes, and parse ignores trailing text,
                        // so a time with seconds is cut to the minute and the duration is always
                        // whole minutes.
                        try {
                            java.util.Date signOutDate = cal.parse(curingVo.getSignoutTime());
                            java.util.Date signInDate = cal.parse(curingVo.getSignTime());
                            // Example: sign-in 08:30 and sign-out 17:45 give 33,300,000 ms, so day
                            // 0, hour 9, min 15. Whole days are then added back into hour.
                            long between = (signOutDate.getTime() - signInDate.getTime());//得到两者的毫秒数
                            long day = between / (24 * 60 * 60 * 1000);
                            long hour = (between / (60 * 60 * 1000) - day * 24);
                            long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
                            long s = (between / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                            hour += day * 24;
                            // Under one hour, only minutes show; 45 minutes gives the minutes-only
                            // text. If sign-out is earlier than sign-in, the parts are negative
                            // and fall into this branch.
                            if (hour >= 1) {
                                tv_work_time.setText("工作时长" + hour + "小时" + min + "分钟");
                            } else {
                                tv_work_time.setText("工作时长" + min + "分钟");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        status.setText("已完成");
                        status.setTextColor(Color.parseColor("#8c8c8c"));
                        status.setVisibility(View.VISIBLE);
                        status.setBackgroundResource(R.drawable.item_status_bg_gay);
                    } else if (curingVo.getSignin() == 1) {
                        signTextView.setOnClickListener(null);
                        signTextView.setVisibility(View.GONE);
                        sinOutTextView.setVisibility(View.VISIBLE);
                        sinOutTextView.setTag(curingVo);
                        sinOutTextView.setOnClickListener(onClickListener);
                        tv_work_time.setVisibility(View.GONE);
                    } else if (curingVo.getSignout() == 1) {
                        sinOutTextView.setTag(null);
                        signTextView.setVisibility(View.GONE);
                        sinOutTextView.setVisibility(View.GONE);
                        //计算工作时常
                        SimpleDateFormat cal = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        tv_work_time.setVisibility(View.VISIBLE);
                        try {
                            java.util.Date signOutDate = cal.parse(curingVo.getSignoutTime());
                            java.util.Date signInDate = cal.parse(curingVo.getSignTime());
                            long between = (signOutDate.getTime() - signInDate.getTime());//得到两者的毫秒数
                            long day = between / (24 * 60 * 60 * 1000);
                            long hour = (between / (60 * 60 * 1000) - day * 24);
                            long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
                            long s = (between / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                            hour += day * 24;
                            if (hour >= 1) {
                                tv_work_time.setText("工作时长" + hour + "小时" + min + "分钟");
                            } else {
                                tv_work_time.setText("工作时长" + min + "分钟");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Neither flag set: the sign-in button is active. The sign-out button also
                        // gets the tag and listener but stays hidden until a later bind shows it.
                        signTextView.setTag(curingVo);
                        signTextView.setOnClickListener(onClickListener);
                        signTextView.setVisibility(View.VISIBLE);
                        sinOutTextView.setVisibility(View.GONE);
                        sinOutTextView.setTag(curingVo);
                        sinOutTextView.setOnClickListener(onClickListener);
                        tv_work_time.setVisibility(View.GONE);
                        tv_work_time.setVisibility(View.GONE);

                        //进行时间先后的判定
                        java.util.Date alld = null;
                        java.util.Date dqd = null;
                        // Both dates are reduced to the day with a yyyy-MM-dd pattern. Today is
                        // formatted and parsed again to get its midnight, so the comparison
                        // ignores the time of day.
                        SimpleDateFormat alldf = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            alld = alldf.parse(curingVo.getTime());
                            dqd = alldf.parse(alldf.format(new Date()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        //如果是这条数据是过期的
                        if (dqd.getTime() > alld.getTime()) {
                            status.setVisibility(View.GONE);
                            signTextView.setVisibility(View.GONE);
                            sinOutTextView.setVisibility(View.GONE);
                        }
                    }
                } else {//如果不是自己任务管护的，则不做操作
                    // Someone else's record: no buttons are shown, only a status label chosen from
                    // the two flags.
                    status.setVisibility(View.VISIBLE);
                    signTextView.setVisibility(View.GONE);
                    sinOutTextView.setVisibility(View.GONE);

                    SimpleDateFormat cal = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    if (curingVo.getSignin() == 1 && curingVo.getSignout() == 1) {
                        status.setText("已完成");
                        status.setTextColor(Color.parseColor("#8c8c8c"));
                        status.setBackgroundResource(R.drawable.item_status_bg_gay);
                        tv_work_time.setVisibility(View.VISIBLE);
                        try {
                            java.util.Date signOutDate = cal.parse(curingVo.getSignoutTime());
                            java.util.Date signInDate = cal.parse(curingVo.getSignTime());
                            long between = (signOutDate.getTime() - signInDate.getTime());//得到两者的毫秒数
                            long day = between / (24 * 60 * 60 * 1000);
                            long hour = (between / (60 * 60 * 1000) - day * 24);
                            long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
                            long s = (between / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                            hour += day * 24;
                            if (hour >= 1) {
                                tv_work_time.setText("工作时长" + hour + "小时" + min + "分钟");
                            } else {
                                tv_work_time.setText("工作时长" + min + "分钟");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else if ((curingVo.getSignin()) == 1 && curingVo.getSignout() != 1) {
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
    }

    /**
     * Treats a package as installed when the package manager knows it.
     */
    private boolean isInstallByread(String packageName) {
        // getPackageInfo throws NameNotFoundException for an unknown package, which maps to false;
        // flags 0 asks for no extra package details.
        try {
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
