/*
 * Builds a feedback form of up to four questions in code and posts the student's answers to a
 * server. onCreateView picks one of three question sets from the saved batch enrolled date and
 * stores them in arrQuestiondetails. It then adds a tappable title and a hidden radio group for
 * each question to the linear1 layout. Radio selections are written back onto the same question
 * objects, so the list itself carries the answers that the submit button checks and wraps in a
 * Feedback. Submitting shows a loading dialog, enqueues a Retrofit call and on success restarts
 * HomeActivity, while onPause writes a marker into the shared preferences.
 */
package com.sylavex.synycs.aplledu.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.activities.HomeActivity;
import com.sylavex.synycs.aplledu.model.feedback.Feedback;
import com.sylavex.synycs.aplledu.model.feedback.Options;
import com.sylavex.synycs.aplledu.model.feedback.StudentFeedbackDetailsDto;
import com.sylavex.synycs.aplledu.util.CheckNetworkConnectivity;
import com.sylavex.synycs.aplledu.util.RetroClient;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields hold views and state shared between onCreateView and the listeners it installs;
 * arrQuestiondetails and feedbacktype are filled once per view creation and read again when the
 * user submits.
 */
public class FeedbackFragment extends Fragment {

    View view;
    Button submitFeedback_btn;
    /**
     * Loading dialog shown while the feedback request is in flight and closed by both Retrofit
     * callbacks.
     */
    Dialog dialog;
    /**
     * Each entry is one question, its two options and, once a radio button is picked, the chosen
     * answer.
     */
    private List<StudentFeedbackDetailsDto> arrQuestiondetails;
    SharedPreferences sharedPreferences;
    TextView feedback_toolbar_tv;
    /**
     * One of "INITAIL_FEEDBACK", "MIDDLE_FEEDBACK" or "LAST_FEEDBACK", sent with the answers; it
     * stays null if the stored date cannot be parsed.
     */
    String feedbacktype;

    public FeedbackFragment() {
        // Required empty public constructor
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_feedback, container, false);

