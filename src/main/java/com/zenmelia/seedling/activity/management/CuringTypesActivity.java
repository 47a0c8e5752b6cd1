/*
 * Lets the user tick curing types from the ConserveDto list passed under "ConserveDtos". On save,
 * the names and tids of the selected entries are joined with commas into a CuringBean, which is
 * posted on the default EventBus with the tag "养护类型" before the screen closes. With nothing
 * selected, the screen stays open and shows a prompt.
 */
package com.zenmelia.seedling.activity.management;

import android.view.View;
import android.widget.ListView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.CuringTypesAdapter;
import com.zenmelia.seedling.modle.ConserveDto;
import com.zenmelia.seedling.modle.CuringBean;
import com.zenmelia.seedling.modle.EventObj;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CuringTypesActivity extends BaseActivity implements View.OnClickListener {
    private ListView list;
    private CuringTypesAdapter mAdapter;
    private List<ConserveDto> dtos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.curing_types_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_save, R.string.curing_types_title, this);
        list = findViewById(R.id.list);
        // getExtras must be non-null and hold the list, or this line throws.
        dtos = (List<ConserveDto>) getIntent().getExtras().getSerializable("ConserveDtos");
        mAdapter = new CuringTypesAdapter(this, dtos);
        list.setAdapter(mAdapter);
        // The save image and its layout both route to onClick, which accepts either id.
        rightImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        if (v.getId() == R.id.rightImageView || v.getId() == R.id.rightLayout) {
            // The selection state is read back from the adapter, which holds the ticked flags.
            dtos = mAdapter.getDtos();
            StringBuilder namebuilder = new StringBuilder();
            StringBuilder idBuilder = new StringBuilder();
            int index = 0;
            for (int i = 0; i < dtos.size();i++){
                if (dtos.get(i).isSelected()){
                    // index counts selected entries, so only the first one is written without a
                    // leading comma. For example, selecting the first and third entries gives
                    // "nameA,nameC" and "idA,idC".
                    if (index == 0){
                        namebuilder.append(dtos.get(i).getName());
                        idBuilder.append(dtos.get(i).getTid());
                    }else {
                        namebuilder.append("," + dtos.get(i).getName());
                        idBuilder.append("," + dtos.get(i).getTid());
                    }
                    index++;
                }
            }
            // No selected entries leaves idBuilder empty, so a prompt is shown and nothing is
            // posted.
            if (idBuilder.length() <= 0){
                showToast("请选择养护类型");
            }else {
                CuringBean bean = new CuringBean();
                bean.setIds(idBuilder.toString());
                bean.setNames(namebuilder.toString());
                EventBus.getDefault().post(new EventObj<>(bean,"养护类型"));
                finish();
            }
        }
    }
}
