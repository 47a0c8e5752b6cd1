/*
 * Shows a contact list of EmployeeObj rows, with a letter header above the row where each initial
 * starts, and lets the user tick at most one employee. traverseList builds a map from each initial
 * to its starting row index; getView and getCurrentLetterPosition read this map, and updateList
 * rebuilds it. The ticked employee is held in employeeObj and old_position, which every row's
 * click handler shares. A tap updates both and calls notifyDataSetChanged, so all visible rows
 * redraw and only the row whose tid matches employeeObj stays selected.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.EmployeeObj;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SynergismPersonAdapter extends BaseAdapter {

	private List<EmployeeObj> mDatas;
	private int mItemLayoutId;
	/**
	 * Maps a first-letter string to the index of the row that shows that letter's header. Only
	 * traverseList fills it, and updateList clears it first.
	 */
	private Map<String, Integer> map;
	private Context context;
	private OnItemClickListener monItemClickListener;
	private EmployeeObj employeeObj;
	/**
	 * Lets traverseList record the first row's letter, even though that letter equals the starting
	 * value of current.
	 */
	private boolean isFirstItemLetter = true;

	public SynergismPersonAdapter(Context context, List<EmployeeObj> mDatas,
			int itemLayoutId) {
		this.mDatas = mDatas;
		this.map = new HashMap<String, Integer>();
		this.mItemLayoutId = itemLayoutId;
		this.context = context;
		if (mDatas.size() > 0) {
			traverseList();// 遍历
		}
	}

	// 更新列表
	public void updateList(List<EmployeeObj> list) {
		this.mDatas = list;
		map.clear();
		isFirstItemLetter = true;
		if (mDatas.size() > 0) {
			traverseList();// 遍历
		}
	}

	// 遍历整个列表
	public void traverseList() {

		// Index 0 is read here, so callers check that the list is non-empty first. Every item's
		// first letter must also be non-empty for charAt(0).
		String current = mDatas.get(0).getFirstLetter();
		for (int i = 0; i < mDatas.size(); i++) {
			char tempChar = mDatas.get(i).getFirstLetter().charAt(0);
			String tempFirstLetter = mDatas.get(i).getFirstLetter();
			// 若字母不相同，则为首字母
			if (!tempFirstLetter.equals(current)) {
				// A changed letter counts only if it is an upper-case ASCII letter, 65 'A' through
				// 90 'Z'. For the letters A, A, B, #, C the map gets A→0, B→2 and C→4, with no
				// entry for #. The first row is recorded whatever its letter.
				if (tempChar >= 65 && tempChar <= 90) {
					current = mDatas.get(i).getFirstLetter();
					map.put(current, i);
				}
			} else if (isFirstItemLetter) {
				map.put(current, i);
			}
			// updateList clears the map and sets the flag back before each new traversal.
			isFirstItemLetter = false;
		}
	}

	// 得到currentLetter的位置，没有的话，则为-1
	public int getCurrentLetterPosition(String currentLetter) {
		int position = -1;
		if (map.get(currentLetter) != null) {
			position = map.get(currentLetter);
		}
		return position;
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
	 * Row index of the ticked employee, or -1 when none is ticked. The click handler compares it
	 * with the tapped row to decide whether to tick or untick.
	 */
	private int old_position = -1;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 初始化ViewHolder
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(mItemLayoutId,
					null);
			holder.txtFirstLetter = ((TextView) convertView
					.findViewById(R.id.txt_letter_category));
			holder.txtName = ((TextView) convertView.findViewById(R.id.tv_name));
			holder.tv_phone = ((TextView) convertView
					.findViewById(R.id.tv_phone));
			holder.cb_check = (ImageView) convertView
					.findViewById(R.id.cb_check);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row may still show another row's selected state, so clear it here; the
		// selected row is marked again below.
		holder.cb_check.setSelected(false);
		holder.cb_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the ticked row again clears the choice, and tapping any other row moves
				// the choice there.
				if (old_position == position) {
					holder.cb_check.setSelected(false);
					employeeObj = null;
					old_position = -1;
				} else {
					old_position = position;

					holder.cb_check.setSelected(true);
					employeeObj = mDatas.get(position);
				}
				notifyDataSetChanged();
			}
		});
		// 该字母的第一项显示字母标题，其余隐藏
		if (map.get(mDatas.get(position).getFirstLetter()) != null
				&& map.get(mDatas.get(position).getFirstLetter()).equals(
						position)) {
			holder.txtFirstLetter.setVisibility(View.VISIBLE);
			holder.txtFirstLetter.setText(mDatas.get(position).getFirstLetter());
		} else {
			holder.txtFirstLetter.setVisibility(View.GONE);
		}

		holder.txtName.setText(mDatas.get(position).getName());
		if(mDatas.get(position).getCellnumber()!=null){
			holder.tv_phone.setText("电话：" + mDatas.get(position).getCellnumber());

		}else{
			holder.tv_phone.setText("电话：");

		}

		// The selection is matched by tid rather than by position, so a choice set through
		// setSelectItem shows on whichever row holds that employee.
		if (employeeObj != null
				&& employeeObj.getTid() == mDatas.get(position).getTid()) {// 已选员工对应此项时保持选中
			holder.cb_check.setSelected(true);
		}
		return convertView;
	}

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.monItemClickListener = listener;
	}

	public class ViewHolder {
		TextView txtName, tv_phone, tv_job, txtFirstLetter;
		ImageView cb_check;
	}

	/**
	 * Returns the ticked employee. It is null before any choice and after the user unticks.
	 */
	public EmployeeObj getItemData() {
		return employeeObj;
	}
	
	/**
	 * The new choice shows on the next redraw, because getView compares each row's tid with this
	 * object.
	 */
	public void setSelectItem(EmployeeObj employeeObj) {
		this.employeeObj = employeeObj;
	}
}
