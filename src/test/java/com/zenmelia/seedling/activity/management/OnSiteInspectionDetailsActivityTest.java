/*
 * Launches the inspection detail screen with no extras and checks its picture grid. Three sample
 * pictures are listed, and clicking the second one starts a view intent that carries that
 * picture's address.
 */
package com.zenmelia.seedling.activity.management;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zenmelia.seedling.R;

import org.junit.Test;
import org.robolectric.Shadows;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** The inspection photo grid, which nothing starts, opened with the intent it reads (none): its sample pictures preview. */
public class OnSiteInspectionDetailsActivityTest extends ManagementTest {

    @Test
    public void theSamplePicturesShowAndOneOpensInAViewer() {
        OnSiteInspectionDetailsActivity screen = AppHost.launch(OnSiteInspectionDetailsActivity.class);
        RecyclerView grid = screen.findViewById(R.id.recycler);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Row index 1 is the second picture, so the address expected below belongs to that entry
        // and not the first.
        row(grid, 1).performClick();
        Intent viewer = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("http://file2.mafengwo.net/M00/2A/76/wKgBsU-ekpfMQtFXAAKrMRExzgk92.groupinfo.w600.jpeg", viewer.getDataString());
    }
}
