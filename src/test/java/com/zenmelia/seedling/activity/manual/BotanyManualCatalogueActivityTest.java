/*
 * Exercises the care manual's two tabs, text entries and plant entries, each shown as numbered
 * titles, filtered by the search box and opened on click. The entries helper builds every row from
 * the adapter, and titles reads their text, so the checks see each row. A text entry opens a web
 * page from the stub server, which the test also fetches to check its heading.
 */
package com.zenmelia.seedling.activity.manual;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.PlantIntroductionInfo;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The care manual (opened by nothing: started with the intent it reads), both tabs and their search. */
public class BotanyManualCatalogueActivityTest extends AppTest {

    /**
     * Asks the adapter for each position's view with no recycled view, so rows outside the visible
     * area are included too.
     */
    private static List<View> entries(BotanyManualCatalogueActivity manual) {
        ListView list = manual.findViewById(R.id.list);
        List<View> entries = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            entries.add(list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title));
        }
        return entries;
    }

    private static List<String> titles(BotanyManualCatalogueActivity manual) {
        List<String> titles = new ArrayList<>();
        for (View entry : entries(manual)) {
            titles.add(((TextView) entry).getText().toString());
        }
        return titles;
    }

    @Test
    public void bothTabsListSearchAndOpenTheirEntries() throws Exception {
        logIn(BOSS, PASSWORD);
        BotanyManualCatalogueActivity manual = AppHost.launch(BotanyManualCatalogueActivity.class);
        AppHost.waitFor(() -> titles(manual).size() == 2);
        assertEquals(Arrays.asList("1、室内绿植浇水规范", "2、病虫害巡检要点"), titles(manual));
        type(manual, R.id.et_search, "病虫");
        // Numbering follows the filtered list, so the second entry becomes 1、 once it is the only
        // match.
        assertEquals(Arrays.asList("1、病虫害巡检要点"), titles(manual));
        entries(manual).get(0).performClick();
        Intent page = Shadows.shadowOf(manual).getNextStartedActivity();
        // The started intent is launched here so that its web view can be inspected.
        BotanyTextInfoActivity text = AppHost.launch(BotanyTextInfoActivity.class, page);
        String url = Shadows.shadowOf((WebView) text.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page address is the configured server url followed by the manual's upload path.
        assertEquals(text.getString(R.string.server_url) + "mmglpt/upload/manual/pests.html", url);
        // Fetching the same address from the stub server confirms that the page exists and carries
        // the heading the screen shows.
        try (InputStream served = new URL(url).openStream()) {
            assertTrue(new String(served.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>病虫害巡检要点</h1>"));
        }
        assertTrue(AppHost.texts(text).startsWith("病虫害巡检要点"));

        // The search is cleared before switching tabs, so the three plants arrive unfiltered and
        // are numbered 1 to 3.
        type(manual, R.id.et_search, "");
        click(manual, R.id.ll_image);
        AppHost.waitFor(() -> titles(manual).size() == 3);
        assertEquals(Arrays.asList("1、发财树", "2、平安树", "3、龟背竹"), titles(manual));
        type(manual, R.id.et_search, "龟背");
        assertEquals(Arrays.asList("1、龟背竹"), titles(manual));
        entries(manual).get(0).performClick();
        Intent plant = Shadows.shadowOf(manual).getNextStartedActivity();
        assertEquals(BotanyIntroductionInfoActivity.class.getName(), plant.getComponent().getClassName());
        // The plant entry passes the whole PlantIntroductionInfo under the key vo.
        assertEquals("龟背竹", ((PlantIntroductionInfo) plant.getSerializableExtra("vo")).getName());
    }
}
