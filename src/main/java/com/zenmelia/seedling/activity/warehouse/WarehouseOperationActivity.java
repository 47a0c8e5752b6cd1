/*
 * Menu screen for warehouse operations. Three tiles open WarehouseWebListActivity with an
 * "operation" extra. That screen reads the extra back as its type and puts it into the page URL.
 * The other-services tile opens MaintainActivity, and the add tile only shows a toast. The
 * consumables and equipment tiles have their own listeners and build their intents through
 * MatterListActivity.newIntent, so those clicks never reach onClick.
 */
package com.zenmelia.seedling.activity.warehouse;

import android.content.Intent;
import android.view.View;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.archives.ArchivesListForOperationActivity;
import com.zenmelia.seedling.activity.matter.ConsumableListActivity;
import com.zenmelia.seedling.activity.matter.EquipmentListActivity;
import com.zenmelia.seedling.activity.matter.MatterListActivity;
import com.zenmelia.seedling.activity.warehouse.botany.MaintainActivity;

public class WarehouseOperationActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // leftBack sees every click routed here before the tile ids are compared.
        leftBack(v);
        if (R.id.thesamereplaceLayout == v.getId()) {

            Intent intent = new Intent(WarehouseOperationActivity.this, WarehouseWebListActivity.class);
            // The "operation" key has to match getIntExtra("operation", 0) in
            // WarehouseWebListActivity. A missing extra would show up there as type 0.
            intent.putExtra("operation", ArchivesListForOperationActivity.OPERATION_SAME_REPALCE);
            startActivity(intent);

        } else if (R.id.returnLayout == v.getId()) {

            Intent intent = new Intent(WarehouseOperationActivity.this, WarehouseWebListActivity.class);
            // Same target as the same-branch tile; only the operation constant differs, here the
            // return operation.
            intent.putExtra("operation", ArchivesListForOperationActivity.OPERATION_RERURN);
            startActivity(intent);

        } else if (R.id.varietiesReplaceLayout == v.getId()) {

            Intent intent = new Intent(WarehouseOperationActivity.this, WarehouseWebListActivity.class);
            // Variety replacement reuses the same web list, with the replace constant as its type.
            intent.putExtra("operation", ArchivesListForOperationActivity.OPERATION_REPLACE);
            startActivity(intent);

        } else if (R.id.ll_Other_Services==v.getId()) {

            // Other services skip the web list and go straight to the maintenance form, without
            // any extras.
            Intent intent = new Intent(WarehouseOperationActivity.this, MaintainActivity.class);
            startActivity(intent);

        }else if (v.getId() == R.id.add_layout) {
            // Adding is not done on this screen; the toast tells the user to perform the add from
            // the iPad client.
            showToast("请至iPad端进行增加操作");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_warehouse_operation;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Passes 0 for the right-hand icon, unlike the other warehouse screens, and onClick has no
        // rightLayout branch.
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.warehouseoperation_title, this);
        findViewById(R.id.returnLayout).setOnClickListener(this);
        findViewById(R.id.thesamereplaceLayout).setOnClickListener(this);
        findViewById(R.id.varietiesReplaceLayout).setOnClickListener(this);
        findViewById(R.id.ll_Other_Services).setOnClickListener(this);
        findViewById(R.id.add_layout).setOnClickListener(this);
        // These two listeners are separate anonymous classes, so consumables and equipment clicks
        // skip leftBack and onClick.
        findViewById(R.id.consumables).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MatterListActivity.newIntent(WarehouseOperationActivity.this, ConsumableListActivity.class));
            }
        });
        findViewById(R.id.equipment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MatterListActivity.newIntent(WarehouseOperationActivity.this, EquipmentListActivity.class));
            }
        });
    }

}
