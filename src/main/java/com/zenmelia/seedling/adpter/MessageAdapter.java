/*
 * Binds NoticeList records into RecyclerView message rows. Each row shows a title, creation time,
 * content and a circular icon loaded with Picasso. Row taps go through an optional
 * OnItemClickListener, which reports the clicked view and the row position. The icon comes from
 * the server when the notice names one, and otherwise a bundled notice image is used.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.NoticeList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息adpter
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private Context mcontext;
    private List<NoticeList> datas = new ArrayList<NoticeList>();
    private View.OnClickListener onClickListener;
    /**
     * Set through setOnItemClickListener; stays null until then, and rows bound while it is null
     * get no click handler.
     */
    private MessageAdapter.OnItemClickListener monItemClickListener;

    /**
     * Keeps the caller's list reference, so the rows follow changes to that list once the adapter
     * is notified.
     */
    public MessageAdapter(ArrayList<NoticeList> datas, Context context, View.OnClickListener onClickListener) {
        this.datas = datas;
        this.onClickListener = onClickListener;
        mcontext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The handler is attached only if a listener exists at bind time. The position is captured
        // as a final value, so it is the position from the last bind of this holder.
        if (monItemClickListener != null) {
            holder.ll_message_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monItemClickListener.onItemClick(v, position);
                }
            });
        }
        holder.tv_message_title.setText(datas.get(position).getTitle());
        holder.tv_message_time.setText(datas.get(position).getCreateTime());
        holder.tv_message_content.setText(datas.get(position).getContent());
        // TextUtils.isEmpty treats both null and "" as no icon, and both use the bundled image.
        if (!TextUtils.isEmpty(datas.get(position).getIcon())) {
            // fit() scales the image to the view's measured bounds. The same bundled image serves
            // as placeholder and on error.
            Picasso.with(mcontext).load(mcontext.getString(R.string.server_url) + "mmglpt/" + datas.get(position).getIcon()).fit()
                    .placeholder(R.mipmap.ic_gonggao).error(R.mipmap.ic_gonggao).into(holder.head_portrait);
        } else {
            // The default image also goes through Picasso, so a remote load still pending on a
            // recycled view is replaced rather than finishing into the wrong row.
            Picasso.with(mcontext).load(R.mipmap.ic_gonggao).fit().into(holder.head_portrait);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView head_portrait;
        public TextView tv_message_title;
        public TextView tv_message_time;
        public TextView tv_message_content;
        public LinearLayout ll_message_parent;

        public ViewHolder(View itemView) {
            super(itemView);
            head_portrait = itemView.findViewById(R.id.head_portrait);
            tv_message_title = itemView.findViewById(R.id.tv_message_title);
            tv_message_time = itemView.findViewById(R.id.tv_message_time);
            tv_message_content = itemView.findViewById(R.id.tv_message_content);
            ll_message_parent = itemView.findViewById(R.id.ll_message_parent);
        }
    }

    /**
     * Takes effect for rows bound after this call; rows already on screen keep their previous
     * handler until they are rebound.
     */
    public void setOnItemClickListener(MessageAdapter.OnItemClickListener listener) {
        this.monItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
