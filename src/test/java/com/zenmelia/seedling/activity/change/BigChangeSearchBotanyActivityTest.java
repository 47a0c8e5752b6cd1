/*
 * Logs in as the boss, then launches the big-change search screen directly rather than through a
 * menu. The test checks that the screen shows one LinearLayout root and does not close itself on
 * launch.
 */
package com.zenmelia.seedling.activity.change;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenmelia.seedling.AppTest;

import org.junit.Test;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The big-change search screen, which nothing in the app starts, opens with its layout. */
public class BigChangeSearchBotanyActivityTest extends AppTest {

    @Test
    public void opensWithItsLayout() {
        logIn(BOSS, PASSWORD);
        BigChangeSearchBotanyActivity search = AppHost.launch(BigChangeSearchBotanyActivity.class);
        ViewGroup content = search.findViewById(android.R.id.content);
        // The single LinearLayout child under android.R.id.content is the root view of the
        // screen's own layout.
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof LinearLayout);
        assertFalse(search.isFinishing());
    }
}
