/*
 * Tests the student profile on HomeActivity's User tab under Robolectric, checking what it shows
 * and what its three update dialogs do. Each test first calls openProfile, which logs in, opens
 * the tab and keeps both the activity and the fragment's root view in fields. The open, fill and
 * press helpers then use that view to reach a dialog, type into it and click its buttons. Replies
 * from the backend arrive later, so tests wait for them with waitFor or waitForToast. Checks on
 * refusals that come right after press can read the latest toast directly.
 */
package com.sylavex.synycs.aplledu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavex.synycs.aplledu.activities.HomeActivity;
import com.sylavex.synycs.aplledu.activities.LoginActivity;
import com.sylavex.synycs.aplledu.activities.TermsConditionsActivity;
import com.sylavex.synycs.aplledu.model.updateprofile.UpdateProfilePic;
import com.sylavex.synycs.aplledu.util.RetroClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The student's profile on HomeActivity's User tab, and its three update dialogs. */
public class StudentProfileTest extends AppTest {

    /**
     * Set anew by openProfile in each test, and used for tab clicks and for the started-activity
     * checks.
     */
    private HomeActivity home;
    /**
     * Read again on every userTab call, so later lookups search the view shown after the most
     * recent tab click.
     */
    private View profile;

    /** Logs in as ST1000 and opens the User tab once its details have arrived. */
    private void openProfile() {
        home = StudentAccountTest.home("ST1000", "kiran123", 3);
        userTab();
    }

    private void userTab() {
        click(home, R.id.user_linLayout);
        // getView() runs right after the click, so the fragment must be attached when click
        // returns; if it is not, findFragmentByTag gives null and the test fails with an
        // exception.
        profile = home.getSupportFragmentManager().findFragmentByTag("USER_FRAGMENT").getView();
        // The details load asynchronously, so the student name is the sign that they have been
        // shown.
        waitFor(() -> text(profile, R.id.studentName_tv).equals("Kiran Patil"));
    }

