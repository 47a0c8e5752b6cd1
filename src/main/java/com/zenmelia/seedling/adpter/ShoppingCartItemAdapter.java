/*
 * Shows shopping cart item rows in a fixed count of three, with a quantity AmountView that is
 * visible only in edit mode. The mode is fixed when the adapter is built, so a parent changes it
 * by creating a new adapter, as ShoppingCartAdapter does on each bind.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.view.AmountView;

public class ShoppingCartItemAdapter extends RecyclerView.Adapter<ShoppingCartItemAdapter.ViewHolder> {
    /**
     * Set once by the constructor and read on each bind; nothing else changes it.
     */
    private boolean isEditMode;
    private LayoutInflater mInflater;

    class ViewHolder extends RecyclerView.ViewHolder {
        public AmountView amountView;

        private ViewHolder(View itemView) {
            super(itemView);
            amountView = itemView.findViewById(R.id.amountView);
        }

        private void updateItem(int position) {
            if (isEditMode) {
                amountView.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so outside edit mode the row takes no space for the
                // quantity control.
                amountView.setVisibility(View.GONE);
            }
        }
    }

    public ShoppingCartItemAdapter(Context context, boolean isEdit) {
        mInflater = LayoutInflater.from(context);
        isEditMode = isEdit;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_item_shopping_cart, parent, false);
        ViewHolder itemHolder = new ViewHolder(itemView);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
