/*
 * Binds customer evaluation records to the rows of a RecyclerView. The adapter keeps the current
 * list, which the constructor or setListVos replaces by reference, and each bind reads the record
 * at its position into one ViewHolder. An unevaluated record shows only a status label. An
 * evaluated one shows its grade label, icon and content. Every row tags its clickable container
 * with its record and hands clicks to one shared listener, which can read the record back from the
 * clicked view's tag.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.CustomerEvaluateVo;

import java.util.ArrayList;
import java.util.List;

public class EvaluateListAdapter extends RecyclerView.Adapter<EvaluateListAdapter.ViewHolder> {
    /**
     * Read on every bind and by getItemCount, which calls size() on it, so it must never be null.
     */
    private List<CustomerEvaluateVo> customerEvaluateVos = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private View.OnClickListener listener;

    public EvaluateListAdapter(Context context, View.OnClickListener listener, List<CustomerEvaluateVo> customerEvaluateVos) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.listener = listener;
        // The caller's list reference is kept as it is, so later changes to it appear only after
        // the adapter is notified.
        this.customerEvaluateVos = customerEvaluateVos;
    }

    public void setListVos(List<CustomerEvaluateVo> customerEvaluateVos) {
        this.customerEvaluateVos = customerEvaluateVos;
        // Requests a full rebind, since the new list may differ at any position.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed so
        // the layout's own layout params are honored.
        View item = mInflater.inflate(R.layout.evaluate_list_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return customerEvaluateVos.size();
    }


    /**
     * Inner, non-static class, so updateItem reads the adapter's current list directly and always
     * sees the latest setListVos value.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCustomerName;
        private LinearLayout parent;
        private TextView tvServiceContent;
        private TextView tvStatus;
        private TextView tvDate;
        private TextView tvGradeContent;
        private ImageView ivGrade;
        private LinearLayout llNeiron;
        private LinearLayout llFs;
        private TextView tvGrade;

        private ViewHolder(View itemView) {
            super(itemView);
            this.tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            this.parent = (LinearLayout) itemView.findViewById(R.id.parent);
            this.tvServiceContent = itemView.findViewById(R.id.tv_service_content);
            this.tvStatus = itemView.findViewById(R.id.tv_status);
            this.tvDate = itemView.findViewById(R.id.tv_date);
            this.tvGradeContent = itemView.findViewById(R.id.tv_grade_content);
            this.ivGrade = itemView.findViewById(R.id.iv_grade);
            this.llNeiron = itemView.findViewById(R.id.ll_neiron);
            this.llFs = itemView.findViewById(R.id.ll_fs);
            this.tvGrade=itemView.findViewById(R.id.tv_grade);
        }

        private void updateItem(int position) {
            CustomerEvaluateVo customerEvaluateVo = customerEvaluateVos.get(position);
            tvCustomerName.setText(customerEvaluateVo.getEmployeeName());
            tvServiceContent.setText(customerEvaluateVo.getConserveTypeName());
            // Rows are recycled, so each branch sets the visibility of the status label and of
            // both sections explicitly, and a reused row never keeps the previous record's state.
            // Only 0 counts as unevaluated; any other value takes the evaluated branch.
            if (customerEvaluateVo.getIsEvaluate() == 0) {
                llNeiron.setVisibility(View.GONE);
                llFs.setVisibility(View.GONE);
                tvStatus.setText("未评价");
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                tvStatus.setText("");
                tvStatus.setVisibility(View.GONE);
                llNeiron.setVisibility(View.VISIBLE);
                llFs.setVisibility(View.VISIBLE);
                int grade = customerEvaluateVo.getGrade();
                // Only grades 5, 4, 3 and 2 set a label and an icon. Any other grade clears
                // tvGrade and ivGrade.
                switch (grade) {
                    case 5:
                        tvGrade.setText("超赞");
                        ivGrade.setImageResource(R.mipmap.pingjia_biaoqing_chaozan_style1);
                        break;
                    case 4:
                        tvGrade.setText("满意");
                        ivGrade.setImageResource(R.mipmap.pingjia_biaoqing_manyi_style1);
                        break;
                    case 3:
                        tvGrade.setText("一般");
                        ivGrade.setImageResource(R.mipmap.pingjia_biaoqing_yiban_style1);
                        break;
                    case 2:
                        tvGrade.setText("不满");
                        ivGrade.setImageResource(R.mipmap.pingjia_biaoqing_buman_style1);
                        break;
                    default:
                        tvGrade.setText("");
                        ivGrade.setImageDrawable(null);
                        break;
                }
                tvGradeContent.setText(customerEvaluateVo.getContent());
            }
            tvDate.setText(customerEvaluateVo.getServiceTime());
            // Set in both branches, because the tag is how the shared listener finds which record
            // was clicked.
            parent.setTag(customerEvaluateVo);
            parent.setOnClickListener(listener);
        }
    }
}
