package com.zenmelia.seedling.adpter;

import android.content.Context;

import com.zenmelia.seedling.modle.CustomerVo;

import java.util.List;

/**
 * Customers of the contacts tab: name, phone and contact person.
 */
public class LinkmanOnCustomerAdapter extends LinkmanAdapter<CustomerVo> {

    /**
     * isReport is taken like the other letter lists take it; this list selects nothing.
     */
    public LinkmanOnCustomerAdapter(Context mContext, List<CustomerVo> mDatas, int mItemLayoutId, boolean isReport) {
        super(mContext, mDatas, mItemLayoutId);
    }

    @Override
    protected String letter(CustomerVo customer) {
        return customer.getFirstLetter();
    }

    @Override
    protected void bind(ViewHolder holder, CustomerVo customer) {
        holder.txtName.setText(customer.getName());
        holder.tv_phone.setText("电话:" + (customer.getCellNumber() == null ? "" : customer.getCellNumber()));
        holder.tv_job.setText(customer.getContactperson() == null ? "" : "联系人:" + customer.getContactperson());
    }
}
