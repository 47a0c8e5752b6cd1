package com.zenmelia.seedling.activity.order;

import android.app.Activity;

import com.google.gson.Gson;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Shadows;

import stubserver.AppHost;

import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.rows;
import static org.junit.Assert.assertEquals;

/** Steps of the order screens' tests: the orders of 阳光酒店 (seed orders 400-402) as the boss opens them. */
public abstract class OrderSteps extends AppTest {

    /** The orders of 阳光酒店 since 2024-03-01, opened from the apps tab. */
    protected Activity ordersOfSunHotel() {
        Activity orders = UseCuringRecordActivityTest.openMenu(logIn(BOSS, PASSWORD), "aCustomerOrder");
        filter(orders);
        AppHost.waitFor(() -> rows(orders) == 4);
        return orders;
    }

    /** Picks 阳光酒店 on the customer list that the screen opens, then the start day. */
    protected void filter(Activity screen) {
        click(screen, R.id.tv_customer);
        assertEquals(ClienteleActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        EventBus.getDefault().post(new EventObj<>(new Gson().fromJson(server.store.first("customers", "tid", "3"), CustomerVo.class), "客户列表"));
        UseCuringRecordActivityTest.pickDate(screen, R.id.tv_start_time, "2024-03-01");
    }
}
