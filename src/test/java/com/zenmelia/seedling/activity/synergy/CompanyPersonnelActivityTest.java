package com.zenmelia.seedling.activity.synergy;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.sidebar.SideBar;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppHost;

import static org.junit.Assert.assertTrue;

/** M7: picking colleagues: the company's other employees by letter, the pinyin search, one or several chosen. */
public class CompanyPersonnelActivityTest extends AppTest {

    /** The names the picker's list shows. */
    public static List<String> names(Activity picker) {
        ListView list = picker.findViewById(R.id.list_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            names.add(item instanceof EmployeeObj ? ((EmployeeObj) item).getName() : ((com.zenmelia.seedling.modle.CustomerVo) item).getName());
        }
        return names;
    }

    /** Taps the rows of these names in the picker's list. */
    public static void tap(Activity picker, String... names) {
        ListView list = picker.findViewById(R.id.list_view);
        for (String name : names) {
            AppHost.waitFor(() -> names(picker).contains(name));
            int position = names(picker).indexOf(name);
            list.setSelection(position);
            idle();
            list.getChildAt(position - list.getFirstVisiblePosition()).performClick();
            idle();
        }
    }

    /** On the caller, taps the field that opens the picker, picks these names and confirms. */
    public static void pick(Activity caller, int field, String... names) {
        click(caller, field);
        Activity picker = next(caller);
        tap(picker, names);
        click(picker, R.id.rightLayout);
        assertTrue(picker.isFinishing());
    }
}
