package com.zenmelia.seedling.activity.quotation;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.change.ChangeTest;
import com.zenmelia.seedling.activity.warehouse.WarehouseSteps;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** What the quotation tests do as a user: open the list from the apps tab (on a tall phone), pick dates, tap rows. */
@Config(qualifiers = "h2000dp")
abstract class QuotationTest extends AppTest {
    protected QuotationListActivity list;

    /** Logs in as the boss, opens 报价 and widens its dates to May 2024, when the seeded quotations were written. */
    protected QuotationListActivity openList() {
        QuotationListActivity list = (QuotationListActivity) WarehouseSteps.openMenu(logIn(BOSS, PASSWORD), "theQuotation");
        click(list, R.id.tv_start_time);
        pick(2024, 5, 1);
        waitForText(list, "2024-05-06 10:00:00");
        return list;
    }

    /** As a company of the full kind: fills the new quotation's form (customer, business type, validity today) and saves it. */
    protected android.app.Activity newQuotation(String customer, int businessType, boolean byType) {
        list = openList();
        click(list, R.id.rightLayout);
        QuotaionEditActivity edit = (QuotaionEditActivity) next(list);
        click(edit, R.id.tv_save);
        assertEquals("请选择客户", toast());
        click(edit, R.id.tv_customer);
        WarehouseSteps.pickCustomer(edit, customer);
        click(edit, R.id.tv_save);
        assertEquals("请选择业务类型", toast());
        click(edit, R.id.tv_business_type);
        WarehouseSteps.choose(businessType);
        click(edit, R.id.tv_date);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(edit, byType ? R.id.rb_pattern_type : R.id.rb_buss_self);
        click(edit, R.id.tv_save);
        return next(edit);
    }

    /** Sets the shown picker's wheels to the values, column by column, and confirms. */
    protected static void pick(int... values) {
        ChangeTest.pick(values);
    }

    /** Taps the view of this id in the row (of a list) that shows this text. */
    protected static void tapIn(Activity activity, String text, int id) {
        for (View view : views(activity.getWindow().getDecorView())) {
            if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
                View row = view;
                while (!(row.getParent() instanceof RecyclerView)) {
                    row = (View) row.getParent();
                }
                (id == 0 ? row : row.findViewById(id)).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** Continues the draft written at this time and returns its goods screen with its goods shown. */
    protected static QuotaionSearchBotanyActivity continueDraft(QuotationListActivity list, String bjTime) {
        tapIn(list, bjTime, R.id.tv_continue);
        QuotaionSearchBotanyActivity goods = (QuotaionSearchBotanyActivity) next(list);
        waitForText(goods, "罗汉松");
        return goods;
    }

    /** Continues the draft of 2024-05-07 15:30 and opens its cart, with its goods shown. */
    protected static QuotionShoppingTrolleyActivity openCart(QuotationListActivity list) {
        QuotaionSearchBotanyActivity goods = continueDraft(list, "2024-05-07 15:30:00");
        click(goods, R.id.iv_trolley);
        QuotionShoppingTrolleyActivity cart = (QuotionShoppingTrolleyActivity) next(goods);
        waitForText(cart, "虎皮兰");
        return cart;
    }

    /** Taps the row of a list view (a floor or position list) that shows this text. */
    protected static void tapRow(Activity activity, String text) {
        android.widget.ListView list = activity.findViewById(R.id.list);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                row.findViewById(R.id.parent).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The screen that this one started closes and the user is back on this one, which resumes. */
    protected static void resume(Activity activity) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    protected static void waitForText(Activity activity, String text) {
        AppHost.waitFor(() -> AppHost.texts(activity).contains(text));
    }

    static java.util.List<View> views(View root) {
        java.util.List<View> all = new java.util.ArrayList<>();
        all.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }
}
