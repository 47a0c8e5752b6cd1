/*
 * Builds one visit_report_item row per VisitReportDto for a BaseAdapter list, showing the customer
 * name with planned and actual visit counts. A 详情 link appears only when the actual count is
 * non-empty. Its tag carries the row's tids for the shared click listener to read.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.VisitReportDto;

import java.util.ArrayList;
import java.util.List;

/**
 * VisitReportAdapter<br/>
 * 
 * 访罗统计
 */
public class VisitReportAdapter extends BaseAdapter {
	private View.OnClickListener listener;
	private List<VisitReportDto> dtos = new ArrayList<VisitReportDto>();
	private Context mContext;

	public VisitReportAdapter(List<VisitReportDto> dtos, Context mContext, View.OnClickListener listener) {
		super();
		// The list passed in replaces the empty default, so a null argument makes getCount throw.
		this.dtos = dtos;
		this.mContext = mContext;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return dtos.size();
	}

	@Override
	public VisitReportDto getItem(int position) {
		return dtos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item ID, so IDs do not stay stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call and convertView is not reused. Inflating with a null
		// root drops the layout params from the row's root element.
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.visit_report_item, null);
		TextView cName = contentView.findViewById(R.id.cName);
		TextView tvDate = contentView.findViewById(R.id.tvDate);
		TextView tvTime = contentView.findViewById(R.id.tvTime);
		TextView tvDetails = contentView.findViewById(R.id.tvDetails);

		// A null or empty count shows blank; otherwise the value is followed by 次, as in 3次.
		if (dtos.get(position).getShouldVisitNum() != null && !"".equals(dtos.get(position).getShouldVisitNum()))
			tvDate.setText(dtos.get(position).getShouldVisitNum() + "次");
		else
			tvDate.setText("");
		if (dtos.get(position).getFactVisitNum() != null && !"".equals(dtos.get(position).getFactVisitNum()))
			tvTime.setText(dtos.get(position).getFactVisitNum() + "次");
		else
			tvTime.setText("");
		cName.setText(dtos.get(position).getCustomerName());

		// The actual-count text decides whether the link is live: blank text also clears the
		// listener.
		if ((tvTime.getText().length() > 0)) {
			tvDetails.setText("详情");
			// The click listener identifies the row by reading this tag, which holds the visit
			// tids rather than the position.
			tvDetails.setTag(dtos.get(position).getTids());
			tvDetails.setOnClickListener(listener);
		} else {
			tvDetails.setText("");
			tvDetails.setOnClickListener(null);
		}
		return contentView;
	}
}
