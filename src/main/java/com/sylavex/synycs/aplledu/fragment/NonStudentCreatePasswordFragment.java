/*
 * A non-student sets a new password using an OTP. The username comes from the fragment arguments
 * and is shown read-only. Submit checks connectivity, the OTP and two matching password fields,
 * then sends username, OTP and password through updatepassword while a blocking dialog is shown.
 * On success it finishes the activity stack and opens NonStudentLoginActivity. Otherwise it shows
 * the server's error message or a generic one.
 */
package com.sylavex.synycs.aplledu.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.activities.NonStudentLoginActivity;
import com.sylavex.synycs.aplledu.model.forgotpassword.ForgotResponse;
import com.sylavex.synycs.aplledu.model.forgotpassword.NSSubmitOTP;
import com.sylavex.synycs.aplledu.util.CheckNetworkConnectivity;
import com.sylavex.synycs.aplledu.util.RetroClient;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NonStudentCreatePasswordFragment extends Fragment {
    EditText username, password, otp, newpassword;
    /**
     * Values captured on each submit press and read by callapi when building the request.
     */
    String str_username, str_pswd, str_newpswd, str_otp;
    TextInputLayout password_tl, otp_tl, newpassword_tl;
    AppCompatButton submit;
    Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_non_student_creste_pass_word, container, false);

        username = view.findViewById(R.id.username_et);

        // Requires an arguments bundle; the username is read under the key "st_user_name".
        str_username = getArguments().getString("st_user_name");
        username.setText(str_username);
        // Disabled so the username sent to the server is always the one passed in.
        username.setEnabled(false);

        // Non-cancelable loading dialog. It is shown just before the request, and every response
        // and failure path dismisses it while the fragment is still attached.
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loging_dialog);

        password = view.findViewById(R.id.newPassword_et);
        newpassword = view.findViewById(R.id.sameNewPassword_et);
        otp = view.findViewById(R.id.otp_et);
        password_tl = view.findViewById(R.id.newPassword_tl);
        newpassword_tl = view.findViewById(R.id.same_newPassword_tl);
        otp_tl = view.findViewById(R.id.opt_tl);
        submit = view.findViewById(R.id.submit_Password_btn);


        password.addTextChangedListener(new GenericTextWatcher(password));
        otp.addTextChangedListener(new GenericTextWatcher(otp));
        newpassword.addTextChangedListener(new GenericTextWatcher(newpassword));

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Connectivity is checked first, so an offline tap shows only the toast.
                str_otp = otp.getText().toString();
                str_pswd = password.getText().toString();
                str_newpswd = newpassword.getText().toString();
                if (CheckNetworkConnectivity.checkConnectivity(getActivity())) {

                    // All three empty sets all three errors; otherwise the first empty field in
                    // the order OTP, password, confirmation gets its error, then a mismatch, then
                    // a length under six.
                    if (str_newpswd.isEmpty() && str_pswd.isEmpty() && str_otp.isEmpty()) {
                        password_tl.setError("Enter Password");
                        otp_tl.setError("Enter OTP");
                        newpassword_tl.setError("Enter Password");
                    } else if (str_otp.isEmpty()) {
                        otp_tl.setError("Enter OTP");
                    } else if (str_pswd.isEmpty()) {
                        password_tl.setError("Enter Password");
                    } else if (str_newpswd.isEmpty()) {
                        newpassword_tl.setError("Enter Password");
                    } else if (!str_pswd.equals(str_newpswd)) {
                        newpassword_tl.setError("Password Not Matched");
                    } else if (str_pswd.length() < 6 && str_newpswd.length() < 6) {
                        password_tl.setError("Password must be 6 digits");
                    } else {
                        dialog.show();
                        callapi();
                    }
                } else {
                    Toast.makeText(getActivity(), "Check Internet Connection...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    private void callapi() {

        // Only the OTP, the first password and the username are sent; the confirmation field is
        // used just for the match check.
        NSSubmitOTP submitOTP = new NSSubmitOTP();
        submitOTP.setOtp(str_otp);
        submitOTP.setPassword(str_pswd);
        submitOTP.setUserName(str_username);

        Call<ForgotResponse> call = RetroClient.getApiService().updatepassword(submitOTP);
        call.enqueue(new Callback<ForgotResponse>() {
            @Override
            public void onResponse(@NonNull Call<ForgotResponse> call, @NonNull Response<ForgotResponse> response) {
                if (getActivity() == null) return;
                // Retrofit gives a null body for non-2xx replies, so this branch tries to read the
                // server's message from the error body.
                if (response.body() != null) {
                    // A body whose error flag is false counts as success; a true flag shows the
                    // server's errorMsg instead.
                    if (response.body().getError() == false) {

                        dialog.dismiss();
                        // finishAffinity closes this activity and those below it in the task
                        // before the login screen is opened.
                        getActivity().finishAffinity();
                        Intent intent = new Intent(getActivity(), NonStudentLoginActivity.class);
                        startActivity(intent);
                    } else {

                        dialog.dismiss();
                        final String errorMsg = response.body().getErrorMsg();
                        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The general message stays if the error body is not JSON or has no
                    // "errorMsg" field.
                    String errorMsg = "Something Went Wrong..!!";
                    try {
                        // Reads the raw error body as JSON; a non-JSON body throws JSONException
                        // and leaves the generic message in place.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        errorMsg = jObjError.getString("errorMsg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                    Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(@NonNull Call<ForgotResponse> call, @NonNull Throwable t) {
                // A detached fragment leaves the dialog untouched.
                if (getActivity() == null) return;
                dialog.dismiss();
                Toast.makeText(getContext(), "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * One watcher per field: it switches on the watched view's id to clear that field's error once
     * it has non-blank text. It never sets errors.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.newPassword_et:
                    // Whitespace-only text trims to length 0, so the error stays until real
                    // characters are typed.
                    if (password.getText().toString().trim().length() != 0 && password.getText().toString().trim().length() > 0) {
                        password_tl.setError(null);
                    }
                    break;
                case R.id.otp_et:
                    if (otp.getText().toString().trim().length() != 0 && otp.getText().toString().trim().length() > 0) {
                        otp_tl.setError(null);
                    }
                    break;

                case R.id.sameNewPassword_et:
                    if (newpassword.getText().toString().trim().length() != 0 && newpassword.getText().toString().trim().length() > 0) {
                        newpassword_tl.setError(null);
                    }
                    break;

            }
        }
    }
}
