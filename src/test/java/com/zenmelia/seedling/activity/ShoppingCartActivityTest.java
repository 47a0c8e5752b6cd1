/*
 * Checks the native cart screen, reached from the plant-return screen or launched directly; no
 * server records are set up for it. Its groups are a RecyclerView in which each row holds a nested
 * item RecyclerView, and items fetches that nested list again after idling because a tap or a mode
 * change can rebind the rows. Expanding and collapsing take time, so tapTitle advances the main
 * looper clock until they finish.
 */
package com.zenmelia.seedling.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.quotation.QuotationEnterActivity;
import com.zenmelia.seedling.activity.warehouse.BotanyReturnActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.concurrent.TimeUnit;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** The native cart mock-up, opened from the cart icon of the plant-return screen. */
public class ShoppingCartActivityTest extends AppTest {

    @Test
    public void groupsExpandAndAmountsChangeInEditMode() {
        BotanyReturnActivity botanyReturn = AppHost.launch(BotanyReturnActivity.class);
        click(botanyReturn, R.id.rightLayout);
        ShoppingCartActivity cart = (ShoppingCartActivity) next(botanyReturn);
        assertEquals("购物车", ((TextView) cart.findViewById(R.id.titleTextView)).getText().toString());
        RecyclerView groups = cart.findViewById(R.id.mRecyclerview);
        // There are three groups, and each starts collapsed.
        assertEquals(3, groups.getAdapter().getItemCount());
        assertEquals(View.GONE, items(groups, 0).getVisibility());

        tapTitle(groups, 0);
        RecyclerView items = items(groups, 0);
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals(3, items.getChildCount());
        // The amount control stays hidden outside edit mode.
        assertEquals(View.GONE, items.getChildAt(0).findViewById(R.id.amountView).getVisibility());

        // rightLayout switches to edit mode, and the title's icon gives way to its text.
        click(cart, R.id.rightLayout);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.rightTextView).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.rightRelativeLayout).getVisibility());
        items = items(groups, 0);
        // A group expanded before the mode change is still expanded after it.
        assertEquals(View.VISIBLE, items.getVisibility());
        ViewGroup amount = items.getChildAt(0).findViewById(R.id.amountView);
        assertEquals(View.VISIBLE, amount.getVisibility());
        // Children are addressed by position: 0 and 2 are the buttons on either side of the text
        // field at 1.
        amount.getChildAt(2).performClick();
        amount.getChildAt(2).performClick();
        amount.getChildAt(0).performClick();
        assertEquals("1", ((EditText) amount.getChildAt(1)).getText().toString());

        // Submitting starts the quotation entry screen.
        click(cart, R.id.submitCartView);
        assertEquals(QuotationEnterActivity.class.getName(),
                Shadows.shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGroupTappedTwiceStaysClosedWhenTheModeChanges() {
        ShoppingCartActivity cart = AppHost.launch(ShoppingCartActivity.class);
        RecyclerView groups = cart.findViewById(R.id.mRecyclerview);
        // Two taps open the group and then close it.
        tapTitle(groups, 1);
        tapTitle(groups, 1);
        assertEquals(View.GONE, items(groups, 1).getVisibility());
        click(cart, R.id.rightLayout);
        // A group closed by hand, and group 0 that was never opened, stay closed after the rows
        // are rebound for the new mode.
        assertEquals(View.GONE, items(groups, 1).getVisibility());
        assertEquals(View.GONE, items(groups, 0).getVisibility());
        // A single decoration after the rebind shows that the divider is not added again on each
        // bind.
        assertEquals(1, items(groups, 1).getItemDecorationCount());
    }

    private static RecyclerView items(RecyclerView groups, int position) {
        idle();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so idle
        // runs first.
        return groups.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.itemRecyclerView);
    }

    /** Taps a group's title and lets its expand or collapse run to the end. */
    private static void tapTitle(RecyclerView groups, int position) {
        groups.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.titleGrirdLayout).performClick();
        // One second of looper time lets the expand or collapse run to its end.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }
}
