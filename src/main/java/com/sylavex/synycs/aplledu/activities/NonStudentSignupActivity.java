/*
 * Collects a non-student's username, name, mobile, email, address and city, and checks them one
 * field at a time. When all pass, it requests a registration OTP for the username and mobile
 * number. Before that request the six values are set on the RegisterBuild object returned by
 * getInstance, with the address and city in a StudentAddressDto. A reply without its error flag
 * shows RegisterFragment in register_container and hides Next until the back stack is empty again.
 * A GenericTextWatcher on each field clears that field's error once it holds non-blank text.
 */
package com.sylavex.synycs.aplledu.activities;

import android.app.Dialog;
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.fragment.RegisterFragment;
import com.sylavex.synycs.aplledu.model.NonStudentRegistration.RegisterBuild;
import com.sylavex.synycs.aplledu.model.NonStudentRegistration.ResponseRegister;
import com.sylavex.synycs.aplledu.model.NonStudentRegistration.StudentAddressDto;
import com.sylavex.synycs.aplledu.util.ApiService;
import com.sylavex.synycs.aplledu.util.CheckNetworkConnectivity;
import com.sylavex.synycs.aplledu.util.RetroClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NonStudentSignupActivity extends AppCompatActivity {
    AppCompatButton next;
    EditText username, address, city, name, mobile, email;
    /**
     * First digit of the mobile number, used only by the validity check, or -1 when that character
     * is not a digit. When the field is empty or blank it keeps the value from the previous click.
     */
    int firstDigit = 0;
    /**
     * Copies of each field taken at the last Next click; apicall reads them, so checkvalidation
     * must fill them first.
     */
    String str_username, str_address, str_mobile, str_email, str_name, str_city;
    Dialog dialog;
    Button back;
    FragmentManager fragmentManager;
    TextInputLayout username_tl, mobile_tl, email_tl, address_tl, city_tl, name_tl;
    /**
     * Created when the activity object is constructed and used only for the regOtp request.
     */
    ApiService apiService = RetroClient.getApiService();

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_signup);
        getSupportActionBar().hide();

        username_tl = findViewById(R.id.stu_user_tl);
        address_tl = findViewById(R.id.address_tl);
        mobile_tl = findViewById(R.id.mobile_tl);
        city_tl = findViewById(R.id.stu_city_tl);
        email_tl = findViewById(R.id.email_tl);
        name_tl = findViewById(R.id.name_tl);

        next = findViewById(R.id.btn_next_reg);
        username = findViewById(R.id.user_name);
        address = findViewById(R.id.address_et);
        city = findViewById(R.id.et_city);
        name = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        email = findViewById(R.id.email);
        back = findViewById(R.id.back_reg);

        // Each watcher holds its own EditText so afterTextChanged can switch on that view's id.
        email.addTextChangedListener(new GenericTextWatcher(email));
        username.addTextChangedListener(new GenericTextWatcher(username));
        mobile.addTextChangedListener(new GenericTextWatcher(mobile));
        city.addTextChangedListener(new GenericTextWatcher(city));
        address.addTextChangedListener(new GenericTextWatcher(address));
        name.addTextChangedListener(new GenericTextWatcher(name));

        dialog = new Dialog(NonStudentSignupActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loging_dialog);

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Pairs with the GONE set in apicall: once RegisterFragment is popped and no
                // entries remain, Next is visible again.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) next.setVisibility(View.VISIBLE);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //  call signup req
                // validation
                checkvalidation();

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
          // Closes the form without sending anything.
          finish();
            }
        });
    }

    private void checkvalidation() {
        str_mobile = mobile.getText().toString();
        str_username = username.getText().toString();
        str_address = address.getText().toString();
        str_email = email.getText().toString();
        str_city = city.getText().toString();
        str_name = name.getText().toString();

        // Only the first character of the trimmed number is read; "9876543210" gives 9 and "+91"
        // gives -1. Spaces alone leave firstDigit as it was.
        if (str_mobile.trim().length() > 0) {
            firstDigit = Character.digit(str_mobile.trim().charAt(0), 10);
        }
        // When offline the click ends here with no field error, dialog or toast.
        if (CheckNetworkConnectivity.checkConnectivity(NonStudentSignupActivity.this)) {

            // All six fields empty sets every error at once. Otherwise only the first failing
            // check, in the order username, mobile, name, email, address, city, gets an error. For
            // example, an empty mobile and an empty city mark only mobile.
            if (str_mobile.equals("") && str_address.equals("") && str_username.equals("")
                    && str_email.equals("") && str_city.equals("") && str_name.equals("")) {

                username_tl.setError("Please Enter User Name");
                address_tl.setError("Please Enter Your Address");
                mobile_tl.setError("Please Enter Mobile Number");
                email_tl.setError("Please Enter Email Name");
                city_tl.setError("Please Enter Your City");
                name_tl.setError("Please Enter Your Name");
            } else if (str_username.equals("")) {
                username_tl.setError("Please Enter User Name");

            } else if (str_mobile.equals("")) {
                mobile_tl.setError("Please Enter Mobile Number");

            } else if (str_mobile.length() < 10 || firstDigit < 6) {
                // Reached when the raw string, spaces included, is shorter than 10 characters or
                // firstDigit is below 6. "5123456789" gives 5 and fails, "+919876543210" gives -1
                // and fails, and "9876543210" passes. There is no upper length limit.
                mobile_tl.setError("Please Enter Valid Mobile Number");

            } else if (str_name.equals("")) {
                name_tl.setError("Please Enter Your Name");

            } else if (str_email.equals("")) {
                email_tl.setError("Please Enter Email Name");
            } else if (!signupEmail(str_email)) {
                // Reached when signupEmail rejects the text, for example "a@b", which has no final
                // dot part.
                email_tl.setError("Please Enter Valid Email ID");

            } else if (str_address.equals("")) {
                address_tl.setError("Please Enter Your Address");

            } else if (str_city.equals("")) {
                city_tl.setError("Please Enter Your City");

            } else {
                // The dialog opens just before the request; every callback branch in apicall
                // closes it.
                dialog.show();
                apicall();
            }
        }
    }

    private void apicall() {

        StudentAddressDto addressDto = new StudentAddressDto();
        addressDto.setCity(str_city);
        addressDto.setDoorNumberStreetAreaPincode(str_address);

        // The OTP request itself sends only the username and mobile; the other values are held on
        // this builder object.
        final RegisterBuild builder = RegisterBuild.getInstance();
        builder.setEmail(str_email);
        builder.setMobileNumber(str_mobile);
        builder.setName(str_name);
        builder.setUserName(str_username);
        builder.setStudentAddressDto(addressDto);

        // The call is asynchronous, so checkvalidation returns before any reply arrives.
        apiService.regOtp(str_username, str_mobile).enqueue(new Callback<ResponseRegister>() {
            @Override
            public void onResponse(@NonNull Call<ResponseRegister> call, @NonNull Response<ResponseRegister> response) {
                // The outcome is read from the body's error flag, not the HTTP status. A null body
                // counts as a failure.
                if (response.body() != null) {
                    if (!response.body().getError()) {
                        dialog.dismiss();
                        fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The fragment is added to the back stack, so Back pops it and the
                        // listener in onCreate shows Next again.
                        transaction.replace(R.id.register_container, new RegisterFragment(), "registerFragmet2").addToBackStack(null);
                        transaction.commit();
                        // Hidden while RegisterFragment shows; the back stack listener shows it
                        // again once that is popped.
                        next.setVisibility(View.GONE);

                    } else {
                        dialog.dismiss();
                        // The server's message is shown unchanged as the toast text.
                        String msg = response.body().getErrorMsg();
                        Toast.makeText(NonStudentSignupActivity.this, msg, Toast.LENGTH_SHORT).show();

                    }
                } else {
                    dialog.dismiss();
                    Toast.makeText(NonStudentSignupActivity.this, "Something Went Wrong..!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseRegister> call, @NonNull Throwable t) {
                // Reached when no HTTP response was produced; cancel also closes the dialog.
                dialog.cancel();
                Toast.makeText(NonStudentSignupActivity.this, "Something Went Wrong..!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private boolean signupEmail(String signupemail) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(signupemail);
        return matcher.matches();
    }


    /**
     * Only ever clears errors, never sets them. Setting errors is left to checkvalidation.
     */
    private class GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {

                case R.id.email:
                    // The error is cleared once the trimmed text is non-empty; typing only spaces
                    // leaves any shown error in place.
                    if (email.getText().toString().trim().length() != 0
                            && email.getText().toString().trim().length() > 0) {
                        email_tl.setError(null);
                    }
                    break;
                case R.id.user_name:
                    if (username.getText().toString().trim().length() != 0
                            && username.getText().toString().trim().length() > 0) {
                        username_tl.setError(null);
                    }

                    break;

                case R.id.mobile:
                    if (mobile.getText().toString().trim().length() != 0
                            && mobile.getText().toString().trim().length() > 0) {
                        mobile_tl.setError(null);
                    }
                    break;

                case R.id.et_city:
                    if (city.getText().toString().trim().length() != 0
                            && city.getText().toString().trim().length() > 0) {
                        city_tl.setError(null);
                    }
                    break;

                case R.id.address_et:
                    if (address.getText().toString().trim().length() != 0
                            && address.getText().toString().trim().length() > 0) {
                        address_tl.setError(null);
                    }
                    break;

                case R.id.name:
                    if (name.getText().toString().trim().length() != 0
                            && name.getText().toString().trim().length() > 0) {
                        name_tl.setError(null);
                    }
                    break;

            }
        }
    }
}
