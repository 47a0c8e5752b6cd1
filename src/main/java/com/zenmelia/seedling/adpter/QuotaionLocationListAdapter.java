package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.View;

import com.zenmelia.seedling.modle.PositionVo;

import java.util.List;

/**
 * A customer's positions. Each row carries its PositionVo as the tag of R.id.parent, whose clicks
 * go to the caller's listener.
 */
public class QuotaionLocationListAdapter extends FloorItemListAdapter<PositionVo> {

    public QuotaionLocationListAdapter(Context mContext, List<PositionVo> vos, View.OnClickListener listener) {
        super(mContext, vos, listener);
    }

    @Override
    protected String nameOf(PositionVo vo) {
        return vo.getPosition();
    }
}
