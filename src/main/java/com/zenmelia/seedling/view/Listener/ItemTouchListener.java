/*
 * The item and left-menu callbacks pass an order id string; the right-menu callback passes a
 * PollingTypeItem.
 */
package com.zenmelia.seedling.view.Listener;

import com.zenmelia.seedling.modle.PollingTypeItem;

/**
 * 左滑菜单列表项的点击回调
 */
public interface ItemTouchListener {
    void onItemClick(String orderId);

    void onLeftMenuClick(String orderId);

    void onRightMenuClick(PollingTypeItem item);
}
