/*
 * Shows a RecyclerView of address rows whose count comes from the datas list, wiring each row's
 * select, delete and edit areas to one caller-supplied click listener. Rows show no text from
 * datas, and binding only attaches the listener.
 */
package com.zenmelia.seedling.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenmelia.seedling.R;

import java.util.List;

/**
 * 地址列表adapter
 */
public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ViewHolder> {
    private View.OnClickListener onClickListener;

    public AddressListAdapter(List<String> datas1, View.OnClickListener onClickListener) {
        this.datas = datas1;
        this.onClickListener = onClickListener;
    }

    /**
     * Must be non-null by the time the list first asks for a count, since getItemCount calls size
     * on it directly.
     */
    public List<String> datas = null;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_address, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Without a listener the rows are still shown but taps do nothing. No tag or position is
        // set on the views, so the shared listener receives only the clicked view itself.
        if (onClickListener != null) {
            viewHolder.ll_address.setOnClickListener(onClickListener);
            viewHolder.ll_delete_address.setOnClickListener(onClickListener);
            viewHolder.ll_edit_address.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_address;
        public LinearLayout ll_delete_address;
        public LinearLayout ll_edit_address;

        public ViewHolder(View v) {
            super(v);
            ll_address = v.findViewById(R.id.ll_address);
            ll_delete_address = v.findViewById(R.id.ll_delete_address);
            ll_edit_address = v.findViewById(R.id.ll_edit_address);
        }
    }
}
