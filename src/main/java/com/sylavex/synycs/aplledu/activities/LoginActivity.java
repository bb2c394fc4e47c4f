/*
 * Signs a student in: it loads the program list from the server into a spinner, checks the typed
 * id, password and chosen program, then posts them through the Retrofit login call. On a
 * successful reply, the token and user details go into public static fields and the "MyPref"
 * shared preferences, and the app moves on to TermsConditionsActivity, closing this screen's task.
 * listSpinner and listCourseid are kept index-aligned so that a spinner position picks the
 * matching course id. Position 0 is a placeholder that means no program is chosen. Sign-up opens
 * StudentSignupActivity, and the forgot-password link swaps a fragment into this screen.
 */
package com.sylavex.synycs.aplledu.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.fragment.ForgotPassWordFragment;
import com.sylavex.synycs.aplledu.model.Login.Login;
import com.sylavex.synycs.aplledu.model.Login.ResponseLogin;
import com.sylavex.synycs.aplledu.model.Program.ProgramId;
import com.sylavex.synycs.aplledu.model.Program.Response;
import com.sylavex.synycs.aplledu.util.ApiService;
import com.sylavex.synycs.aplledu.util.CheckNetworkConnectivity;
import com.sylavex.synycs.aplledu.util.RetroClient;
import com.sylavex.synycs.aplledu.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class LoginActivity extends AppCompatActivity {

    AppCompatButton btn_login, btn_signup;
    EditText input_id, input_password;
    Spinner spinner;
    TextView forgotPassword_tv;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    /**
     * Raw text read from the id and password boxes on each login click; it is not trimmed, so the
     * id check below trims its own copy.
     */
    String stident_id, stident_psw;
    /**
     * Public static so other screens can read the signed-in user's details after this activity has
     * finished; they are filled from the login reply body and keep their last values until the
     * next reply overwrites them.
     */
    public static String student_id, student_name, student_tokenid, student_profile_pic;
    public static String studentBatchEnrolledDate;

    ProgressDialog dialog;

    /**
     * Sent as the student flag of every login request made from this screen.
     */
    String student = "true";
    ApiService apiService = RetroClient.getApiService();
    /**
     * Course id of the current spinner choice, looked up from listCourseid; it stays null until
     * the spinner reports a selection.
     */
    String programid;
    Utils utils;

    List<Response> program = new ArrayList<>();
    /**
     * Spinner index of the chosen program; 0 is the placeholder entry, which the login checks
     * treat as no program chosen.
     */
    int programPosition;
    /**
     * Parallel lists: index i of listSpinner is the label shown and index i of listCourseid is the
     * id sent. Both get their placeholder at index 0 before the program request is sent, so server
     * courses start at index 1.
     */
    ArrayList listSpinner = new ArrayList<String>();
    ArrayList listCourseid = new ArrayList<String>();

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Started before the views are looked up; the spinner is only touched inside the reply
        // callback, which Retrofit delivers on the main thread after onCreate has returned, so the
        // field is set by then.
        initSpinnerType();
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any touch on the root layout closes the soft keyboard; returning true consumes the touch
        // so the layout does nothing else with it.
        findViewById(R.id.login_activity).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
                return true;
            }
        });

        btn_login = findViewById(R.id.btn_login);
        btn_signup = findViewById(R.id.btn_signup);
        input_id = findViewById(R.id.input_email);
        input_password = findViewById(R.id.input_password);
        forgotPassword_tv = findViewById(R.id.forgotPassword_tv);
        spinner = findViewById(R.id.spinner);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // Example: with two courses loaded, picking position 2 sets programid to the
                // second course's id, while position 0 gives "0".
                programPosition=pos;
                programid = (String) listCourseid.get(pos);
                // An item was selected. You can retrieve the selected item using
                // parent.getItemAtPosition(pos)
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Same "MyPref" file that NonStudentHomeActivity writes to; the editor is kept so the
        // login callback can store the session.
        sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Not cancelable, so the user cannot close it while the request runs; the login outcome
        // branches close it with dismiss or cancel.
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setTitle("APLL");
        dialog.setMessage("Logging In...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setProgress(0);
        dialog.setMax(100);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stident_id = input_id.getText().toString();
                stident_psw = input_password.getText().toString();

                // The progress dialog is shown only when both fields hold text, and this happens
                // before validation and the network check.
                if (!stident_id.isEmpty() && !stident_psw.isEmpty()) {
                    dialog.show();
                }

                // Validation runs only when a network is available; otherwise the dialog is closed
                // and a connection message is shown.
                if (CheckNetworkConnectivity.checkConnectivity(getApplicationContext())) {
                    // Checks run in order and the first match wins: all three inputs missing, then
                    // a blank id (whitespace only counts as blank), then an empty password, then
                    // the placeholder program.
                    if (stident_psw.isEmpty() && stident_id.isEmpty() && programPosition == 0) {
                        Toast.makeText(LoginActivity.this, "Enter Student Id & Password", Toast.LENGTH_SHORT).show();
                    } else if (stident_id.trim().equalsIgnoreCase("")) {
                        Toast.makeText(LoginActivity.this, "Enter User Id", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else if (stident_psw.isEmpty()) {
                        Toast.makeText(LoginActivity.this, "Enter Password", Toast.LENGTH_SHORT).show();
                    } else if (programPosition == 0) {
                        Toast.makeText(LoginActivity.this, "Select Your Program", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        // Only reached with a non-blank id, a password and a real program, so
                        // programid holds a server course id here.
                        Login login = new Login();
                        login.setUsername(stident_id);
                        login.setPassword(stident_psw);
                        login.setStudent(student);
                        login.setCourseId(programid);


                        RetroClient.getApiService().loginevent(login).enqueue(new Callback<ResponseLogin>() {
                            @Override
                            public void onResponse(@NonNull Call<ResponseLogin> call, @NonNull retrofit2.Response<ResponseLogin> response) {

                                // Reply fields are copied into the static fields whenever there is
                                // a body, before success is checked; the getUser calls expect that
                                // body to carry a user object.
                                if (response.body() != null) {
                                    ResponseLogin responseLogin = response.body();
                                    student_tokenid = responseLogin.getAccessToken();
                                    student_id = responseLogin.getUser().getEmployeeId();
                                    student_name = responseLogin.getUser().getUserName();
                                    studentBatchEnrolledDate = responseLogin.getUser().getstudentBatchEnrolledDate();
                                    student_profile_pic = responseLogin.getUser().getProfilePic();
                                    System.out.println("stID" + student_id);
                                    System.out.println("st_profile" + student_profile_pic);
                                }
                                // On a 2xx reply the session is written under four keys and
                                // applied in the background, then the next screen opens;
                                // finishAffinity closes this activity and those below it in the
                                // task, so Back cannot return to the login form.
                                if (response.isSuccessful()) {
                                    editor.putString("STUDENT_ID_KEY", student_id);
                                    editor.putString("STUDENT_TOKEN_KEY", student_tokenid);
                                    editor.putString("STUDENT_NAME", student_name);
                                    editor.putString("BATCH_ENROOLED_DATE", studentBatchEnrolledDate);
                                    editor.apply();
                                    dialog.dismiss();
                                    Intent intent = new Intent(LoginActivity.this, TermsConditionsActivity.class);
                                    startActivity(intent);
                                    finishAffinity();
                                } else {
                                    Toast.makeText(LoginActivity.this, "Invalid Credentials", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<ResponseLogin> call, @NonNull Throwable t) {
                                // Reached when the request could not complete at all, for example
                                // when no response came back from the server.
                                dialog.cancel();
                                Toast.makeText(LoginActivity.this, "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
                            }

                        });

                    }
                } else {
                    dialog.cancel();
                    Toast.makeText(getApplicationContext(), "Check Internet Connection...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, StudentSignupActivity.class);
                startActivity(intent);
            }
        });

        forgotPassword_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment goes into forgotPass_frame_container on this screen and the
                // transaction joins the back stack, so Back removes it and shows the login form
                // again.
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack("courseFragment");
                fragmentTransaction.replace(R.id.forgotPass_frame_container, new ForgotPassWordFragment(), "COURSE_FRAGMENT").addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

    }



    /**
     * Fills the spinner from the server's program list. The placeholder is inserted first, and
     * each course is then appended to both lists in the same order, so labels and ids stay
     * aligned. The adapter is only set on a successful reply; on failure the spinner gets no
     * entries and a toast is shown instead.
     */
    private void initSpinnerType() {
        listSpinner.add(0,"-- SELECT PROGRAM --");
        listCourseid.add(0,"0");
        apiService.getProgram().enqueue(new Callback<ProgramId>() {
            @Override
            public void onResponse(@NonNull Call<ProgramId> call, @NonNull retrofit2.Response<ProgramId> response) {
                if(response.isSuccessful()){
                    List<Response> responseLists = response.body().getResponse();
                for(int i=0;i<responseLists.size();i++){
                    String courseName =  responseLists.get(i).getCourseName();
                    String courseId =  responseLists.get(i).getCourseId();
                    listSpinner.add(courseName);
                    listCourseid.add(courseId);
                }
                    // The adapter wraps listSpinner itself, so each position it shows matches the
                    // id at the same index in listCourseid.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(LoginActivity.this, android.R.layout.simple_spinner_item, listSpinner);

                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapter);
                }else {
                    Toast.makeText(LoginActivity.this, "FAILED", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProgramId> call, @NonNull Throwable t) {
                t.printStackTrace();
                Toast.makeText(LoginActivity.this, "CAN'T CONNECT", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
