/*
 * Collects a student's contact details and program choice, checks them, and asks the server for an
 * OTP before moving on to the photo step. The student id comes from the fragment arguments and
 * keys both the course request that fills the spinner and the OTP request. Three lists are kept in
 * step by index, so the spinner position gives the course id and invoice number. Pressing Next
 * copies the fields into the SignupBuild singleton and runs the checks. Only when every check
 * passes does it show a blocking dialog and call getOtp, and success swaps in PhotoSignupFragment.
 */
package com.sylavex.synycs.aplledu.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.model.StudentCourse.StudentCourse;
import com.sylavex.synycs.aplledu.model.signup.ResponseWithError;
import com.sylavex.synycs.aplledu.model.signup.SignupBuild;
import com.sylavex.synycs.aplledu.util.ApiService;
import com.sylavex.synycs.aplledu.util.CheckNetworkConnectivity;
import com.sylavex.synycs.aplledu.util.RetroClient;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the spinner's selection listener, so each pick updates programPosition, programid and
 * str_invoice, which the checks and SignupBuild read later.
 */
public class SignupFragment extends  Fragment implements AdapterView.OnItemSelectedListener{
    @SuppressLint("StaticFieldLeak")
    private static View systemUIView;
    /**
     * The one client used for both the course list request and the OTP request.
     */
    ApiService apiService = RetroClient.getApiService();

