/*
 * Rows use the item_matter layout; operate hands the tapped consumable to the base class's
 * useMatterDlg along with a zero-quantity warning and a confirmation prompt for transferring it.
 */
package com.zenmelia.seedling.activity.matter;

import android.support.annotation.Nullable;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.adpter.MatterAdapter;
import com.zenmelia.seedling.modle.Consumable;

import java.util.List;

public class ConsumableAdapter extends MatterAdapter<Consumable> {
    public ConsumableAdapter(@Nullable List<Consumable> data, UserMatter userMatter) {
        super(R.layout.item_matter, data, userMatter);
    }

    @Override
    protected void operate(Consumable item) {
        useMatterDlg(item, "调拨消耗品数量不能为0", "您确定要调拨此消耗品么？");
    }


}
