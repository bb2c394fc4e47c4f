/*
 * Shows a student's course screen: it reads the student id and token from shared preferences,
 * requests the student details through Retrofit when a network is available, and builds a
 * RecyclerView timeline. Two buttons switch the timeline between curriculum rows built from
 * listOfUnits and fixed schedule rows; each click clears the shared mDataList, refills it and
 * binds a new TimeLineAdapter. The curriculum view is built at creation, clicked again after one
 * second, and clicked again when the response arrives, so units that load later still show. The
 * progress bar and its label are set to 50%.
 */
package com.sylavex.synycs.aplledu.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.classes.OrderStatus;
import com.sylavex.synycs.aplledu.classes.Orientation;
import com.sylavex.synycs.aplledu.classes.TimeLineAdapter;
import com.sylavex.synycs.aplledu.classes.TimeLineModel;
import com.sylavex.synycs.aplledu.model.course.ListOfBooksDto;
import com.sylavex.synycs.aplledu.model.course.ListOfUnit;
import com.sylavex.synycs.aplledu.model.course.Response;
import com.sylavex.synycs.aplledu.model.course.StudentDetails;
import com.sylavex.synycs.aplledu.util.ApiService;
import com.sylavex.synycs.aplledu.util.CheckNetworkConnectivity;
import com.sylavex.synycs.aplledu.util.RetroClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Shows the student's course name and a timeline. Curriculum lists every unit of every book;
 * schedule lists the rows of setDataListItems.
 */
public class CourseFragment extends Fragment {
    View view;
    TextView toolbar_text;
    Button schedule_btn, curriculam_btn;
    FragmentManager fragmentManager;

    /**
     * The one list both views fill; each new adapter is built on this same list, so clearing and
     * refilling it changes the rows.
     */
    private List<TimeLineModel> mDataList = new ArrayList<>();
    /**
     * Replaced on every switch, so notifyDataSetChanged reaches whichever adapter is bound at that
     * moment.
     */
    private TimeLineAdapter mTimeLineAdapter;
    private RecyclerView mRecyclerView;

    TextView percent_tv;
    public boolean course_udate = false;

    TextView course_name_tv;

    String courseName;
    /**
     * Starts empty, so a curriculum view built before the response arrives has no rows.
     */
    List<ListOfUnit> listOfUnits = new ArrayList<>();
    List<ListOfBooksDto> listofbooks;

    List<Response> responseList = new ArrayList<>();

    public CourseFragment() {
        // default public constructor
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_course, container, false);

        percent_tv = view.findViewById(R.id.percent_tv);
        toolbar_text = view.findViewById(R.id.toolbar_course_text);
        curriculam_btn = view.findViewById(R.id.curriculam_btn);
        schedule_btn = view.findViewById(R.id.schedule_btn);
        course_name_tv = view.findViewById(R.id.course_name_tv);

