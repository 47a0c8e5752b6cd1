/*
 * Follows the boss from the Apps tab to business conditions and into two of them. The entry is
 * found by walking the tab's view tree for the ll_parent view whose AppMenuResource tag has the
 * method businessConditions. The list helpers read rows from mRecyclerview by adapter position.
 * The first condition's details load a file under the server URL, which the test also fetches over
 * HTTP. The second condition has no file, so its page is hidden.
 */
package com.zenmelia.seedling.activity.information;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.modle.AppMenuResource;

import org.junit.Test;
import org.robolectric.Shadows;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Read business conditions from the Apps tab. */
public class InformationListActivityTest extends AppTest {

    /** The Apps tab's entry that calls the given method. */
    private static View entry(View view, String method) {
        // The search is depth first, so the first match in child order wins. null means the entry
        // is not bound yet.
        if (view.getId() == R.id.ll_parent && view.getTag() instanceof AppMenuResource
                && method.equals(((AppMenuResource) view.getTag()).getMethod())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = entry(((ViewGroup) view).getChildAt(i), method);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView list(InformationListActivity information) {
        return (RecyclerView) information.findViewById(R.id.mRecyclerview);
    }

    private static View row(InformationListActivity information, int position) {
        // This works only for rows already laid out; an unbound position gives a null holder and a
        // NullPointerException.
        return list(information).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void readBusinessConditions() throws Exception {
        HomeActivity home = logIn(BOSS, PASSWORD);
        click(home, R.id.tv_table);
        // A one-slot array, so the lambda below can hand back the view it finds.
        View[] entry = new View[1];
        RecyclerView groups = (RecyclerView) home.findViewById(R.id.rv_Uses);
        // Menu groups arrive from the server, so the scroll and the search are retried until the
        // entry is bound.
        AppHost.waitFor(() -> {
            // Scrolled to the field work group (外勤), where the entry is.
            groups.scrollToPosition(2);
            idle();
            return (entry[0] = entry(groups, "businessConditions")) != null;
        });
        entry[0].performClick();
        InformationListActivity information = (InformationListActivity) next(home);
        // Waits for three items, then idles once more so the rows are bound before they are read.
        AppHost.waitFor(() -> list(information).getAdapter().getItemCount() == 3);
        idle();

        View first = row(information, 0);
        assertEquals("花卉市场价格周报", text(first, R.id.tv_title));
        assertEquals("#昆明", text(first, R.id.tv_position));
        assertEquals("2024-05-20", text(first, R.id.tv_date));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_status).getVisibility());
        // The status view shows on the first condition and is gone on the second.
        assertEquals(View.GONE, row(information, 1).findViewById(R.id.tv_status).getVisibility());

        first.findViewById(R.id.parent).performClick();
        InformationInfoActivity info = (InformationInfoActivity) next(information);
        assertEquals("花卉市场价格周报", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("#昆明", ((TextView) info.findViewById(R.id.tv_position)).getText().toString());
        WebView page = (WebView) info.findViewById(R.id.web_view);
        // The page URL is server_url followed by the condition's file path.
        assertEquals(info.getString(R.string.server_url) + "mmglpt/upload/business/price-0520.pdf", Shadows.shadowOf(page).getLastLoadedUrl());
        // Opens a connection to the loaded URL and expects HTTP 200, proving the server serves the
        // file.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(Shadows.shadowOf(page).getLastLoadedUrl()).openConnection()).getResponseCode());

        // A condition without a file shows no page.
        row(information, 1).findViewById(R.id.parent).performClick();
        info = (InformationInfoActivity) next(information);
        assertEquals("写字楼新开业项目招标", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.web_view).getVisibility());
    }
}
