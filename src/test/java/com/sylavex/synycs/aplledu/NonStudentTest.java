/*
 * Drives the non-student screens end to end against the stub server from AppTest: launcher to
 * login, sign-up with an OTP read from the stub's printed messages, login, the program, event and
 * profile tabs, and password reset. Static helpers reach each screen through the same clicks a
 * user makes. Each helper waits for the next activity or fragment, because replies arrive on the
 * main looper. Tests that need an account use either the stub's existing guest1 with password
 * guest123 or asha, created through register(). Local validation errors are asserted at once, and
 * server refusals through toasts.
 */
package com.sylavex.synycs.aplledu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylavex.synycs.aplledu.activities.LauncherActivity;
import com.sylavex.synycs.aplledu.activities.NonStudentHomeActivity;
import com.sylavex.synycs.aplledu.activities.NonStudentLoginActivity;
import com.sylavex.synycs.aplledu.activities.NonStudentSignupActivity;
import com.sylavex.synycs.aplledu.fragment.EventDescriptionFragment;
import com.sylavex.synycs.aplledu.fragment.NonStudentCreatePasswordFragment;
import com.sylavex.synycs.aplledu.fragment.NonStudentForgotPasswordfragment;
import com.sylavex.synycs.aplledu.fragment.NonStudentProfileFragment;
import com.sylavex.synycs.aplledu.fragment.ProgramFragment;
import com.sylavex.synycs.aplledu.fragment.RegisterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NonStudentTest extends AppTest {

    /**
     * Reaches the login screen through the launcher's non-student button, as a user does, rather
     * than building it directly.
     */
    static NonStudentLoginActivity loginScreen() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        click(launcher, R.id.btn_non_student);
        return next(launcher, NonStudentLoginActivity.class);
    }

    static NonStudentSignupActivity signupScreen() {
        NonStudentLoginActivity login = loginScreen();
        click(login, R.id.signup_ns);
        return next(login, NonStudentSignupActivity.class);
    }

    /**
     * Fills every first-step field; the mobile number has ten digits, which registrationRefusals
     * shows the form accepts, while a plus-prefixed or five-digit number is refused.
     */
    static void fill(NonStudentSignupActivity signup, String user, String email) {
        type(signup, R.id.user_name, user);
        type(signup, R.id.mobile, "9876522222");
        type(signup, R.id.name, "Asha Rao");
        type(signup, R.id.email, email);
        type(signup, R.id.address_et, "12, MG Road, 411001");
        type(signup, R.id.et_city, "Nashik");
    }

    /** Fills the first step and presses Next until RegisterFragment shows. */
    static void toRegisterStep(NonStudentSignupActivity signup, String user) {
        fill(signup, user, "asha@example.com");
        click(signup, R.id.btn_next_reg);
        // Next sends the OTP request, and the fragment swap follows the reply, hence waitFor
        // instead of a direct check.
        waitFor(() -> signup.getSupportFragmentManager().findFragmentById(R.id.register_container)
                instanceof RegisterFragment);
    }

    static void typePasswords(NonStudentSignupActivity signup, String otp, String password, String again) {
        type(signup, R.id.reg_otp_et, otp);
        type(signup, R.id.reg_password_et, password);
        type(signup, R.id.reg_confirm_password_et, again);
        click(signup, R.id.btn_register);
    }

    /** Registers "asha" through the sign-up screens and returns the login screen the app goes back to. */
    static NonStudentLoginActivity register() {
        NonStudentSignupActivity signup = signupScreen();
        toRegisterStep(signup, "asha");
        // otp reads the last code the stub printed for asha, which the Next press in
        // toRegisterStep caused.
        typePasswords(signup, otp("asha"), "asha1234", "asha1234");
        // The app returns to a login screen rather than logging in, and next fails if any other
        // activity starts.
        return next(signup, NonStudentLoginActivity.class);
    }

    static NonStudentHomeActivity login(NonStudentLoginActivity login, String user, String password) {
        type(login, R.id.user_name_ns, user);
        type(login, R.id.user_password_ns, password);
        click(login, R.id.login_ns);
        // The home screen starting is the only proof of success; otherwise next times out after
        // ten seconds.
        return next(login, NonStudentHomeActivity.class);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static CharSequence error(android.app.Activity a, int id) {
        return ((TextInputLayout) a.findViewById(id)).getError();
    }

    /** Opens "Forgot password" for the user and waits for the OTP step. */
    static void toCreatePassword(NonStudentLoginActivity login, String user) {
        click(login, R.id.forgotPassword_tv_ns);
        // Checked without waiting, so the click shows the forgot-password fragment synchronously.
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.Nonstud_forgotPass_container)
                instanceof NonStudentForgotPasswordfragment);
        type(login, R.id.ns_frgp_user_et, user);
        click(login, R.id.ns_frgp_submit_btn);
        // The create-password step appears only after the server answers the submit, so this
        // waits.
        waitFor(() -> login.getSupportFragmentManager().findFragmentById(R.id.ns_forgotPass_frameContainer)
                instanceof NonStudentCreatePasswordFragment);
        // The username carried into the create-password step must equal the name typed before it.
        assertEquals(user, text(login.getWindow().getDecorView(), R.id.username_et));
    }

    static void typeNewPassword(NonStudentLoginActivity login, String otp, String password, String again) {
        type(login, R.id.otp_et, otp);
        type(login, R.id.newPassword_et, password);
        type(login, R.id.sameNewPassword_et, again);
        click(login, R.id.submit_Password_btn);
    }

    @Test
    public void registrationReturnsToLogin() {
        register();
        // The success toast is awaited after next has already confirmed the login screen.
        waitForToast("Registered Successfully");
    }

    @Test
    public void newAccountLogsInAndKeepsUserId() {
        login(register(), "asha", "asha1234");
        // Login stores the user name in the MyPref preferences under USER_ID_KEY, and this reads
        // it back.
        assertEquals("asha", RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("USER_ID_KEY", null));
    }

    @Test
    public void eachProgramButtonShowsItsProgram() {
        // guest1 with guest123 already exists on the stub, so no registration is needed.
        NonStudentHomeActivity home = login(loginScreen(), "guest1", "guest123");
        int[] buttons = {R.id.bt_smartnetizen, R.id.bt_smart_commerce, R.id.bt_it_smart_plus, R.id.bt_it_smart_pro};
        List<List<String>> shown = Arrays.asList(
                Arrays.asList("Smart Netizen", "Duration : 3 Months",
                        "Everyday computer and internet skills for first-time users.", "Books",
                        "Computer Basics", "Parts of a Computer", "Files and Folders",
                        "Internet and Email", "Browsing Safely", "Sending Email"),
                Arrays.asList("Smart Commerce", "Duration : 4 Months",
                        "Computerised accounting and office tools for commerce careers.", "Books",
                        "Accounting Basics", "Journal Entries", "Ledgers and Trial Balance",
                        "Office Tools", "Spreadsheets", "GST Invoicing"),
                Arrays.asList("IT Smart Plus", "Duration : 6 Months",
                        "Programming and database foundations for an IT career.", "Books",
                        "Programming Foundations", "Variables and Types", "Control Flow",
                        "Databases", "Tables and Keys", "SQL Queries"),
                Arrays.asList("IT Smart Pro", "Duration : 6 Months",
                        "Web and Java development for job-ready programmers.", "Books",
                        "Web Development", "HTML and CSS", "JavaScript",
                        "Java Programming", "Classes and Objects", "Collections"));
        // Back leaves the previous ProgramFragment before the next button is pressed; the first
        // pass starts on the home buttons.
        for (int i = 0; i < 4; i++) {
            if (i > 0) home.onBackPressed();
            click(home, buttons[i]);
            Fragment program = home.getSupportFragmentManager().findFragmentById(R.id.frame_container_ns);
            assertTrue(program instanceof ProgramFragment);
            List<String> texts = new ArrayList<>();
            // Program content arrives from the server, so the texts are collected again until all
            // ten appear: title, duration, description, the Books heading and six book and chapter
            // lines. Only visible, non-empty texts count.
            waitFor(() -> {
                texts.clear();
                texts(program.getView(), texts);
                return texts.size() == 10;
            });
            assertEquals(shown.get(i), texts);
        }
        // After the loop IT Smart Pro is on screen, so its books layout is the one searched.
        ViewGroup books = home.findViewById(R.id.program_books_layout);
        for (int i = 0; i < books.getChildCount(); i++) {
            if (((TextView) books.getChildAt(i)).getText().toString().equals("Classes and Objects")) {
                // Clicking a chapter reveals its description directly beneath it, and no other
                // description appears.
                books.getChildAt(i).performClick();
            }
        }
        List<String> texts = new ArrayList<>();
        texts(books, texts);
        assertEquals(Arrays.asList("Web Development", "HTML and CSS", "JavaScript", "Java Programming",
                "Classes and Objects", "Modelling data with classes.", "Collections"), texts);
    }

    @Test
    public void eventsTabListsEventsAndOpensDetails() {
        NonStudentHomeActivity home = login(loginScreen(), "guest1", "guest123");
        click(home, R.id.event_linLayout_ns);
        View events = home.getSupportFragmentManager().findFragmentByTag("EVENTS_FRAGMENT").getView();
        // Opened from the tab, the events toolbar shows no back arrow.
        assertNull(((Toolbar) events.findViewById(R.id.event_toolbar)).getNavigationIcon());
        RecyclerView list = events.findViewById(R.id.recycler_view);
        // Rows appear only after the event list reply is bound.
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("Orientation Day", text(list.getChildAt(0), R.id.item_event_name));
        list.getChildAt(0).performClick();
        // The details fragment and its filled title are awaited together, so the body text is
        // checked only once the chosen event is shown.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container_ns)
                instanceof EventDescriptionFragment && "Orientation Day".equals(text(home.getWindow().getDecorView(), R.id.top_text)));
        assertEquals("Welcome session for the new batch.", text(home.getWindow().getDecorView(), R.id.bottom_text));
    }

    @Test
    public void userTabShowsRegistrationDetails() {
        // The profile must show exactly what fill typed during register().
        NonStudentHomeActivity home = login(register(), "asha", "asha1234");
        click(home, R.id.user_linLayout_ns);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("USER_FRAGMENT") instanceof NonStudentProfileFragment);
        View screen = home.getWindow().getDecorView();
        // The name is filled in after the profile reply, so it is awaited before the other fields
        // are read.
        waitFor(() -> "Asha Rao".equals(text(screen, R.id.ns_profile_name_tv)));
        assertEquals(Arrays.asList("asha", "asha@example.com", "9876522222", "12, MG Road, 411001", "Nashik"),
                Arrays.asList(text(screen, R.id.ns_profile_username_tv), text(screen, R.id.ns_profile_email_tv),
                        text(screen, R.id.ns_profile_mobile_tv), text(screen, R.id.ns_profile_address_tv),
                        text(screen, R.id.ns_profile_city_tv)));
    }

    @Test
    public void passwordResetThenNewPasswordLogsIn() {
        NonStudentLoginActivity login = loginScreen();
        // The stub prints guest1's OTP when the submit in toCreatePassword reaches it.
        toCreatePassword(login, "guest1");
        typeNewPassword(login, otp("guest1"), "fresh123", "fresh123");
        // A login screen starts again after the reset, and the new password must then log in.
        login(next(login, NonStudentLoginActivity.class), "guest1", "fresh123");
    }

    @Test
    public void registrationRefusals() {
        NonStudentSignupActivity signup = signupScreen();
        // An empty form shows all six errors at once, so validation checks every field rather than
        // stopping at the first.
        click(signup, R.id.btn_next_reg);
        assertEquals(Arrays.asList("Please Enter User Name", "Please Enter Mobile Number", "Please Enter Your Name",
                "Please Enter Email Name", "Please Enter Your Address", "Please Enter Your City"),
                Arrays.asList(error(signup, R.id.stu_user_tl).toString(), error(signup, R.id.mobile_tl).toString(),
                        error(signup, R.id.name_tl).toString(), error(signup, R.id.email_tl).toString(),
                        error(signup, R.id.address_tl).toString(), error(signup, R.id.stu_city_tl).toString()));
        // Every other field is valid here, so only the email error is checked; this address has no
        // dot after the at sign.
        fill(signup, "asha", "asha@example");
        click(signup, R.id.btn_next_reg);
        assertEquals("Please Enter Valid Email ID", error(signup, R.id.email_tl).toString());
        fill(signup, "asha", "asha@example.com");
        // The form refuses both a plus-prefixed thirteen-character number and a five-digit one,
        // while fill's ten digits pass.
        for (String mobile : new String[]{"+919876522222", "12345"}) {
            type(signup, R.id.mobile, mobile);
            click(signup, R.id.btn_next_reg);
            assertEquals("Please Enter Valid Mobile Number", error(signup, R.id.mobile_tl).toString());
        }
        // The server refuses a taken user name after Next, and the refusal shows as a toast.
        fill(signup, "guest1", "asha@example.com");
        click(signup, R.id.btn_next_reg);
        waitForToast("User Name already exists");
        toRegisterStep(signup, "asha");
        // The mismatch error is asserted at once, so it is found locally before any request is
        // sent.
        typePasswords(signup, otp("asha"), "asha1234", "asha4321");
        assertEquals("Password Not Matched", error(signup, R.id.reg_confirm_password_tl).toString());
        // Appending a digit makes a code that cannot equal the printed one, so the server answers
        // Invalid OTP.
        typePasswords(signup, otp("asha") + "9", "asha1234", "asha1234");
        waitForToast("Invalid OTP");
        // Back returns from RegisterFragment to the first step; idling the looper finishes that
        // transaction before Next is pressed again.
        signup.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // From here the stub stops, and a replacement server answers the OTP request with 500, so
        // Next must report failure and close its progress dialog.
        reply("sendotpNonStudent", 500, "{}");
        click(signup, R.id.btn_next_reg);
        waitForToast("Something Went Wrong..!");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginRefusals() {
        NonStudentLoginActivity login = loginScreen();
        // guest124 differs from guest1's password by one character, and the server refuses it.
        type(login, R.id.user_name_ns, "guest1");
        type(login, R.id.user_password_ns, "guest124");
        click(login, R.id.login_ns);
        waitForToast("Invalid Credentials");
        // An empty user name is refused with its own message even when the password is right.
        type(login, R.id.user_name_ns, "");
        type(login, R.id.user_password_ns, "guest123");
        click(login, R.id.login_ns);
        waitForToast("Enter User Id");
    }

    @Test
    public void passwordResetReplyAfterTheScreenIsRecreated() {
        // Built directly through a controller so the screen can be recreated mid-request.
        ActivityController<NonStudentLoginActivity> screen = Robolectric.buildActivity(NonStudentLoginActivity.class).setup();
        toCreatePassword(screen.get(), "guest1");
        // The stub already printed guest1's OTP before this reply replaces it, so otp still finds
        // it below.
        reply("nonstudent/verifyOTP", 200, "{\"error\":false,\"errorMsg\":\"Password updated\"}");
        // The verify request is kept unanswered so that its reply lands only after recreate.
        hold("nonstudent/verifyOTP");
        typeNewPassword(screen.get(), otp("guest1"), "fresh123", "fresh123");
        screen.recreate();
        // release answers the held request and runs the looper for a second; the recreated screen
        // must still be on the create-password step.
        release();
        assertTrue(screen.get().getSupportFragmentManager().findFragmentById(R.id.ns_forgotPass_frameContainer)
                instanceof NonStudentCreatePasswordFragment);
    }

    @Test
    public void passwordResetRefusals() {
        NonStudentLoginActivity login = loginScreen();
        toCreatePassword(login, "guest1");
        // The server refuses a code one digit longer than the printed one, and the refusal shows
        // as a toast.
        typeNewPassword(login, otp("guest1") + "9", "fresh123", "fresh123");
        waitForToast("Invalid OTP");
        typeNewPassword(login, otp("guest1"), "fresh123", "fresh321");
        // The mismatch shows on the confirm field at once, without waiting for a reply.
        assertEquals("Password Not Matched", error(login, R.id.same_newPassword_tl).toString());
    }
}
