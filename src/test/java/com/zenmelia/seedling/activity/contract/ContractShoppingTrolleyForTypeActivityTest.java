package com.zenmelia.seedling.activity.contract;

import com.zenmelia.seedling.R;

import org.junit.Test;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** The by-type contract editor is an empty page (nothing in the app starts it: opened with an empty intent). */
public class ContractShoppingTrolleyForTypeActivityTest extends ContractTest {

    @Test
    public void opensEmpty() {
        logIn(BOSS, PASSWORD);
        ContractShoppingTrolleyForTypeActivity editor = AppHost.launch(ContractShoppingTrolleyForTypeActivity.class);
        assertEquals("报价单编辑", text(editor, R.id.titleTextView));
        assertEquals(0, ((android.support.v7.widget.RecyclerView) editor.findViewById(R.id.mRecyclerview)).getAdapter().getItemCount());
    }
}
