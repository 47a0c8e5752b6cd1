package com.zenmelia.seedling.adpter;

import android.content.Context;

import com.zenmelia.seedling.modle.EmployeeObj;

import java.util.List;

/**
 * Colleagues of the contacts tab: name, phone and post.
 */
public class LinkmanOnEmployeeAdapter extends LinkmanAdapter<EmployeeObj> {

    /**
     * isReport is taken like the other letter lists take it; this list selects nothing.
     */
    public LinkmanOnEmployeeAdapter(Context mContext, List<EmployeeObj> mDatas, int mItemLayoutId, boolean isReport) {
        super(mContext, mDatas, mItemLayoutId);
    }

    @Override
    protected String letter(EmployeeObj employee) {
        return employee.getFirstLetter();
    }

    @Override
    protected void bind(ViewHolder holder, EmployeeObj employee) {
        holder.txtName.setText(employee.getEmployeeName());
        holder.tv_phone.setText("电话:" + (employee.getCellnumber() == null ? "" : employee.getCellnumber()));
        holder.tv_job.setText(employee.getPost());
    }
}
