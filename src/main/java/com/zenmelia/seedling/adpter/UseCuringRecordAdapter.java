/*
 * Binds a list of AttendanceVo records into item_curingmanagement rows, each showing a name, a
 * time and, when present, the sign-in and sign-out times. The adapter passes each position's
 * record to its ViewHolder's updataHolder, along with the context, user and click listener given
 * at construction. Each holder saves the layout's initial texts and circle backgrounds, then
 * restores them on every bind before applying the record's state. This keeps a recycled row from
 * showing another record's times. Every row uses the one shared listener, which can find the
 * record in the row's tag.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.UserObj;

import java.util.List;

public class UseCuringRecordAdapter extends RecyclerView.Adapter<UseCuringRecordAdapter.ViewHolder> {

    /**
     * Must be non-null before the list is shown, because getItemCount and onBindViewHolder read it
     * directly.
     */
    public List<AttendanceVo> datas = null;
    private Context mContext;
    private UserObj userObj;
    private View.OnClickListener onClickListener;

    public UseCuringRecordAdapter(Context mContext, List<AttendanceVo> datas, View.OnClickListener onClickListener, UserObj userObj) {
        this.mContext = mContext;
        this.datas = datas;
        this.onClickListener = onClickListener;
        this.userObj = userObj;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_curingmanagement, viewGroup, false);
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

    public List<AttendanceVo> getDatas() {
        return datas;
    }

    /**
     * Replaces the list reference and redraws all rows: there is no item-level change
     * notification, so every visible row is rebound.
     */
    public void setDatas(List<AttendanceVo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout parrentLayout;
        private TextView signTextView;
        private TextView sinOutTextView;
        private TextView customerName;
        private View topCricleView;
        private View bottomCricleView;
        private TextView customerAddressTextView;   //签退
        private TextView plainCuringName;
        private TextView customerPhoneTextView;//签到
        private TextView status;
        private TextView tv_work_time;
        /**
         * The four defaults below are read from the freshly inflated layout in the constructor,
         * and every bind returns to them as the baseline.
         */
        private CharSequence defaultSignText;
        private CharSequence defaultSignOutText;
        private Drawable defaultTopBackground;
        private Drawable defaultBottomBackground;


        public ViewHolder(View itemView) {
            super(itemView);
            parrentLayout = itemView.findViewById(R.id.parrentLayout);
            signTextView = itemView.findViewById(R.id.signTextView);
            sinOutTextView = itemView.findViewById(R.id.sin_out_textView);
            customerName = itemView.findViewById(R.id.customerName);
            plainCuringName = itemView.findViewById(R.id.plainCuringName);
            topCricleView = itemView.findViewById(R.id.topCricleView);
            bottomCricleView = itemView.findViewById(R.id.bottomCricleView);
            customerPhoneTextView = itemView.findViewById(R.id.customerPhoneTextView);
            customerAddressTextView = itemView.findViewById(R.id.customerAddressTextView);
            status = itemView.findViewById(R.id.tv_status);
            tv_work_time = itemView.findViewById(R.id.tv_work_time);
            defaultSignText = customerPhoneTextView.getText();
            defaultSignOutText = customerAddressTextView.getText();
            defaultTopBackground = topCricleView.getBackground();
            defaultBottomBackground = bottomCricleView.getBackground();
        }

        public void updataHolder(Context mContext, UserObj userObj, AttendanceVo curingVo, View.OnClickListener onClickListener) {
            customerName.setText(curingVo.getName());
            plainCuringName.setText(curingVo.getTime());
            parrentLayout.setOnClickListener(onClickListener);
            // All rows share one listener, so the record is attached as the tag for it to tell
            // which row was clicked.
            parrentLayout.setTag(curingVo);
            signTextView.setVisibility(View.GONE);
            sinOutTextView.setVisibility(View.GONE);
            // Reset to the layout defaults first. Otherwise a holder recycled from a signed-in row
            // would still show that row's times and icons.
            customerPhoneTextView.setText(defaultSignText);
            topCricleView.setBackgroundDrawable(defaultTopBackground);
            customerAddressTextView.setText(defaultSignOutText);
            bottomCricleView.setBackgroundDrawable(defaultBottomBackground);
            plainCuringName.setText(curingVo.getTime());
            // A sign-in flag of 1 replaces the top line with the sign-in time and switches the top
            // circle to the time icon. Any other value keeps the defaults.
            if (curingVo.getSignin() == 1) {//签到
                customerPhoneTextView.setText("签到时间:" + curingVo.getSignTime());
                topCricleView.setBackgroundResource(R.mipmap.icon_time);
            }
            // The bottom line changes only when both flags are 1 and a sign-out time exists. For
            // example, signin 1 and signout 1 with a null time keep the default bottom text and
            // circle.
            if (curingVo.getSignin() == 1 && curingVo.getSignout() == 1) {//签退时间
                if (curingVo.getSignoutTime() != null) {
                    customerAddressTextView.setText("签退时间:" + curingVo.getSignoutTime());
                    bottomCricleView.setBackgroundResource(R.mipmap.icon_time);
                }
            }
        }
    }
}
