/*
 * Launches the feedback list directly and checks its first texts. It then opens the row's details
 * and taps the second of its three pictures, which must start a VIEW intent for that picture's
 * address.
 */
package com.zenmelia.seedling.activity.info;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;

import org.junit.Test;
import org.robolectric.Shadows;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The feedback list demo (not started by anything; it reads no extras) opens a row's details, whose pictures preview. */
public class FeedBackInfoListActivityTest extends AppTest {

    @Test
    public void aRowOpensDetailsAndAPicturePreviews() {
        FeedBackInfoListActivity list = AppHost.launch(FeedBackInfoListActivity.class);
        String texts = AppHost.texts(list);
        // The expected start is the title bar and then the first row's fields, one per line.
        assertTrue(texts, texts.startsWith("反馈列表\n更换\n菊花更换\n叶子黄了\n2017-1-1\n"));

        list.findViewById(R.id.parrentLayout).performClick();
        FeedbackInfoDetails details = (FeedbackInfoDetails) next(list);
        RecyclerView pictures = details.findViewById(R.id.recycler);
        // Idling lets the picture grid bind its items before its children are counted.
        idle();
        assertEquals(3, pictures.getChildCount());

        pictures.getChildAt(1).performClick();
        Intent preview = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, preview.getAction());
        assertEquals("http://file2.mafengwo.net/M00/2A/76/wKgBsU-ekpfMQtFXAAKrMRExzgk92.groupinfo.w600.jpeg", preview.getDataString());
    }
}
