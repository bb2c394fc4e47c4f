/*
 * Collects an OTP, a new password and a program choice for the student whose id and mobile arrive
 * in the fragment arguments, and sends them as one SubmitOTP request. While the view is built, the
 * program list is fetched in the background, and the spinner listener keeps selectedPosition and
 * programid in step with the user's choice. The submit handler reads every field, checks
 * connectivity and then the inputs in a fixed order, and calls callapi only when every check
 * passes. GenericTextWatcher clears the errors that the submit handler set once the user types
 * into that field again.
 */
package com.sylavex.synycs.aplledu.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.activities.LoginActivity;
import com.sylavex.synycs.aplledu.model.Program.ProgramId;
import com.sylavex.synycs.aplledu.model.forgotpassword.SubmitOTP;
import com.sylavex.synycs.aplledu.util.ApiService;
import com.sylavex.synycs.aplledu.util.CheckNetworkConnectivity;
import com.sylavex.synycs.aplledu.util.RetroClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateNewPassWordFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    TextInputLayout newpswd_tl, samenewpswd_tl, otp_frgt_tl;
    EditText sameNewPassword_editText, newPassword_editText, otp_editText;
    Button back_home2;
    /**
     * Filled from the inputs on each submit click and read by callapi, so the request carries the
     * values from the click that triggered it.
     */
    String sameNewPassword, newPassword, otp;
    String st_user_id, st_user_mobile;
    String studentMobile, studentID;
    /**
     * Spinner position of the current choice; 0 is the header row, and submit stays blocked while
     * it is selected.
     */
    int selectedPosition;
    ApiService apiService;
    Spinner rspinner;
    ArrayList listSpinner, listCourseid;
    /**
     * Course id at the same index as the selected spinner row; it is "0" while the header is
     * selected.
     */
    String programid;

    /**
     * Builds the API client and both spinner lists once per instance. The lists outlive any single
     * view, which is why initSpinnerType clears them before refilling.
     */
    public CreateNewPassWordFragment() {
        this.apiService = RetroClient.getApiService();
        this.listSpinner = new ArrayList();
        this.listCourseid = new ArrayList();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_create_new_pass_word, container, false);

        back_home2 = view.findViewById(R.id.back_home2);
        // Starts the program request before rspinner is looked up below. Retrofit delivers the
        // callback later on the main thread, after onCreateView has returned, so rspinner is
        // assigned by the time the adapter is set.
        initSpinnerType();
        //set error
        newpswd_tl = view.findViewById(R.id.newpswd_tl);
        samenewpswd_tl = view.findViewById(R.id.samenewpswd_tl);
        otp_frgt_tl = view.findViewById(R.id.otp_frgt_tl);


        final EditText studentID_editText = view.findViewById(R.id.studentID_editText);
        // Requires an arguments Bundle carrying "st_user_id" and "st_user_mobile"; without a
        // Bundle this line throws.
        st_user_id = getArguments().getString("st_user_id");
        st_user_mobile = getArguments().getString("st_user_mobile");
        studentID_editText.setText(st_user_id);
        studentID_editText.setEnabled(false);
        // The id and mobile fields are filled, locked and hidden so the user cannot edit them, yet
        // the submit handler still reads its values back from these views.
        studentID_editText.setVisibility(View.GONE);

        final EditText studentMobile_editText = view.findViewById(R.id.mobile_editText);
        studentMobile_editText.setText(st_user_mobile);
        studentMobile_editText.setEnabled(false);
        studentMobile_editText.setVisibility(View.GONE);


        newPassword_editText = view.findViewById(R.id.newPassword_editText);
        sameNewPassword_editText = view.findViewById(R.id.sameNewPassword_editText);
        otp_editText = view.findViewById(R.id.otp_editText);

        rspinner = view.findViewById(R.id.new_pswd_spinner);

        // One watcher per field; each keeps its own view, so afterTextChanged can tell which error
        // to clear.
        newPassword_editText.addTextChangedListener(new GenericTextWatcher(newPassword_editText));
        sameNewPassword_editText.addTextChangedListener(new GenericTextWatcher(sameNewPassword_editText));
        otp_editText.addTextChangedListener(new GenericTextWatcher(otp_editText));

        rspinner.setOnItemSelectedListener(this);

        //Submit otp
        final AppCompatButton submit_createPassword_btn = view.findViewById(R.id.submit_createPassword_btn);

        back_home2.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                // Back returns to login. CLEAR_TOP drops activities above an existing
                // LoginActivity, and finishAndRemoveTask, which needs API 21, closes this activity
                // along with its task.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
                getActivity().finishAndRemoveTask();


            }
        });

        submit_createPassword_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                studentID = studentID_editText.getText().toString();
                studentMobile = studentMobile_editText.getText().toString();

                otp = otp_editText.getText().toString();
                newPassword = newPassword_editText.getText().toString();
                sameNewPassword = sameNewPassword_editText.getText().toString();

                //Check Connectivity
                if (CheckNetworkConnectivity.checkConnectivity(getActivity())) {

                    // Checks run in this order and stop at the first failure, so only one message
                    // shows unless all three fields are empty. Example: "abc" in both password
                    // fields with OTP "1234" passes the empty and match checks, then fails the
                    // length check with "Password must be 6 digits".
                    if (newPassword.isEmpty() && sameNewPassword.isEmpty() && otp.isEmpty()) {
                        newpswd_tl.setError("Enter Password");
                        samenewpswd_tl.setError("Re-Enter Password");
                        otp_frgt_tl.setError("Enter OTP");
                    } else if (newPassword.isEmpty()) {
                        newpswd_tl.setError("Enter Password");
                    } else if (!newPassword.equals(sameNewPassword)) {
                        samenewpswd_tl.setError("Password did not match");
                    } else if (sameNewPassword.isEmpty()) {
                        samenewpswd_tl.setError("Re-Enter Password");
                    } else if (newPassword.length() < 6 && sameNewPassword.length() < 6) {
                        newpswd_tl.setError("Password must be 6 digits");
                    } else if (otp.isEmpty()) {
                        otp_frgt_tl.setError("Enter OTP");
                    } else if (selectedPosition == 0) {
                        Toast.makeText(getContext(), "Select Your Prograam", Toast.LENGTH_SHORT).show();
                    } else {
                        callapi();
                    }


                } else {

                    Toast.makeText(getActivity(), "Check Internet Connection...", Toast.LENGTH_SHORT).show();

                }

            }
        });


        return view;
    }

    /**
     * Sends the values captured by the last submit click, plus the course id from the spinner. It
     * relies on the submit handler having validated them first.
     */
    private void callapi() {
        final SubmitOTP submitOTP = new SubmitOTP();

        submitOTP.setStudentId(studentID);
        submitOTP.setOtp(otp);
        submitOTP.setMobile(studentMobile);
        submitOTP.setCourseId(programid);
        submitOTP.setPassword(newPassword);

        //call API
        RetroClient.getApiService().submitOTP(submitOTP).enqueue(new Callback<SubmitOTP>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onResponse(@NonNull Call<SubmitOTP> call, @NonNull Response<SubmitOTP> response) {
                // The reply can arrive after the fragment is detached. Without an activity, the
                // toast, the preferences and the navigation below cannot run.
                if (getActivity() == null) return;

                if (response.isSuccessful()) {

                    Toast.makeText(getActivity(), "Password changed", Toast.LENGTH_SHORT).show();

                    SharedPreferences sharedPref = getActivity().getSharedPreferences("MyPref",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    // Only this key is removed and every other entry in "MyPref" stays; apply()
                    // writes the change in the background.
                    editor.remove("key_home");
                    editor.apply();

                    // Finishes this activity and the activities below it that share its affinity,
                    // then opens LoginActivity as the next screen.
                    getActivity().finishAffinity();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);

                } else {
                    // Any non-2xx status ends up here with the same message; the error body is not
                    // read.
                    Toast.makeText(getActivity(), "Failed to change password", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(@NonNull Call<SubmitOTP> call, @NonNull Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getContext(), "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared watcher for the three input fields. It only clears errors and never sets them, so
     * errors appear only after a submit.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.newPassword_editText:
                    // Text is trimmed first, so whitespace-only input counts as empty; typing "  "
                    // leaves "Enter Password" in place.
                    if (newPassword_editText.getText().toString().trim().length() != 0 && newPassword_editText.getText().toString().trim().length() > 0) {
                        newpswd_tl.setError(null);
                    }
                    break;

                case R.id.sameNewPassword_editText:
                    if (sameNewPassword_editText.getText().toString().trim().length() != 0 && sameNewPassword_editText.getText().toString().trim().length() > 0) {
                        samenewpswd_tl.setError(null);
                    }
                    break;

                case R.id.otp_editText:
                    if (otp_editText.getText().toString().trim().length() != 0 && otp_editText.getText().toString().trim().length() > 0) {
                        otp_frgt_tl.setError(null);
                    }
                    break;

            }
        }
    }

    /**
     * Fills the program spinner, dropping entries from an earlier view. Both lists get index 0 for
     * the header and are then appended in the same order, so a spinner position maps directly to a
     * course id. On a failed request no adapter is set, so selectedPosition stays 0 and submit stays
     * blocked.
     */
    private void initSpinnerType() {
        listSpinner.clear();
        listCourseid.clear();
        listSpinner.add(0, "-- SELECT PROGRAM --");
        listCourseid.add(0, "0");

        apiService.getProgram().enqueue(new Callback<ProgramId>() {
            @Override
            public void onResponse(@NonNull Call<ProgramId> call, @NonNull Response<ProgramId> response) {

                if (response.isSuccessful()) {

                    List<com.sylavex.synycs.aplledu.model.Program.Response> responseLists = response.body().getResponse();
                    for (int i = 0; i < responseLists.size(); i++) {
                        String courseName = responseLists.get(i).getCourseName();
                        String courseId = responseLists.get(i).getCourseId();

                        listSpinner.add(courseName);
                        listCourseid.add(courseId);

                    }


                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, listSpinner);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    rspinner.setAdapter(adapter);
                } else {
                    Toast.makeText(getContext(), "FAILED", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(@NonNull Call<ProgramId> call, @NonNull Throwable t) {
                t.printStackTrace();
                Toast.makeText(getContext(), "CAN'T CONNECT", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Both lists share indexes, so the position picks the matching course id. For example,
        // position 2 gives the id of the second course in the reply, while position 0 gives "0".
        programid = (String) listCourseid.get(position);
        selectedPosition = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
