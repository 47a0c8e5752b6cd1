/*
 * Binds each Visitdetail in the list into an item_curingmanagement_v2 row showing customer and
 * staff names, sign-in and sign-out clock times, a status label chosen from the termination and
 * sign flags, and the visit length for finished visits. On every bind the adapter hands its shared
 * type, context, user and listener, plus the list element at that position, to
 * ViewHolder.updataHolder. The holder rewrites its views from that one element. Tapping a row
 * copies the visit into an AttendanceVo and opens one of two detail screens, chosen by type.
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
import com.zenmelia.seedling.activity.home.PollingDetailsActivity;
import com.zenmelia.seedling.activity.management.PollingInfoAcitivity;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.modle.Visitdetail;
import com.zenmelia.seedling.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UseVisitRecordAdapter extends RecyclerView.Adapter<UseVisitRecordAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, so the rows follow the caller's list. getItemCount reads its size
     * directly, so it must not be null.
     */
    public List<Visitdetail> datas = null;
    private View.OnClickListener onClickListener;
    private UserObj userObj;
    /**
     * Value 1 gives the normal status display and opens PollingDetailsActivity on tap; any other
     * value forces the finished look and opens PollingInfoAcitivity instead.
     */
    public int type=1;//区别拜访管理以及访罗卡片简报

    public UseVisitRecordAdapter(Context context, List<Visitdetail> datas, View.OnClickListener onClickListener, UserObj userObj) {
        this.mContext = context;
        this.datas = datas;
        this.onClickListener = onClickListener;
        this.userObj = userObj;
    }
    /**
     * Read only in onBindViewHolder, so rows already on screen keep the old mode until they are
     * rebound.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves adding it to the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_curingmanagement_v2, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The position indexes datas directly, so the list must not change size without the
        // adapter being notified.
        viewHolder.updataHolder(type, mContext, userObj, datas.get(i), onClickListener);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Static, so it holds no adapter reference; everything it needs arrives as arguments to
     * updataHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCustomerName;
        private TextView tvDate;
        private TextView tvNumber;
        private TextView tvAddr;
        private TextView tvPrincipal;
        private TextView tvExecutor;
        private TextView tvStatus;
        private RelativeLayout rlTime;
        private TextView tvSigntime;
        private TextView tvSignoutTime;
        private ImageView ivJoin;
        private LinearLayout llTimeCount;
        private TextView tvLongTime;
        private LinearLayout llParent;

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

        /**
         * A nested customer or employee object, when present, takes precedence over the flat name,
         * phone and address fields on the visit.
         */
        public void updataHolder(final int type, final Context context, UserObj userObj, final Visitdetail visitdetail, View.OnClickListener onClickListener) {

            if (visitdetail.getCustomer() != null) {
                if (StringUtils.isEmpty(visitdetail.getCustomer().getName())) {
                    tvCustomerName.setText("-");
                } else {
                    tvCustomerName.setText(visitdetail.getCustomer().getName());
                }
                tvNumber.setText(visitdetail.getCustomer().getCellNumber());
                tvAddr.setText(visitdetail.getCustomer().getAddress());
            } else {
                tvCustomerName.setText(visitdetail.getCustomerName());
                tvNumber.setText(visitdetail.getCustomerCellNumber());
                tvAddr.setText(visitdetail.getCustomerAdress());
            }
            tvDate.setText(visitdetail.getTime());

            // An empty responsible-person name still shows the label, followed by a dash.
            if (StringUtils.isEmpty(visitdetail.getConserveEmpName())) {
                tvPrincipal.setText("负责人：-");
            } else {
                tvPrincipal.setText("负责人：" + visitdetail.getConserveEmpName());
            }
            if (visitdetail.getEmployee() != null) {
                if (StringUtils.isEmpty(visitdetail.getEmployee().getName())) {
                    tvExecutor.setText("执行人：-");
                } else {
                    tvExecutor.setText("执行人：" + visitdetail.getEmployee().getName());
                }
            } else {
                tvExecutor.setText("执行人：" + visitdetail.getEmployeeName());
            }
            // The stamp must be at least 16 characters long; substring(11,16) takes the HH:mm part
            // of a yyyy-MM-dd HH:mm stamp, and a shorter string would throw.
            if (visitdetail.getSignin() == 1 && !StringUtils.isEmpty(visitdetail.getSignTime())) {
                tvSigntime.setText(""+visitdetail.getSignTime().substring(11,16));
            }
            // Sign-out time is shown only when both flags are 1 and the stamp is non-null, under
            // the same 16-character rule.
            if (visitdetail.getSignin() == 1 && visitdetail.getSignout() == 1 &&visitdetail.getSignoutTime()!=null) {
                tvSignoutTime.setText(visitdetail.getSignoutTime().substring(11, 16));
            }
            // With isTermination 0, three cases follow: signed in and out gives 已完成 with a
            // duration, signed in only gives 进行中, and anything else gives 未开始. A nonzero value
            // gives 已终止 and hides both time rows.
            if (visitdetail.getIsTermination() == 0) {
                if (visitdetail.getSignin() == 1 && visitdetail.getSignout() == 1) {
                    tvStatus.setText("已完成");
                    ivJoin.setVisibility(View.VISIBLE);
                    tvStatus.setBackgroundColor(Color.parseColor("#FF534D"));
                    llTimeCount.setVisibility(View.VISIBLE);
                    rlTime.setVisibility(View.VISIBLE);
                    // parse reads from the start of the string and may ignore trailing text such
                    // as seconds, so the duration is counted in whole minutes.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
                    if (!StringUtils.isEmpty(visitdetail.getSignoutTime())) {
                        try {
                            Date d1 = df.parse(visitdetail.getSignoutTime());
                            Date d2 = df.parse(visitdetail.getSignTime());
                            // Whole days count into hours, and minutes are what is left after whole hours.
                            // Example: 95 minutes apart gives 5,700,000 ms, days 0, hours 1,
                            // minutes 35, shown as 1小时35分钟. Under one hour only minutes are shown.
                            long diff = d1.getTime() - d2.getTime();//这样得到的差值是毫秒级别
                            long days = diff / (1000 * 60 * 60 * 24);
                            long hours = (diff / (1000 * 60 * 60)) - days * 24;
                            long minutes = (diff / (1000 * 60)) - days * 24 * 60 - hours * 60;
                            long second = diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;
                            // Folding days back into hours lets totals run past a day: 1570
                            // minutes gives days 1, hours 2 and minutes 10, then hours 26, shown
                            // as 26小时10分钟.
                            hours += days * 24;
                            if (hours >= 1) {
                                tvLongTime.setText(hours + "小时" + minutes + "分钟");
                            } else {
                                tvLongTime.setText(minutes + "分钟");
                            }
                        } catch (ParseException e) {
                            // On a parse failure the duration text is left as it was.
                            e.printStackTrace();
                        }
                    }
                } else if (visitdetail.getSignin() == 1 && visitdetail.getSignout() != 1) {
                    rlTime.setVisibility(View.VISIBLE);
                    tvStatus.setText("进行中");
                    tvStatus.setBackgroundColor(Color.parseColor("#4D7AFF"));
                    ivJoin.setVisibility(View.GONE);
                    // The sign-out and duration text is cleared here so that the row shows no
                    // times for an unfinished visit.
                    tvSignoutTime.setText("");
                    tvLongTime.setText("");
                    llTimeCount.setVisibility(View.GONE);
                } else {
                    tvStatus.setText("未开始");
                    tvStatus.setBackgroundColor(Color.parseColor("#D7DBE1"));
                    rlTime.setVisibility(View.GONE);
                    llTimeCount.setVisibility(View.GONE);
                }
            } else {
                tvStatus.setText("已终止");
                tvStatus.setBackgroundColor(Color.parseColor("#D7DBE1"));
                llTimeCount.setVisibility(View.GONE);
                rlTime.setVisibility(View.GONE);
            }

            // This runs after the status logic, so for any type other than 1 it overrides the
            // label and shows the duration row whatever the flags say.
            if(type != 1){
                // 拜访卡片查看
                tvStatus.setText("已完成");
                tvStatus.setBackgroundColor(Color.parseColor("#FF534D"));
                llTimeCount.setVisibility(View.VISIBLE);
            }

            // The click listener is replaced on every bind, and it captures this bind's
            // visitdetail, type and context, so a tap always acts on the element bound last.
            llParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The visit is copied field by field into an AttendanceVo. putExtra accepts it
                    // only as Parcelable or Serializable, so AttendanceVo must be one of these.
                    AttendanceVo vo = new AttendanceVo();
                    vo.setConserveEmpName(visitdetail.getConserveEmpName());
                    vo.setTid(visitdetail.getTid());
                    vo.setSignin(visitdetail.getSignin());
                    vo.setSignout(visitdetail.getSignout());
                    vo.setSignlat(visitdetail.getSignlat());
                    vo.setSignlon(visitdetail.getSignlon());
                    // cusName and customerName both take the flat getCustomerName value, even when
                    // a nested customer object exists.
                    vo.setCusName(visitdetail.getCustomerName());
                    vo.setCustomer(visitdetail.getCustomer());
                    vo.setEmployee(visitdetail.getEmployee());
                    vo.setEmployeeId(visitdetail.getEmployeeId());
                    vo.setEmployeeName(visitdetail.getEmployeeName());
                    vo.setCustomerName(visitdetail.getCustomerName());
                    vo.setSignTime(visitdetail.getSignTime());
                    vo.setSignoutTime(visitdetail.getSignoutTime());
                    vo.setSignoutlat(visitdetail.getSignoutlat());
                    vo.setSignoutlon(visitdetail.getSignoutlon());
                    vo.setRemark(visitdetail.getRemark());
                    vo.setFinishRemark(visitdetail.getFinishRemark());
                    vo.setSignRemark(visitdetail.getSignRemark());
                    vo.setGoodPhotourl(visitdetail.getGoodPhotourl());

                    // Type 1 sends the copy under the key CURINGVO. Other types send it under
                    // visitdetail, with the photo URL and finish remark also passed as separate
                    // extras.
                    if(type ==1){
                        Intent intent = new Intent(context, PollingDetailsActivity.class);
                        intent.putExtra("CURINGVO", vo);
                        context.startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent(context, PollingInfoAcitivity.class);
                        intent.putExtra("visitdetail", vo);
                        intent.putExtra("good", vo.getGoodPhotourl());
                        intent.putExtra("finishRemark", vo.getFinishRemark());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
