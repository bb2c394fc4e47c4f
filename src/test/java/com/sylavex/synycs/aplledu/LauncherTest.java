/*
 * Checks that choosing the student option on the launcher starts the student login screen.
 */
package com.sylavex.synycs.aplledu;

import static org.junit.Assert.assertNotNull;

import com.sylavex.synycs.aplledu.activities.LauncherActivity;
import com.sylavex.synycs.aplledu.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LauncherTest extends AppTest {

    @Test
    public void studentChoiceOpensLogin() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        click(launcher, R.id.btn_student);
        // next fails unless the started intent names LoginActivity, and only then builds that
        // screen.
        LoginActivity login = next(launcher, LoginActivity.class);
        assertNotNull(login.findViewById(R.id.btn_login));
    }
}
