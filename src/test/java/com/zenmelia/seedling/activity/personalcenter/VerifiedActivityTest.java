/*
 * Logs in as the boss, whose seeded company is verified, opens the My tab, and waits until the
 * status label shows the verified text. The attestation row then has to open the verified screen
 * with the company's name.
 */
package com.zenmelia.seedling.activity.personalcenter;

import android.widget.TextView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;

import org.junit.Test;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** The boss sees the verified company from the My tab. */
public class VerifiedActivityTest extends AppTest {

    @Test
    public void verifiedCompanyShowsItsName() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        home.selectTab(3);
        idle();
        // The label is filled after the server answers, so it is polled before tapping.
        AppHost.waitFor(() -> "已认证".equals(((TextView) home.findViewById(R.id.tv_attestation_status)).getText().toString()));
        click(home, R.id.ll_my_attestation);
        VerifiedActivity verified = (VerifiedActivity) next(home);
        assertEquals("青苗绿植租摆有限公司", ((TextView) verified.findViewById(R.id.tv_company_name)).getText().toString());
    }
}
