/*
 * Binds CuringVo tasks into item_curingmanagement rows showing the customer, the task date and the
 * sign-in and sign-out state. Each bind first restores the circle backgrounds saved when the
 * holder was created. It then replaces the phone and address lines with sign-in and sign-out times
 * when those were recorded, and picks a status label: stopped, completed with worked duration, in
 * progress, or not done. The shared click listener finds the task through the row's tag.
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
import com.zenmelia.seedling.modle.CuringVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.StringUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DepartmentCuringTaskAdapter extends RecyclerView.Adapter<DepartmentCuringTaskAdapter.ViewHolder> {
    public List<CuringVo> datas = null;
    private Context mContext;
    private View.OnClickListener onClickListener;
    private UserObj userObj;

    public DepartmentCuringTaskAdapter(Context context, List<CuringVo> datas, View.OnClickListener onClickListener, UserObj obj) {
        mContext=context;
        this.datas = datas;
        this.onClickListener = onClickListener;
        this.userObj=obj;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_curingmanagement, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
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
        private LinearLayout parrentLayout;
        private TextView signTextView;
        private TextView sinOutTextView;
        private TextView customerName;
        private TextView plainCuringName;
        private View topCricleView;
        private View bottomCricleView;
        private TextView customerPhoneTextView;
        private TextView customerAddressTextView;
        private TextView status;
        private TextView                    tv_work_time;
        /**
         * Saved in the constructor so each bind can restore them. Otherwise a recycled row would
         * keep the icon_time image set for an earlier task.
         */
        private android.graphics.drawable.Drawable topCricleBackground;
        private android.graphics.drawable.Drawable bottomCricleBackground;

        public ViewHolder(View view) {
            super(view);
            parrentLayout = view.findViewById(R.id.parrentLayout);
            signTextView = view.findViewById(R.id.signTextView);
            sinOutTextView = view.findViewById(R.id.sin_out_textView);
            customerName = view.findViewById(R.id.customerName);
            plainCuringName = view.findViewById(R.id.plainCuringName);
            topCricleView = view.findViewById(R.id.topCricleView);
            bottomCricleView = view.findViewById(R.id.bottomCricleView);
            topCricleBackground = topCricleView.getBackground();
            bottomCricleBackground = bottomCricleView.getBackground();
            customerPhoneTextView = view.findViewById(R.id.customerPhoneTextView);
            customerAddressTextView = view.findViewById(R.id.customerAddressTextView);
            status = view.findViewById(R.id.tv_status);
            tv_work_time = view.findViewById(R.id.tv_work_time);
        }

        public void updataHolder(Context context, UserObj userObj, CuringVo curingVo, View.OnClickListener onClickListener) {
            customerName.setText(curingVo.getName());
            plainCuringName.setText(curingVo.getTime());

            parrentLayout.setOnClickListener(onClickListener);
            parrentLayout.setTag(curingVo);
            // The phone and address lines are defaults here. The sign-in and sign-out branches
            // below overwrite them when times exist.
            customerPhoneTextView.setText("电话:" + curingVo.getCustomer().getCellNumber());
            customerAddressTextView.setText("地址:" + curingVo.getCustomer().getAddress());

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            ParsePosition pos = new ParsePosition(0);
            // Replaces the text set above with the first ten characters of the time. A shorter
            // string throws StringIndexOutOfBoundsException.
            plainCuringName.setText(curingVo.getTime().substring(0, 10));
            topCricleView.setBackgroundDrawable(topCricleBackground);
            bottomCricleView.setBackgroundDrawable(bottomCricleBackground);


            if (curingVo.getSignin() == 1 && !StringUtils.isEmpty(curingVo.getSigntime())) {
                // Characters 11 to 15 are the hour and minute in a yyyy-MM-dd HH:mm value. The
                // sign-in time must have at least 16 characters.
                customerPhoneTextView.setText("签到时间:" + curingVo.getSigntime().substring(11, 16));
                topCricleView.setBackgroundResource(R.mipmap.icon_time);
            }
            // A sign-out time is shown only when sign-in is also set. Only null is excluded here,
            // so the string must still have at least 16 characters.
            if (curingVo.getSignin() == 1 && curingVo.getSignout() == 1 && curingVo.getSignouttime() != null) {
                customerAddressTextView.setText("签退时间:" + curingVo.getSignouttime().substring(11, 16));
                bottomCricleView.setBackgroundResource(R.mipmap.icon_time);
            }
            // Any non-zero termination value goes to the stopped branch, whatever the sign state.
            // Both sign buttons are hidden in either branch.
            if (curingVo.getIsTermination() == 0) {
                //未终止
                status.setVisibility(View.VISIBLE);
                signTextView.setVisibility(View.GONE);
                sinOutTextView.setVisibility(View.GONE);
                // Signing in and out gives a grey completed label. Signing in only gives red in
                // progress. Anything else, including sign-out without sign-in, gives red not done.
                if ((curingVo.getSignin() == 1 && curingVo.getSignout() == 1)) {
                    status.setText("已完成");
                    status.setTextColor(Color.parseColor("#8c8c8c"));
                    status.setBackgroundResource(R.drawable.item_status_bg_gay);

                    tv_work_time.setVisibility(View.VISIBLE);
                    SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    // The duration is computed only when a sign-out time exists. Otherwise the
                    // work-time view is shown but its text is not set here.
                    if (!StringUtils.isEmpty(curingVo.getSignouttime())) {
                        try {
                            // Both times are parsed with yyyy-MM-dd HH:mm. parse reads from the
                            // start of the string and does not require it all to match, so
                            // trailing seconds are ignored. On ParseException the stack trace is
                            // printed and the text is left unchanged.
                            Date signOutDate = d.parse(curingVo.getSignouttime());

                            Date signInDate = d.parse(curingVo.getSigntime());

                            long diff = signOutDate.getTime() - signInDate.getTime();//这样得到的差值是毫秒级别

                            // Whole days are split off and then added back into hours. A diff
                            // of 5,400,000 ms gives 0 days, 1 hour
                            // and 30 minutes, shown as "工作时长1小时30分钟". A diff of 1,800,000 ms shows
                            // "工作时长30分钟".
                            long days = diff / (1000 * 60 * 60 * 24);

                            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                            long minutes = ((diff - days * (1000 * 60 * 60 * 24)) - hours * (1000 * 60 * 60)) / (1000 * 60);
                            long s = (diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);
                            // Days are folded back into hours so long shifts lose nothing. A diff
                            // of 93,600,000 ms gives 1 day and 2 hours, which becomes 26 hours and
                            // shows "工作时长26小时0分钟".
                            hours += days * 24;
                            if (hours >= 1) {
                                tv_work_time.setText("工作时长" + hours + "小时" + minutes + "分钟");
                            } else {
                                tv_work_time.setText("工作时长" + minutes + "分钟");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (curingVo.getSignin() == 1 && curingVo.getSignout() != 1) {
                    status.setText("进行中");
                    status.setTextColor(Color.RED);
                    status.setBackgroundResource(R.drawable.item_status_bg_red);
                    tv_work_time.setVisibility(View.GONE);
                } else {
                    status.setText("未完成");
                    status.setTextColor(Color.RED);
                    status.setBackgroundResource(R.drawable.item_status_bg_red);
                    tv_work_time.setVisibility(View.GONE);
                }

            } else {
                // A stopped task shows only the red label. The sign times and circle icons set
                // above still stay on the row.
                status.setText("已中止");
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
