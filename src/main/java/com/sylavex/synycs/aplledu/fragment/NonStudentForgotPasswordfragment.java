/*
 * Runs the first step of the non-student password reset. A tap on submit checks connectivity first
 * and then the user name, shows a blocking loading dialog and starts the request. The typed name
 * is stored in st_user_name just before callapi reads it, so the two always refer to the same
 * attempt. On a response without an error flag, the next fragment replaces the one in the reset
 * container and goes on the back stack. Every callback path closes the dialog.
 */
package com.sylavex.synycs.aplledu.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.model.forgotpassword.ForgotPassword;
import com.sylavex.synycs.aplledu.util.CheckNetworkConnectivity;
import com.sylavex.synycs.aplledu.util.RetroClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Non-student reset, first step: the user name gets an OTP, then NonStudentCreatePasswordFragment
 * opens over this form with the name as "st_user_name".
 */
public class NonStudentForgotPasswordfragment extends Fragment {
    EditText user_name_et;
    TextInputLayout user_name_tl;
    AppCompatButton submit_btn;
    String st_user_name;
    Dialog dialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_non_student_forgot_password, container, false);

        user_name_et = view.findViewById(R.id.ns_frgp_user_et);
        user_name_tl = view.findViewById(R.id.ns_frgp_user_tl);
        submit_btn = view.findViewById(R.id.ns_frgp_submit_btn);

        // The dialog is built once per view, and it cannot be cancelled, so the form cannot be
        // used again while a request is running.
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loging_dialog);

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is kept untrimmed; trim is only used for the empty check, so
                // surrounding spaces are sent as typed.
                st_user_name = user_name_et.getText().toString();
                // The offline check comes first, so with no network the user gets a toast even
                // when the field is also empty, and no field error is set.
                if (CheckNetworkConnectivity.checkConnectivity(getContext())) {
                    if (st_user_name.trim().isEmpty()) {
                        user_name_tl.setError("Enter User Name");
                    } else {
                        // Clears an error left over from an earlier empty submit.
                        user_name_tl.setError(null);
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
        RetroClient.getApiService().getnonstudentfrgpswd(st_user_name).enqueue(new Callback<ForgotPassword>() {
            @Override
            public void onResponse(@NonNull Call<ForgotPassword> call, @NonNull Response<ForgotPassword> response) {
                dialog.dismiss();
                // Boolean.TRUE.equals treats a missing error flag as success; for example, error
                // null moves on, while error true, or a non-2xx status, goes to the else branch.
                if (response.isSuccessful() && !Boolean.TRUE.equals(response.body().getError())) {
                    Toast.makeText(getContext(), "OTP sent", Toast.LENGTH_SHORT).show();
                    Fragment sendData = new NonStudentCreatePasswordFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("st_user_name", st_user_name);
                    sendData.setArguments(bundle);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    // Adding to the back stack lets Back pop the new fragment off and show this
                    // form again.
                    ft.replace(R.id.ns_forgotPass_frameContainer, sendData).addToBackStack(null);
                    ft.commit();
                    submit_btn.setVisibility(View.GONE);
                } else {
                    // Every failed response shows the same invalid-name toast, whatever the cause.
                    Toast.makeText(getContext(), "Enter valid User Name", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ForgotPassword> call, @NonNull Throwable t) {
                dialog.cancel();
                Toast.makeText(getContext(), "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
