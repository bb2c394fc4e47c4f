/*
 * Collects the last sign-up fields and sends the request. Choosing a photo opens a content picker,
 * and onActivityResult decodes the result, shows it, JPEG-compresses it and stores it
 * Base64-encoded in str_image. Submit checks the fields in a fixed order and stops at the first
 * failure. Only when all pass does it show the blocking dialog and call callapi. callapi writes
 * four fields into the object from SignupBuild.getInstance() and posts its getSignUP() value. On
 * success, the activity task is finished and LoginActivity is started.
 */
package com.sylavex.synycs.aplledu.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.activities.LoginActivity;
import com.sylavex.synycs.aplledu.model.signup.SignupBuild;
import com.sylavex.synycs.aplledu.model.updateprofile.PasswordResponse;
import com.sylavex.synycs.aplledu.util.CheckNetworkConnectivity;
import com.sylavex.synycs.aplledu.util.RetroClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last student sign-up step: photo from the gallery, date of birth, password twice and the OTP,
 * then sends the whole SignupBuild and returns to the login screen.
 */
public class PhotoSignupFragment extends Fragment {
    /**
     * The request code ties the picker result back to this fragment in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;

    ImageView photo_iv;
    AppCompatButton btn_choose_photo, btn_signup_submit;
    EditText dob_et, password_et, confirm_password_et, otp_et;
    TextInputLayout dob_tl, password_tl, confirm_password_tl, otp_tl;
    /**
     * str_image stays null until a photo has been decoded, and submit relies on that null to
     * demand a photo.
     */
    String str_image, str_dob, str_password, str_confirm_password, str_otp;
    Dialog dialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_signup, container, false);

        photo_iv = view.findViewById(R.id.photo_iv);
        btn_choose_photo = view.findViewById(R.id.btn_choose_photo);
        btn_signup_submit = view.findViewById(R.id.btn_signup_submit);
        dob_et = view.findViewById(R.id.dob_et);
        password_et = view.findViewById(R.id.photo_password_et);
        confirm_password_et = view.findViewById(R.id.photo_confirm_password_et);
        otp_et = view.findViewById(R.id.photo_otp_et);
        dob_tl = view.findViewById(R.id.dob_tl);
        password_tl = view.findViewById(R.id.photo_password_tl);
        confirm_password_tl = view.findViewById(R.id.photo_confirm_password_tl);
        otp_tl = view.findViewById(R.id.photo_otp_tl);

        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loging_dialog);

        btn_choose_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });

        dob_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months are 0-based, so 1 is added; the output is zero-padded
                        // year-month-day, so month index 0 becomes "01". Locale.US keeps the
                        // digits ASCII in every device locale.
                        dob_et.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
                        // Picking a date clears any earlier "Select Date of Birth" error.
                        dob_tl.setError(null);
                    }
                }, calendar.get(Calendar.YEAR) - 18, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        btn_signup_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four fields are read again on every tap, so edits made after a failed submit
                // are used.
                str_dob = dob_et.getText().toString();
                str_password = password_et.getText().toString();
                str_confirm_password = confirm_password_et.getText().toString();
                str_otp = otp_et.getText().toString();

                if (CheckNetworkConnectivity.checkConnectivity(getContext())) {
                    // Only the first failing check sets an error. For example, with both password
                    // and OTP empty, only the password error appears, and errors on other fields
                    // stay until every check passes.
                    if (str_image == null) {
                        Toast.makeText(getContext(), "Please Select Your Photo", Toast.LENGTH_SHORT).show();
                    } else if (str_dob.isEmpty()) {
                        dob_tl.setError("Select Date of Birth");
                    } else if (str_password.isEmpty()) {
                        password_tl.setError("Enter Password");
                    } else if (!str_password.equals(str_confirm_password)) {
                        confirm_password_tl.setError("Password did not match");
                    } else if (str_otp.isEmpty()) {
                        otp_tl.setError("Enter OTP");
                    } else {
                        // Errors are cleared only once every check has passed.
                        dob_tl.setError(null);
                        password_tl.setError(null);
                        confirm_password_tl.setError(null);
                        otp_tl.setError(null);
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
        // Only these four fields are set here; the rest of the request is whatever this shared
        // object already holds.
        SignupBuild instance = SignupBuild.getInstance();
        instance.setImage(str_image);
        instance.setDateOfBirth(str_dob);
        instance.setPassword(str_password);
        instance.setOtp(str_otp);

        RetroClient.getApiService().signupevent(instance.getSignUP()).enqueue(new Callback<PasswordResponse>() {
            @Override
            public void onResponse(@NonNull Call<PasswordResponse> call, @NonNull Response<PasswordResponse> response) {
                // Dismissing first means every response path closes the dialog.
                dialog.dismiss();
                // Retrofit gives a null body for non-2xx responses, so those show the generic
                // toast.
                if (response.body() != null) {
                    if (!response.body().isError()) {
                        Toast.makeText(getContext(), "Signup Successful", Toast.LENGTH_SHORT).show();
                        // finishAffinity closes this activity and the ones below it in the task
                        // with the same affinity, so Back from the login screen does not return to
                        // sign-up.
                        getActivity().finishAffinity();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        // The server's own message is shown; String.valueOf turns a null message
                        // into the text "null".
                        Toast.makeText(getContext(), String.valueOf(response.body().getErrorMsg()), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<PasswordResponse> call, @NonNull Throwable t) {
                dialog.cancel();
                Toast.makeText(getContext(), "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo is only taken for this request code, an OK result and a non-null Uri.
        // Cancelling the picker keeps the earlier photo and str_image.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try {
                // The full-size image is decoded through the content resolver, and an unreadable
                // Uri throws IOException.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                photo_iv.setImageBitmap(bitmap);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Re-encoding as JPEG at quality 80 keeps the upload smaller than the source may
                // be, and NO_WRAP gives a Base64 string with no line breaks.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                str_image = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
            } catch (IOException e) {
                // On failure str_image keeps its earlier value, or null if no photo was chosen
                // yet, so submit still asks for a photo.
                Toast.makeText(getContext(), "Unable to load photo", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
