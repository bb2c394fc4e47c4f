/*
 * Drives the student account flows end to end through the real activities. Each test starts at the
 * launcher or login screen, types into fields, clicks buttons and follows each started intent with
 * next(), then checks toasts, field errors and the MyPref shared preferences. The static helpers
 * build on one another: loginScreen feeds login, and home wraps both with the terms screen.
 * StudentHomeTest reuses home and select. Several tests set canned replies, hold one reply and
 * release it only after Back, backgrounding or recreation, to check that late answers close
 * dialogs and leave the screen's state in place.
 */
package com.sylavex.synycs.aplledu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.Spinner;

import com.sylavex.synycs.aplledu.activities.HomeActivity;
import com.sylavex.synycs.aplledu.activities.LauncherActivity;
import com.sylavex.synycs.aplledu.activities.LoginActivity;
import com.sylavex.synycs.aplledu.activities.StudentSignupActivity;
import com.sylavex.synycs.aplledu.activities.TermsConditionsActivity;
import com.sylavex.synycs.aplledu.classes.MyFont;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;

import javax.imageio.ImageIO;

public class StudentAccountTest extends AppTest {

    /**
     * Opens the launcher, taps the student button and follows the started intent to the login
     * screen. It waits until the program spinner holds exactly five items, so later selects at
     * positions 0 to 4 find their item.
     */
    static LoginActivity loginScreen() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        click(launcher, R.id.btn_student);
        LoginActivity login = next(launcher, LoginActivity.class);
        Spinner programs = login.findViewById(R.id.spinner);
        waitFor(() -> programs.getCount() == 5);
        return login;
    }

    /** Logs in through the login screen, choosing the program at that place in the spinner. */
    static void login(LoginActivity login, String id, String password, int program) {
        type(login, R.id.input_email, id);
        type(login, R.id.input_password, password);
        select(login, R.id.spinner, program);
        // The click only sends the request; callers wait for a toast or follow the next activity
        // to see the outcome.
        click(login, R.id.btn_login);
    }

    /** A logged-in student's home screen. */
    static HomeActivity home(String id, String password, int program) {
        LoginActivity login = loginScreen();
        login(login, id, password, program);
        // A successful login leads to the terms screen rather than straight home; accepting there
        // opens HomeActivity, which next() returns.
        TermsConditionsActivity terms = next(login, TermsConditionsActivity.class);
        click(terms, R.id.btn_accept);
        return next(terms, HomeActivity.class);
    }

    /** Picks the item at that place in a spinner once the server's list has filled it. */
    static void select(Activity a, int spinner, int position) {
        Spinner s = a.findViewById(spinner);
        // Waits on count > position, so position 3 needs at least four loaded items; selecting
        // earlier could land on a shorter list and miss the intended program.
        waitFor(() -> s.getCount() > position);
        s.setSelection(position);
        // Idling the main looper delivers the selection callback before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The preferences file that login state is read back from, so the tests can check which keys
     * were stored.
     */
    private static SharedPreferences pref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /**
     * Reaches signup through the login screen's signup button, after loginScreen has waited for
     * the program list.
     */
    private static StudentSignupActivity signupScreen() {
        LoginActivity login = loginScreen();
        click(login, R.id.btn_signup);
        return next(login, StudentSignupActivity.class);
    }

    /** Verifies the id and sends the contact details (the OTP goes out), then picks a photo and a birth date. */
    private static void photoStep(StudentSignupActivity s, String id, String mobile, int program) throws Exception {
        type(s, R.id.stu_id, id);
        click(s, R.id.btn_verify);
        // The signup form appears only after the id check answers, so the test waits for its
        // spinner view to exist before selecting.
        waitFor(() -> s.findViewById(R.id.signup_spinner) != null);
        select(s, R.id.signup_spinner, program);
        type(s, R.id.student_mobile, mobile);
        type(s, R.id.et_address, "4 Lake Road");
        type(s, R.id.et_city, "Pune");
        click(s, R.id.btn_next);
        // Next sends the contact details; the photo step's button exists only once that reply has
        // landed.
        waitFor(() -> s.findViewById(R.id.btn_choose_photo) != null);
        click(s, R.id.btn_choose_photo);
        // Choosing a photo starts a GET_CONTENT intent, which the test answers itself below
        // instead of a gallery.
        Intent pick = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 RGB image encoded as PNG gives the content resolver real image bytes to decode.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Registering the stream under the uri lets the activity open that uri through its content
        // resolver.
        shadowOf(s.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // Delivering RESULT_OK with the uri as data hands the picked photo to the activity's
        // result handler.
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // Tapping the birth date field opens a date picker; its positive button is pressed at
        // once, accepting the preset date.
        click(s, R.id.dob_et);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "Forgot password" for ST1000 (its mobile, program P3), up to the new-password form. */
    private static void resetForm(LoginActivity login) {
        // Position 3 is chosen in both the forgot-password spinner and the new-password spinner,
        // the same program home() logs ST1000 in with.
        click(login, R.id.forgotPassword_tv);
        type(login, R.id.user_id_Edittext, "ST1000");
        type(login, R.id.user_phone_number, "9876500000");
        select(login, R.id.frgp_spinner, 3);
        click(login, R.id.submit_btn);
        // The new-password form is built only after the submit reply, so its spinner is awaited
        // before selecting.
        waitFor(() -> login.findViewById(R.id.new_pswd_spinner) != null);
        select(login, R.id.new_pswd_spinner, 3);
    }

    @Test
    public void loginThroughTermsReachesHome() {
        home("ST1000", "kiran123", 3);
        // Login must store the id, a token and the student's name.
        assertEquals("ST1000", pref().getString("STUDENT_ID_KEY", null));
        assertNotNull(pref().getString("STUDENT_TOKEN_KEY", null));
        assertEquals("Kiran Patil", pref().getString("STUDENT_NAME", null));
        // The enrolled date is checked against today minus 30 days rather than a fixed string, so
        // the test holds on any run date.
        assertEquals(LocalDate.now().minusDays(30).toString(), pref().getString("BATCH_ENROOLED_DATE", null));
        // Checks every stored value, so the password must not be kept under any key.
        assertFalse(pref().getAll().containsValue("kiran123"));
    }

    @Test
    public void loginRefusals() {
        // The checks run in order: missing id first, then missing program, then bad credentials.
        // Each step fills just enough to pass the checks before it.
        LoginActivity login = loginScreen();
        type(login, R.id.input_password, "kiran123");
        click(login, R.id.btn_login);
        waitForToast("Enter User Id");
        type(login, R.id.input_email, "ST1000");
        click(login, R.id.btn_login);
        waitForToast("Select Your Program");
        login(login, "ST1000", "wrong1", 3);
        waitForToast("Invalid Credentials");
        // A refused login starts no activity and stores no id.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(pref().getString("STUDENT_ID_KEY", null));
    }

    @Test
    public void staysLoggedInUntilLogout() {
        home("ST1000", "kiran123", 3);
        // A fresh launcher opened after login goes straight to home.
        LauncherActivity reopened = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        HomeActivity home = next(reopened, HomeActivity.class);
        ((Toolbar) home.findViewById(R.id.home_toolbar)).getMenu().performIdentifierAction(R.id.Logout, 0);
        // Logout from the toolbar menu leads to the login screen and clears key_home.
        next(home, LoginActivity.class);
        assertNull(pref().getString("key_home", null));
        // After logout a new launcher starts nothing and shows its own role buttons.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertNotNull(launcher.findViewById(R.id.btn_non_student));
    }

    @Test
    public void signUpWithPhotoThenLogInAndSeeIt() throws Exception {
        StudentSignupActivity signup = signupScreen();
        photoStep(signup, "ST1001", "9876500001", 1);
        type(signup, R.id.photo_password_et, "asha1234");
        type(signup, R.id.photo_confirm_password_et, "asha1234");
        // otp() supplies the code issued for ST1001, so the correct code is entered.
        type(signup, R.id.photo_otp_et, otp("ST1001"));
        click(signup, R.id.btn_signup_submit);
        // A successful signup returns to the login screen.
        next(signup, LoginActivity.class);

        HomeActivity home = home("ST1001", "asha1234", 1);
        // Tapping the user area loads the profile photo into the MyFont application object. The
        // test waits for that bitmap, then checks that the profile image shows the very same
        // object.
        click(home, R.id.user_linLayout);
        MyFont app = (MyFont) home.getApplication();
        waitFor(() -> app.getBitmap() != null);
        ImageView pic = home.findViewById(R.id.profile_pic);
        assertSame(app.getBitmap(), ((BitmapDrawable) pic.getDrawable()).getBitmap());
    }

    @Test
    public void signUpRefusals() throws Exception {
        StudentSignupActivity signup = signupScreen();
        // A one-letter id fails the local check and sets an error on the field layout. A
        // well-formed but unknown id reaches the server and gets a toast instead.
        type(signup, R.id.stu_id, "S");
        click(signup, R.id.btn_verify);
        assertEquals("Please Enter Valid Student ID",
                ((TextInputLayout) signup.findViewById(R.id.stu_lay_id)).getError().toString());
        type(signup, R.id.stu_id, "ST9999");
        click(signup, R.id.btn_verify);
        waitForToast("Invalid Student ID");

        photoStep(signup, "ST1002", "9876500002", 1);
        type(signup, R.id.photo_password_et, "ravi1234");
        type(signup, R.id.photo_confirm_password_et, "ravi1234");
        // Five digits rather than the issued code, so submission is refused and the activity stays
        // open.
        type(signup, R.id.photo_otp_et, "12345");
        click(signup, R.id.btn_signup_submit);
        waitForToast("Invalid OTP");
        assertFalse(signup.isFinishing());
    }

    @Test
    public void signUpDialogClosesOnFailedRepliesAndLeavingIsSafe() {
        StudentSignupActivity signup = signupScreen();
        // A 500 reply to the id check must still close the progress dialog.
        reply("getIdentityNumberCheck", 500, "{}");
        type(signup, R.id.stu_id, "ST1001");
        click(signup, R.id.btn_verify);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // The id check and program list now succeed while sending the OTP fails, which reaches the
        // next step's dialog.
        reply("getIdentityNumberCheck", 200, "{\"error\":false,\"errorMsg\":\"Valid Student ID\"}");
        reply("getallStudentWithoutSignup", 200,
                "{\"response\":[{\"courseId\":{\"id\":\"P1\"},\"courseName\":\"Smart Netizen\",\"invoiceNumber\":\"INV-1\"}]}");
        reply("sendotp", 500, "{}");
        click(signup, R.id.btn_verify);
        waitFor(() -> signup.findViewById(R.id.signup_spinner) != null);
        select(signup, R.id.signup_spinner, 1);
        type(signup, R.id.student_mobile, "9876500001");
        type(signup, R.id.et_address, "4 Lake Road");
        type(signup, R.id.et_city, "Pune");
        // Holding sendotp keeps the dialog showing until release, so the check sees the failed
        // reply itself close it.
        hold("sendotp");
        click(signup, R.id.btn_next);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        release();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The program list fails after Back has closed the form.
        signup.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Status 0 with an empty body makes a failed reply. It is held until Back has removed the
        // form, so it arrives with no form to fill.
        reply("getallStudentWithoutSignup", 0, "");
        hold("getallStudentWithoutSignup");
        click(signup, R.id.btn_verify);
        waitFor(() -> signup.findViewById(R.id.signup_spinner) != null);
        signup.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        release();
        // The late failure must not bring back the signup fragment.
        assertNull(signup.getSupportFragmentManager().findFragmentByTag("signupFragment"));
    }

    @Test
    public void passwordResetThenOnlyTheNewOneLogsIn() {
        LoginActivity login = loginScreen();
        resetForm(login);
        type(login, R.id.otp_editText, otp("ST1000"));
        type(login, R.id.newPassword_editText, "kiran456");
        type(login, R.id.sameNewPassword_editText, "kiran456");
        click(login, R.id.submit_createPassword_btn);
        waitForToast("Password changed");

        // After the change the login screen opens again, and only the new password gets through to
        // the terms screen.
        LoginActivity again = next(login, LoginActivity.class);
        login(again, "ST1000", "kiran123", 3);
        waitForToast("Invalid Credentials");
        login(again, "ST1000", "kiran456", 3);
        next(again, TermsConditionsActivity.class);
    }

    @Test
    public void resetRefusals() {
        LoginActivity login = loginScreen();
        resetForm(login);
        type(login, R.id.otp_editText, otp("ST1000"));
        type(login, R.id.newPassword_editText, "kiran456");
        // A mismatched confirm field is caught locally, with the error set on its layout.
        type(login, R.id.sameNewPassword_editText, "kiran457");
        click(login, R.id.submit_createPassword_btn);
        assertEquals("Password did not match",
                ((TextInputLayout) login.findViewById(R.id.samenewpswd_tl)).getError().toString());
        type(login, R.id.sameNewPassword_editText, "kiran456");
        // With the passwords now matching, a wrong code reaches the server and fails there.
        type(login, R.id.otp_editText, "12345");
        click(login, R.id.submit_createPassword_btn);
        waitForToast("Failed to change password");
    }

    @Test
    public void resetRepliesAfterLeavingTheScreen() {
        // The program list fails after Back has closed the form.
        LoginActivity first = loginScreen();
        // The forgot-password course list fails and is held until Back has closed the form.
        reply("courseNameAndId", 0, "");
        hold("courseNameAndId");
        click(first, R.id.forgotPassword_tv);
        first.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        release();

        // The code is sent while the app is in the background.
        reply("courseNameAndId", 200, "{\"response\":[{\"courseId\":\"P3\",\"courseName\":\"IT Smart Plus\"}]}");
        reply("forgetPassword", 200, "{}");
        reply("verifyOTP", 200, "{}");
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        click(login, R.id.forgotPassword_tv);
        type(login, R.id.user_id_Edittext, "ST1000");
        type(login, R.id.user_phone_number, "9876500000");
        // The reply lists one program, P3, so position 1 in this spinner and in the new-password
        // spinner picks it.
        select(login, R.id.frgp_spinner, 1);
        hold("forgetPassword");
        click(login, R.id.submit_btn);
        // The forget-password reply is released while the activity is stopped with saved state;
        // after resume the new-password form must still appear.
        screen.pause().saveInstanceState(new Bundle()).stop();
        release();
        screen.start().resume();
        waitFor(() -> login.findViewById(R.id.new_pswd_spinner) != null);

        // The password is changed while the screen is being recreated.
        select(login, R.id.new_pswd_spinner, 1);
        type(login, R.id.otp_editText, "123456");
        type(login, R.id.newPassword_editText, "kiran456");
        type(login, R.id.sameNewPassword_editText, "kiran456");
        hold("verifyOTP");
        click(login, R.id.submit_createPassword_btn);
        // Recreating while verifyOTP is held checks that the new instance still shows the
        // new-password form after the late reply.
        screen.recreate();
        release();
        assertNotNull(screen.get().findViewById(R.id.new_pswd_spinner));
    }
}
