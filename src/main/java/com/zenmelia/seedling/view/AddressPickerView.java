/*
 * A panel with a confirm button over three side-by-side lists for province, city and district.
 * Each list is filled by an asynchronous AMap district search for the children of the item picked
 * in the list to its left, starting from the country; picking an item empties every list to its
 * right. items holds the rows of each list in adapter order and selected the item picked in each
 * column.
 */
package com.zenmelia.seedling.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择：三列列表，省、市、区的数据由高德行政区划查询逐级取得；
 * 点“确定”把选中的地区名(省+市+区)和各级行政区划代码交给 OnAddressPickerSureListener。
 */
public class AddressPickerView extends LinearLayout {
    /**
     * Index 0 is province, 1 city, 2 district; the same index is used in items and selected.
     */
    private final ListView[] columns = new ListView[3];
    private final List<List<DistrictItem>> items = new ArrayList<List<DistrictItem>>();
    private final DistrictItem[] selected = new DistrictItem[3];
    private OnAddressPickerSureListener mOnAddressPickerSureListener;

    public interface OnAddressPickerSureListener {
        void onSureClick(String address, String provinceCode, String cityCode, String districtCode);
    }

    public AddressPickerView(Context context) {
        this(context, null);
    }

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(pad, pad, pad, pad);
        TextView tvTitle = new TextView(context);
        tvTitle.setText("选择地区");
        tvTitle.setTextSize(16);
        TextView tvSure = new TextView(context);
        tvSure.setText("确定");
        tvSure.setTextSize(16);
        tvSure.setTextColor(0xFF3399FF);
        tvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sure();
            }
        });
        header.addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(tvSure);
        addView(header);

        LinearLayout lists = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            ListView listView = new ListView(context);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reading items by position works because show sets the adapter from the same
                    // list it stores in items.
                    select(column, items.get(column).get(position));
                }
            });
            columns[i] = listView;
            items.add(new ArrayList<DistrictItem>());
            lists.addView(listView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(lists, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        // Fills the province column with the country's subdistricts.
        load(0, "中国", DistrictSearchQuery.KEYWORDS_COUNTRY);
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        this.mOnAddressPickerSureListener = listener;
    }

    private void select(int column, DistrictItem item) {
        selected[column] = item;
        // A new choice makes deeper lists and choices stale, so they are emptied before the next
        // level loads.
        for (int i = column + 1; i < 3; i++) {
            selected[i] = null;
            show(i, new ArrayList<DistrictItem>());
        }
        // The district column is the last, so picking a district loads nothing.
        if (column < 2) {
            load(column + 1, item.getAdcode(), item.getLevel());
        }
    }

    /**
     * 查询 keywords 的下一级行政区，填入第 column 列
     */
    private void load(final int column, String keywords, String level) {
        DistrictSearch search = new DistrictSearch(getContext());
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(keywords);
        query.setKeywordsLevel(level);
        query.setShowChild(true);
        search.setQuery(query);
        // Remembers which parent this request was made for; the answer may arrive after the user
        // picks another.
        final DistrictItem parent = column > 0 ? selected[column - 1] : null;
        search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult result) {
                // Drops a stale answer: pick province A then B, and if A's cities arrive after B
                // was picked they are ignored because selected[0] is now B. The province column
                // has no parent, so it is always filled.
                if (column > 0 && selected[column - 1] != parent) {
                    return;
                }
                List<DistrictItem> children = new ArrayList<DistrictItem>();
                // Only the first matched district's subdistricts are used; any missing part gives
                // an empty list.
                if (result != null && result.getDistrict() != null && !result.getDistrict().isEmpty()
                        && result.getDistrict().get(0).getSubDistrict() != null) {
                    children.addAll(result.getDistrict().get(0).getSubDistrict());
                }
                show(column, children);
            }
        });
        search.searchDistrictAsyn();
    }

    private void show(int column, List<DistrictItem> list) {
        items.set(column, list);
        List<String> names = new ArrayList<String>();
        for (DistrictItem item : list) {
            names.add(item.getName());
        }
        // Clears the checked row so a fresh list shows nothing picked.
        columns[column].clearChoices();
        columns[column].setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_activated_1, names));
    }

    private void sure() {
        // Nothing is reported until a province is picked.
        if (selected[0] == null || mOnAddressPickerSureListener == null) {
            return;
        }
        StringBuilder address = new StringBuilder();
        String[] codes = new String[3];
        for (int i = 0; i < 3; i++) {
            // Unpicked levels add no name and leave their code null: with a province and city
            // picked, address is the two names joined and districtCode is null.
            if (selected[i] != null) {
                address.append(selected[i].getName());
                codes[i] = selected[i].getAdcode();
            }
        }
        mOnAddressPickerSureListener.onSureClick(address.toString(), codes[0], codes[1], codes[2]);
    }
}
