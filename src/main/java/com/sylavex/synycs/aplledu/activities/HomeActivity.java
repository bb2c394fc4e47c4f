/*
 * Runs the app's main screen. Four cards swap the Course, Attendance, Exam or Feedback fragment
 * into frame_container and add it to the back stack. A bottom bar of Home, Events and User tabs
 * places or removes a fragment in frame_container2. If the device is connected, onCreate also
 * calls getPaginationEvents(0, 5), keeps the events dated today or later, and shows them in a
 * paging slider with one dot per page, hiding the shimmer placeholder when a response arrives. The
 * flag field links the tab handlers to onBackPressed, and the "key_home" preference is written in
 * onStart and removed by Logout.
 */
package com.sylavex.synycs.aplledu.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.adapter.HomeFliperAdapter;
import com.sylavex.synycs.aplledu.fragment.AttendanceFragment;
import com.sylavex.synycs.aplledu.fragment.CourseFragment;
import com.sylavex.synycs.aplledu.fragment.EventsFragment;
import com.sylavex.synycs.aplledu.fragment.ExamFragment;
import com.sylavex.synycs.aplledu.fragment.FeedbackFragment;
import com.sylavex.synycs.aplledu.fragment.UserFragment;
import com.sylavex.synycs.aplledu.model.events.Content;
import com.sylavex.synycs.aplledu.model.events.Events;
import com.sylavex.synycs.aplledu.util.CheckNetworkConnectivity;
import com.sylavex.synycs.aplledu.util.RetroClient;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {
    ImageView home_iv, user_iv, event_iv;
    TextView home_tv, events_tv, user_tv, toolbar_course_text, no_events;
    ViewPager home_fliper_pager;
    LinearLayout home_linLayout, user_linLayout, event_linLayout;
    LinearLayout sliderDotspanel;
    Toolbar home_toolbar;
    /**
     * Shared by all click handlers; each handler begins a new transaction before using it, so this
     * only ever holds the latest one.
     */
    FragmentTransaction fragmentTransaction;
    UserFragment userFragment;
    EventsFragment eventsFragment;
    /**
     * Assigned only by the course card handler; the other handlers call
     * getSupportFragmentManager() directly.
     */
    FragmentManager fragmentManager;
    /**
     * Starts false. Only the Events and User tabs set it, and onBackPressed reads and clears it.
     */
    public boolean flag = false;
    String stno;
    HomeFliperAdapter viewPagerAdapter;
    /**
     * Zero and null until the events response arrives; both are then sized from the adapter's
     * count.
     */
    private int dotscount;
    private ImageView[] dots;
    /**
     * Filled only inside onResponse, so it stays empty when there is no connection or the request
     * fails.
     */
    List<Content> response_list = new ArrayList<>();
    List<Content> page_events = new ArrayList<>();
    private ShimmerFrameLayout mShimmerViewContainer;

    @Override
    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, and the fullscreen flag hides
        // the status bar for this window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        // The layout's own home_toolbar takes the place of the hidden action bar.
        getSupportActionBar().hide();
        home_linLayout = findViewById(R.id.home_linLayout);
        event_linLayout = findViewById(R.id.event_linLayout);
        user_linLayout = findViewById(R.id.user_linLayout);
        home_toolbar = findViewById(R.id.home_toolbar);
        // The toolbar gets its own copy of the menu, so its item clicks arrive through the
        // listener set below rather than through onOptionsItemSelected.
        home_toolbar.inflateMenu(R.menu.menu);
        home_tv = findViewById(R.id.home_tv);
        events_tv = findViewById(R.id.events_tv);
        user_tv = findViewById(R.id.user_tv);
        no_events = findViewById(R.id.no_events);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        toolbar_course_text = findViewById(R.id.toolbar_course_text);
        home_fliper_pager = findViewById(R.id.home_fliper_pager);
        home_iv = findViewById(R.id.home_iv);
        event_iv = findViewById(R.id.event_iv);
        user_iv = findViewById(R.id.user_iv);
        CardView course_cardview = findViewById(R.id.course_cardview);
        CardView attendance_cardview = findViewById(R.id.attendance_cardview);
        CardView exam_cardview = findViewById(R.id.exam_cardview);
        CardView feedback_cardview = findViewById(R.id.feedback_cardview);
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/Segoe UI.ttf");
        toolbar_course_text.setTypeface(custom_font);
        home_toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Logout removes the "key_home" entry that onStart writes, closes this activity
                // and those below it in the task with finishAffinity, then opens LoginActivity.
                if (item.getItemId() == R.id.Logout) {
                    SharedPreferences prefs = HomeActivity.this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.remove("key_home");
                    edit.apply();
                    HomeActivity.this.finishAffinity();
                    Intent toLogin = new Intent(HomeActivity.this, LoginActivity.class);
                    startActivity(toLogin);

                }
                // Returning false reports the item as not consumed, for Logout and for any other
                // item alike.
                return false;
            }
        });

        course_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentManager = getSupportFragmentManager();

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack("courseFragment");
                // replace swaps whatever is in frame_container for a new CourseFragment, and the
                // back stack entry lets Back pop it and restore the previous content.
                fragmentTransaction.replace(R.id.frame_container, new CourseFragment(),"COURSE_FRAGMENT").addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        attendance_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // Same pattern as the course card, with the back stack entry named "tag".
                fragmentTransaction.replace(R.id.frame_container, new AttendanceFragment(), "ATTENDANCE_FRAGMENT").addToBackStack("tag");
                fragmentTransaction.commit();
            }
        });

        exam_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentTransaction = getSupportFragmentManager().beginTransaction();

                fragmentTransaction.replace(R.id.frame_container, new ExamFragment(),"EXAM_FRAGMENT").addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        feedback_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentTransaction = getSupportFragmentManager().beginTransaction();

                fragmentTransaction.replace(R.id.frame_container, new FeedbackFragment(),"FEEDBACK_FRAGMENT").addToBackStack(null);
                fragmentTransaction.commit();
            }
        });


        // The Home tab highlights its own icon and text and greys out the other two tabs.
        home_linLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home_iv.setImageResource(R.drawable.ic_home_black_24dp);
                event_iv.setImageResource(R.drawable.ic_event_white_24dp);
                user_iv.setImageResource(R.drawable.ic_person_white_24dp);
                home_tv.setTextColor(Color.parseColor("#294DB9"));
                events_tv.setTextColor(Color.parseColor("#bdbdbd"));
                user_tv.setTextColor(Color.parseColor("#bdbdbd"));
                eventsFragment = (EventsFragment)getSupportFragmentManager().findFragmentByTag("EVENTS_FRAGMENT");
                userFragment = (UserFragment)getSupportFragmentManager().findFragmentByTag("USER_FRAGMENT");
                // Only one fragment is removed per click: Events if it is found, otherwise User.
                // Both tabs use replace on frame_container2, so normally only one of them is
                // attached there. The removal is not added to the back stack, and flag is left
                // unchanged.
                if(eventsFragment!=null){
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(eventsFragment);
                    fragmentTransaction.commit();
                }  else if(userFragment!=null){
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(userFragment);
                    fragmentTransaction.commit();
                }

            }
        });
        event_linLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home_iv.setImageResource(R.drawable.ic_home_white_24dp);
                event_iv.setImageResource(R.drawable.ic_event_black_24dp);
                user_iv.setImageResource(R.drawable.ic_person_white_24dp);
                home_tv.setTextColor(Color.parseColor("#bdbdbd"));
                user_tv.setTextColor(Color.parseColor("#bdbdbd"));
                events_tv.setTextColor(Color.parseColor("#294DB9"));

                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // Not added to the back stack, so Back will not pop it. Setting flag instead makes
                // onBackPressed relaunch this activity.
                fragmentTransaction.replace(R.id.frame_container2, new EventsFragment(),"EVENTS_FRAGMENT");
                fragmentTransaction.commit();
                flag = true;

            }
        });
        user_linLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home_iv.setImageResource(R.drawable.ic_home_white_24dp);
                user_iv.setImageResource(R.drawable.ic_person_black_24dp);
                event_iv.setImageResource(R.drawable.ic_event_white_24dp);
                user_tv.setTextColor(Color.parseColor("#294DB9"));
                home_tv.setTextColor(Color.parseColor("#bdbdbd"));
                events_tv.setTextColor(Color.parseColor("#bdbdbd"));

                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // Same as the Events tab: replaces frame_container2 without a back stack entry and
                // sets flag.
                fragmentTransaction.replace(R.id.frame_container2,new UserFragment(),"USER_FRAGMENT");
                fragmentTransaction.commit();
                flag = true;

            }
        });
            // The 90 px side padding with clipToPadding off lets the neighbouring pages show at
            // the edges, with 50 px between pages.
            home_fliper_pager.setPadding(90, 20, 90, 60);
        home_fliper_pager.setClipToPadding(false);
        home_fliper_pager.setPageMargin(50);

        sliderDotspanel = findViewById(R.id.SliderDots);


        // Today's date is derived at midnight: the current time is formatted as yyyy-MM-dd and
        // parsed back, which drops the time of day. For example, 14:35 becomes 00:00 of the same
        // day.
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = dateFormat.format(currentTime);

        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        // If the parse ever failed, currentDate would keep the current instant, with its time of
        // day.
        Date currentDate = new Date();
        try {
            currentDate = myFormat.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(currentDate);



        // With no connection, only a toast is shown. The shimmer started in onResume keeps
        // animating, and no slider or dots are built.
        if (CheckNetworkConnectivity.checkConnectivity(getApplicationContext())) {

            // A final copy is needed because currentDate is reassigned in the try block and cannot
            // be captured by the anonymous callback.
            final Date finalCurrentdate = currentDate;
            // The request runs asynchronously; on Android, Retrofit delivers onResponse and
            // onFailure on the main thread, so the views can be updated there directly.
            RetroClient.getApiService().getPaginationEvents(0, 5).enqueue(new Callback<Events>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(@NonNull Call<Events> call, @NonNull Response<Events> response) {
                    // This local formatter shadows the outer myFormat and uses the same pattern,
                    // so the event dates parse to midnight just like finalCurrentdate.
                    SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String dateString;
                    Date d;

                    if (response.body() != null) {
                        // page_events holds the whole returned page. Only events dated today or
                        // later are also appended to response_list.
                        page_events = response.body().getResponse().getPage().getContent();
                        for (Content content : page_events) {

                            dateString = content.getEventDate();
                            d = null;
                            try {
                                d = myFormat.parse(dateString);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Event dates also parse to 00:00, so an event dated today equals
                            // finalCurrentdate and is kept, along with every later one. An event
                            // whose date does not parse is left out.
                            if (d != null && (d.after(finalCurrentdate) || d.equals(finalCurrentdate))) {
                                response_list.add(content);
                            }
                        }
                    }
                    // The adapter is built from response_list, the events dated today or later.
                    // This step also runs when the body is null, so the shimmer is always hidden
                    // once a response arrives.
                    viewPagerAdapter = new HomeFliperAdapter(getApplicationContext(),response_list);
                    home_fliper_pager.setAdapter(viewPagerAdapter);
                    mShimmerViewContainer.stopShimmerAnimation();
                    mShimmerViewContainer.setVisibility(View.GONE);

                    // One dot is made per adapter page. With zero pages the array is empty and no
                    // dots are added.
                    dotscount = viewPagerAdapter.getCount();
                    dots = new ImageView[dotscount];

                    for (int i = 0; i < dotscount; i++) {

                        // Each dot starts inactive and is appended to sliderDotspanel with 7 px
                        // margins on each side. The panel is not cleared first, which relies on
                        // this callback running once per activity instance.
                        dots[i] = new ImageView(getApplicationContext());
                        dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive_dot));

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(7, 0, 7, 0);

                        sliderDotspanel.addView(dots[i], params);

                    }
                    // This guard keeps an empty result from indexing dots[0].
                    if (dots.length > 0)
                        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

                    home_fliper_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {

                            // Every dot is reset to inactive and then only the selected one is
                            // marked. position stays within 0 to dotscount - 1 because the dots
                            // were created from the adapter's count.
                            for (int i = 0; i < dotscount; i++)
                                dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive_dot));

                            dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }

                @Override
                public void onFailure(@NonNull Call<Events> call, @NonNull Throwable t) {
                    // On failure only a toast is shown. The shimmer is not stopped, so the
                    // placeholder stays visible.
                    Toast.makeText(HomeActivity.this, "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(HomeActivity.this, "Check Internet Connection...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);

        // Returning true displays the menu, which is inflated here for the options menu while the
        // action bar itself is hidden.
        return true;
    }

    @Override
    public void onBackPressed() {

        // The default handling runs first: it pops the fragment back stack or finishes the
        // activity.
        super.onBackPressed();
        // flag is true only after the Events or User tab was opened. In that case HomeActivity is
        // started again with CLEAR_TOP and NEW_TASK, and flag is cleared so the next Back press
        // behaves normally.
        if(flag) {

            Intent intent = new Intent(HomeActivity.this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            flag = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();


            // Runs on every start, so "key_home" is set to "home" each time this screen becomes
            // visible, until Logout removes it. apply() writes the change asynchronously.
            SharedPreferences prefs = this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("key_home", "home");
            edit.apply();


    }

    @Override
    public void onResume() {
        super.onResume();
        // The placeholder animates while the events request is pending. This also runs on later
        // resumes, after the shimmer view has been set to GONE.
        mShimmerViewContainer.startShimmerAnimation();
    }

    @Override
    protected void onPause() {
        // The animation is stopped before super.onPause.
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }
}
