/*
 * Exposes a static getBusinessTypes helper that callers use without creating an instance.
 */
package com.zenmelia.seedling.modle;

import java.util.ArrayList;
import java.util.List;

public class QuotaionEditTypeMode {
    public static List<String> getBusinessTypes() {
        List<String> types = new ArrayList<>();
        return null;
    }
}
