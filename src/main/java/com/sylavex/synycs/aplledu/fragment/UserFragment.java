/*
 * Shows the signed-in student's profile, study-centre address and picture, and lets the student
 * change city and address, password or mobile number through dialogs. onCreateView reads the
 * student id from the "MyPref" preferences and paints any details and bitmap cached on the MyFont
 * application object. It then calls reload, which fetches details and picture asynchronously,
 * stores them back on that object and redraws through assignDataToUi. The edit icon opens a
 * chooser dialog whose three buttons each close it and open one form; the address and mobile forms
 * call reload after saving, while a password change clears a preference key and restarts at
 * LoginActivity. stuid and sharedPreferences are set in onCreateView, so reload and the dialogs
 * rely on it having run first.
 */
package com.sylavex.synycs.aplledu.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.activities.LoginActivity;
import com.sylavex.synycs.aplledu.classes.MyFont;
import com.sylavex.synycs.aplledu.model.ProfileImage.ProfileImage;
import com.sylavex.synycs.aplledu.model.course.StudentDetails;
import com.sylavex.synycs.aplledu.model.signup.ResponseWithError;
import com.sylavex.synycs.aplledu.model.updateprofile.PasswordResponse;
import com.sylavex.synycs.aplledu.model.updateprofile.UpdateMobileNo;
import com.sylavex.synycs.aplledu.model.updateprofile.UpdatePassword;
import com.sylavex.synycs.aplledu.model.updateprofile.UpdateStudentAddress;
import com.sylavex.synycs.aplledu.util.ApiService;
import com.sylavex.synycs.aplledu.util.CheckNetworkConnectivity;
import com.sylavex.synycs.aplledu.util.RetroClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every nested dialog class is an inner class, so its handlers read stuid, call reload and write
 * the labels and button fields of the fragment instance that created it.
 */
public class UserFragment extends Fragment {

    CircleImageView profile_pic_iv;
    TextView studentName_tv, courseName_tv;
    TextView studentEmail_tv, studentMobile_tv;
    TextView cityName_tv;
    TextView stateName_tv, districtName_tv, areaName_tv, streetname_tv, doorNane_tv;
    TextView centerCity_tv, centerState_tv;
    TextView student_date_of_birth;
    TextView address_tv, profile_toolbar_tv;
    TextView centerArea_tv;

    /**
     * Values copied from the latest details response; they outlive each call, so a field the next
     * response skips keeps its earlier value.
     */
    String courseName, studentName, studentMobile, studentEmail, student_dateOfBirth;
    /**
     * Student address parts, set only when the response carries an address object; otherwise the
     * previous values, or null on first use, stay.
     */
    String studentAddress, studentArea, studentCity, studentDoorNo, studentStreetName, studentDistrict, studentState;
    /**
     * Centre address parts, also set only when the response carries a centre address object.
     */
    String centerArea, centerCity, centerState;
    /**
     * Student id read from preferences in onCreateView; "NO_DATA" when none is stored, and that
     * value is still sent in every request.
     */
    String stuid;
    ImageView details_tv;
    /**
     * Buttons of the chooser dialog, reassigned each time that dialog is built.
     */
    Button update_details_new, update_password_new, update_mobile;
    Button details_tv1;
    Button update_password;
    ImageView change_image_iv;
    SharedPreferences sharedPreferences;
    public boolean flag = false;