        Toolbar toolbar = view.findViewById(R.id.feedback_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        submitFeedback_btn = view.findViewById(R.id.submitFeedback_btn);
        feedback_toolbar_tv = view.findViewById(R.id.feedback_tv);
        // requireNonNull throws if the fragment is not attached, and createFromAsset throws if the
        // font file is absent from assets.
        Typeface feedback_toolbar_tv_typeFace =
                Typeface.createFromAsset(Objects.requireNonNull(getContext()).getAssets(),
                "fonts/Segoe UI.ttf");
        feedback_toolbar_tv.setTypeface(feedback_toolbar_tv_typeFace);
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the user cannot close the loading dialog while the request runs; the
        // callbacks close it in code.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loging_dialog);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                // Back arrow returns to the previous fragment on the activity's back stack instead
                // of finishing the activity.
                getActivity().getSupportFragmentManager().popBackStack();

            }
        });

        // A new list on each view creation, so recreating the view does not append a second copy
        // of the questions.
        arrQuestiondetails = new ArrayList<>();

        sharedPreferences = getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // "NO_DATA" is what gets sent as the student id when no id was saved.
        final String stuid = sharedPreferences.getString("STUDENT_ID_KEY", "NO_DATA");

        // The question set depends on this value: null gives the initial set, a date still ahead
        // of now gives the middle set, and a date already passed gives the last set.
        String batchenroleddate = sharedPreferences.getString("BATCH_ENROOLED_DATE", null);
        Date date = Calendar.getInstance().getTime();
        // Parses in the default time zone, so a stored "yyyy-MM-dd" value becomes local midnight
        // at the start of that day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date BED = null;

        if (batchenroleddate == null ) {
            feedbacktype = "INITAIL_FEEDBACK";

            StudentFeedbackDetailsDto studentFeedbackDetailsDto = new StudentFeedbackDetailsDto();
            studentFeedbackDetailsDto.setQuestion("Location of the Center ?");
            studentFeedbackDetailsDto.setOptions(Arrays.asList(new Options("Near"),
                    new Options("Very Near")));
            arrQuestiondetails.add(studentFeedbackDetailsDto);

            studentFeedbackDetailsDto = new StudentFeedbackDetailsDto();
            studentFeedbackDetailsDto.setQuestion("Were you able to locate the center ?");
            studentFeedbackDetailsDto.setOptions(Arrays.asList(new Options("Easily"),
                    new Options("Very Easily")));
            arrQuestiondetails.add(studentFeedbackDetailsDto);

            studentFeedbackDetailsDto = new StudentFeedbackDetailsDto();
            studentFeedbackDetailsDto.setQuestion("Center Co-ordination");
            studentFeedbackDetailsDto.setOptions(Arrays.asList(new Options("Supportive"),
                    new Options("Very Supportive")));
            arrQuestiondetails.add(studentFeedbackDetailsDto);

            studentFeedbackDetailsDto = new StudentFeedbackDetailsDto();
            studentFeedbackDetailsDto.setQuestion("Center Infra");
            studentFeedbackDetailsDto.setOptions(Arrays.asList(
                    new Options("Good"),
                    new Options("Very Good")));
            arrQuestiondetails.add(studentFeedbackDetailsDto);


        }else {
            // If parsing fails, BED stays null, neither branch below runs, no questions are added
            // and feedbacktype stays null.
            try {
                BED = simpleDateFormat.parse(batchenroleddate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Because the parsed time is that day's midnight, a stored date for a future day gives
            // MIDDLE_FEEDBACK, while on the stored day itself the current time is already past
            // midnight and the next branch gives LAST_FEEDBACK; only an exact match at midnight
            // counts as middle through the <= comparison.
            if (BED != null && System.currentTimeMillis() <= BED.getTime()) {
                feedbacktype = "MIDDLE_FEEDBACK";

                    StudentFeedbackDetailsDto studentFeedbackDetailsDto = new StudentFeedbackDetailsDto();
                    studentFeedbackDetailsDto.setQuestion("Classes are starting on time");
                    studentFeedbackDetailsDto.setOptions(Arrays.asList(
                                new Options("Yes"),
                                new Options("No")));
                    arrQuestiondetails.add(studentFeedbackDetailsDto);

                     studentFeedbackDetailsDto = new StudentFeedbackDetailsDto();
                     studentFeedbackDetailsDto.setQuestion("Feedback of Faculty");
                     studentFeedbackDetailsDto.setOptions(Arrays.asList(
                                new Options("Good"),
                                new Options("Very Good")));
                        arrQuestiondetails.add(studentFeedbackDetailsDto);

                        studentFeedbackDetailsDto = new StudentFeedbackDetailsDto();
                        studentFeedbackDetailsDto.setQuestion("Availability of Computers in practical classes");
                        studentFeedbackDetailsDto.setOptions(Arrays.asList(
                                new Options("Single PC Available"),
                                new Options("Shared PC Provided")));
                        arrQuestiondetails.add(studentFeedbackDetailsDto);

                    studentFeedbackDetailsDto = new StudentFeedbackDetailsDto();
                    studentFeedbackDetailsDto.setQuestion("How is the Program");
                    studentFeedbackDetailsDto.setOptions(Arrays.asList(
                            new Options("Good"),
                            new Options("Very Good")));
                    arrQuestiondetails.add(studentFeedbackDetailsDto);


            }else if (BED != null && System.currentTimeMillis() > BED.getTime()) {
                feedbacktype = "LAST_FEEDBACK";
                StudentFeedbackDetailsDto studentFeedbackDetailsDto = new StudentFeedbackDetailsDto();
                studentFeedbackDetailsDto.setQuestion("Exams conducted on time");
                studentFeedbackDetailsDto.setOptions(Arrays.asList(
                        new Options("Yes"),
                        new Options("Delayed")));
                arrQuestiondetails.add(studentFeedbackDetailsDto);

                studentFeedbackDetailsDto = new StudentFeedbackDetailsDto();
                studentFeedbackDetailsDto.setQuestion("Certificates");
                studentFeedbackDetailsDto.setOptions(Arrays.asList(
                        new Options("Collected"),
                        new Options("Yet to be collected from centre")));
                arrQuestiondetails.add(studentFeedbackDetailsDto);

                studentFeedbackDetailsDto = new StudentFeedbackDetailsDto();
                studentFeedbackDetailsDto.setQuestion("How was your experience being a part of Example Academy ?");
                studentFeedbackDetailsDto.setOptions(Arrays.asList(
                        new Options("Good"),
                        new Options("Very Good")));
                arrQuestiondetails.add(studentFeedbackDetailsDto);

                studentFeedbackDetailsDto = new StudentFeedbackDetailsDto();
                studentFeedbackDetailsDto.setQuestion("Whom will you refer this program");
                studentFeedbackDetailsDto.setOptions(Arrays.asList(
                        new Options("Friends"),
                        new Options("Family Members")));
                arrQuestiondetails.add(studentFeedbackDetailsDto);
            }
        }

        // Titles and radio groups are appended in list order, each group directly after its own
        // title.
        LinearLayout linear = view.findViewById(R.id.linear1);

        for (final StudentFeedbackDetailsDto questionDetails : arrQuestiondetails) {

            final TextView title = new TextView(getActivity());
            final RadioGroup radioGroup = new RadioGroup(getActivity());
            // Starts hidden; the title's click listener shows and hides it.
            radioGroup.setVisibility(View.GONE);
            radioGroup.setPadding(60,0,0,0);
            title.setText(questionDetails.getQuestion());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Overrides the WRAP_CONTENT height with a fixed 100 pixels, so long question text may
            // not fit.
            lp.height = 100;
            lp.setMargins(0, 30, 0, 30);
            title.setLayoutParams(lp);
            title.setBackgroundResource(R.drawable.button_bg_gradient_color);
            title.setTextColor(Color.WHITE);
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setPadding(40, 0, 0, 0);
            // The sideways arrow marks the collapsed state; the click listener swaps it for the
            // down arrow when the group opens.
            title.setCompoundDrawablesWithIntrinsicBounds(0 , 0,
                    R.drawable.ic_navigate_before_black_24dp,  0);


            title.setOnClickListener(new View.OnClickListener() {
                // Each title gets its own listener instance, so this flag tracks only that one
                // question's group.
                boolean isExpanded = false;
                @Override
                public void onClick(View view) {
                    // Collapses when either the flag or the actual visibility says the group is
                    // open, so a group shown by any other path still closes on the next tap.
                    if (isExpanded || radioGroup.getVisibility() != View.GONE){
                        radioGroup.setVisibility(View.GONE);
                        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                                .ic_navigate_before_black_24dp,  0);
                        isExpanded = false;
                    }else{
                        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                                .ic_navigation_down_black_24dp ,  0);
                        radioGroup.setVisibility(View.VISIBLE);
                        isExpanded = true;
                    }
                }
            });


            linear.addView(title);
            // Sized to the option count, which is two for every question built above.
            final RadioButton rb[] = new RadioButton[questionDetails.getOptions().size()];
            radioGroup.setOrientation(LinearLayout.VERTICAL);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // The checked id equals the option's position in getOptions(), because each
                    // button below is given setId(i).
                    questionDetails.setFeedbackOption(questionDetails.findOption(i));
                    // Prints every question's current answer to standard output, with " not
                    // selected" where getFeedback() is still null.
                    for (StudentFeedbackDetailsDto question : arrQuestiondetails) {
                        questionDetails.setFeedbackOption(
                                questionDetails.findOption(i));
                        System.out.println("Selected for question " + question.getQuestion() + " Option: " + (question.getFeedback() != null ? question.getFeedback() : " not selected"));
                    }
                }
            });

            for(int i=0; i<questionDetails.getOptions().size(); i++){
                rb[i]  = new RadioButton(getActivity());
                // Ids 0 to n-1 repeat in every group; they only need to be distinct inside one
                // RadioGroup, which is where the checked id is reported.
                rb[i].setId(i);
                radioGroup.addView(rb[i]);
                rb[i].setText(questionDetails.getOptions().get(i).getOption());
                Typeface radio_option_typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/Segoe UI.ttf");
                rb[i].setTypeface(radio_option_typeFace);
                // setButtonTintList exists only from API 21, so older devices keep the default
                // button colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The minus sign matches the state being absent: disabled buttons are black
                    // and enabled ones gray.
                    ColorStateList colorStateList = new ColorStateList(
                            new int[][]{
                                    new int[]{-android.R.attr.state_enabled},
                                    new int[]{android.R.attr.state_enabled}
                            },
                            new int[]{Color.BLACK, Color.GRAY}
                    );
                    rb[i].setButtonTintList(colorStateList);//set the color tint list
                }
            }



            linear.addView(radioGroup);
        }




        submitFeedback_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // While online, the first question without an answer stops the submit with a
                // toast; offline, this loop shows the connectivity toast once per question and the
                // check after it adds one more, so four questions give five toasts.
                for (StudentFeedbackDetailsDto question : arrQuestiondetails) {

                    if (CheckNetworkConnectivity.checkConnectivity(getActivity())) {
                        if (question.getFeedback() == null) {
                            Toast.makeText(getActivity(),"select All fields",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                       Toast.makeText(getActivity(), "Check Internet connection...",Toast.LENGTH_SHORT).show();
                    }
                }

                if (CheckNetworkConnectivity.checkConnectivity(getActivity())) {

                    // Sends the same objects the radio listeners updated, so each question carries
                    // its chosen option.
                    Feedback feedback = new Feedback(stuid, arrQuestiondetails, "", feedbacktype);
                    // Shown before enqueue so it is on screen before either callback can dismiss
                    // it.
                    dialog.show();

                    // enqueue runs the request off the main thread, and Retrofit on Android
                    // delivers both callbacks on the main thread, so the views and toasts can be
                    // touched there.
                    RetroClient.getApiService().feedbackPost(feedback).enqueue(new Callback<Feedback>() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void onResponse(@NonNull Call<Feedback> call, @NonNull Response<Feedback> response) {
                            String res = null;
                            String error = "Something Went Wrong..!!";

                            // Retrofit sets errorBody only for non-2xx responses. The server's
                            // "response" and "errorMsg" fields are read from it. If the JSON or
                            // the read fails, the general message stays.
                            if (response.errorBody() != null) {
                                try {
                                    // string() consumes the error body, which can be read only
                                    // once.
                                    JSONObject errorRes = new JSONObject(response.errorBody().string());

                                    // getString throws JSONException when a key is missing; since
                                    // "response" is read first, a missing "response" also skips
                                    // "errorMsg" and the general message stays.
                                    res = errorRes.getString("response");
                                    error = errorRes.getString("errorMsg");

                                } catch (JSONException e) {
                                    e.printStackTrace();

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Log.d("response", String.valueOf(res));

                            }

                            // A body is present only for a successful response that converted into
                            // a Feedback; any other outcome takes the else branch.
                            if (response.body() != null) {

                                dialog.dismiss();
                                Toast.makeText(getActivity(), "feedback submited", Toast.LENGTH_SHORT).show();
                                Intent courses_intent = new Intent(getActivity(), HomeActivity.class);
                                // CLEAR_TOP with NEW_TASK starts HomeActivity fresh, so going back
                                // does not return to this form.
                                courses_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                courses_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Objects.requireNonNull(getActivity()).startActivity(courses_intent);
                                // finishAndRemoveTask needs API 21, which is why this callback
                                // carries the LOLLIPOP annotation.
                                getActivity().finishAndRemoveTask();
                            }else
                            {
                                dialog.dismiss();
                                // Shows the server's "errorMsg" when it was read above, otherwise
                                // the general message.
                                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                            }
                        }


                        @Override
                        public void onFailure(@NonNull Call<Feedback> call, @NonNull Throwable t) {
                            // cancel() closes the dialog even though setCancelable(false) stops
                            // the user from closing it.
                            dialog.cancel();
                            Toast.makeText(getActivity(), "Something Went Wrong..!!",Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                   Toast.makeText(getActivity(), "Check Internet connection...",Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    /**
     * Runs each time the fragment leaves the foreground, not only after a submit.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = Objects.requireNonNull(getActivity())
                .getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Written to the same "MyPref" file that onCreateView reads; apply() saves it
        // asynchronously without blocking onPause.
        editor.putString("key_value", "feedback");
        editor.apply();
    }
}
