/*
 * Lets a student request a password-reset OTP by entering a student id and mobile number and
 * picking a program from a spinner. The spinner is filled from the API into two parallel lists, so
 * a spinner position also indexes the matching course id. Submit checks connectivity and the
 * inputs, then calls forgotPassword. On success it swaps in CreateNewPassWordFragment with the id
 * and mobile as arguments. Text watchers clear a field's error once it has non-blank text.
 */
package com.sylavex.synycs.aplledu.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.activities.LoginActivity;
import com.sylavex.synycs.aplledu.model.Program.ProgramId;
import com.sylavex.synycs.aplledu.model.forgotpassword.ForgotPassword;
import com.sylavex.synycs.aplledu.util.ApiService;
import com.sylavex.synycs.aplledu.util.CheckNetworkConnectivity;
import com.sylavex.synycs.aplledu.util.RetroClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassWordFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    TextInputLayout student_id_tl, student_mobile_tl;
    EditText user_id_Edittext, mobile_edittext;
    ApiService apiService;
    ProgressDialog progress;

    Button back_home;
    Button submit_btn;

    /**
     * Spinner position of the current choice; 0 is the placeholder and blocks submit. It stays 0
     * until onItemSelected reports another position.
     */
    int selectedPosition;
    Spinner spinner;
    /**
     * Course id taken from listCourseid at the selected position and sent to forgotPassword; "0"
     * while the placeholder is selected.
     */
    String programid;
    /**
     * Parallel to listCourseid: the same index holds a course's display name here and its id
     * there.
     */
    ArrayList listSpinner = new ArrayList();
    ArrayList listCourseid = new ArrayList();
    /**
     * Raw field text captured on each submit press, then read by callapi and its callback.
     */
    String st_user_id, st_mobile_id;

    /**
     * The API service is fetched once per fragment instance and is shared by the program load and
     * the forgot-password call.
     */
    public ForgotPassWordFragment() {
        apiService = RetroClient.getApiService();
    }

    /**
     * Inflates the form, wires listeners and starts the program load; callapi relies on
     * st_user_id, st_mobile_id and progress being set by the submit listener first.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forgot_pass_word, container, false);
        student_id_tl = rootView.findViewById(R.id.frgp_stud_id_tl);
        student_mobile_tl = rootView.findViewById(R.id.frgp_stud_mobile_tl);
        user_id_Edittext = rootView.findViewById(R.id.user_id_Edittext);
        mobile_edittext = rootView.findViewById(R.id.user_phone_number);
        submit_btn = rootView.findViewById(R.id.submit_btn);
        back_home = rootView.findViewById(R.id.back_home1);
        spinner = rootView.findViewById(R.id.frgp_spinner);

        user_id_Edittext.addTextChangedListener(new GenericTextWatcher(user_id_Edittext));
        mobile_edittext.addTextChangedListener(new GenericTextWatcher(mobile_edittext));

        // The listener is attached before the adapter exists, so the selection event raised when
        // the adapter is set (position 0) already reaches onItemSelected.
        spinner.setOnItemSelectedListener(this);
        // Loads asynchronously; until the reply arrives the spinner has no items, so
        // selectedPosition stays 0 and submit shows "Select Your Program".
        initSpinnerType();

        /*Hide the keyboard whenever the student id field's focus changes*/
        user_id_Edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the soft keyboard on both gaining and losing focus, because the listener
                // ignores hasFocus.
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        back_home.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                // Goes back to LoginActivity, clearing activities above it, then finishes and
                // removes the current task; finishAndRemoveTask needs API 21, hence the
                // annotation.
                Intent back_Home_page = new Intent(getActivity(), LoginActivity.class);
                back_Home_page.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                back_Home_page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(back_Home_page);
                getActivity().finishAndRemoveTask();
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {

                st_user_id = user_id_Edittext.getText().toString();
                st_mobile_id = mobile_edittext.getText().toString();
                // A fresh dialog is built on every press but is shown only inside callapi, after
                // validation passes.
                progress = new ProgressDialog(getActivity());
                progress.setIndeterminate(true);
                progress.setCancelable(false);
                progress.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Connectivity is checked before any field, so an offline tap shows only the
                // toast, even with empty fields.
                if (CheckNetworkConnectivity.checkConnectivity(getActivity())) {

                    // Order of checks: both empty sets both errors; otherwise the first empty
                    // field gets its error; then the program choice; only then the request.
                    if (st_user_id.isEmpty() && st_mobile_id.isEmpty()) {
                        student_id_tl.setError("Enter Your Student Id");
                        student_mobile_tl.setError("Enter Your Mobile Number");
                    } else if (st_user_id.isEmpty()) {
                        student_id_tl.setError("Enter Your Student Id");
                    } else if (st_mobile_id.isEmpty()) {
                        student_mobile_tl.setError("Enter Your Mobile Number");

                    } else if (selectedPosition == 0) {
                        Toast.makeText(getContext(), "Select Your Program", Toast.LENGTH_SHORT).show();
                    } else {

                        callapi();

                    }
                } else {
                    Toast.makeText(getActivity(), "Check Internet Connection...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }

    /**
     * Requires a student id of at least two characters: "7" sets "Enter Valid Student Id" without
     * any request, while "12" is sent.
     */
    private void callapi() {

        if (st_user_id.length() > 1) {
            progress.show();
            // Set after show(), which would replace a layout set earlier with the dialog's own.
            progress.setContentView(R.layout.my_progress);
            // Arguments go in the order student id, program id, mobile.
            Call<ForgotPassword> call = apiService.forgotPassword(st_user_id, programid, st_mobile_id);
            call.enqueue(new Callback<ForgotPassword>() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onResponse(@NonNull Call<ForgotPassword> call, @NonNull Response<ForgotPassword> response) {
                    // If the fragment is detached by the time the reply arrives, nothing is
                    // touched.
                    if (getActivity() == null) return;
                    if (response.isSuccessful()) {
                        progress.dismiss();
                        Toast.makeText(getContext(), "OTP sent to Email ID", Toast.LENGTH_SHORT).show();
                        Fragment sendData = new CreateNewPassWordFragment();
                        Bundle bundle = new Bundle();
                        // The next fragment receives the id and mobile under the keys "st_user_id"
                        // and "st_user_mobile".
                        bundle.putString("st_user_id", st_user_id);
                        bundle.putString("st_user_mobile", st_mobile_id);
                        sendData.setArguments(bundle);
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        // Replaces the contents of forgotPass_frameContainer and adds to the back
                        // stack, so Back returns to this form. The reply may come while the app is
                        // in the background, after the state is saved.
                        ft.replace(R.id.forgotPass_frameContainer, sendData).addToBackStack(null);
                        ft.commitAllowingStateLoss();
                        // Nothing in this class makes the submit button visible again.
                        submit_btn.setVisibility(View.GONE);

                    } else if (!response.isSuccessful()) {
                        progress.dismiss();
                        Toast.makeText(getActivity(), "Enter valid Details", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ForgotPassword> call, @NonNull Throwable t) {
                    if (getActivity() == null) return;
                    progress.dismiss();
                    Toast.makeText(getActivity(), "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            student_id_tl.setError("Enter Valid Student Id");
        }
    }

    /*Getting Program Details*/
    private void initSpinnerType() {

        // Index 0 is always the placeholder, paired with course id "0". Entries from an earlier
        // view are dropped first.
        listSpinner.clear();
        listCourseid.clear();
        listSpinner.add(0, "-- SELECT PROGRAM --");
        listCourseid.add(0, "0");

        // Runs asynchronously; the lists already hold only the placeholder when entries arrive, so
        // course entries start at index 1.
        apiService.getProgram().enqueue(new Callback<ProgramId>() {

            @Override
            public void onResponse(@NonNull Call<ProgramId> call, @NonNull Response<ProgramId> response) {
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    List<com.sylavex.synycs.aplledu.model.Program.Response> responseLists = response.body().getResponse();
                    // Entries are appended in reply order. For example, two courses land at
                    // positions 1 and 2 in both lists, and picking position 2 selects the second
                    // course's id.
                    for (int i = 0; i < responseLists.size(); i++) {
                        String courseName = responseLists.get(i).getCourseName();
                        String courseId = responseLists.get(i).getCourseId();
                        listSpinner.add(courseName);
                        listCourseid.add(courseId);
                    }

                    // The adapter is backed by listSpinner itself; setting it makes position 0 the
                    // selected item.
                    ArrayAdapter dataAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, listSpinner);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(dataAdapter);

                } else {
                    // On an unsuccessful reply no adapter is set, so the program check on submit
                    // keeps failing.
                    Toast.makeText(getContext(), "FAILED", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProgramId> call, @NonNull Throwable t) {
                // The trace is printed before the attachment check, so it is logged even after the
                // fragment is detached.
                t.printStackTrace();
                if (getActivity() == null) return;
                Toast.makeText(getContext(), "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //spinner course selection
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Indexes listCourseid with the spinner position, which works only while both lists were
        // built in the same order.
        programid = (String) listCourseid.get(position);
        selectedPosition = position;

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Only shows a prompt; programid and selectedPosition keep their last values.
        Toast.makeText(getContext(), "Select Program!!", Toast.LENGTH_SHORT).show();

    }


    /**
     * One watcher per field: afterTextChanged switches on the watched view's id to clear that
     * field's error. It never sets an error; the submit listener does that.
     */
    private class GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {


            switch (view.getId()) {

                case R.id.user_id_Edittext:
                    // Text that is only whitespace trims to length 0, so the error stays.
                    if (user_id_Edittext.getText().toString().trim().length() != 0 && user_id_Edittext.getText().toString().trim().length() > 0) {
                        student_id_tl.setError(null);
                    }
                    break;
                case R.id.user_phone_number:
                    // A mobile number error clears the same way, after trimming.
                    if (mobile_edittext.getText().toString().trim().length() != 0 && mobile_edittext.getText().toString().trim().length() > 0) {
                        student_mobile_tl.setError(null);
                    }
                    break;


            }
        }
    }
}