    EditText student_id, student_mobile,student_address, student_city,student_email;
    TextInputLayout student_id_tl,student_email_tl,student_address_tl,student_mobile_tl,student_city_tl;
    AppCompatButton btn_next1;
    Spinner spinner;
    /**
     * Holds the spinner labels; it is index-aligned with listCourseid and listinvoiceid, which all
     * start with a placeholder at index 0.
     */
    ArrayList listSpinner=new ArrayList();
    /**
     * stud_id is first read from the arguments and later read again from the disabled id field in
     * checkvalidity, so both hold the same text.
     */
    String  stud_id,str_mail,str_mobile,str_city,str_address;
    ArrayList listCourseid=new ArrayList();
    ArrayList listinvoiceid=new ArrayList();
    /**
     * Both stay null until the spinner reports a selection; position 0 sets both to "0".
     */
    String programid,str_invoice;
    Dialog dialog;
    /**
     * 0 is the placeholder position, and the checks stop with "Please Select Program" while it is
     * still 0.
     */
    int programPosition;
    FragmentManager fragmentManager ;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public View onCreateView(@NonNull LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        // Any views already in the container are removed before the new layout is inflated, so
        // this form does not sit on top of them.
        container.removeAllViews();
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        // Resizes the window when the keyboard opens, so the lower fields and the Next button can
        // still be reached.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                        }
                    });
        }
        student_mobile_tl= view.findViewById(R.id.stu_mobile_tl);
        student_address_tl= view.findViewById(R.id.stu_address_tl);
        student_email_tl= view.findViewById(R.id.stu_email_tl);
        student_city_tl= view.findViewById(R.id.stu_city_tl);
        student_id= view.findViewById(R.id.student_id);
        // The caller must pass arguments holding a "stud_id" string; the course list and the OTP
        // are requested for this id.
        stud_id = getArguments().getString("stud_id");
        student_id.setText(stud_id);
        // Disabled so the id cannot be edited; checkvalidity still reads it from this field.
        student_id.setEnabled(false);
        student_mobile=view.findViewById(R.id.student_mobile);
        student_address= view.findViewById(R.id.et_address);
        student_email= view.findViewById(R.id.student_email);
        student_city=view.findViewById(R.id.et_city);
        btn_next1= view.findViewById(R.id.btn_next);
        spinner=view.findViewById(R.id.signup_spinner);
        student_address_tl.setHint("Flat No,StreetName & Area");
        student_email_tl.setHint("Enter Your Email ID(Optional)");
         // Built once and not cancelable by the user; it blocks input while the OTP request runs,
         // and every callback path closes it.
         dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loging_dialog);
        // Only mobile, address and city get watchers, so typing clears their errors; an email
        // error stays until the next validation run.
        student_mobile.addTextChangedListener(new GenericTextWatcher(student_mobile));
        student_address.addTextChangedListener(new GenericTextWatcher(student_address));

        student_city.addTextChangedListener( new GenericTextWatcher(student_city));
        // Swaps the address hint between its prompt while focused and its format example while not
        // focused.
        student_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {//Hinting
            public void onFocusChange(View v, boolean hasFocus) {
                student_address_tl.setHint(hasFocus?"Enter Your Address":"Flat No,StreetName & Area");
            }
        });
        student_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {//Hinting
            public void onFocusChange(View v, boolean hasFocus) {
                student_email_tl.setHint(hasFocus?"Enter Your Email ID":"Enter Your Email ID(Optional)");
            }
        });
        // checkvalidity runs first, and at most it starts the OTP request in the background. The
        // singleton is then written again whether or not the checks passed, and this path sets
        // courseId where checkvalidity sets selected_course.
        btn_next1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkvalidity(v);
                SignupBuild instance = SignupBuild.getInstance();
                instance.setEmail(str_mail);
                instance.setCity(str_city);
                instance.setInvoiceNumber(str_invoice);
                instance.setMobileNumber(str_mobile);
                instance.setDoorNumberStreetAreaPincode(str_address);
                instance.setStudentIdentityNumber(stud_id);
                instance.setCourseId(programid);

            }
        });
        // The listener is attached before any adapter exists; the spinner gets its items only when
        // the course response arrives.
        spinner.setOnItemSelectedListener(this);
        initSpinnerType();
        return view;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onResume() {
        super.onResume();
        
        }

    @Override
    public void onPause() {
        super.onPause();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void hideSystemUI() {
        systemUIView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // hide nav bar
    }
    private void initSpinnerType() {
        // Index 0 of all three lists is a placeholder, so spinner position i reads the course id
        // and invoice number at the same index i. Position 0 means no program is chosen, with
        // course id and invoice "0". Entries from an earlier view are dropped first.
        listSpinner.clear();
        listCourseid.clear();
        listinvoiceid.clear();
        listSpinner.add(0,"-- SELECT PROGRAM --");
        listCourseid.add(0,"0");
        listinvoiceid.add(0,"0");

        // The course request runs asynchronously and adds entries after the placeholder. For
        // example, two courses give lists of size 3, and spinner position 2 maps to the second
        // course's id and invoice.
        apiService.studentcourse(stud_id).enqueue(new Callback<StudentCourse>() {
            @Override
            public void onResponse(@NonNull Call<StudentCourse> call, @NonNull retrofit2.Response<StudentCourse> response) {
                ArrayAdapter adapter;
                // A null body shows "FAILED". A body whose response list is null shows nothing and
                // leaves the spinner without an adapter.
                if (response.body()!=null) {
                    if(response.body().getResponse()!=null) {
                        List<com.sylavex.synycs.aplledu.model.StudentCourse.Response> courseIdModels = response.body().getResponse();
                        for (int i = 0; i < courseIdModels.size(); i++) {
                            String programName = courseIdModels.get(i).getCourseName();
                            String course_id = courseIdModels.get(i).getCourseId().getId();
                            String invoice_no=courseIdModels.get(i).getInvoiceNumber();
                            listSpinner.add(programName);
                            listCourseid.add(course_id);
                            listinvoiceid.add(invoice_no);
                        }
                        // The response may arrive after the fragment is detached; without an
                        // activity no adapter is built.
                        if (getActivity() != null) {
                            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, listSpinner);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(adapter);
                        }
                    }
                }else if (getActivity() != null) {
                    Toast.makeText(getContext(),"FAILED",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<StudentCourse> call, @NonNull Throwable t) {
                // A network failure shows "CAN'T CONNECT", but only while the fragment still has
                // an activity.
                t.printStackTrace();
                if (getActivity() == null) return;
                Toast.makeText(getContext(),"CAN'T CONNECT" ,Toast.LENGTH_SHORT).show();

            }
        });
    }
    /**
     * Reads all fields and copies them into SignupBuild. It then runs the checks in a fixed order
     * and stops at the first failure. Only when every check passes does it request the OTP.
     */
    private void checkvalidity(View v) {

        str_mail = student_email.getText().toString();
        str_city = student_city.getText().toString();
        stud_id = student_id.getText().toString();
        str_address = student_address.getText().toString();
        str_mobile = student_mobile.getText().toString();
        int firstDigit=0;
        // The singleton takes the values before any check, so it holds whatever was typed even
        // when validation fails.
        SignupBuild instance = SignupBuild.getInstance();
        instance.setEmail(str_mail);
        instance.setCity(str_city);
        instance.setInvoiceNumber(str_invoice);
        instance.setDoorNumberStreetAreaPincode(str_address);
        instance.setStudentIdentityNumber(stud_id);
        instance.setMobileNumber(str_mobile);
        instance.setSelected_course(programid);
      // This is the first digit of the mobile number, or -1 for a non-digit such as "+". It stays
      // 0 for an empty or blank field.
      if(str_mobile.trim().length()>0){
            firstDigit=Character.digit(str_mobile.trim().charAt(0),10);
        }

        // Without connectivity only a toast is shown; no check runs and no field error is set.
        if (CheckNetworkConnectivity.checkConnectivity(getContext())){
            // The only branch that marks several fields at once: city, mobile and address all
            // empty with no program chosen. Every later branch reports just the first problem
            // found.
            if(str_city.equals("")&& str_mobile.equals("")&& str_address.equals("")&&programPosition==0){
            student_mobile_tl.setError("Please Enter Mobile Number");
            student_city_tl.setError("Please Enter your City");
            student_address_tl.setError("Please Enter Your Address");
        }
        else if(str_mobile.equals("")) {//if mobile is empty
            student_mobile_tl.setError("Please Enter Mobile Number");
        }
        else if(str_address.equals("")) {//if address is empty
            student_address_tl.setError("Please Enter Your Address");
        }
        else if(str_mobile.length()<10||firstDigit<6) {//if phone number not 10digit or not from 6 to 9
            student_mobile_tl.setError("Please Enter Valid Mobile Number");

        }
        else if(str_city.equals("")) {//if city is empty
            student_city_tl.setError("Please Enter Your City");

        }
        else if(!signupEmail(str_mail)&&str_mail.length()>0)//If email is not valid
        {
            student_email_tl.setError("Please Enter valid Email ID");
        }
        else if(programPosition==0){
            Toast.makeText(getContext(),"Please Select Program",Toast.LENGTH_SHORT).show();
        }
            else{
                // Shown before the request is queued, so the user cannot press Next again while it
                // is pending.
                dialog.show();
            apiService.getOtp(stud_id, str_mobile).enqueue(new Callback<ResponseWithError>() {
                @Override
                public void onResponse(@NonNull Call<ResponseWithError> call, @NonNull retrofit2.Response<ResponseWithError> response) {
                    ResponseWithError apiResponse = response.body();
                    if (apiResponse != null) {
                        String errorMsg = (String) apiResponse.getErrorMsg();
                        // The server's error flag decides the outcome: false moves to the photo
                        // step, and true shows the server's errorMsg.
                        if (!apiResponse.getError()) {
                            dialog.dismiss();
                            PhotoSignupFragment myFrag = new PhotoSignupFragment();
                            fragmentManager = getFragmentManager();
                            FragmentTransaction fmt = fragmentManager.beginTransaction();
                            // Added to the back stack so that Back returns to this filled-in form.
                            fmt.replace(R.id.signup_Container, myFrag).addToBackStack(null);
                            fmt.commit();
                            // Hides Next once the photo step is shown, so the OTP is not requested
                            // again from this screen.
                            btn_next1.setVisibility(View.GONE);
                        }else {
                            dialog.dismiss();
                            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        dialog.dismiss();
                        calltoast("Something Went Wrong..!!");
                    }}

                @Override
                public void onFailure(@NonNull Call<ResponseWithError> call, @NonNull Throwable t) {
                    dialog.cancel();
                    calltoast("Something Went Wrong..!!");
                }
            });}
        }else{
            Toast.makeText(getContext(),"Check Internet Connection...",Toast.LENGTH_SHORT).show();
        }
    }
    // ..................method toast.............................
    private void calltoast(String errorMsg) {
        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }
    // ................Valid Email..............................//
    private boolean signupEmail(String email){
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }
    // Flags a mobile number whose first digit is not 6, 7, 8 or 9
    public void afterTextChanged(Editable s) {

        if (student_mobile.getText().length() == 1 && !student_mobile.getText().toString().startsWith("6") && !student_mobile.getText().toString().startsWith("7") && !student_mobile.getText().toString().startsWith("8") && !student_mobile.getText().toString().startsWith("9")) {
            Toast.makeText(getContext(),"invalid",Toast.LENGTH_SHORT).show();
            student_mobile.setError("Enter Numbers starting with 6,7,8 or 9");
        }
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        programPosition=position;
        // The position indexes the aligned lists directly; this works because every list got its
        // index-0 placeholder before any course was added.
        programid= (String) listCourseid.get(position);
        str_invoice= (String) listinvoiceid.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * One watcher class serves the mobile, address and city fields. It picks its behavior from the
     * id of the view it was built with.
     */
    private class GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        /**
         * Clears the field's error once its trimmed text is non-empty. Deleting the text does not
         * bring the error back; only the next validation run does.
         */
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.student_mobile:
                    if (student_mobile.getText().toString().trim().length() != 0) {
                        if (student_mobile.getText().toString().trim().length() > 0) {
                            student_mobile_tl.setError(null);
                        }
                    }
                    break;
                case R.id.et_address:
                    if (student_address.getText().toString().trim().length() != 0) {
                        if (student_address.getText().toString().trim().length() > 0) {
                            student_address_tl.setError(null);
                        }
                    }
                    break;
                case R.id.et_city:
                    if (student_city.getText().toString().trim().length() != 0) {
                        if (student_city.getText().toString().trim().length() > 0) {
                            student_city_tl.setError(null);
                        }
                    }
                    break;
            }

        }

        /**
         * Left empty; only the after-change callback is used.
         */
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

}
