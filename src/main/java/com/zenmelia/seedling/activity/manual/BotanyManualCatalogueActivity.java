/*
 * Catalogue screen with two tabs that share one ListView: manual entries (select 1) and plant
 * introductions (select 2). initView fetches both lists at once with encrypted requests, and
 * choosing a tab fetches that tab's list again. Each reply swaps the adapter only if its tab is
 * still the selected one. The search box filters the current tab's cached list by substring.
 * Tapping an item opens either a text page or the introduction detail page, depending on the tab.
 */
package com.zenmelia.seedling.activity.manual;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.BotanyManualCatalogueAdapter;
import com.zenmelia.seedling.adpter.PlantIntroductionInfoAdapter;
import com.zenmelia.seedling.modle.PlantIntroductionInfo;
import com.zenmelia.seedling.modle.PlantIntroductionVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BotanyManualCatalogueActivity extends BaseActivity implements View.OnClickListener {

    private EditText etSearch;
    private View lineQuestion;
    private View lineImage;
    private LinearLayout llQuestion;
    private LinearLayout llImage;
    private ListView list;
    private BotanyManualCatalogueAdapter adapter;
    /**
     * Unfiltered manual entries from the last successful fetch; the filter reads from it, and
     * switching tabs resets the adapter to it.
     */
    private List<PlantIntroductionVo> plantIntroductionVos = new ArrayList();
    /**
     * Result buffer for filtering manual entries, cleared on every keystroke and then handed to
     * the adapter.
     */
    private List<PlantIntroductionVo> scanList = new ArrayList();
    private List<PlantIntroductionInfo> plantIntroductionInfos = new ArrayList();
    private PlantIntroductionInfoAdapter infoAdapter;
    /**
     * Read by both fetch callbacks, so a reply that arrives late changes the list only if its tab
     * is still selected.
     */
    private int select = 1;//1代表查的手册目录，2代表查的简介


    @Override
    public int getLayoutId() {
        return R.layout.act_botany_manual_catalogue;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "养花手册", this);

        llQuestion = findViewById(R.id.ll_question);
        llImage = findViewById(R.id.ll_image);
        lineQuestion = findViewById(R.id.line_question);
        lineImage = findViewById(R.id.line_image);
        list = findViewById(R.id.list);
        list.setDividerHeight(0);
        llQuestion.setOnClickListener(this);
        llImage.setOnClickListener(this);
        // The initial underline state matches select = 1, the manual tab.
        lineImage.setVisibility(View.GONE);
        lineQuestion.setVisibility(View.VISIBLE);
        adapter = new BotanyManualCatalogueAdapter(plantIntroductionVos, BotanyManualCatalogueActivity.this, this);
        // Both adapters are built up front over the shared lists, so switching tabs only swaps
        // which one the ListView uses.
        infoAdapter = new PlantIntroductionInfoAdapter(plantIntroductionInfos, BotanyManualCatalogueActivity.this, this);
        list.setAdapter(adapter);
        etSearch = findViewById(R.id.et_search);


        // The two requests run without a set order; each reply checks select before touching the
        // ListView.
        findWorkingInTheManualList();
        findPlantIntroductionList();


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a case-sensitive substring search with indexOf. Example: the text
                // "rose" matches the title "Desert rose" at index 7. An empty box matches every
                // item because indexOf("") is 0, so clearing the box shows the full list again.
                if (select == 1) {
                    if (s.toString() == null) {
                        adapter.setPlantIntroductionVos(plantIntroductionVos);
                    } else {
                        scanList.clear();
                        for (PlantIntroductionVo vo : plantIntroductionVos) {
                            if (vo.getTitle().indexOf(s.toString()) == -1) {
                                continue;
                            } else {
                                scanList.add(vo);
                            }
                        }
                        adapter.setPlantIntroductionVos(scanList);
                    }
                } else {
                    if (s.toString() == null) {
                        infoAdapter.setPlantIntroductionVos(plantIntroductionInfos);
                    } else {
                        // Unlike the manual tab, the introduction tab builds a fresh list for each
                        // keystroke.
                        List<PlantIntroductionInfo> scanInfos = new ArrayList<>();
                        for (PlantIntroductionInfo vo : plantIntroductionInfos) {
                            if (vo.getName().indexOf(s.toString()) == -1) {
                                continue;
                            } else {
                                scanInfos.add(vo);
                            }
                        }
                        infoAdapter.setPlantIntroductionVos(scanInfos);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // leftBack runs for every click before the switch, which then handles item and tab clicks.
        leftBack(v);
        switch (v.getId()) {
            // Item rows report clicks with their data in the view tag; the cast is chosen by
            // select, so the tag's type must match the adapter of the current tab.
            case R.id.tv_title:
                if (select == 1) {
                    Intent intent = new Intent(BotanyManualCatalogueActivity.this, BotanyTextInfoActivity.class);
                    // The URL and title are sent as separate extras as well as inside the whole
                    // record.
                    intent.putExtra("url", ((PlantIntroductionVo) v.getTag()).getContentUrl());
                    intent.putExtra("title", ((PlantIntroductionVo) v.getTag()).getTitle());
                    intent.putExtra("vo", ((PlantIntroductionVo) v.getTag()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BotanyManualCatalogueActivity.this, BotanyIntroductionInfoActivity.class);
                    intent.putExtra("vo", ((PlantIntroductionInfo) v.getTag()));
                    startActivity(intent);
                }

                break;
            case R.id.ll_question:
                lineImage.setVisibility(View.GONE);
                lineQuestion.setVisibility(View.VISIBLE);
                select = 1;
                list.setAdapter(adapter);
                // The unfiltered list is restored before the refetch; text left in the search box
                // is not applied again.
                adapter.setPlantIntroductionVos(plantIntroductionVos);
                findWorkingInTheManualList();
                break;
            case R.id.ll_image:
                lineImage.setVisibility(View.VISIBLE);
                lineQuestion.setVisibility(View.GONE);
                select = 2;
                // The introduction adapter keeps whatever it last showed, possibly a filtered
                // list, until the new reply resets it.
                list.setAdapter(infoAdapter);
                findPlantIntroductionList();
                break;
        }
    }

    /**
     * Fetches every manual entry in a single page by asking for page "0" with a page size of
     * "10000", both sent as strings.
     */
    private void findWorkingInTheManualList() {

        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("nextPage", "0");
        parms.put("pageSize", "10000");
        parms.put("ismi", getUniqueId());

        String neiron = AES128Util.Encrypt(
                AES128Util.MapToJson(parms),
                MD5Util.getMD5String16(baserUserObj.getUserId()),
                baserUserObj.getPublicKey()
        );
        String key = MD5Util.getMD5String(
                baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId())
        );

        mBaseNetService.findWorkingInTheManualList(this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(),
                        MD5Util.getMD5String16(baserUserObj.getUserId()),
                        baserUserObj.getPublicKey()
                );
                plantIntroductionVos.clear();
                // The list is refilled in place rather than reassigned, because this same list
                // object was given to the adapter when it was built.
                plantIntroductionVos.addAll(new JsonUtil().fromJsonList(json, PlantIntroductionVo.class));
                // The empty-result toast appears whichever tab is selected.
                if (plantIntroductionVos.size() <= 0) {
                    showToast("没有查到数据");
                }
                if (select == 1) {
                    list.setAdapter(adapter);
                    adapter.setPlantIntroductionVos(plantIntroductionVos);
                }
            }

            @Override
            public void onFail(int todo, String message) {
                // This screen shows no progress dialog, so a failure only produces a toast.
                showToast(message);
            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void loginFail(int code) {

            }
        });
    }

    /**
     * Same request envelope as the manual list, but this reply shows no toast when the result is
     * empty.
     */
    private void findPlantIntroductionList() {

        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("nextPage", "0");
        parms.put("pageSize", "10000");
        parms.put("ismi", getUniqueId());

        String neiron = AES128Util.Encrypt(
                AES128Util.MapToJson(parms),
                MD5Util.getMD5String16(baserUserObj.getUserId()),
                baserUserObj.getPublicKey()
        );
        String key = MD5Util.getMD5String(
                baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId())
        );

        mBaseNetService.findPlantIntroductionList(this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(),
                        MD5Util.getMD5String16(baserUserObj.getUserId()),
                        baserUserObj.getPublicKey()
                );
                plantIntroductionInfos.clear();
                plantIntroductionInfos.addAll(new JsonUtil().fromJsonList(json, PlantIntroductionInfo.class));
                if (select == 2) {
                    list.setAdapter(infoAdapter);
                    infoAdapter.setPlantIntroductionVos(plantIntroductionInfos);
                }
            }

            @Override
            public void onFail(int todo, String message) {
                showToast(message);
            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void loginFail(int code) {

            }
        });
    }
}
