/*
 * Opens the customerRating entry through ArchivesListActivityTest.openEntry and reads the service
 * list with the shared rows and row helpers. Each row is compared as one string, with its fields
 * separated by "|". A graded row opens nothing, and an ungraded one opens EvaluateInfoActivity.
 * After a grade is saved and the list is resumed, the row shows the comment and grade label, and
 * the store holds the grade.
 */
package com.zenmelia.seedling.activity.evaluate;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.archives.ArchivesListActivityTest;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;

import androidx.test.platform.app.InstrumentationRegistry;
import stubserver.AppHost;
import stubserver.Store;

import static com.zenmelia.seedling.activity.archives.ArchivesListActivityTest.row;
import static com.zenmelia.seedling.activity.archives.ArchivesListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The services to grade; grading one shows its grade in the list. */
public class EvaluateListActivityTest extends AppTest {

    @Test
    public void gradingAServiceShowsItsGradeInTheList() {
        EvaluateListActivity evaluations = (EvaluateListActivity) ArchivesListActivityTest.openEntry(logIn(BOSS, PASSWORD), "customerRating");
        RecyclerView list = evaluations.findViewById(R.id.mRecyclerview);
        AppHost.waitFor(() -> rows(list).size() == 2);
        // The ungraded service shows 未评价 in place of a time and comment, while the graded one
        // shows its time, comment and grade label.
        assertEquals(Arrays.asList("王立|浇水、修剪|未评价|2024-04-12 09:00:00", "王立|换盆|2024-04-10 14:00:00|服务及时|满意"), rows(list));

        row(list, 1).findViewById(R.id.parent).performClick();
        // Tapping an already graded service starts no activity.
        assertNull(Shadows.shadowOf(evaluations).getNextStartedActivity());
        row(list, 0).findViewById(R.id.parent).performClick();
        EvaluateInfoActivity grade = (EvaluateInfoActivity) next(evaluations);
        assertTrue(AppHost.texts(grade).contains("2024-04-12 10:30:00\n1.5小时"));
        // Tapping start4 ends up as grade "5" in the store and as 超赞 in the list.
        click(grade, R.id.start4);
        type(grade, R.id.ed_idea, "修剪整齐");
        click(grade, R.id.rightTextView);
        assertEquals("感谢您的评价", toast());
        assertTrue(grade.isFinishing());

        // Resuming the list makes it reload, and the graded row now replaces 未评价 with its time,
        // comment and label.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(evaluations);
        AppHost.waitFor(() -> rows(list).get(0).equals("王立|浇水、修剪|2024-04-12 09:00:00|修剪整齐|超赞"));
        // Service record 150 is marked graded with isEvaluate "1".
        JsonObject graded = server.store.first("customerEvaluates", "tid", "150");
        assertEquals("5", Store.text(graded, "grade"));
        assertEquals("1", Store.text(graded, "isEvaluate"));
    }
}
