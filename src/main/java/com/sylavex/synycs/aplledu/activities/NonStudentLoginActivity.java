/*
 * Shows a full-screen login form for non-student users and sends the entered credentials, with a
 * non-student flag, through the Retrofit API service. On a successful HTTP response it stores the
 * returned employee id under "USER_ID_KEY" in the "MyPref" preferences and opens
 * NonStudentHomeActivity. A non-cancelable loading dialog, built once in onCreate, is shown while
 * a request runs, and each outcome closes it. The sign-up link opens NonStudentSignupActivity, and
 * the forgot-password link shows a fragment over this form.
 */
package com.sylavex.synycs.aplledu.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.fragment.NonStudentForgotPasswordfragment;
import com.sylavex.synycs.aplledu.model.Login.Login;
import com.sylavex.synycs.aplledu.model.Login.ResponseLogin;
import com.sylavex.synycs.aplledu.util.ApiService;
import com.sylavex.synycs.aplledu.util.CheckNetworkConnectivity;
import com.sylavex.synycs.aplledu.util.RetroClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NonStudentLoginActivity extends AppCompatActivity {
    AppCompatButton btn_login, btn_signup;
    EditText username, password;
    TextView forgotPassword_tv;
    /**
     * Passed as a string to setNonStudent on every login request this screen sends.
     */
    String Nonstudent = "true";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * id and pswd are read from the fields on each login click; user_id comes from the response
     * body and is then written to preferences.
     */
    String  id, pswd, user_id;
    ApiService apiService = RetroClient.getApiService();
    /**
     * Built with setCancelable(false), so Back cannot close it and each request path has to
     * dismiss or cancel it itself.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws when content
        // is already present.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_non_student_login);
        getSupportActionBar().hide();

        // Keeps the keyboard closed when the screen opens, even if an EditText takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // hide the keyboard when the background is touched
        findViewById(R.id.ns_login_activity).setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the background layout closes the keyboard; returning true consumes
                // the event.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
                return true;
            }
        });

        forgotPassword_tv = findViewById(R.id.forgotPassword_tv_ns);
        btn_login = findViewById(R.id.login_ns);
        btn_signup = findViewById(R.id.signup_ns);
        username = findViewById(R.id.user_name_ns);
        password = findViewById(R.id.user_password_ns);

        // The editor is kept as a field so the async login callback can write the user id later.
        sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        dialog = new Dialog(NonStudentLoginActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loging_dialog);

        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NonStudentLoginActivity.this, NonStudentSignupActivity.class);
                startActivity(intent);
            }
        });

        forgotPassword_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment goes into Nonstud_forgotPass_container and is added to the back
                // stack, so Back removes it and shows the login form again.
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack("courseFragment");
                fragmentTransaction.replace(R.id.Nonstud_forgotPass_container, new NonStudentForgotPasswordfragment(), "COURSE_FRAGMENT").addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //call login confirm

                id = username.getText().toString();
                // The dialog is shown only when both fields have text. For example, id "  " with
                // password "x" shows it, and the blank-id branch below then dismisses it.
                pswd = password.getText().toString();
                if (!id.isEmpty() && !pswd.isEmpty()) {
                    dialog.setTitle("Loading...");
                    dialog.show();
                }
                // Connectivity is checked after the dialog may already be visible, so the offline
                // branch has to cancel it.
                if (CheckNetworkConnectivity.checkConnectivity(getApplicationContext())) {

                    // The id is trimmed before its check but the password is not, so a password of
                    // spaces passes and is sent.
                    if (pswd.isEmpty() && id.isEmpty()) {
                        Toast.makeText(NonStudentLoginActivity.this, "Enter Username & Password", Toast.LENGTH_SHORT).show();
                    } else if (id.trim().equalsIgnoreCase("")) {
                        dialog.dismiss();
                        Toast.makeText(NonStudentLoginActivity.this, "Enter User Id", Toast.LENGTH_SHORT).show();
                    } else if (pswd.isEmpty()) {
                        Toast.makeText(NonStudentLoginActivity.this, "Enter Password", Toast.LENGTH_SHORT).show();
                    } else {
                        Login login = new Login();
                        login.setUsername(id);
                        login.setPassword(pswd);
                        login.setNonStudent(Nonstudent);

                        // Retrofit runs the call off the main thread and delivers these callbacks
                        // on the Android main thread, so the Toast and startActivity calls here
                        // are allowed.
                        RetroClient.getApiService().loginevent(login).enqueue(new Callback<ResponseLogin>() {
                            @Override
                            public void onResponse(@NonNull Call<ResponseLogin> call, @NonNull Response<ResponseLogin> response) {
                                // With a null body, user_id keeps its previous value, which is
                                // null before any response has set it.
                                if (response.body() != null) {
                                    ResponseLogin responseLogin = response.body();
                                    user_id = responseLogin.getUser().getEmployeeId();
                                }
                                // Success is judged by the HTTP status alone; any non-2xx reply
                                // shows "Invalid Credentials" whatever its body holds.
                                if (response.isSuccessful()) {
                                    editor.putString("USER_ID_KEY", user_id);
                                    editor.apply();
                                    dialog.dismiss();

                                    Intent intent = new Intent(NonStudentLoginActivity.this, NonStudentHomeActivity.class);
                                    startActivity(intent);
                                    // Closes this activity together with those below it in the
                                    // task, so Back on the home screen does not come back to
                                    // login.
                                    finishAffinity();
                                } else {
                                    Toast.makeText(NonStudentLoginActivity.this, "Invalid Credentials", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<ResponseLogin> call, @NonNull Throwable t) {
                                // Reached on network or conversion errors, when no HTTP response
                                // was produced.
                                Toast.makeText(NonStudentLoginActivity.this, "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
                                dialog.cancel();
                            }

                        });
                    }
                } else {
                    dialog.cancel();
                    Toast.makeText(getApplicationContext(), "Check Internet Connection...", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }
}
