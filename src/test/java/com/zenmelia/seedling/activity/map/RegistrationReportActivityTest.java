/*
 * Opens the sign-in register from the quick sign-in screen's right-hand button, checks the two
 * listed rows, and taps the second row to edit its summary. Saving an empty summary is refused
 * with a toast. Saving text stores it as signoutRemark on record 901 and leaves record 902 without
 * one.
 */
package com.zenmelia.seedling.activity.map;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenmelia.seedling.R;

import org.junit.Test;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

/** My sign-in register from the quick sign-in screen; a remark is required and saved on the row tapped. */
public class RegistrationReportActivityTest extends MapTest {

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void anInspectorRemarksTheSignInTapped() {
        Activity sign = tapHomeRow(logIn(INSPECTOR, PASSWORD), "快捷签到");
        click(sign, R.id.rightLayout);
        Activity report = next(sign);
        assertEquals(RegistrationReportActivity.class, report.getClass());
        RecyclerView list = report.findViewById(R.id.mrecyclerview);
        // Exactly two rows must be laid out before the rows are read; row 0 is checked for its
        // name and row 1 for its existing remark.
        AppHost.waitFor(() -> list.getChildCount() == 2);
        assertEquals("华联商厦", name(list, 0));
        assertEquals("已查看花坛", ((TextView) list.getChildAt(1).findViewById(R.id.tv_remark)).getText().toString());

        list.getChildAt(1).performClick();
        Activity summary = next(report);
        assertEquals("已查看花坛", ((TextView) summary.findViewById(R.id.content)).getText().toString());
        // Clearing the prefilled remark checks that an empty summary is refused before any save.
        type(summary, R.id.content, "");
        click(summary, R.id.rightLayout);
        assertEquals("请输入小结内容", toast());
        type(summary, R.id.content, "花坛需补种");
        click(summary, R.id.rightLayout);
        assertEquals("添加成功", toast());
        // Both records are read, so the assertions show the remark went only to 901 and not also
        // to 902.
        assertEquals("花坛需补种", Store.text(server.store.first("quickSignIns", "tid", "901"), "signoutRemark"));
        assertEquals(null, Store.text(server.store.first("quickSignIns", "tid", "902"), "signoutRemark"));
    }
}
