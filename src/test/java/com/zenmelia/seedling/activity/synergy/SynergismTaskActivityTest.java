/*
 * Creates team-work tasks from the list's header button and checks the form's checks, the stored
 * row and which users then see the task. pickPhoto answers the screen's gallery request with a
 * content Uri whose stream holds the given text, and text reads a TextView; the report, feedback
 * and details tests reuse both. The first test follows a full save through to the uploaded file
 * and to both users' lists. The second walks the form's checks in their order and shows that only
 * the ids in employeeIds see a task.
 */
package com.zenmelia.seedling.activity.synergy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

/** A task made with people, a customer and a photo; who sees it; what its form refuses. */
public class SynergismTaskActivityTest extends AppTest {

    /** The gallery's part: the user picks a picture, which Android hands back as a content Uri. */
    public static void pickPhoto(Activity screen, String bytes) {
        // The grid's last cell is used as the add button; clicking it must start an activity for
        // result, or the next step finds no request.
        RecyclerView grid = screen.findViewById(R.id.recycler);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        idle();
        // The request is taken with its request code, which receiveResult needs to route the
        // answer back to the screen's result handler.
        Intent request = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // The Uri ends in the text's hashCode, so different texts usually get different Uris; the
        // stream registered for it returns the text's UTF-8 bytes, which the upload then carries.
        Uri picture = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + bytes.hashCode());
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(bytes.getBytes(StandardCharsets.UTF_8)));
        // RESULT_OK with the Uri as data is the answer a gallery gives; idle lets the screen read
        // the stream and update its grid.
        Shadows.shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
    }

    /** The text a field shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void bossMakesATaskForAColleagueWithACustomerAndAPhoto() throws Exception {
        // On the list's default tab the header button opens the task form.
        SynergismActivity list = SynergismActivityTest.open(logIn(BOSS, PASSWORD));
        click(list, R.id.rightLayout);
        SynergismTaskActivity task = (SynergismTaskActivity) next(list);
        type(task, R.id.et_title, "星河湾物业大堂换花");
        CompanyPersonnelActivityTest.pick(task, R.id.tv_company, "陈明");
        assertEquals("陈明", text(task, R.id.tv_company));
        CompanyPersonnelActivityTest.pick(task, R.id.tv_client, "星河湾物业");
        assertEquals("星河湾物业", text(task, R.id.tv_client));
        type(task, R.id.et_remark, "周五前换好");
        pickPhoto(task, "hall photo");
        click(task, R.id.tv_save);
        AppHost.waitFor(task::isFinishing);

        JsonObject saved = server.store.first("teamWorks", "title", "星河湾物业大堂换花");
        // Author, colleague and customer are all stored as id text: 1 the logged-in boss, 2 the
        // one colleague picked, 4 the picked customer.
        assertEquals("1", Store.text(saved, "author"));
        assertEquals("2", Store.text(saved, "employeeIds"));
        assertEquals("4", Store.text(saved, "customerId"));
        assertEquals("周五前换好", Store.text(saved, "remark"));
        // imageurl names a file under server.uploads whose bytes must be exactly the text
        // pickPhoto registered, showing the picture's content was uploaded, not only its Uri.
        assertEquals("hall photo", new String(java.nio.file.Files.readAllBytes(new File(server.uploads, Store.text(saved, "imageurl")).toPath()), StandardCharsets.UTF_8));
        // The list reloads when the form closes, and the new task heads the first section.
        SynergismActivityTest.waitForSections(list, Arrays.asList("星河湾物业大堂换花", "阳光酒店换花协同", "绿地中心年底布置"),
                Collections.singletonList("华联商厦补货"), Collections.emptyList());

        // The inspector sees the same task in the second section, beside the seeded one naming
        // him, because employeeIds 2 is the inspector's id.
        SynergismActivity colleague = SynergismActivityTest.open(logIn(INSPECTOR, PASSWORD));
        SynergismActivityTest.waitForSections(colleague, Collections.emptyList(), Arrays.asList("星河湾物业大堂换花", "阳光酒店换花协同"),
                Collections.emptyList());
    }

    @Test
    public void anEmptyTitleNoOneOrNoRemarkIsRefusedAndOnlyThoseNamedSeeTheTask() {
        SynergismActivity list = SynergismActivityTest.open(logIn(BOSS, PASSWORD));
        click(list, R.id.rightLayout);
        SynergismTaskActivity task = (SynergismTaskActivity) next(list);
        // A title of spaces counts as empty, so the form trims before testing.
        type(task, R.id.et_title, "  ");
        click(task, R.id.tv_save);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(task, R.id.et_title, "仓库盘点");
        click(task, R.id.tv_save);
        // Checks run in a fixed order, title then colleagues then remark; each is reached only
        // once the one before passes.
        assertEquals("请选择协同人员", ShadowToast.getTextOfLatestToast());
        CompanyPersonnelActivityTest.pick(task, R.id.tv_company, "赵新");
        click(task, R.id.tv_save);
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        // teamWorks still holds its three seeded rows, so no refused save wrote anything.
        assertEquals(3, server.store.table("teamWorks").size());
        type(task, R.id.et_remark, "周六上午");
        click(task, R.id.tv_save);
        AppHost.waitFor(task::isFinishing);
        // This time the only colleague is id 3, not the inspector.
        assertEquals("3", Store.text(server.store.first("teamWorks", "title", "仓库盘点"), "employeeIds"));

        // The inspector's second section keeps only the seeded task, so the new task reaches only
        // the ids in its employeeIds.
        SynergismActivity colleague = SynergismActivityTest.open(logIn(INSPECTOR, PASSWORD));
        SynergismActivityTest.waitForSections(colleague, Collections.emptyList(), Collections.singletonList("阳光酒店换花协同"),
                Collections.emptyList());
    }
}
