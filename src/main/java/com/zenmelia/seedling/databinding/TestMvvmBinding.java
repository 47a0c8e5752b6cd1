/*
 * Keeps three TextViews, found by tag in the root, in step with an OrderInfo. setOrder moves the
 * one change callback from the old order's fields to the new order's and asks for a rebind. Each
 * later change to name, age or sex asks again, and executeBindings then copies the current values
 * into the views. A null order clears all three.
 */
package com.zenmelia.seedling.databinding;

import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.zenmelia.seedling.modle.OrderInfo;

/**
 * Binding of layout test_mvvm, as the data binding compiler generates it: the variable "order"
 * (BR.order) fills the three text views tagged binding_1 (name), binding_2 (age) and binding_3
 * (sex), and they follow its observable fields.
 */
public class TestMvvmBinding extends ViewDataBinding {
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private OrderInfo mOrder;

    /**
     * One callback serves all three fields and ignores which one changed: any change rebinds every
     * view.
     */
    private final Observable.OnPropertyChangedCallback mOrderChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            requestRebind();
        }
    };

    public TestMvvmBinding(View root) {
        super(root);
        mboundView1 = (TextView) root.findViewWithTag("binding_1");
        mboundView2 = (TextView) root.findViewWithTag("binding_2");
        mboundView3 = (TextView) root.findViewWithTag("binding_3");
    }

    public static TestMvvmBinding bind(View view) {
        return new TestMvvmBinding(view);
    }

    public void setOrder(OrderInfo order) {
        // Detaching from the old order first keeps its later changes from rebinding this view.
        if (mOrder != null) {
            mOrder.name.removeOnPropertyChangedCallback(mOrderChanged);
            mOrder.age.removeOnPropertyChangedCallback(mOrderChanged);
            mOrder.sex.removeOnPropertyChangedCallback(mOrderChanged);
        }
        mOrder = order;
        if (order != null) {
            order.name.addOnPropertyChangedCallback(mOrderChanged);
            order.age.addOnPropertyChangedCallback(mOrderChanged);
            order.sex.addOnPropertyChangedCallback(mOrderChanged);
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        OrderInfo order = mOrder;
        mboundView1.setText(order != null ? order.name.get() : null);
        // String.valueOf turns the age into text, e.g. 30 into "30"; passing the int to setText
        // would look it up as a string resource id.
        mboundView2.setText(order != null ? String.valueOf(order.age.get()) : null);
        mboundView3.setText(order != null ? order.sex.get() : null);
    }
}
