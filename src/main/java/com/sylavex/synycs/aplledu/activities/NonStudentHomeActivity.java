/*
 * Home screen for users signed in without a student account, built from two fragment areas and a
 * three-tab bottom bar. Four program buttons open a ProgramFragment in frame_container_ns, passing
 * index 0 to 3 under "key_value" and adding it to the back stack. The Events and Profile tabs put
 * their fragment in frame_container2_ns under a tag, and the Home tab looks those tags up to
 * remove whichever is shown. flag records that a tab fragment was opened, and onBackPressed uses
 * it to relaunch this activity. onStart marks the "MyPref" preferences with a home-user key.
 */
package com.sylavex.synycs.aplledu.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.fragment.EventsFragment;
import com.sylavex.synycs.aplledu.fragment.NonStudentProfileFragment;
import com.sylavex.synycs.aplledu.fragment.ProgramFragment;

public class NonStudentHomeActivity extends AppCompatActivity {


    /**
     * Each tab is a layout holding an icon and a label; the click handlers switch the icons
     * between black and white variants and the labels between #294DB9 for the selected tab and
     * #bdbdbd for the others.
     */
    LinearLayout home_linLayout, event_linLayout, user_linLayout;

    TextView home_tv, events_tv, user_tv;
    ImageView home_iv, event_iv, user_iv;

    EventsFragment eventsFragment;
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;

    /**
     * Set when Events or Profile is opened and cleared once onBackPressed relaunches the activity;
     * the program buttons leave it unchanged.
     */
    public boolean flag = false;

    /**
     * Holds whatever findFragmentByTag returned on the last Home click; it is null when no profile
     * fragment is present.
     */
    NonStudentProfileFragment userFragment;
    Button program1,program2,program3,program4;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_non_student_home);
        getSupportActionBar().hide();

        home_linLayout = findViewById(R.id.home_linLayout_ns);
        event_linLayout = findViewById(R.id.event_linLayout_ns);
        user_linLayout = findViewById(R.id.user_linLayout_ns);

        home_tv = findViewById(R.id.home_tv_ns);
        events_tv = findViewById(R.id.events_tv_ns);
        user_tv = findViewById(R.id.user_tv_ns);

        home_iv = findViewById(R.id.home_iv_ns);
        event_iv = findViewById(R.id.event_iv_ns);
        user_iv = findViewById(R.id.user_iv_ns);

        program1 = findViewById(R.id.bt_smartnetizen);
        program2 = findViewById(R.id.bt_smart_commerce);
        program3 = findViewById(R.id.bt_it_smart_plus);
        program4 = findViewById(R.id.bt_it_smart_pro);

        // Each program button builds a fresh ProgramFragment; the only difference among the four
        // is the "key_value" index (0, 1, 2 or 3) placed in its arguments bundle.
        program1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgramFragment programFragment = new ProgramFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("key_value", 0);
                programFragment.setArguments(bundle);
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                // The transaction goes on the back stack, so Back pops the program fragment and
                // returns to the home content.
                fragmentTransaction.addToBackStack("programFragment");
                fragmentTransaction.replace(R.id.frame_container_ns, programFragment, "PROGRAM_FRAGMENT").addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        program2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgramFragment programFragment = new ProgramFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("key_value",1);
                programFragment.setArguments(bundle);
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack("programFragment");
                fragmentTransaction.replace(R.id.frame_container_ns, programFragment, "PROGRAM_FRAGMENT").addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        program3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgramFragment programFragment = new ProgramFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("key_value",2);
                programFragment.setArguments(bundle);
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack("programFragment");
                fragmentTransaction.replace(R.id.frame_container_ns, programFragment, "PROGRAM_FRAGMENT").addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        program4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgramFragment programFragment = new ProgramFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("key_value",3);
                programFragment.setArguments(bundle);
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack("programFragment");
                fragmentTransaction.replace(R.id.frame_container_ns, programFragment, "PROGRAM_FRAGMENT").addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        // Home tab: restores the selected look on Home and clears frame_container2_ns of a tab
        // fragment.
        home_linLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home_iv.setImageResource(R.drawable.ic_home_black_24dp);
                event_iv.setImageResource(R.drawable.ic_event_white_24dp);
                user_iv.setImageResource(R.drawable.ic_person_white_24dp);

                home_tv.setTextColor(Color.parseColor("#294DB9"));
                events_tv.setTextColor(Color.parseColor("#bdbdbd"));
                user_tv.setTextColor(Color.parseColor("#bdbdbd"));

                eventsFragment = (EventsFragment) getSupportFragmentManager().findFragmentByTag("EVENTS_FRAGMENT");
                userFragment = (NonStudentProfileFragment) getSupportFragmentManager().findFragmentByTag("USER_FRAGMENT");

                // Only one fragment is removed per click, and the events fragment is checked
                // first; since the tab handlers use replace in the same container, at most one of
                // the two tags is present at a time.
                if (eventsFragment != null) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(eventsFragment);
                    fragmentTransaction.commit();
                } else if (userFragment != null) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(userFragment);
                    fragmentTransaction.commit();
                }

            }
        });

        event_linLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                home_iv.setImageResource(R.drawable.ic_home_white_24dp);
                event_iv.setImageResource(R.drawable.ic_event_black_24dp);
                user_iv.setImageResource(R.drawable.ic_person_white_24dp);

                home_tv.setTextColor(Color.parseColor("#bdbdbd"));
                user_tv.setTextColor(Color.parseColor("#bdbdbd"));
                events_tv.setTextColor(Color.parseColor("#294DB9"));

                // Replaced without a back stack entry, so Back does not pop this fragment;
                // onBackPressed relies on flag instead.
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_container2_ns, new EventsFragment(), "EVENTS_FRAGMENT");
                fragmentTransaction.commit();
                flag = true;
            }
        });

        user_linLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home_iv.setImageResource(R.drawable.ic_home_white_24dp);
                event_iv.setImageResource(R.drawable.ic_event_white_24dp);
                user_iv.setImageResource(R.drawable.ic_person_black_24dp);

                user_tv.setTextColor(Color.parseColor("#294DB9"));
                home_tv.setTextColor(Color.parseColor("#bdbdbd"));
                events_tv.setTextColor(Color.parseColor("#bdbdbd"));

                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // Replacing in the same container drops the events fragment if it was shown, so
                // the Home tab finds only one of the two tags.
                fragmentTransaction.replace(R.id.frame_container2_ns, new NonStudentProfileFragment(), "USER_FRAGMENT");
                fragmentTransaction.commit();
                flag = true;
            }
        });
    }

    /**
     * The default back handling runs first, popping a program fragment if one is stacked. If
     * Events or Profile had been opened, a new launch of this activity is then requested with
     * CLEAR_TOP and NEW_TASK so the home screen comes back in its first state, and flag is reset
     * so the next Back acts normally.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (flag == true) {
            Intent intent = new Intent(this, NonStudentHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            flag = false;
        }
    }

    /**
     * Runs each time the activity becomes visible and records "home_user" under "key_home_user" in
     * the same "MyPref" file that LoginActivity uses for the session; apply writes it in the
     * background.
     */
    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("key_home_user", "home_user");
        editor.apply();

    }
}
