/*
 * Launches the reply-person picker directly with a seeded team-work item and checks what it posts
 * back on EventBus. The test class itself is the subscriber: onReply records each matching event
 * in replies. Registration happens only just before the confirm click, so nothing posted while the
 * picker loads or filters is counted.
 */
package com.zenmelia.seedling.activity.synergy;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.SynergismObj;
import com.zenmelia.seedling.modle.TeamWorkPersons;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.AppHost;

import static com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivityTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The reply-person picker, which nothing opens: started with the intent it reads (the item under "synergismObj"),
 * it hands the chosen colleague back as the item's first person (event "协同回复人员", which no screen receives yet).
 */
public class SynergismPersonActivityTest extends AppTest {
    /**
     * Filled only by onReply; JUnit makes a new instance per test, so it starts empty each time.
     */
    private final List<TeamWorkPersons> replies = new ArrayList<>();

    @Subscribe
    public void onReply(EventObj<TeamWorkPersons> event) {
        // Other actions can travel on the same event type; only the reply-person action is kept.
        if ("协同回复人员".equals(event.getAction())) {
            replies.add(event.getObj());
        }
    }

    @Test
    public void theChosenColleagueBecomesTheItemsReplyPerson() {
        logIn(BOSS, PASSWORD);
        // The seeded teamWorks row with tid 1 is turned into a SynergismObj with Gson, the type
        // the picker reads from its extra.
        SynergismObj item = new Gson().fromJson(server.store.first("teamWorks", "tid", "1"), SynergismObj.class);
        SynergismPersonActivity picker = AppHost.launch(SynergismPersonActivity.class, new Intent().putExtra("synergismObj", item));
        // Colleagues load asynchronously; waiting for exactly two names keeps the test from
        // reading a half-filled list.
        AppHost.waitFor(() -> names(picker).size() == 2);
        assertEquals(Arrays.asList("陈明", "赵新"), names(picker));
        // The query cm keeps one of the two names; clearing the field brings both back before a
        // row is picked.
        type(picker, R.id.et_search, "cm");
        assertEquals(Collections.singletonList("陈明"), names(picker));
        type(picker, R.id.et_search, "");
        idle();

        ListView list = picker.findViewById(R.id.list_view);
        // setSelection scrolls position 1 into view; ListView children are only the rows on
        // screen, so the child index is the position minus getFirstVisiblePosition.
        list.setSelection(1);
        idle();
        View check = list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.cb_check);
        check.performClick();
        idle();
        assertTrue(check.isSelected());
        // Registered only now so that exactly one event, the confirm's, can land in replies.
        EventBus.getDefault().register(this);
        click(picker, R.id.rightLayout);
        assertTrue(picker.isFinishing());
        assertEquals(1, replies.size());
        // The second row yields employee id 3 with person type 2.
        assertEquals(3L, (long) replies.get(0).getEmployeeId());
        assertEquals(2, (int) replies.get(0).getPersonType());
        assertEquals("赵新", replies.get(0).getEmployeeName());
    }
}
