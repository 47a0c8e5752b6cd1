/*
 * Shows one card per CustomerSurveyReportVo, giving the customer, total price, plant count and
 * start and end dates. Each card also holds a nested ListView of detail rows filled by the inner
 * MyListAdapter. Only the card at position 0 shows the llHead header. setListVos swaps in a new
 * list and redraws. The inner classes are not static, so they read the adapter's listVos and
 * mContext directly.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.CustomerSurveyReportInfoVo;
import com.zenmelia.seedling.modle.CustomerSurveyReportVo;
import com.zenmelia.seedling.utils.PriceUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerSurveyReportAdapter extends RecyclerView.Adapter<CustomerSurveyReportAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private View.OnClickListener listener;
    /**
     * The constructor replaces this empty list with the caller's list, so a null argument leaves
     * the adapter without a list.
     */
    private List<CustomerSurveyReportVo> listVos = new ArrayList<>();

    public CustomerSurveyReportAdapter(Context context, View.OnClickListener listener, List<CustomerSurveyReportVo> listVos) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.listener = listener;
        this.listVos = listVos;
    }

    public void setListVos(List<CustomerSurveyReportVo> listVos) {
        this.listVos = listVos;
        notifyDataSetChanged();
    }


    @Override
    public CustomerSurveyReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.customer_survey_report_item, parent, false);

        return new CustomerSurveyReportAdapter.ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(CustomerSurveyReportAdapter.ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return listVos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCustomer, tvPrice, tvAllCout, tvStartDate, tvEndDate;
        private ListView list;
        private LinearLayout llHead;

        private ViewHolder(View itemView) {
            super(itemView);
            tvCustomer = itemView.findViewById(R.id.tv_customer);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvAllCout = itemView.findViewById(R.id.tv_all_cout);
            tvStartDate = itemView.findViewById(R.id.tv_start_date);
            tvEndDate = itemView.findViewById(R.id.tv_end_date);
            list = itemView.findViewById(R.id.list);
            llHead = itemView.findViewById(R.id.ll_head);
        }


        /**
         * Holders are recycled, so the header is both shown and hidden here. Otherwise a holder
         * first bound at position 0 would keep its header at other positions.
         */
        private void updateItem(int position) {
            CustomerSurveyReportVo vo = listVos.get(position);
            if (position == 0) {
                llHead.setVisibility(View.VISIBLE);
            } else {
                llHead.setVisibility(View.GONE);
            }
            list.setDividerHeight(0);
            // Every bind builds a fresh detail adapter around the report's own detail list.
            MyListAdapter myListAdapter = new MyListAdapter(vo.getDetailList());
            list.setAdapter(myListAdapter);
            tvCustomer.setText(vo.getCustomerName());
            // A null or empty total shows "0". Any other value is parsed as a double and formatted
            // by PriceUtils.toMyriad, and non-numeric text throws NumberFormatException.
            if (vo.getSumPrice() != null && !"".equals(vo.getSumPrice())) {
                tvPrice.setText(PriceUtils.toMyriad(Double.parseDouble(vo.getSumPrice())));
            } else {
                tvPrice.setText("0");
            }
            tvAllCout.setText(vo.getSumPlant());
            tvStartDate.setText(vo.getBeginDT());
            tvEndDate.setText(vo.getEndDT());
        }
    }

    /**
     * getItem returns null and getItemId returns 0. The adapter only supports counting rows and
     * building their views.
     */
    class MyListAdapter extends BaseAdapter {
        private List<CustomerSurveyReportInfoVo> detailList = new ArrayList<>();

        public MyListAdapter(List<CustomerSurveyReportInfoVo> detailList) {
            this.detailList = detailList;
        }

        @Override
        public int getCount() {
            return detailList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View view = null;
            // A new view is inflated for every row and convertView is ignored. With no parent
            // passed, the layout's root layout_ attributes are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.customer_survey_report_item_item, null);
            TextView tvType, tvCount, tvPrice;
            tvType = view.findViewById(R.id.tv_type);
            tvCount = view.findViewById(R.id.tv_count);
            tvPrice = view.findViewById(R.id.tv_price);
            CustomerSurveyReportInfoVo vo = detailList.get(position);
            tvType.setText(vo.getCategoryName());
            // Appending "" turns the value into a String, so setText shows it as text.
            tvCount.setText(vo.getGoodsNum() + "");
            tvPrice.setText(vo.getPrice() + "");
            return view;
        }
    }
}
