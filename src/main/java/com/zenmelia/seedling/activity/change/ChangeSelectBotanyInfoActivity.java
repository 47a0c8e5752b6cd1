/*
 * Shows a display-only summary of one plant change handed over by the calling screen. initData
 * does nothing, and initView does all the setup: it reads the serialized change item from the
 * intent and fills the position, change type, old and new plant names, new pot name and two
 * numeric fields. Every click, including the title bar's, goes to leftBack.
 */
package com.zenmelia.seedling.activity.change;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.modle.PlantChangeItem;

import java.util.ArrayList;
import java.util.List;

public class ChangeSelectBotanyInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvLouceng;
    private TextView tvWeizhi;
    private TextView tvType;
    private TextView tvOldName;
    private TextView tvNewName;
    private TextView tvNewPen;
    private TextView edNewCount;
    private TextView edOldCount;
    private LinearLayout llNew;
    private List<String> types = new ArrayList<>();
    private PlantChangeItem changeItem = new PlantChangeItem();

    @Override
    public int getLayoutId() {
        return R.layout.act_change_select_botany_info;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "植物选择", this);
        // The intent must carry a PlantChangeItem under "plantChangeVo". It replaces the default
        // instance, and if the extra is missing, changeItem becomes null and the setText calls
        // below throw.
        changeItem = (PlantChangeItem) getIntent().getSerializableExtra("plantChangeVo");
        tvLouceng = findViewById(R.id.tv_louceng);
        tvWeizhi = findViewById(R.id.tv_weizhi);
        tvType = findViewById(R.id.tv_type);
        tvOldName = findViewById(R.id.tv_old_name);
        tvNewName = findViewById(R.id.tv_new_name);
        tvNewPen = findViewById(R.id.tv_new_pen);
        edNewCount = findViewById(R.id.ed_new_count);
        edOldCount = findViewById(R.id.ed_old_count);
        tvLouceng.setOnClickListener(this);
        tvWeizhi.setOnClickListener(this);
        tvType.setOnClickListener(this);
        tvOldName.setOnClickListener(this);
        tvNewName.setOnClickListener(this);
        tvNewPen.setOnClickListener(this);
        llNew = findViewById(R.id.ll_new);
        llNew.setVisibility(View.GONE);
        // The order of these entries matters because getChangeType is used as an index into this
        // list, so it must be 0 to 4. For example, type 3 shows the fourth entry added, and any
        // value above 4 throws IndexOutOfBoundsException.
        types.add("同种更换");
        types.add("品种更换");
        types.add("退货");
        // a big change's items: 3 and 4
        types.add("植物更换");
        types.add("退货");
        tvWeizhi.setText(changeItem.getPosition());
        tvType.setText(types.get(changeItem.getChangeType()));
        tvOldName.setText(changeItem.getChangeGoodsNameBefore());
        // Appending an empty string turns the number into text, because passing an int straight to
        // setText makes it look up a string resource instead.
        edOldCount.setText(changeItem.getChangeItemNumBefore() + "");
        tvNewName.setText(changeItem.getChangeGoodsNameAfter());
        tvNewPen.setText(changeItem.getChangePenNameAfter());
        edNewCount.setText(changeItem.getDifferencePrice() + "");
    }

    @Override
    public void onClick(View v) {
        // Every listener registered above routes here and only calls leftBack with the clicked
        // view, so no view on this screen has a click action of its own.
        leftBack(v);
    }
}
