/*
 * Checks a student ID with the server before student sign-up. The Verify button checks
 * connectivity and the ID length, then sends the ID through studentverify. A reply without its
 * error flag shows SignupFragment in signup_frameContainer, with the ID passed as an argument.
 * Verify stays hidden while that fragment is up and returns through a back-stack listener once the
 * stack is empty. A non-cancelable loading dialog covers the request, and touching the background
 * hides the keyboard.
 */
package com.sylavex.synycs.aplledu.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.fragment.SignupFragment;
import com.sylavex.synycs.aplledu.model.signup.SignupResponse;
import com.sylavex.synycs.aplledu.util.ApiService;
import com.sylavex.synycs.aplledu.util.CheckNetworkConnectivity;
import com.sylavex.synycs.aplledu.util.RetroClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentSignupActivity extends AppCompatActivity {
    AppCompatButton verify;
    EditText stu_id;
    TextInputLayout stu_lay_id;
    String stuid;
    FrameLayout signup_frameContainer;

    ApiService apiService = RetroClient.getApiService();
    /**
     * Non-cancelable, so each branch of the verify callback has to dismiss or cancel it.
     */
    Dialog dialog;
    Button back_button_signup_step1;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_signup);
        getSupportActionBar().hide();
        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // hide the keyboard when the background is touched
        findViewById(R.id.signup_rl).setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch on the background layout closes the keyboard; returning true consumes
                // the event.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
                return true;
            }
        });
        stu_id = findViewById(R.id.stu_id);
        verify = findViewById(R.id.btn_verify);
        stu_lay_id = findViewById(R.id.stu_lay_id);
        signup_frameContainer = findViewById(R.id.signup_frameContainer);
        dialog = new Dialog(StudentSignupActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loging_dialog);
        back_button_signup_step1 = findViewById(R.id.back_button_signup_step_1);
        stu_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the error once the trimmed ID is non-empty; spaces alone leave it shown.
                if (stu_id.getText().toString().trim().length() != 0
                        && stu_id.getText().toString().trim().length() > 0) {
                    stu_lay_id.setError(null);
                }

            }
        });
        back_button_signup_step1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Pairs with the GONE set after SignupFragment is shown: when the stack empties,
                // Verify returns.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) verify.setVisibility(View.VISIBLE);
            }
        });
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is not trimmed, so the length checks count spaces. "" gives "Please
                // Enter Student ID", "7" gives "Please Enter Valid Student ID", and two spaces
                // pass.
                stuid = stu_id.getText().toString();
                if (CheckNetworkConnectivity.checkConnectivity(getApplicationContext())) {
                    if (stuid.length() != 0) {
                        stu_lay_id.setError(null);
                        if (stuid.length() > 1) {
                            stu_lay_id.setError(null);
                            // The dialog opens only on this path; offline or invalid input never
                            // shows it.
                            dialog.show();
                            apicalling();
                        } else {
                            stu_lay_id.setError("Please Enter Valid Student ID");
                        }
                    } else {
                        stu_lay_id.setError("Please Enter Student ID");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Check Internet Connection...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void apicalling() {
        // stuid holds the text from the last Verify click and is sent as is.
        apiService.studentverify(stuid).enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignupResponse> call, @NonNull Response<SignupResponse> response) {
                if (response.body() != null) {
                    // The message is read before the error flag is tested and is used only in the
                    // failure branch.
                    String msg = (String) response.body().getErrorMsg();

                    // Success comes from the body's error flag, not the HTTP status; a null body
                    // goes to the generic toast.
                    if (!response.body().getError()) {
                        dialog.dismiss();
                        SignupFragment fragment = new SignupFragment();
                        Bundle bundle = new Bundle();
                        // The verified ID reaches SignupFragment under the "stud_id" argument key.
                        bundle.putString("stud_id", stuid);
                        fragment.setArguments(bundle);
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.addToBackStack(null);
                        transaction.replace(R.id.signup_frameContainer, fragment, "signupFragment").addToBackStack(null);
                        transaction.commit();
                        // Hidden while SignupFragment shows; the back stack listener shows it
                        // again once that is popped.
                        verify.setVisibility(View.GONE);
                    } else {
                        dialog.dismiss();
                        // The server's message is shown unchanged as the toast text.
                        Toast.makeText(StudentSignupActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialog.dismiss();
                    Toast.makeText(StudentSignupActivity.this, "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<SignupResponse> call, @NonNull Throwable t) {
                // Reached when no HTTP response was produced; cancel also closes the dialog.
                dialog.cancel();
                Toast.makeText(StudentSignupActivity.this, "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
