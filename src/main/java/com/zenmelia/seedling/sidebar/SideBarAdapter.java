package com.zenmelia.seedling.sidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.EmployeeObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists employees grouped under letter headers. Several can be selected, or only one when
 * Is_report is true.
 */
public class SideBarAdapter extends BaseAdapter {
	private Context context;
	private int mItemLayoutId;
	private List<EmployeeObj> mDatas;
	private Map<String, Integer> map;
	private boolean Is_report;

	public void updateList(List<EmployeeObj> list) {
		this.mDatas = list;
		HashMap<Integer, EmployeeObj> kept = new HashMap<Integer, EmployeeObj>();
		// A chosen employee that the new list leaves out (filtered away) stays chosen, under a key
		// past the list's end, so no shown row takes it. Employees are matched by tid, because a
		// selection handed in through setSelect_data holds copies, not the list's own objects.
		int hidden = list.size();
		for (EmployeeObj chosen : select_data.values()) {
			int index = -1;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getTid() == chosen.getTid()) {
					index = i;
				}
			}
			kept.put(index >= 0 ? index : hidden++, chosen);
		}
		select_data.clear();
		select_data.putAll(kept);
		map.clear();
		isFirstItemLetter = true;
		if (mDatas.size() > 0) {
			traverseList();
		}
	}

	private boolean isFirstItemLetter = true;

	/**
	 * Maps each A–Z letter to the index of its first item in a list sorted by letter. The first
	 * item's letter is recorded while isFirstItemLetter is set, which updateList sets again.
	 * Callers skip this on an empty list because item 0 is read.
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
		// Returns -1 when the letter has no section.
		if (map.get(c) != null) {
			return map.get(c);
		} else
			return -1;
	}

	public SideBarAdapter(Context mContext, List<EmployeeObj> datas, int mItemLayoutId, boolean Is_report) {
		this.mDatas = datas;
		this.map = new HashMap<String, Integer>();
		this.mItemLayoutId = mItemLayoutId;
		this.context = mContext;
		this.Is_report = Is_report;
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
	 * Selections are keyed by position in the current list; updateList moves each chosen employee
	 * to its position in the new list.
	 */
	private HashMap<Integer, EmployeeObj> select_data = new HashMap<Integer, EmployeeObj>();
	private List<EmployeeObj> select_itemdata = new ArrayList<EmployeeObj>();

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(mItemLayoutId, null);
			holder.txtFirstLetter = convertView.findViewById(R.id.txt_letter_category);
			holder.txtName = convertView.findViewById(R.id.tv_name);
			holder.tv_job = convertView.findViewById(R.id.tv_job);
			holder.tv_phone = convertView.findViewById(R.id.tv_phone);
			holder.cb_check = convertView.findViewById(R.id.cb_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The check state is rebuilt from select_data on each bind because rows are recycled.
		if (select_data.containsKey(position)) {
			holder.cb_check.setSelected(true);
		} else {
			holder.cb_check.setSelected(false);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Normal mode toggles the tapped row and leaves other selections alone.
				if (!Is_report) {
					if (select_data.containsKey(position)) {
						select_data.remove(position);
						holder.cb_check.setSelected(false);
						notifyDataSetChanged();
					} else {
						select_data.put(position, mDatas.get(position));
						holder.cb_check.setSelected(true);
						notifyDataSetChanged();
					}
				} else {
					// report mode keeps a single selection
					if (select_data.size() > 0) {
						select_data.clear();
						select_data.put(position, mDatas.get(position));
						notifyDataSetChanged();
					} else {
						select_data.put(position, mDatas.get(position));
						notifyDataSetChanged();
					}
				}
			}
		});
		if (map.get(mDatas.get(position).getFirstLetter()) != null && map.get(mDatas.get(position).getFirstLetter()).equals(position)) {
			holder.txtFirstLetter.setVisibility(View.VISIBLE);
			holder.txtFirstLetter.setText(mDatas.get(position).getFirstLetter());
		} else {
			holder.txtFirstLetter.setVisibility(View.GONE);
		}
		holder.txtName.setText(mDatas.get(position).getName());
		if (mDatas.get(position).getCellnumber() != null) {
			// The phone label always shows, even when there is no number.
			holder.tv_phone.setText("电话:" + mDatas.get(position).getCellnumber());
		} else {
			holder.tv_phone.setText("电话:");
		}
		holder.tv_job.setText(mDatas.get(position).getPost());
		return convertView;
	}

	private OnItemClickListener monItemClickListener;

	/**
	 * a callback when a item is Clicked to deal with it
	 *
	 * @param onItemClickListener
	 *            object of SideBarAdapter.OnItemClickListener
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		monItemClickListener = onItemClickListener;
	}

	/**
	 * listener for item clicks
	 */
	public interface OnItemClickListener {
		/**
		 * when a type item is clicked to do something
		 *
		 * @param view
		 *            the item clicked
		 * @param itemPos
		 *            the pos of item
		 */
		void onItemClick(View view, int itemPos);

	}

	/**
	 * Returns the live map, so changes by the caller alter the adapter's selection.
	 */
	public HashMap<Integer, EmployeeObj> getSelectData() {
		return select_data;
	}

	/**
	 * Stores the given map itself; later changes to it affect what getView shows.
	 */
	public void setSelect_data(HashMap<Integer, EmployeeObj> select_list) {
		this.select_data = select_list;
	}

	public class ViewHolder {
		TextView txtFirstLetter;
		TextView txtName;
		TextView tv_phone;
		TextView tv_job;
		ImageView cb_check;
	}
}
