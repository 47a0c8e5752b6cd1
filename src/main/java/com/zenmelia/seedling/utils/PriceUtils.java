/*
 * Scales a number for display: above 100,000,000 it is divided by that and suffixed 亿; above
 * 10,000 it is divided by 10,000 and given the escaped unit. Example: 25000 gives m2(2.5) plus
 * that unit, while exactly 10000 stays unscaled.
 */
package com.zenmelia.seedling.utils;

public class PriceUtils {

    public static String toMyriad(double num) {
        String units = "";
        String numStr = "";
        if (num > (10000 * 10000)) {//1W以上显示万,1亿以上显示亿
            units = "亿";
            numStr = StringUtils.m2(num / (10000 * 10000));
        } else if (num > 10000) {
            units = "\u4E07";
            numStr = StringUtils.m2(num / 10000);
        } else {
            numStr = StringUtils.m2(num);
        }
        return numStr + units;
    }

}
