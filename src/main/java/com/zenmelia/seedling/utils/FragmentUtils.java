/*
 * Switches which fragment is visible in one container, through the activity's or a parent
 * fragment's manager. show hides current, then shows target if it is already attached or adds it
 * under tag the first time; the caller keeps the returned fragment and passes it as current on the
 * next switch.
 */
package com.zenmelia.seedling.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 在容器中切换Fragment：隐藏当前的，显示(首次则添加)目标的
 */
public class FragmentUtils {

    public static Fragment showFragment(FragmentActivity activity, int containerId, Fragment current, Fragment target, String tag) {
        return show(activity.getSupportFragmentManager(), containerId, current, target, tag);
    }

    public static Fragment showFragment(Fragment parent, int containerId, Fragment current, Fragment target, String tag) {
        return show(parent.getChildFragmentManager(), containerId, current, target, tag);
    }

    /**
     * 按tag找到已添加的子Fragment
     */
    public static Fragment getFragment(Fragment parent, String tag) {
        return parent.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static Fragment show(FragmentManager manager, int containerId, Fragment current, Fragment target, String tag) {
        // Switching to the fragment already shown makes no transaction.
        if (current == target) {
            return target;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        // A target already registered under tag is shown rather than added a second time.
        if (target.isAdded() || manager.findFragmentByTag(tag) == target) {
            transaction.show(target);
        } else {
            transaction.add(containerId, target, tag);
        }
        // Does not throw when called after the activity's state is saved, but then the change can
        // be missing after a restore.
        transaction.commitAllowingStateLoss();
        return target;
    }
}
