/*
 * Builds an attendance screen with a toolbar whose back arrow pops the fragment back stack, a
 * calendar with yellow focused-month dates, and a circular progress bar with a percent label.
 * onCreateView starts a background thread that raises the shared pStatus counter one step at a
 * time and posts each step to the main-thread handler, which writes the value into the bar and the
 * label, so the view fills gradually after it is returned.
 */
package com.sylavex.synycs.aplledu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylavex.synycs.aplledu.R;

public class AttendanceFragment extends Fragment {

    CalendarView attendance_calender;
    /**
     * Written by the counting thread and read by the posted runnables on the main thread.
     */
    int pStatus = 0;
    TextView tv;
    TextView attendance_toolbar_text;
    /**
     * Created with the fragment on the main thread, so runnables posted to it run where views may
     * be changed.
     */
    private Handler handler = new Handler();

    public AttendanceFragment() {
        // default public constructor
    }

    @Override
    public void setEnterSharedElementCallback(SharedElementCallback callback) {
        super.setEnterSharedElementCallback(callback);
    }
    @SuppressLint("ResourceAsColor")
    @SuppressWarnings("deprecation")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance, container, false);

        Toolbar myToolbar = view.findViewById(R.id.attendance_toolbar);

        myToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        attendance_toolbar_text = view.findViewById(R.id.attendance_toolbar_text);
        // Loads the font from the app's assets folder; getContext() is available here because
        // onCreateView runs while the fragment is attached.
        Typeface typeface=Typeface.createFromAsset(getContext().getAssets(),"fonts/Segoe UI.ttf");
        attendance_toolbar_text.setTypeface(typeface);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v){
                // Undoes the last back-stack transaction, returning to the previous screen.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        attendance_calender = view.findViewById(R.id.attendance_calender);
        attendance_calender.setFocusedMonthDateColor(Color.YELLOW);
        // getDrawable(int) is the deprecated form, which the method's deprecation suppression
        // covers.
        final Drawable drawable = getResources().getDrawable(R.drawable.circular);
        final ProgressBar mProgress = view.findViewById(R.id.circularProgressbar);
        mProgress.setProgress(0);   // Main Progress
        // A secondary progress of 100 fills the whole ring as a track, and the main progress is
        // drawn over it as a share of the max of 100.
        mProgress.setSecondaryProgress(100);
        mProgress.setMax(100);
        mProgress.setProgressDrawable(drawable);
        tv = view.findViewById(R.id.tv);
        pStatus = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Stops at 75, so the bar and label end at 75%. pStatus starts again from 0 for
                // each new view.
                while (pStatus < 75) {
                    // From 0 to 75 this runs 75 times, and with the 16 ms pause the count takes at
                    // least about 1.2 s.
                    pStatus += 1;

                    handler.post(new Runnable() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void run() {
                            // The runnable reads pStatus when it runs, not when it was posted, so
                            // it shows the counter's latest value.
                            mProgress.setProgress(pStatus);
                        tv.setText(pStatus + "%");
                        }
                    });
                    try {
                        // Short pause so the progress is shown gradually
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                        // An interrupt only prints the trace and the loop carries on.
                        e.printStackTrace();
                   }

                }
            }
        }).start();
        return view;
   }
    public void onResume() {
        super.onResume();

    }
}
