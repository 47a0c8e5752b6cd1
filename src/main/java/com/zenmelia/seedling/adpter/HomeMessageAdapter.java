/*
 * Fills the home screen's message rows from a list of MessageVo records, one row per record. Each
 * bind sets the title and icon. It then uses the record's count and type to choose one of three
 * displays: a numeric badge with a task message, a default no-news text, or neither. Rows tag
 * their container with the record and send clicks to one shared listener. setListVos swaps in a
 * new list and triggers a full rebind.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.MessageVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 首页消息提醒
 */
public class HomeMessageAdapter extends RecyclerView.Adapter<HomeMessageAdapter.ViewHolder> {
    /**
     * Must be non-null, because getItemCount and every bind read it directly.
     */
    private List<MessageVo> listVos = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private View.OnClickListener listener;

    public HomeMessageAdapter(Context context, View.OnClickListener listener, List<MessageVo> listVos) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.listener = listener;
        this.listVos = listVos;
    }

    /**
     * Replaces the list by reference and redraws every row.
     */
    public void setListVos(List<MessageVo> listVos) {
        this.listVos = listVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.home_message_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return listVos.size();
    }

    private int[] imageIDs = {
            R.mipmap.icon_home_qiandao, R.mipmap.ico_home_xunjian, R.mipmap.ico_home_baifangjilu,
            R.mipmap.icon_home_shineizhiwuyanghu, R.mipmap.ico_home_xunjian, R.mipmap.icon_home_xieton
    };

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvMsg;
        private TextView tvAlert;
        private ImageView ivLogo;
        private LinearLayout parent;

        private ViewHolder(View itemView) {
            super(itemView);
            this.tvTitle = itemView.findViewById(R.id.tv_title);
            this.tvMsg = itemView.findViewById(R.id.tv_msg);
            this.tvAlert = itemView.findViewById(R.id.tv_alert);
            this.ivLogo = itemView.findViewById(R.id.iv_logo);
            this.parent = (LinearLayout) itemView.findViewById(R.id.parent);
        }

        private void updateItem(int position) {
            MessageVo messageVo = listVos.get(position);
            tvTitle.setText(messageVo.getTitle());
            // getImage() goes straight to setImageResource, so it must hold a drawable resource
            // id, not a URL or path.
            ivLogo.setImageResource(messageVo.getImage());
            // With a count above zero, the badge shows the count and the message names it by type.
            // For example, count 3 and type 2 give a badge of 3 and the type-2 task text
            // containing 3. Types other than 1 to 4 leave the message empty while the badge still
            // shows.
            if (messageVo.getNum() > 0) {
                tvAlert.setVisibility(View.VISIBLE);
                tvMsg.setVisibility(View.VISIBLE);
                tvAlert.setText(messageVo.getNum() + "");
                String messge = "";
                if (messageVo.getType() == 1) {//销售
                    messge = "您有" + messageVo.getNum() + "条销售任务";
                } else if (messageVo.getType() == 2) {//养护
                    messge = "您有" + messageVo.getNum() + "条养护任务";
                } else if (messageVo.getType() == 3) {//巡检
                    messge = "您有" + messageVo.getNum() + "条巡检任务";
                } else if (messageVo.getType() == 4) {//协同
                    messge = "您有" + messageVo.getNum() + "条协同消息";
                }
                tvMsg.setText(messge);
            } else {
                tvAlert.setVisibility(View.GONE);
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText("暂无新动态");
                if(messageVo.getType() == 0||messageVo.getType() == -1){
                    tvAlert.setVisibility(View.GONE);
                    tvMsg.setVisibility(View.GONE);
                }
            }
            parent.setTag(messageVo);
            parent.setOnClickListener(listener);
        }
    }
}
