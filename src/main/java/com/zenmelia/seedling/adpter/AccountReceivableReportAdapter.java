/*
 * Feeds a ListView of per-customer receivable figures. Each row shows a customer name and opening,
 * interim and closing amounts suffixed with 元. Only the first row also shows the column header and
 * divider lines. The list is held by reference, and setmReportVos swaps it and asks the list to
 * redraw. The three amount views carry their row's record as a tag and share one click listener
 * supplied by the caller, which can read the tag to learn which customer and column was tapped.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.AccountReceivableReportVo;

import java.util.ArrayList;
import java.util.List;

public class AccountReceivableReportAdapter extends BaseAdapter {

    private List<AccountReceivableReportVo> mReportVos = new ArrayList<>();
    private Context mContext;
    private View.OnClickListener listener;

    public AccountReceivableReportAdapter(Context context, List<AccountReceivableReportVo> mReportVos, View.OnClickListener listener) {
        this.mContext = context;
        this.mReportVos = mReportVos;
        this.listener = listener;
    }

    /**
     * The caller's list is kept by reference, not copied, so later edits to it also appear after
     * the next redraw.
     */
    public void setmReportVos(List<AccountReceivableReportVo> mReportVos) {
        this.mReportVos = mReportVos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mReportVos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and id 0 below for every position, so a click handler must read the
        // tagged record rather than call getItem to find a row's data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so the underline flags
        // and visibility settings below are always applied to a fresh view.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.account_receivable_report_item, null);
        final View topLine = view.findViewById(R.id.top_line);
        final View contentLine = view.findViewById(R.id.content_line);
        final LinearLayout llHead = view.findViewById(R.id.ll_head);
        final TextView tvCustomerName = view.findViewById(R.id.tv_customer_name);
        final TextView tvBeginning = view.findViewById(R.id.tv_beginning);
        final TextView tvPeriod = view.findViewById(R.id.tv_period);
        final TextView tvEnd = view.findViewById(R.id.tv_end);
        // The underline flag is added to the paint's existing flags, which are kept.
        tvCustomerName.getPaint().setFlags(tvCustomerName.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvBeginning.getPaint().setFlags(tvBeginning.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvPeriod.getPaint().setFlags(tvPeriod.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvEnd.getPaint().setFlags(tvEnd.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Header and lines are hidden first and shown again only for position 0, so the header
        // appears once at the top. With an empty list getView is never called and no header is
        // drawn.
        topLine.setVisibility(View.GONE);
        llHead.setVisibility(View.GONE);
        contentLine.setVisibility(View.GONE);
        if (position == 0) {
            topLine.setVisibility(View.VISIBLE);
            llHead.setVisibility(View.VISIBLE);
            contentLine.setVisibility(View.VISIBLE);
        }
        AccountReceivableReportVo accountReceivableReportVo = mReportVos.get(position);
        tvCustomerName.setText(accountReceivableReportVo.getCustomerName());
        tvBeginning.setText(accountReceivableReportVo.getInitialPayment() + "元");
        tvPeriod.setText(accountReceivableReportVo.getInterimPayment() + "元");
        tvEnd.setText(accountReceivableReportVo.getFinalPayment() + "元");
        // Only the three amount views get the record and the listener; the customer name is
        // underlined but not clickable.
        tvBeginning.setTag(accountReceivableReportVo);
        tvPeriod.setTag(accountReceivableReportVo);
        tvEnd.setTag(accountReceivableReportVo);
        tvBeginning.setOnClickListener(listener);
        tvPeriod.setOnClickListener(listener);
        tvEnd.setOnClickListener(listener);
        return view;
    }
}
