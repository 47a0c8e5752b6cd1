/*
 * Opens feedback from the My tab as the inspector and submits it. Text that is sent is stored in
 * the opinions table with the sender's employee id, and the screen closes. An empty submit only
 * shows a message, keeps the screen open and stores nothing.
 */
package com.zenmelia.seedling.activity.info;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;

import org.junit.Test;

import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Send feedback from the My tab. */
public class FeedbackActivityTest extends AppTest {

    private FeedbackActivity openFeedback() {
        HomeActivity home = logIn(INSPECTOR, PASSWORD);
        click(home, R.id.tv_mine);
        click(home, R.id.ll_back);
        return (FeedbackActivity) next(home);
    }

    @Test
    public void feedbackIsStored() {
        FeedbackActivity feedback = openFeedback();
        type(feedback, R.id.et_content, "巡检拍照后上传太慢");
        click(feedback, R.id.btn_commit);
        assertEquals("感谢您对花卉狗提出宝贵的意见", toast());
        assertTrue(feedback.isFinishing());
        List<JsonObject> opinions = server.store.table("opinions");
        // One tap must store exactly one row.
        assertEquals(1, opinions.size());
        assertEquals("巡检拍照后上传太慢", Store.text(opinions.get(0), "feedback"));
        // employeeId 2 is the inspector who logged in.
        assertEquals("2", Store.text(opinions.get(0), "employeeId"));
    }

    @Test
    public void emptyFeedbackShowsItsMessage() {
        FeedbackActivity feedback = openFeedback();
        click(feedback, R.id.btn_commit);
        assertEquals("请输入反馈内容", toast());
        assertFalse(feedback.isFinishing());
        // The table stays empty because the empty submit never reaches the server.
        assertTrue(server.store.table("opinions").isEmpty());
    }
}
