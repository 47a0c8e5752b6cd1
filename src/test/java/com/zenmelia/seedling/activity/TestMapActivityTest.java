package com.zenmelia.seedling.activity;

import com.zenmelia.seedling.AppTest;

import org.junit.Test;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** The data binding demo (not started by anything; it reads no extras) shows its order's fields. */
public class TestMapActivityTest extends AppTest {

    @Test
    public void showsTheBoundOrder() {
        TestMapActivity demo = AppHost.launch(TestMapActivity.class);
        assertEquals("张三\n28\n男\n", AppHost.texts(demo));
    }
}
