package com.zenmelia.seedling.common;

import com.zenmelia.seedling.R;

/**
 * The customer-service entries of the quick-add popup's grid (MainInputPopup): ids, names and
 * local icons, read by the same index. MainInputPopup opens each id's screen.
 */
public class MenuResource {
    public static final long[] CUSTOMER_SERVICE_IDS = {141, 142, 143, 144, 145, 146, 147};

    public static final String[] CUSTOMER_SERVICE_STRS = {"增加", "退植", "同品种更换", "异品种更换", "消耗品", "设备", "维修服务"};

    public static final int[] CUSTOMER_SERVICE_IMAGES_IDS = {R.mipmap.ic_add, R.mipmap.icon_replace,
            R.mipmap.icon_replace, R.mipmap.icon_replace, R.mipmap.icon_shoping_car, R.mipmap.icon_plan,
            R.mipmap.ic_edit};
}
