package com.zenmelia.seedling.activity.order;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stubserver.AppHost;

import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.row;
import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.rows;
import static org.junit.Assert.assertEquals;

@Config(qualifiers = "h1600dp")
/** Steps of the order screens' tests: the orders of 阳光酒店 (seed orders 400-402) as the boss opens them. */
public abstract class OrderSteps extends AppTest {

    /** The orders of 阳光酒店 since 2024-03-01, opened from the apps tab. */
    protected Activity ordersOfSunHotel() {
        Activity orders = UseCuringRecordActivityTest.openMenu(logIn(BOSS, PASSWORD), "aCustomerOrder");
        filter(orders, "3");
        AppHost.waitFor(() -> rows(orders) == 4);
        return orders;
    }

    /** Picks the customer on the customer list that the screen opens, then the start day 2024-03-01. */
    protected void filter(Activity screen, String customerId) {
        click(screen, R.id.tv_customer);
        assertEquals(ClienteleActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        EventBus.getDefault().post(new EventObj<>(new Gson().fromJson(server.store.first("customers", "tid", customerId), CustomerVo.class), "客户列表"));
        UseCuringRecordActivityTest.pickDate(screen, R.id.tv_start_time, "2024-03-01");
    }

    /** Opens row i of the list and waits for its goods list (id list) to show the text. */
    protected static Activity open(Activity orders, int i, int list, String shows) {
        row(orders, i).findViewById(R.id.parent).performClick();
        Activity order = next(orders);
        AppHost.waitFor(() -> shown(order.findViewById(list)).contains(shows));
        return order;
    }

    /** The texts of a list, laid out at a phone's width. */
    protected static String shown(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return AppHost.texts((Activity) list.getContext());
    }

    /** Row i of a list, laid out at a phone's width. */
    protected static View at(View list, int i) {
        shown(list);
        return ((RecyclerView) list).findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps what shows this text (the nearest view that takes clicks), as a user does. */
    protected static void tap(Activity activity, String text) {
        AppHost.waitFor(() -> AppHost.texts(activity).contains(text));
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Checks the goods of this name (its iv_check) in the list. */
    protected static void check(Activity activity, int list, String name) {
        AppHost.waitFor(() -> shown(activity.findViewById(list)).contains(name));
        ((View) find(activity.findViewById(list), name).getParent()).findViewById(R.id.iv_check).performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the stand-in has answered the path n times and the app has had those answers. */
    protected void answered(String path, int n) {
        AppHost.waitFor(() -> server.answered.getOrDefault(path, 0) >= n);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        idle();
    }
}
