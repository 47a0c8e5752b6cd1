/*
 * Only supplies a colour to DashlineItemDivider's protected constructor; spacing, dash pattern and
 * drawing are inherited.
 */
package com.zenmelia.seedling.view;

import android.content.Context;

/**
 * 更换植物列表中的虚线分割线(同 DashlineItemDivider，线色较深)
 */
public class ReplaceDashlineItemDivider extends DashlineItemDivider {

    public ReplaceDashlineItemDivider(Context context) {
        super(context, 0xFF999999);
    }
}
