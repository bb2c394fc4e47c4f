/*
 * Fills a read-only profile screen. The loading dialog is shown as soon as the view is built. The
 * user id is then read from the "MyPref" preferences and the user details request is started. On
 * success, the six text views are filled from the body, and two of them come from its nested
 * address object. Both callback paths close the dialog.
 */
package com.sylavex.synycs.aplledu.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.model.UserDetails.UserDetails;
import com.sylavex.synycs.aplledu.util.RetroClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The non-student's own details, fetched with the user id the login stored as "USER_ID_KEY".
 */
public class NonStudentProfileFragment extends Fragment {
    TextView name_tv, username_tv, email_tv, mobile_tv, address_tv, city_tv;
    Dialog dialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_non_student_profile, container, false);

        name_tv = view.findViewById(R.id.ns_profile_name_tv);
        username_tv = view.findViewById(R.id.ns_profile_username_tv);
        email_tv = view.findViewById(R.id.ns_profile_email_tv);
        mobile_tv = view.findViewById(R.id.ns_profile_mobile_tv);
        address_tv = view.findViewById(R.id.ns_profile_address_tv);
        city_tv = view.findViewById(R.id.ns_profile_city_tv);

        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loging_dialog);
        // The dialog is shown before the request starts and cannot be cancelled, so it covers the
        // whole load.
        dialog.show();

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // If no id was stored, this is null and is passed to the request as is.
        String user_id = sharedPreferences.getString("USER_ID_KEY", null);

        RetroClient.getApiService().getuserdetails(user_id).enqueue(new Callback<UserDetails>() {
            @Override
            public void onResponse(@NonNull Call<UserDetails> call, @NonNull Response<UserDetails> response) {
                // Dismissing before the success check means both branches close the dialog.
                dialog.dismiss();
                if (response.isSuccessful()) {
                    UserDetails userDetails = response.body();
                    name_tv.setText(userDetails.getName());
                    username_tv.setText(userDetails.getUserName());
                    email_tv.setText(userDetails.getEmail());
                    mobile_tv.setText(userDetails.getMobileNumber());
                    // The address and city come from the nested StudentAddressDto, not from
                    // top-level fields.
                    address_tv.setText(userDetails.getStudentAddressDto().getDoorNumberStreetAreaPincode());
                    city_tv.setText(userDetails.getStudentAddressDto().getCity());
                } else {
                    // On a non-2xx status the fields keep whatever the layout shows, and only a
                    // generic toast appears.
                    Toast.makeText(getContext(), "FAILED", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserDetails> call, @NonNull Throwable t) {
                dialog.cancel();
                Toast.makeText(getContext(), "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