    /** The edit icon's menu dialog, then the dialog its button opens. */
    private Dialog open(int menuButton) {
        profile.findViewById(R.id.details_tv).performClick();
        // Both dialogs are read with getLatestDialog, so the menu must be the most recently shown
        // dialog at this point.
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(menuButton).performClick();
        // The menu must close before the update dialog opens; otherwise getLatestDialog below
        // would not return the update dialog.
        assertFalse(menu.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Object in, int id) {
        // Searches a Dialog or a View; any other type, or an id whose view is not a TextView,
        // throws ClassCastException.
        View v = in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void fill(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    private static void press(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted there, so a toast raised on the
        // spot can be asserted straight after press returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setPhoto(String base64) throws Exception {
        UpdateProfilePic pic = new UpdateProfilePic();
        pic.setStudentIdentityNumber("ST1000");
        pic.setStudentProfilePic(base64);
        // Calls the API directly and synchronously, without the UI, and asserts success so a
        // failed upload fails here and not in the later waits.
        assertTrue(RetroClient.getApiService().updateProfile(pic).execute().isSuccessful());
    }

    private ImageView photo() {
        return profile.findViewById(R.id.profile_pic);
    }

    @Test
    public void profileShowsDetailsAndPhoto() throws Exception {
        openProfile();
        List<String> shown = new ArrayList<>();
        texts(profile, shown);
        assertEquals(Arrays.asList("Profile", "Kiran Patil", "Program Enrolled: IT Smart Plus",
                "Personal Details", "Mobile", ": 9876500000", "Email", ": kiran@example.com",
                "Address", ": 12, MG Road, Camp, 411001", "City", ": Pune", "Centre Area",
                ": Shivaji Nagar", "Centre City", ": Pune", "Centre State", ": Maharashtra"), shown);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 7 by 5 image; its width of 7 is what the wait below checks to tell the uploaded
        // picture from any other bitmap.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        setPhoto(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        // Opens the tab again so the fragment fetches the new picture.
        userTab();
        // Until the picture arrives, the fragment shows the cached bitmap, which is null at first.
        waitFor(() -> photo().getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo().getDrawable()).getBitmap() != null
                && ((BitmapDrawable) photo().getDrawable()).getBitmap().getWidth() == 7);

        // With no picture stored, the fragment is expected to fall back to the avatar_bg drawable
        // resource.
        setPhoto(null);
        userTab();
        waitFor(() -> shadowOf(photo().getDrawable()).getCreatedFromResId() == R.drawable.avatar_bg);
    }

    @Test
    public void profileRepliesWithoutEmailOrAfterLeaving() {
        openProfile();
        // The picture request fails with 404, and the details reply has no emailId, no address and
        // no centre fields, so the profile must still render.
        reply("getStudentProfilePic", 404, "{}");
        reply("student/student/", 200, "{\"response\":{\"studentName\":\"Kiran Patil\",\"mobileNumber\":\"9876500000\","
                + "\"courseDto\":{\"courseName\":\"IT Smart Plus\",\"listOfBooksDto\":[]}}}");
        userTab();
        // The cached details show first, so wait for the new reply.
        waitFor(() -> text(profile, R.id.studentEmail_tv).equals(": Not Mentioned"));

        // The details fail after the Home tab has closed the profile.
        reply("student/student/", 0, "");
        hold("student/student/");
        click(home, R.id.user_linLayout);
        click(home, R.id.home_linLayout);
        release();
        // After the Home tab is shown, the User fragment must no longer be in the fragment
        // manager.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("USER_FRAGMENT"));
    }

    @Test
    public void addressUpdateShowsOnProfile() {
        openProfile();
        Dialog d = open(R.id.details_tv1);
        // The dialog opens filled with the city and address the profile currently shows.
        assertEquals("Pune", text(d, R.id.city_editText));
        assertEquals("12, MG Road, Camp, 411001", text(d, R.id.address_editText));
        fill(d, R.id.city_editText, "Nashik");
        fill(d, R.id.address_editText, "5, Lake View, 422001");
        press(d, R.id.btnStdetails_yes);
        waitForToast("Details Updated");
        waitFor(() -> text(profile, R.id.cityName_tv).equals(": Nashik"));
        assertEquals(": 5, Lake View, 422001", text(profile, R.id.address_tv));
        // The dialog closes only on success; addressRefusals shows it staying open when the update
        // is refused.
        assertFalse(d.isShowing());
    }

    @Test
    public void addressRefusals() {
        openProfile();
        Dialog d = open(R.id.details_tv1);
        // Empty fields are refused in the app before any request is made, which is why the toast
        // can be asserted at once.
        fill(d, R.id.city_editText, "");
        press(d, R.id.btnStdetails_yes);
        assertEquals("Enter All Fields", ShadowToast.getTextOfLatestToast());
        fill(d, R.id.city_editText, "Nashik");
        fill(d, R.id.address_editText, "");
        press(d, R.id.btnStdetails_yes);
        assertEquals("Enter All Fields", ShadowToast.getTextOfLatestToast());
        fill(d, R.id.address_editText, "5, Lake View, 422001");
        // A 500 from the server leads to a "Failed" toast, and the dialog stays open so the user
        // can retry.
        reply("updateStudentAddress", 500, "{}");
        press(d, R.id.btnStdetails_yes);
        waitForToast("Failed");
        assertTrue(d.isShowing());
    }

    @Test
    public void mobileUpdateShowsOnProfile() {
        openProfile();
        Dialog d = open(R.id.studentMobile_tv1);
        fill(d, R.id.update_mobile_editText, "9876543210");
        press(d, R.id.btn_yes);
        waitForToast("Mobile Number Updated");
        waitFor(() -> text(profile, R.id.studentMobile_tv).equals(": 9876543210"));
        assertFalse(d.isShowing());
    }

    @Test
    public void mobileMustBeValid() {
        openProfile();
        Dialog d = open(R.id.studentMobile_tv1);
        // A ten-digit number starting with 5 and a number with a +91 prefix both give "Invalid
        // Mobile Number"; an empty field gives a different message.
        fill(d, R.id.update_mobile_editText, "5876543210");
        press(d, R.id.btn_yes);
        assertEquals("Invalid Mobile Number", ShadowToast.getTextOfLatestToast());
        fill(d, R.id.update_mobile_editText, "");
        press(d, R.id.btn_yes);
        assertEquals("Enter Mobile Number", ShadowToast.getTextOfLatestToast());
        fill(d, R.id.update_mobile_editText, "+919876543210");
        press(d, R.id.btn_yes);
        assertEquals("Invalid Mobile Number", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
    }

    @Test
    public void passwordChangeNeedsLoginWithNewPassword() {
        openProfile();
        Dialog d = open(R.id.update_password);
        fill(d, R.id.update_password_old, "kiran123");
        fill(d, R.id.update_password_new, "newpass1");
        press(d, R.id.update_password_yes_button);
        // A successful change opens LoginActivity and finishes HomeActivity, so the user must log
        // in again.
        LoginActivity login = next(home, LoginActivity.class);
        assertTrue(home.isFinishing());

        // The old password is now refused; the new one gets past login to TermsConditionsActivity.
        StudentAccountTest.login(login, "ST1000", "kiran123", 3);
        waitForToast("Invalid Credentials");
        StudentAccountTest.login(login, "ST1000", "newpass1", 3);
        next(login, TermsConditionsActivity.class);
    }

    @Test
    public void passwordDialogRefusals() {
        openProfile();
        Dialog d = open(R.id.update_password);
        // The check on the old password is done by the server, so its toast arrives
        // asynchronously; the checks after it are made in the app and are asserted at once.
        fill(d, R.id.update_password_old, "wrongpw1");
        fill(d, R.id.update_password_new, "newpass1");
        press(d, R.id.update_password_yes_button);
        waitForToast("Old Password is wrong");
        fill(d, R.id.update_password_old, "kiran123");
        // A new password equal to the old one is refused with "Enter New Password".
        fill(d, R.id.update_password_new, "kiran123");
        press(d, R.id.update_password_yes_button);
        assertEquals("Enter New Password", ShadowToast.getTextOfLatestToast());
        // A five-character password is refused with a length message.
        fill(d, R.id.update_password_new, "abc12");
        press(d, R.id.update_password_yes_button);
        assertEquals("password must be 6 digits", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // No activity was started, so none of the refusals logged the user out.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
