/*
 * Converts menu resource ids into login identities. Ids 7, 9 and 10 each map to an IdentityModel
 * with a fixed label, and any other id is skipped. Each predicate rebuilds that list on every call
 * and searches it for one id, so it answers true exactly when a resource with that id is present.
 * A null or empty input gives an empty list and false.
 */
package com.zenmelia.seedling.utils;

import com.zenmelia.seedling.modle.AppMenuResource;
import com.zenmelia.seedling.modle.IdentityModel;

import java.util.ArrayList;
import java.util.List;

public class IdentityUtil {
    public static List<IdentityModel> getLoginIdentitys(List<AppMenuResource> appMenuResourceList) {
        List<IdentityModel> list = new ArrayList<>();
        if (appMenuResourceList != null && appMenuResourceList.size() > 0) {
            // Output keeps the input order, and a repeated resource id yields a repeated identity.
            for (AppMenuResource menuResource : appMenuResourceList) {
                if (menuResource.getResourceId() == 7) {
                    list.add(new IdentityModel(7, "销售"));
                } else if (menuResource.getResourceId() == 9) {
                    list.add(new IdentityModel(9, "巡检"));
                } else if (menuResource.getResourceId() == 10) {
                    list.add(new IdentityModel(10, "养护"));
                }
            }
        }
        return list;
    }

    /**
     * Example: resources with ids [3, 9] give a list holding only identity 9, so this returns true
     * while isCuringIndentity returns false.
     */
    public static boolean isInspectionIndentity(List<AppMenuResource> appMenuResourceList) {
        List<IdentityModel> list = getLoginIdentitys(appMenuResourceList);
        if (list.size() > 0) {
            for (IdentityModel identityModel : list) {
                if (identityModel.getIdentity() == 9) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isCuringIndentity(List<AppMenuResource> appMenuResourceList) {
        List<IdentityModel> list = getLoginIdentitys(appMenuResourceList);
        if (list.size() > 0) {
            for (IdentityModel identityModel : list) {
                if (identityModel.getIdentity() == 10) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSaleIndentity(List<AppMenuResource> appMenuResourceList) {
        List<IdentityModel> list = getLoginIdentitys(appMenuResourceList);
        if (list.size() > 0) {
            for (IdentityModel identityModel : list) {
                if (identityModel.getIdentity() == 7) {
                    return true;
                }
            }
        }
        return false;
    }
}
