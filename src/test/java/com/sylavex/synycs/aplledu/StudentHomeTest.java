/*
 * Checks the student home screen's cards, event slider and event list for the ST1000 login,
 * reaching HomeActivity through StudentAccountTest.home. Each card click puts a fragment into
 * frame_container. back() taps the toolbar arrow, and the tests then confirm the container is
 * empty again. Timing is driven by idling the main looper, with later() advancing it by whole
 * seconds for delayed work such as paging and row binding. Held replies check that answers
 * arriving after a fragment has closed are dropped, and that error replies leave empty lists.
 */
package com.sylavex.synycs.aplledu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sylavex.synycs.aplledu.activities.DetailsActivity;
import com.sylavex.synycs.aplledu.activities.HomeActivity;
import com.sylavex.synycs.aplledu.activities.LauncherActivity;
import com.sylavex.synycs.aplledu.fragment.AttendanceFragment;
import com.sylavex.synycs.aplledu.fragment.EventDescriptionFragment;
import com.sylavex.synycs.aplledu.fragment.ExamFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StudentHomeTest extends AppTest {

    /**
     * Every test here uses ST1000 with program position 3.
     */
    private static HomeActivity home() {
        return StudentAccountTest.home("ST1000", "kiran123", 3);
    }

    /**
     * The fragment in the home frame container; null means no card is open.
     */
    private static Fragment top(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Gathers the texts in the view tree into a fresh list through the shared collecting helper.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    /** Taps the back arrow of the toolbar with that id. */
    private static void back(HomeActivity home, int toolbar) {
        // Clicks each ImageButton child of the toolbar, which is how the navigation arrow is
        // reached.
        ViewGroup bar = home.findViewById(toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs main-looper tasks posted up to that many seconds ahead, so delayed actions take effect.
     */
    private static void later(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /**
     * The resource id the drawable was created from, which tells active and inactive slider dots
     * apart.
     */
    private static int res(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sliderShowsTodaysAndLaterEventsOfFirstPage() {
        HomeActivity home = home();
        ViewPager pager = home.findViewById(R.id.home_fliper_pager);
        waitFor(() -> pager.getAdapter() != null);
        // Three pages with one dot each, and the first dot starts active.
        assertEquals(3, pager.getAdapter().getCount());
        LinearLayout dots = home.findViewById(R.id.SliderDots);
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.active_dot, res((ImageView) dots.getChildAt(0)));
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(pager);
        // Sorted so the comparison does not depend on the order the pages' views sit in the pager.
        shown.sort(null);
        assertEquals(Arrays.asList("Career Guidance Talk", "Coding Workshop", "Open House"), shown);
        // Moving to page 1 moves the active dot from the first to the second.
        assertEquals(R.drawable.nonactive_dot, res((ImageView) dots.getChildAt(0)));
        assertEquals(R.drawable.active_dot, res((ImageView) dots.getChildAt(1)));
    }

    /**
     * Runs with a 1000dp-tall screen configuration before the course rows are read.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void courseCardShowsCourseCurriculumAndSchedule() {
        HomeActivity home = home();
        click(home, R.id.course_cardview);
        TextView name = home.findViewById(R.id.course_name_tv);
        waitFor(() -> name.getText().toString().equals("IT Smart Plus"));
        RecyclerView rows = home.findViewById(R.id.recyclerView);
        assertEquals(4, rows.getAdapter().getItemCount());
        // Waits one second so rows posted with a delay are bound before their texts are read.
        later(1);
        assertEquals(Arrays.asList("Variables and Types", "Control Flow", "Tables and Keys", "SQL Queries"), texts(rows));
        click(home, R.id.schedule_btn);
        // The schedule button swaps the same list to five subject rows; curriculum brings back the
        // four topics.
        assertEquals(Arrays.asList("Java", "Oracle", "Angular", "Html", "Python"), texts(rows));
        click(home, R.id.curriculam_btn);
        assertEquals(4, texts(rows).size());
        back(home, R.id.course_toolbar);
        assertNull(top(home));
    }

    @Test
    public void eventDetailsFailingAfterBackAreDropped() {
        HomeActivity home = home();
        click(home, R.id.event_linLayout);
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // Seven events make up the first page.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        // The event's details fail after its back button has closed it.
        reply("student/event/", 0, "");
        // The details request is held, the back button closes the event, and only then does the
        // failing reply land; the home container must stay empty.
        hold("student/event/");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(home, R.id.event1_back);
        release();
        assertNull(top(home));
    }

    @Test
    public void eventRepliesWithBadDateOrErrorStatus() {
        home();
        // One event has an unparsable date and the other is tomorrow, so only the dated one should
        // reach the slider.
        reply("alleventsspagination", 200, "{\"response\":{\"totalSize\":2,\"page\":{\"content\":["
                + "{\"eventId\":\"E1\",\"eventName\":\"Open House\",\"eventDate\":\"next week\"},"
                + "{\"eventId\":\"E2\",\"eventName\":\"Coding Workshop\",\"eventDate\":\"" + LocalDate.now().plusDays(1) + "\"}]}}}");
        // Reopening through the launcher uses the stored login and picks up the new reply.
        HomeActivity home = next(Robolectric.buildActivity(LauncherActivity.class).setup().get(), HomeActivity.class);
        ViewPager pager = home.findViewById(R.id.home_fliper_pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(Arrays.asList("Coding Workshop"), texts(pager));

        // With an error status the events list still hides its shimmer, and it shows no rows.
        reply("alleventsspagination", 500, "{}");
        click(home, R.id.event_linLayout);
        View events = home.getSupportFragmentManager().findFragmentByTag("EVENTS_FRAGMENT").getView();
        waitFor(() -> events.findViewById(R.id.shimmer_view_container).getVisibility() == View.GONE);
        assertEquals(0, ((RecyclerView) events.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void attendanceCardCountsToSeventyFivePercent() {
        HomeActivity home = home();
        click(home, R.id.attendance_cardview);
        assertTrue(top(home) instanceof AttendanceFragment);
        assertTrue(home.findViewById(R.id.attendance_calender) instanceof CalendarView);
        TextView percent = home.findViewById(R.id.tv);
        // 75% is checked both in the text and in the circular bar's progress.
        waitFor(() -> percent.getText().toString().equals("75%"));
        assertEquals(75, ((ProgressBar) home.findViewById(R.id.circularProgressbar)).getProgress());
        back(home, R.id.attendance_toolbar);
        assertNull(top(home));
    }

    @Test
    public void examCardCertificateShowsDialog() {
        HomeActivity home = home();
        click(home, R.id.exam_cardview);
        assertTrue(top(home) instanceof ExamFragment);
        click(home, R.id.appcmptBtn_certificate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Certificates are collected from the centre."));
        dialog.dismiss();
        back(home, R.id.toolbar);
        assertNull(top(home));
    }

    /**
     * Opens the feedback card and reads every other child of linear1, the question texts, since
     * each question is followed by its RadioGroup; then closes the card again.
     */
    private static List<String> questions(HomeActivity home) {
        click(home, R.id.feedback_cardview);
        List<String> out = new ArrayList<>();
        ViewGroup linear = home.findViewById(R.id.linear1);
        for (int i = 0; i < linear.getChildCount(); i += 2) {
            out.add(((TextView) linear.getChildAt(i)).getText().toString());
        }
        back(home, R.id.feedback_toolbar);
        return out;
    }

    @Test
    public void feedbackSetFollowsBatchEnrolledDate() {
        HomeActivity home = home();
        assertEquals("Exams conducted on time", questions(home).get(0));
        SharedPreferences pref = RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // An enrolled date in the future switches the card to the before-course question set. With
        // no date at all, a third set about the centre appears.
        pref.edit().putString("BATCH_ENROOLED_DATE", LocalDate.now().plusDays(2).toString()).commit();
        assertEquals("Classes are starting on time", questions(home).get(0));
        pref.edit().remove("BATCH_ENROOLED_DATE").commit();
        assertEquals(Arrays.asList("Location of the Center ?", "Were you able to locate the center ?",
                "Center Co-ordination", "Center Infra"), questions(home));
    }

    /** Opens the feedback card and picks the first option of each question but the last `skip`. */
    private static void answer(HomeActivity home, int skip) {
        click(home, R.id.feedback_cardview);
        ViewGroup linear = home.findViewById(R.id.linear1);
        // With skip 1 and four questions (eight children) the loop stops at i < 6, leaving the
        // last question unanswered. Each question text is clicked before its first radio option.
        for (int i = 0; i < linear.getChildCount() - 2 * skip; i += 2) {
            linear.getChildAt(i).performClick();
            ((RadioGroup) linear.getChildAt(i + 1)).getChildAt(0).performClick();
        }
        click(home, R.id.submitFeedback_btn);
    }

    @Test
    public void feedbackIsSubmittedOncePerType() {
        HomeActivity home = home();
        // A form with one question left unanswered is refused locally.
        answer(home, 1);
        assertEquals("select All fields", ShadowToast.getTextOfLatestToast());
        back(home, R.id.feedback_toolbar);
        // A full set of answers is sent; home then restarts itself and the old activity finishes.
        answer(home, 0);
        waitForToast("feedback submited");
        HomeActivity again = next(home, HomeActivity.class);
        assertTrue(home.isFinishing());
        // Submitting the same feedback type a second time is refused.
        answer(again, 0);
        waitForToast("Feedback already submitted");
    }

    @Test
    @Config(qualifiers = "w720dp")
    public void eventsTabOpensEventAndItsImage() {
        HomeActivity home = home();
        click(home, R.id.event_linLayout);
        RecyclerView list = home.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("Orientation Day", texts(list).get(0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(home) instanceof EventDescriptionFragment);
        TextView name = home.findViewById(R.id.top_text);
        waitFor(() -> name.getText().toString().equals("Orientation Day"));
        assertEquals("Welcome session for the new batch.", ((TextView) home.findViewById(R.id.bottom_text)).getText().toString());
        assertTrue(((ImageView) home.findViewById(R.id.top_image)).getDrawable() instanceof BitmapDrawable);
        GridView grid = home.findViewById(R.id.grid_view);
        // Idling lets the grid lay out its two image children before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getChildCount());
        Bitmap second = ((BitmapDrawable) ((ImageView) grid.getChildAt(1)).getDrawable()).getBitmap();
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        // Picking the second grid image opens DetailsActivity, whose image must have the same
        // pixels as that grid cell.
        DetailsActivity details = next(home, DetailsActivity.class);
        Bitmap shown = ((BitmapDrawable) ((ImageView) details.findViewById(R.id.grid_item_image)).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(second));
        click(home, R.id.event1_back);
        assertNull(top(home));
        // Closing the event returns to the list with its seven loaded items kept.
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void scrollingLoadsPagesUntilTheLast() {
        HomeActivity home = home();
        click(home, R.id.event_linLayout);
        RecyclerView list = home.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        // Each scroll to the bottom loads the next page, taking the count from 7 to 13, then to
        // 14.
        int[] expected = {13, 14};
        for (int count : expected) {
            list.scrollBy(0, 100000);
            later(1);
            waitFor(() -> list.getAdapter().getItemCount() == count);
        }
        // A further scroll past the last page shows no loading row.
        list.scrollBy(0, 100000);
        assertNull(home.findViewById(R.id.item_loading_progress));
        List<String> shown = texts(list);
        assertEquals("Graduation Ceremony", shown.get(shown.size() - 2));
        // Scrolling up and back down after the last page, then opening item 13, must leave the
        // count at 14.
        list.scrollBy(0, -500);
        list.scrollBy(0, 100000);
        later(1);
        // The stand-in answers in turn, so a page asked for here would arrive before these details.
        list.findViewHolderForAdapterPosition(13).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = home.findViewById(R.id.top_text);
        waitFor(() -> name.getText().toString().equals("Graduation Ceremony"));
        assertEquals(14, list.getAdapter().getItemCount());
    }
}
