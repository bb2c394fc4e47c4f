/*
 * Collects the OTP and a password entered twice, checks network access and then each field, and
 * posts the stored registration through Retrofit while a loading dialog covers the screen. The
 * click handler copies the inputs into fields. callapi writes the OTP and password into the shared
 * RegisterBuild and enqueues the request. The callback closes the dialog and then either returns
 * to the login screen or shows a message.
 */
package com.sylavex.synycs.aplledu.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.activities.NonStudentLoginActivity;
import com.sylavex.synycs.aplledu.model.NonStudentRegistration.RegisterBuild;
import com.sylavex.synycs.aplledu.model.NonStudentRegistration.ResponseRegister;
import com.sylavex.synycs.aplledu.util.CheckNetworkConnectivity;
import com.sylavex.synycs.aplledu.util.RetroClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last non-student registration step: the OTP and the password twice, then sends the details that
 * NonStudentSignupActivity put into RegisterBuild and returns to the non-student login.
 */
public class RegisterFragment extends Fragment {
    EditText otp_et, password_et, confirm_password_et;
    TextInputLayout otp_tl, password_tl, confirm_password_tl;
    AppCompatButton btn_register;
    /**
     * Filled by the click handler and read later by callapi, so they always hold the values from
     * the most recent click that passed validation.
     */
    String str_otp, str_password, str_confirm_password;
    Dialog dialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);

        otp_et = view.findViewById(R.id.reg_otp_et);
        password_et = view.findViewById(R.id.reg_password_et);
        confirm_password_et = view.findViewById(R.id.reg_confirm_password_et);
        otp_tl = view.findViewById(R.id.reg_otp_tl);
        password_tl = view.findViewById(R.id.reg_password_tl);
        confirm_password_tl = view.findViewById(R.id.reg_confirm_password_tl);
        btn_register = view.findViewById(R.id.btn_register);

        // Built once per view; because it is not cancelable, the back key cannot close it, and it
        // closes only in one of the request callbacks.
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loging_dialog);

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_otp = otp_et.getText().toString();
                str_password = password_et.getText().toString();
                str_confirm_password = confirm_password_et.getText().toString();

                // Connectivity is checked before any field. When offline, only a toast appears and
                // the field errors are left as they were.
                if (CheckNetworkConnectivity.checkConnectivity(getContext())) {
                    // Validation stops at the first failure, in this order: OTP, password, then
                    // match. For example, OTP "1234", password "abc" and an empty confirmation
                    // fail with "Password Not Matched", since the confirmation has no emptiness
                    // check of its own.
                    if (str_otp.isEmpty()) {
                        otp_tl.setError("Enter OTP");
                    } else if (str_password.isEmpty()) {
                        password_tl.setError("Enter Password");
                    } else if (!str_password.equals(str_confirm_password)) {
                        confirm_password_tl.setError("Password Not Matched");
                    } else {
                        // Errors are cleared only once every check passes, right before the
                        // request starts.
                        otp_tl.setError(null);
                        password_tl.setError(null);
                        confirm_password_tl.setError(null);
                        dialog.show();
                        callapi();
                    }
                } else {
                    Toast.makeText(getContext(), "Check Internet Connection...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    private void callapi() {
        // Only the OTP and password are added here; every other field must already be set on the
        // same shared instance, or it is sent as null.
        RegisterBuild builder = RegisterBuild.getInstance();
        builder.setOtp(str_otp);
        builder.setPassword(str_password);

        RetroClient.getApiService().register(builder.getRegistration()).enqueue(new Callback<ResponseRegister>() {
            @Override
            public void onResponse(@NonNull Call<ResponseRegister> call, @NonNull Response<ResponseRegister> response) {
                dialog.dismiss();
                // Retrofit returns a null body for non-2xx responses, so these fall through to the
                // generic message.
                if (response.body() != null) {
                    if (!response.body().getError()) {
                        Toast.makeText(getContext(), "Registered Successfully", Toast.LENGTH_SHORT).show();
                        // finishAffinity runs first so that the registration screens are cleared
                        // from the task before the login screen starts.
                        getActivity().finishAffinity();
                        startActivity(new Intent(getActivity(), NonStudentLoginActivity.class));
                    } else {
                        Toast.makeText(getContext(), response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseRegister> call, @NonNull Throwable t) {
                // Reached on network or conversion failures; the dialog is closed in this path as
                // well, so it never stays on screen.
                dialog.cancel();
                Toast.makeText(getContext(), "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