    /**
     * Inflates the profile layout, binds its labels, then fills them from the cache and/or the
     * server depending on connectivity before wiring the edit icon.
     */
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_new, container, false);
        profile_pic_iv = view.findViewById(R.id.profile_pic);
        studentName_tv = view.findViewById(R.id.studentName_tv);
        courseName_tv = view.findViewById(R.id.courseName_tv);
        profile_toolbar_tv = view.findViewById(R.id.profile_toolbar_tv);
        studentEmail_tv = view.findViewById(R.id.studentEmail_tv);
        studentMobile_tv = view.findViewById(R.id.studentMobile_tv);
        details_tv = view.findViewById(R.id.details_tv);
        details_tv1 = view.findViewById(R.id.details_tv1);
        cityName_tv = view.findViewById(R.id.cityName_tv);
        address_tv = view.findViewById(R.id.address_tv);
        centerArea_tv = view.findViewById(R.id.center_area);
        centerCity_tv = view.findViewById(R.id.center_city);
        centerState_tv = view.findViewById(R.id.center_state);
        // The font is loaded from the app's assets on each view creation and applied only to the
        // toolbar title.
        Typeface type = Typeface.createFromAsset(getContext().getAssets(), "fonts/Segoe UI.ttf");
        profile_toolbar_tv.setTypeface(type);

        // Both preference keys read in this class, the student id and the token used by reload,
        // live in this private "MyPref" file.
        sharedPreferences = getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        stuid = sharedPreferences.getString("STUDENT_ID_KEY", "NO_DATA");

        // The application object is cast to MyFont, which holds the student details and bitmap
        // cached across fragment instances.
        Context context = getActivity().getApplicationContext();
        if (CheckNetworkConnectivity.checkConnectivity(getActivity())) {
            Log.d("Constraints", "onCreateView: " + stuid);

            // Show cached details first, then refresh from the server
            if (((MyFont) context).getStudentDetails() != null) {
                // Shows the last stored details at once so the screen is filled before the network
                // answer arrives.
                assignDataToUi(((MyFont) context).getStudentDetails());
                // The bitmap comes from the same application object; if none was stored the image
                // view gets null and shows nothing.
                Bitmap bitmap = ((MyFont) getActivity().getApplicationContext()).getBitmap();
                profile_pic_iv.setImageBitmap(bitmap);
                reload();
            } else {
                reload();
            }
        } else {
            // Offline with a cache: the stored details and picture are shown, and reload is still
            // called, so its failure callbacks may also show a toast.
            if (((MyFont) context).getStudentDetails() != null) {
                assignDataToUi(((MyFont) context).getStudentDetails());
                Bitmap bitmap = ((MyFont) getActivity().getApplicationContext()).getBitmap();
                profile_pic_iv.setImageBitmap(bitmap);
                reload();
            }
            // This toast appears on every offline entry, whether or not cached data was shown.
            Toast.makeText(getActivity(), "Check Internet Connection...", Toast.LENGTH_SHORT).show();
        }

        // The edit icon opens the chooser dialog, from which each of the three update forms is
        // reached.
        details_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UpdateAllDetailstDialog updateDetailstDialog = new UpdateAllDetailstDialog();
                updateDetailstDialog.showNewStudentdetailsDialog(getActivity(), "Details Update");

            }
        });

        return view;
    }

    /**
     * Sends two independent requests, student details and profile picture, whose callbacks may
     * finish in either order; each callback checks getActivity first, so answers arriving after
     * the fragment is detached are dropped.
     */
    public void reload() {
        // The token saved at login is sent with the details request; "NO_DATA" is sent if none was
        // stored.
        String token = sharedPreferences.getString("STUDENT_TOKEN_KEY", "NO_DATA");

        ApiService apiService = RetroClient.getApiService();
        // Both calls use the stuid read in onCreateView, so this method must not run before it.
        Call<StudentDetails> call = apiService.getStudentDetails(stuid, token);
        call.enqueue(new Callback<StudentDetails>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onResponse(@NonNull Call<StudentDetails> call,
                                   @NonNull Response<StudentDetails> response) {
                // On success the raw Response is cached whole, which is why assignDataToUi takes a
                // Response rather than just the body.
                if (response.isSuccessful()) {
                    if (getActivity() != null) {
                        ((MyFont) getActivity().getApplicationContext()).setStudentDetails(response);
                        assignDataToUi(response);
                    }
                } else if (getActivity() != null) {
                    // A non-successful HTTP status shows only "Failed"; the labels keep what was
                    // shown before.
                    Toast.makeText(getActivity(), "Failed", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(@NonNull Call<StudentDetails> call, @NonNull Throwable t) {
                // The failure is printed to standard output rather than to the Android log.
                System.out.print("onFailure  " + t.toString());
                // Returning early avoids making a toast with a null context when the fragment is
                // gone.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
            }

        });

        // The picture request sends only the student id, without the token used for details.
        Call<ProfileImage> apiCall = apiService.profileimage(stuid);
        apiCall.enqueue(new Callback<ProfileImage>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onResponse(@NonNull Call<ProfileImage> call,
                                   @NonNull Response<ProfileImage> response) {
                // A null body, as with an error status, leaves the current picture unchanged.
                if (response.body() != null && getActivity() != null) {
                    // The profile picture arrives as a Base64-encoded image
                    String encodedImage = response.body().getResponse().getStudentProfilePic();
                    if (encodedImage != null) {
                        // Base64.DEFAULT decoding; decodeByteArray returns null for bytes that are
                        // not a supported image, which would clear the view and be cached as null.
                        byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
                        // The decoded bitmap is also stored on the application object so the next
                        // onCreateView can show it before reload answers.
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        profile_pic_iv.setImageBitmap(decodedByte);
                        ((MyFont) getActivity().getApplicationContext()).setBitmap(decodedByte);
                    } else {
                        // A null picture string falls back to the bundled avatar drawable; the
                        // cached bitmap is not changed in that case.
                        profile_pic_iv.setImageResource(R.drawable.avatar_bg);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProfileImage> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Copies fields from the details body into the member strings, then writes each label as an
     * HTML string of a closing bold tag, " : " and the value; a value that is null gets a bare ":
     * " label where a null check follows.
     */
    @SuppressLint("SetTextI18n")
    private void assignDataToUi(Response<StudentDetails> response) {

        // Name, course, mobile, birth date and email are read without null checks on the body or
        // the course object.
        studentName = response.body().getResponse().getStudentName();
        courseName = response.body().getResponse().getCourseDto().getCourseName();
        studentMobile = response.body().getResponse().getMobileNumber();
        // Address parts are copied only when the address object exists, so an address dropped from
        // a later response still shows the earlier values.
        if (response.body().getResponse().getStudentAddressDto() != null) {
            studentArea = response.body().getResponse().getStudentAddressDto().getArea();
            studentCity = response.body().getResponse().getStudentAddressDto().getCity();
            studentState = response.body().getResponse().getStudentAddressDto().getState();
            studentAddress = response.body().getResponse().getStudentAddressDto().getDoorNumberStreetAreaPincode();
            studentDoorNo = response.body().getResponse().getStudentAddressDto().getDoorNo();
            studentStreetName = response.body().getResponse().getStudentAddressDto().getStreetName();
            studentDistrict = response.body().getResponse().getStudentAddressDto().getDistrict();
        }

        student_dateOfBirth = response.body().getResponse().getDateOfBirth();
        studentEmail = response.body().getResponse().getEmailId();

        if (response.body().getResponse().getCenterAddressDto() != null) {
            centerArea = response.body().getResponse().getCenterAddressDto().getArea();
            centerCity = response.body().getResponse().getCenterAddressDto().getCity();
            centerState = response.body().getResponse().getCenterAddressDto().getState();
        }


        // For city "Chennai" this builds "</b> :     Chennai"; Html.fromHtml drops the unmatched
        // tag and shows the colon and value.
        String cityN = "</b>" + " : " + "    " + studentCity;
        String addressn = "</b>" + " : " + "    " + studentAddress;

        // These four labels are written again by the null checks further down, which decide what
        // each one finally shows.
        centerArea_tv.setText(": " + centerArea != null ? centerArea : ":");
        centerCity_tv.setText(": " + centerCity != null ? centerCity : ":");
        centerState_tv.setText(": " + centerState != null ? centerState : ":");

        cityName_tv.setText(": " + studentCity != null ? studentCity : ":");

        studentName_tv.setText(studentName);
        // The course label is the only one with an opening bold tag, making its prefix bold, e.g.
        // "Program Enrolled:" followed by the course name.
        String coursen = "<b>Program Enrolled: </b>" + " " + courseName;

        courseName_tv.setText(Html.fromHtml(coursen));
        // Lets a long email wrap onto more lines instead of being cut to one.
        studentEmail_tv.setSingleLine(false);

        // The same "</b> : value" pattern as the city label; district, door number, street, area
        // and date of birth strings are built here but not shown on any label in this method.
        String email = "</b>" + " : " + "    " + studentEmail;
        String mobile = "</b>" + " : " + "    " + studentMobile;
        String dob = "</b>" + " : " + "    " + student_dateOfBirth;
        String center_Area = "</b>" + " : " + "    " + centerArea;
        String center_city = "</b>" + " : " + "    " + centerCity;
        String center_state = "</b>" + " : " + "    " + centerState;
        String student_district = "</b>" + " : " + "    " + studentDistrict;
        String student_doorNo = "</b>" + " : " + "    " + studentDoorNo;
        String student_street = "</b>" + " : " + "    " + studentStreetName;
        String student_area = "</b>" + " : " + "    " + studentArea;

        // The mobile label has no null check, so a missing number appears as the text "null" after
        // the colon.
        studentMobile_tv.setText(Html.fromHtml(mobile));

        // A null centre area shows ": " instead of the word "null" that string concatenation would
        // produce.
        if (centerArea == null) {
            centerArea_tv.setText(": ");
        } else {
            centerArea_tv.setText(Html.fromHtml(center_Area));

        }

        if (centerState == null) {
            centerState_tv.setText(": ");
        } else {
            centerState_tv.setText(Html.fromHtml(center_state));

        }
        if (centerCity == null) {
            centerCity_tv.setText(": ");
        } else {
            centerCity_tv.setText(Html.fromHtml(center_city));

        }
        // The student city and address labels follow the same rule; these texts are later read
        // back to prefill the address form.
        if (studentCity == null) {
            cityName_tv.setText(": ");
        } else {
            cityName_tv.setText(Html.fromHtml(cityN));

        }
        if (studentAddress == null) {
            address_tv.setText(": ");
        } else {
            address_tv.setText(Html.fromHtml(addressn));
        }

        // An empty or missing email shows "Not Mentioned" instead of a label with nothing after the
        // colon.
        if (studentEmail == null || studentEmail.equals("")) {
            studentEmail_tv.setText(": Not Mentioned");
        } else {
            studentEmail_tv.setText(Html.fromHtml(email));
        }

        // Prints a fixed text to standard output; no course value is included.
        System.out.print("curriculamName  ");

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Chooser dialog whose three buttons each close it and open one of the update forms: address,
     * password or mobile number.
     */
    public class UpdateAllDetailstDialog {

        /**
         * The activity and msg parameters are not read; the dialog is built on getActivity() with
         * no title bar and can be cancelled with back or an outside tap.
         */
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        void showNewStudentdetailsDialog(Activity activity, String msg) {
            final Dialog dialog = new Dialog(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.update_all_student_details);
            // These ids are looked up inside the dialog's layout, not the fragment's, even where
            // an id name matches a fragment view.
            update_details_new = dialog.findViewById(R.id.details_tv1);
            update_password_new = dialog.findViewById(R.id.update_password);
            update_mobile = dialog.findViewById(R.id.studentMobile_tv1);


            // Each button dismisses the chooser before showing the next dialog, so only one dialog
            // is open at a time.
            update_details_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    UpdateDetailstDialog detailsDialog = new UpdateDetailstDialog();
                    detailsDialog.showStudentdetailsDialog(getActivity(), "Details Updatee");

                }
            });
            update_password_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    updatePassswordDialog passwordDialog = new updatePassswordDialog();
                    passwordDialog.passwordDialog(getActivity(), "password updated");
                }
            });
            update_mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    updateMobileDialog mobileDialog = new updateMobileDialog();
                    mobileDialog.showDialog(getActivity(), "PUT DIALOG TITLE");
                }
            });

            dialog.show();
        }
    }

    /**
     * Form for the student's city and address, which saves both through the address update call
     * and then refreshes the profile.
     */
    public class UpdateDetailstDialog {

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        void showStudentdetailsDialog(Activity activity, String msg) {
            final Dialog dialog = new Dialog(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.update_student_details_dialog);
            // Both fields are final so the save handler below can read their text when tapped.
            final EditText city_editText = dialog.findViewById(R.id.city_editText);
            final EditText address_editText = dialog.findViewById(R.id.address_editText);

            // Prefills from the shown labels by deleting every colon and trimming; ":  Chennai"
            // becomes "Chennai", a bare ": " becomes empty, and any colon inside an address is
            // removed as well.
            city_editText.setText(cityName_tv.getText().toString().replace(":", "").trim());
            address_editText.setText(address_tv.getText().toString().replace(":", "").trim());

            Button yesButton = dialog.findViewById(R.id.btnStdetails_yes);
            Button noButton = dialog.findViewById(R.id.btnStdetails_no);

            // Checks connectivity, then that both fields are non-empty, before sending;
            // whitespace-only text passes the empty check.
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String city = city_editText.getText().toString();
                    String address = address_editText.getText().toString();

                    if (CheckNetworkConnectivity.checkConnectivity(getActivity())) {
                        if (!city.isEmpty() && !address.isEmpty()) {
                            UpdateStudentAddress address_new = new UpdateStudentAddress();
                            address_new.setCity(city);
                            address_new.setDoorNumberStreetAreaPincode(address);

                            // Only city and the combined door/street/area/pincode line are set on
                            // the request object; other address parts are not filled here.
                            Call<ResponseWithError> call = RetroClient.getApiService().updateStudentAddress(stuid, address_new);
                            call.enqueue(new Callback<ResponseWithError>() {
                                @Override
                                public void onResponse(@NonNull Call<ResponseWithError> call, @NonNull Response<ResponseWithError> response) {
                                    // A null body, e.g. from an error status, shows "Failed" and
                                    // keeps the dialog open for another try.
                                    if (response.body() == null) {
                                        Toast.makeText(getActivity(), "Failed", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The error message is cast to String before the error flag is
                                    // checked, so it is read even on success.
                                    String errorMsg = (String) response.body().getErrorMsg();

                                    // On success the dialog closes and reload fetches fresh
                                    // details, so the labels show the saved values.
                                    if (!response.body().getError()) {
                                        Toast.makeText(getActivity(), "Details Updated", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                        reload();
                                    } else {
                                        // A server-reported error shows its message and leaves the
                                        // dialog open with the entered text.
                                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<ResponseWithError> call, @NonNull Throwable t) {
                                    Toast.makeText(getActivity(), "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
                                }
                            });


                        } else {
                            Toast.makeText(getActivity(), "Enter All Fields", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Check Internet Connection...", Toast.LENGTH_SHORT).show();
                    }

                }
            });


            // Cancel just closes the form without sending anything.
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Form to change the password; on success the student is sent back to the login screen in a
     * fresh task.
     */
    public class updatePassswordDialog {

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        void passwordDialog(Activity activity, String msg) {
            final Dialog dialog = new Dialog(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.update_password);
            final EditText old_password = dialog.findViewById(R.id.update_password_old);
            final EditText new_password = dialog.findViewById(R.id.update_password_new);
            // Assigns the fragment field from the password dialog's own layout; the field is not
            // read elsewhere in this class.
            update_password = dialog.findViewById(R.id.update_password);
            Button yesButton = dialog.findViewById(R.id.update_password_yes_button);
            Button noButton = dialog.findViewById(R.id.update_password_no_button);

            // Checks run in order: connectivity, both fields filled, new differs from old, both at
            // least six characters; the first failing check shows its toast and nothing is sent.
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String old_pass = old_password.getText().toString();
                    String new_pass = new_password.getText().toString();
                    if (CheckNetworkConnectivity.checkConnectivity(getActivity())) {
                        if (!old_pass.isEmpty() && !new_pass.isEmpty()) {
                            // The comparison is exact, so old "secret1" and new "Secret1" count as
                            // different and pass.
                            if (!new_pass.equals(old_pass)) {
                                // length() on an EditText counts characters of its text, not
                                // digits only; "abc123" has 6 characters and passes the
                                // greater-than-5 check, "abc12" does not.
                                if (old_password.length() > 5 && new_password.length() > 5) {
                                    UpdatePassword updatePassword = new UpdatePassword();
                                    updatePassword.setOldPassword(old_pass);
                                    updatePassword.setNewPassword(new_pass);
                                    // The student id travels in the request body here, not as a
                                    // path or query argument.
                                    updatePassword.setStudentId(stuid);

                                    // No token is sent with this request.
                                    Call<PasswordResponse> call = RetroClient.getApiService().passwordupdate(updatePassword);
                                    call.enqueue(new Callback<PasswordResponse>() {
                                        @Override
                                        public void onResponse(@NonNull Call<PasswordResponse> call, @NonNull Response<PasswordResponse> response) {
                                            try {
                                                // A non-null error body marks a non-successful
                                                // status; its JSON must hold an "errorMsg" string,
                                                // or getString throws and the JSONException branch
                                                // shows a generic toast.
                                                if (response.errorBody() != null) {
                                                    String json = response.errorBody().string();
                                                    JSONObject jsonObject = new JSONObject(json);
                                                    String errorMsg = jsonObject.getString("errorMsg");

                                                    Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // Password changed: log out and return to the login screen
                                                    dialog.dismiss();
                                                    // Removes "key_home" from the same "MyPref" file;
                                                    // the stored student id and token keys are not
                                                    // removed here.
                                                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                                                    editor.remove("key_home");
                                                    editor.apply();
                                                    // finishAffinity closes this activity and the ones
                                                    // below it in the task before the login screen
                                                    // starts.
                                                    activity.finishAffinity();
                                                    // NEW_TASK together with CLEAR_TASK starts
                                                    // LoginActivity as the only activity of a fresh
                                                    // task, so back does not return to this screen.
                                                    Intent i = new Intent(getActivity(), LoginActivity.class);
                                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(i);
                                                    Toast.makeText(getActivity(), "Password Updated", Toast.LENGTH_SHORT).show();
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                                            } catch (IOException e) {
                                                // A failure to read the error body is only printed;
                                                // no toast is shown and the dialog stays open.
                                                e.printStackTrace();
                                            }


                                        }

                                        @Override
                                        public void onFailure(@NonNull Call<PasswordResponse> call, @NonNull Throwable t) {
                                            Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();

                                        }
                                    });


                                } else {
                                    Toast.makeText(getActivity(), "password must be 6 digits", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(activity, "Enter New Password", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(activity, "Select All Fields", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Check Internet Connection...", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Form to change the mobile number; a valid number is sent with the student id and the profile
     * is reloaded on success.
     */
    public class updateMobileDialog {

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        void showDialog(Activity activity, String msg) {
            final Dialog dialog = new Dialog(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.update_mobile_dialog);
            final EditText update_mobile_editText = dialog.findViewById(R.id.update_mobile_editText);
            Button yesButton = dialog.findViewById(R.id.btn_yes);
            Button noButton = dialog.findViewById(R.id.btn_no);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is checked as typed; surrounding spaces are kept and count toward
                    // the length checks below.
                    String mobileNum = update_mobile_editText.getText().toString();

                    // First digit of the number, which must be above 5 to be valid
                    int firstDigit = 0;
                    // Read only from non-blank input; a non-digit such as "+" gives -1. For empty
                    // input, firstDigit stays 0.
                    if (mobileNum.trim().length() > 0) {
                        firstDigit = Character.digit(mobileNum.trim().charAt(0), 10);
                    }

                    // Input is checked after connectivity: one character or none shows "Enter
                    // Mobile Number", anything else must be exactly 10 characters starting with a
                    // digit from 6 to 9.
                    if (CheckNetworkConnectivity.checkConnectivity(getActivity())) {
                        if (mobileNum.length() > 1) {
                            // "9876543210" passes with first digit 9; "5123456789" fails because 5
                            // is not above 5; " 9876543210" fails because the leading space makes
                            // it 11 characters.
                            if (mobileNum.length() == 10 && firstDigit > 5) {
                                {
                                    UpdateMobileNo updatemobileno = new UpdateMobileNo();
                                    updatemobileno.setMobileNumber(mobileNum);
                                    updatemobileno.setStudentIdentityNumber(stuid);
                                    // The same UpdateMobileNo type is used for the request body
                                    // and for the response.
                                    Call<UpdateMobileNo> call = RetroClient.getApiService().updateMobileNo(updatemobileno);
                                    call.enqueue(new Callback<UpdateMobileNo>() {
                                        @Override
                                        public void onResponse(@NonNull Call<UpdateMobileNo> call, @NonNull Response<UpdateMobileNo> response) {
                                            // Only a successful status closes the dialog and
                                            // reloads; a non-successful status or a network
                                            // failure leaves the dialog open with no message.
                                            if (response.isSuccessful()) {
                                                Toast.makeText(getActivity(), "Mobile Number Updated", Toast.LENGTH_SHORT).show();
                                                dialog.dismiss();
                                                reload();
                                            }
                                        }

                                        @Override
                                        public void onFailure(@NonNull Call<UpdateMobileNo> call, @NonNull Throwable t) {

                                        }
                                    });
                                }

                            } else {
                                Toast.makeText(getActivity(), "Invalid Mobile Number", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), "Enter Mobile Number", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Toast.makeText(getActivity(), "Check Internet Connection...", Toast.LENGTH_SHORT).show();
                    }

                }
            });


            // Cancel closes the mobile form without sending anything.
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

}
