package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.View;

import com.zenmelia.seedling.modle.CustmerstorehouseVo;

import java.util.List;

/**
 * A customer's warehouses by name. Each row carries its CustmerstorehouseVo as the tag of R.id.parent,
 * whose clicks go to the caller's listener.
 */
public class OrderWarehouselistAdapter extends FloorItemListAdapter<CustmerstorehouseVo> {

    public OrderWarehouselistAdapter(Context mContext, List<CustmerstorehouseVo> vos, View.OnClickListener listener) {
        super(mContext, vos, listener);
    }

    @Override
    protected String nameOf(CustmerstorehouseVo vo) {
        return vo.getName();
    }
}
