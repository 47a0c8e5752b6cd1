package com.zenmelia.seedling.activity.address;

import android.view.View;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;

import org.junit.Test;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** The address list demo (not started by anything; it reads no extras): edit opens the editor in edit mode, delete says so. */
public class AddressListActivityTest extends AppTest {

    @Test
    public void editOpensTheEditorAndDeleteSaysSo() {
        AddressListActivity list = AppHost.launch(AddressListActivity.class);
        list.findViewById(R.id.ll_delete_address).performClick();
        assertEquals("删除", toast());

        list.findViewById(R.id.ll_edit_address).performClick();
        EditAddressActivity edit = (EditAddressActivity) next(list);
        assertEquals("编辑地址\n删除地址\n保存\n", AppHost.texts(edit));
    }

    @Test
    public void withoutTheEditExtraTheEditorAdds() {
        EditAddressActivity add = AppHost.launch(EditAddressActivity.class);
        assertEquals(View.GONE, add.findViewById(R.id.tv_delete).getVisibility());
        assertEquals("新增地址\n保存\n", AppHost.texts(add));
    }
}
