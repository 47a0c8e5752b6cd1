/*
 * Adapter that lists customers sorted by first letter and shows a letter header above the first
 * row of each letter. The user can select one customer at a time. traverseList builds the
 * letter-to-index map that both getView's header check and getCurrentLetterPosition read, so it
 * must run again through updateList whenever the list changes. A row click toggles the selection
 * held in customerVo and old_position, and notifyDataSetChanged then rebinds every row so that
 * only the selected customer's row, matched by tid, shows its check mark. Whether a row shows the
 * phone number depends on a permission list read from preferences.
 */
package com.zenmelia.seedling.sidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.AppMenuResource;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.UseResourceVo;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClienteleSideBarAdapter extends BaseAdapter {
    private Context context;
    private int mItemLayoutId;
    /**
     * Expected to be sorted by first letter. Every item needs a non-empty first letter because
     * charAt(0) is read.
     */
    private List<CustomerVo> mDatas;
    /**
     * Maps each letter to the index of the first row under it. A row whose letter is absent from
     * the map gets no header.
     */
    private Map<String, Integer> map;
    /**
     * This is set false during a traverseList pass and set back by updateList, so each pass
     * records index 0.
     */
    private boolean isFirstItemLetter = true;

    /**
     * An empty list skips the scan because traverseList reads item 0. The map is cleared first, so
     * no entries from earlier lists stay in it.
     */
    public void updateList(List<CustomerVo> list) {
        mDatas = list;
        map.clear();
        isFirstItemLetter = true;
        if (mDatas.size() > 0) {
            traverseList();
        }
    }


    /**
     * Example: letters A, A, B, # give A→0 on the first pass, nothing for index 1, and B→2 on the
     * change. # gets no entry because it is outside A–Z and isFirstItemLetter is already false. A
     * letter that appears again later, as in A, B, A, overwrites its earlier index.
     */
    public void traverseList() {
        String currentFirstLetter = mDatas.get(0).getFirstLetter();
        for (int i = 0; i < mDatas.size(); i++) {
            char tempChar = mDatas.get(i).getFirstLetter().charAt(0);
            String tempFirstLetter = mDatas.get(i).getFirstLetter();
            if (!tempFirstLetter.equals(currentFirstLetter) && tempChar >= 'A' && tempChar <= 'Z') {
                currentFirstLetter = mDatas.get(i).getFirstLetter();
                map.put(currentFirstLetter, i);
            } else {
                if (isFirstItemLetter) {
                    map.put(currentFirstLetter, i);
                }
            }
            isFirstItemLetter = false;
        }
    }

    /**
     * 通过该方法找到人名对应姓名首字母在集合中的位置
     */
    public int getCurrentLetterPosition(String c) {
        // -1 stands for a letter that has no rows in the current list.
        if (map.get(c) != null) {
            return map.get(c);
        } else
            return -1;

    }

    public ClienteleSideBarAdapter(Context mContext, List<CustomerVo> datas, int mItemLayoutId) {
        this.mDatas = datas;
        this.map = new HashMap<>();
        this.mItemLayoutId = mItemLayoutId;
        this.context = mContext;
        // Skipped for an empty list, as in updateList, because traverseList reads item 0.
        if (mDatas.size() > 0) {
            traverseList();
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The selected customer, or null when there is none. getItemData returns it, and getView
     * matches it by tid.
     */
    private CustomerVo customerVo;

    /**
     * Position of the last row selected by a click, or -1 when there is none. setSelectItem leaves
     * it unchanged.
     */
    private int old_position = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        final ViewHolder holder;
        // A recycled row reuses the views cached in its tag, so only new rows are inflated and
        // looked up.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(mItemLayoutId, null);
            holder.txtFirstLetter = convertView.findViewById(R.id.txt_letter_category);
            holder.txtName = convertView.findViewById(R.id.tv_name);
            holder.tv_phone = convertView.findViewById(R.id.tv_phone);
            holder.cb_check = convertView.findViewById(R.id.cb_check);
            holder.llContactsName = convertView.findViewById(R.id.ll_contacts_name);
            holder.tvContactsName = convertView.findViewById(R.id.tv_contacts_name);
            holder.llContactsNumber = convertView.findViewById(R.id.ll_contacts_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row loses its check mark; the selected customer's row gets it back below.
        holder.cb_check.setSelected(false);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the selected row again clears the selection, and clicking any other row
                // replaces it. notifyDataSetChanged then rebinds all rows, which clears the old
                // row's mark.
                if (old_position == position) {
                    holder.cb_check.setSelected(false);
                    customerVo = null;
                    old_position = -1;
                } else {
                    old_position = position;
                    holder.cb_check.setSelected(true);
                    customerVo = mDatas.get(position);
                }
                notifyDataSetChanged();
            }
        });
        // The header shows only on the row whose index the map holds for that row's letter, so
        // each letter gets one header.
        if (map.get(mDatas.get(position).getFirstLetter()) != null && map.get(mDatas.get(position).getFirstLetter()).equals(position)) {
            holder.txtFirstLetter.setVisibility(View.VISIBLE);
            holder.txtFirstLetter.setText(mDatas.get(position).getFirstLetter());
        } else {
            holder.txtFirstLetter.setVisibility(View.GONE);
        }
        holder.txtName.setText(mDatas.get(position).getName());

        // Expects a List of UseResourceVo stored under use_key, and reads it again on every bind.
        List<UseResourceVo> useResourceVos = (List<UseResourceVo>) PreferencesUtil.getPreferences(context, "use_key");
        boolean isLook = false;
        for (int i = 0; i < useResourceVos.size(); i++) {
            UseResourceVo useResourceVo = useResourceVos.get(i);
            // isLook becomes true only when resource 1 holds a child resource 55.
            if (useResourceVo.getResourceId() == 1) {
                List<AppMenuResource> xaCmsSjResourceList = useResourceVo.getXaCmsSjResourceList();
                for (AppMenuResource xaCmsSjResourceVo : xaCmsSjResourceList) {
                    if (xaCmsSjResourceVo.getResourceId() == 55) {     //是否有查看联系方式权限
                        isLook = true;
                    }
                }
            }
        }
        // The contact person row is always shown; only the number row depends on isLook.
        holder.llContactsName.setVisibility(View.VISIBLE);
        holder.tvContactsName.setText(mDatas.get(position).getContactperson());
        if (isLook) {
            // A null cell number shows an empty field, so a recycled row does not keep the
            // previous number.
            if (mDatas.get(position).getCellNumber() != null)
                holder.tv_phone.setText(mDatas.get(position).getCellNumber());
            else holder.tv_phone.setText("");
        } else {
            holder.llContactsNumber.setVisibility(View.GONE);
        }

        // Matching by tid rather than by position lets a selection set through setSelectItem show
        // its mark. Because old_position stays -1 in that case, the first click on that row
        // selects it again instead of clearing it.
        if (customerVo != null) {
            if (customerVo.getTid() == mDatas.get(position).getTid())
                holder.cb_check.setSelected(true);
        }

        return convertView;
    }

    private ClienteleSideBarAdapter.OnItemClickListener monItemClickListener;

    /**
     * a callback when a item is Clicked to deal with it
     *
     * @param onItemClickListener object of ClienteleSideBarAdapter.OnItemClickListener
     */
    public void setOnItemClickListener(ClienteleSideBarAdapter.OnItemClickListener onItemClickListener) {
        monItemClickListener = onItemClickListener;
    }

    /**
     * listener for item clicks
     */
    public interface OnItemClickListener {
        /**
         * when a type item is clicked to do something
         *
         * @param view    the item clicked
         * @param itemPos the pos of item
         */
        void onItemClick(View view, int itemPos);

    }

    /**
     * Null when nothing is selected or when the last click cleared the selection.
     */
    public CustomerVo getItemData() {
        return customerVo;
    }

    /**
     * Visible rows change only on the next getView pass, for example after notifyDataSetChanged.
     */
    public void setSelectItem(CustomerVo customerVo) {
        this.customerVo = customerVo;
    }


    /**
     * Cached in each row's tag so that findViewById runs only once per inflated row.
     */
    public class ViewHolder {
        TextView txtFirstLetter;
        TextView txtName, tvContactsName;
        TextView tv_phone;
        TextView tv_job;
        LinearLayout llContactsName;
        LinearLayout llContactsNumber;
        ImageView cb_check;
    }
}
