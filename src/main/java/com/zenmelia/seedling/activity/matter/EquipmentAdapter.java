/*
 * Rows use the item_matter layout; operate passes the tapped equipment to the base class's
 * useMatterDlg with a zero-quantity warning and a confirmation prompt for transferring it.
 */
package com.zenmelia.seedling.activity.matter;

import android.support.annotation.Nullable;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.adpter.MatterAdapter;
import com.zenmelia.seedling.modle.Equipment;

import java.util.List;

public class EquipmentAdapter extends MatterAdapter<Equipment> {

    public EquipmentAdapter(@Nullable List<Equipment> data, UserMatter userMatter) {
        super(R.layout.item_matter, data,userMatter);
    }

    @Override
    protected void operate(Equipment item) {
        useMatterDlg(item, "调拨设备数量不能为0", "您确定要调拨此设备么？");
    }

}