        Toolbar myToolbar = view.findViewById(R.id.course_toolbar);
        myToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Segoe UI.ttf");
        toolbar_text.setTypeface(typeface);
        // Missing keys come back as "NO_DATA", and that value is passed to the request unchanged.
        SharedPreferences sharedPreferences_student = getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String studentId = sharedPreferences_student.getString("STUDENT_ID_KEY", "NO_DATA");
        String studentToken = sharedPreferences_student.getString("STUDENT_TOKEN_KEY", "NO_DATA");
        final ProgressBar progressBar = view.findViewById(R.id.pb);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // Without a connection no request is made, listOfUnits stays empty, and the curriculum
        // timeline shows no rows.
        if (CheckNetworkConnectivity.checkConnectivity(getActivity())) {
            final ApiService apiService = RetroClient.getApiService();
            Log.d("Constraints", "onCreateView: " + studentId);

            Call<StudentDetails> call = apiService.getStudentDetails(studentId, studentToken);
            final ProgressDialog progress = new ProgressDialog(getActivity());
            // A transparent window background lets only the custom layout show; as it is not
            // cancelable, the dialog stays until onResponse or onFailure dismisses it.
            progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.show();
            // Set after show(), replacing the content the dialog built when shown.
            progress.setContentView(R.layout.my_progress);
            // Retrofit delivers this callback on the main thread. It fills listOfUnits, sets the
            // course name and shows the curriculum with the units.
            call.enqueue(new Callback<StudentDetails>() {
                public void onResponse(@NonNull Call<StudentDetails> call, @NonNull retrofit2.Response<StudentDetails> response) {
                    progress.dismiss();
                    // A null body, as with an HTTP error status, only dismisses the dialog and
                    // leaves the screen as it was.
                    if (response.body() != null) {
                        if (response.body().getResponse().getCourseDto() != null) {
                            courseName = response.body().getResponse().getCourseDto().getCourseName();
                            listofbooks = response.body().getResponse().getCourseDto().getListOfBooksDto();
                            // The loop bound itemcount-1 with <= covers each index from 0 to
                            // itemcount-1; two books with 3 and 2 units give listOfUnits 5
                            // entries, the first book's three first.
                            int itemcount = response.body().getResponse().getCourseDto().getListOfBooksDto().size() ;
                            // Flattens units book by book in list order, in place of units from
                            // an earlier response.
                            listOfUnits.clear();
                            for(int i=0; i<= itemcount-1; i++) {
                                listOfUnits.addAll(response.body().getResponse().getCourseDto().getListOfBooksDto().get(i).getListOfUnits());
                            }

                            if(courseName != null){
                                course_name_tv.setText(courseName);
                            } else {
                                course_name_tv.setText("");
                            }
                            // The click rebuilds the rows from the freshly filled units; the check
                            // skips it once the fragment has no activity.
                            if (getActivity() != null) curriculam_btn.performClick();
                        }
                    }
                }

                public void onFailure(@NonNull Call<StudentDetails> call, @NonNull Throwable t) {
                    progress.dismiss();
                    // Once detached there is no context for a toast, so it returns after
                    // dismissing the dialog.
                    if (getContext() == null) return;
                    Toast.makeText(getContext(), "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getActivity(), "Check Internet Connection...", Toast.LENGTH_SHORT).show();
        }

        // Set to 50 whatever the response holds.
        progressBar.setProgress(50);
        percent_tv.setText(50 + "%");

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(getLinearLayoutManager());
        // Tells the RecyclerView that adapter changes do not alter its own size.
        mRecyclerView.setHasFixedSize(true);

        // First build of the curriculum view; before the response it has no rows.
        initViewCurriculam();

        schedule_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing and notifying the old adapter empties its rows before the list is
                // refilled and a new adapter takes over.
                mDataList.clear();
                mTimeLineAdapter.notifyDataSetChanged();
                mRecyclerView = view.findViewById(R.id.recyclerView);
                mRecyclerView.setLayoutManager(getLinearLayoutManager());
                mRecyclerView.setHasFixedSize(true);
                // initView fills the cleared list with the schedule rows and binds it.
                initView();
                // Notifies the new adapter, which was just bound to the refilled list.
                mTimeLineAdapter.notifyDataSetChanged();
                // Highlights the selected button with the gradient and white text and resets the
                // other to white with black text.
                schedule_btn.setBackgroundResource(R.drawable.button_bg_gradient_color);
                curriculam_btn.setBackgroundResource(R.drawable.button_bg_white_color);
                // getColor(int) is the deprecated form of the call.
                curriculam_btn.setTextColor(getResources().getColor(R.color.black));
                schedule_btn.setTextColor(getResources().getColor(R.color.white));

            }
        });

        curriculam_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same clear, refill and rebind steps as the schedule button, but with rows built
                // from the loaded units.
                mDataList.clear();
                mTimeLineAdapter.notifyDataSetChanged();

                mRecyclerView = view.findViewById(R.id.recyclerView);
                mRecyclerView.setLayoutManager(getLinearLayoutManager());
                mRecyclerView.setHasFixedSize(true);
                initViewCurriculam();
                mTimeLineAdapter.notifyDataSetChanged();
                curriculam_btn.setBackgroundResource(R.drawable.button_bg_gradient_color);
                schedule_btn.setBackgroundResource(R.drawable.button_bg_white_color);
                schedule_btn.setTextColor(getResources().getColor(R.color.black));
                curriculam_btn.setTextColor(getResources().getColor(R.color.white));
            }
        });

        // After 1 s, a simulated curriculum click refreshes the list with any units loaded by
        // then. A slower response refreshes it itself when it arrives.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The click listener calls getResources, which needs the fragment attached, so the
                // delayed click is skipped once it is not.
                if (getActivity() != null) {
                    curriculam_btn.performClick();
                }
            }
        }, 1000);
        return view;
    }

    /**
     * A new vertical, non-reversed manager each call, so each setup gets its own instance.
     */
    private LinearLayoutManager getLinearLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * setDataListItems appends, so callers must clear mDataList first or the five rows would
     * repeat.
     */
    private void initView() {
        setDataListItems();
        mTimeLineAdapter = new TimeLineAdapter(mDataList, Orientation.VERTICAL);
        mRecyclerView.setAdapter(mTimeLineAdapter);
    }

    /**
     * Appends through setDataListItemsCurriculam, so mDataList must be cleared before, as both
     * button listeners do.
     */
    private void initViewCurriculam() {
        setDataListItemsCurriculam();
        mTimeLineAdapter = new TimeLineAdapter(mDataList, Orientation.VERTICAL);
        mRecyclerView.setAdapter(mTimeLineAdapter);
    }

    /**
     * Five fixed rows: two COMPLETED, one ACTIVE and two INACTIVE, in this order.
     */
    private void setDataListItems() {
        mDataList.add(new TimeLineModel("Java", OrderStatus.COMPLETED));
        mDataList.add(new TimeLineModel("Oracle", OrderStatus.COMPLETED));
        mDataList.add(new TimeLineModel("Angular", OrderStatus.ACTIVE));
        mDataList.add(new TimeLineModel("Html", OrderStatus.INACTIVE));
        mDataList.add(new TimeLineModel("Python", OrderStatus.INACTIVE));
    }

    /**
     * Adds one COMPLETED row per unit, named by the unit; an empty or null list adds nothing.
     */
    private void setDataListItemsCurriculam() {
        if(listOfUnits != null) {
            for (int i = 0; i < listOfUnits.size(); i++) {
                mDataList.add(new TimeLineModel(listOfUnits.get(i).getName(), OrderStatus.COMPLETED));
            }
        }
    }

    /**
     * Only calls through to the superclass; no state is refreshed on resume.
     */
    public void onResume() {
        super.onResume();
    }
}
