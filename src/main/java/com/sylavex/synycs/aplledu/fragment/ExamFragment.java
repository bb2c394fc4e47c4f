/*
 * Shows the exam screen: a toolbar whose back arrow pops the fragment back stack, and a
 * certificate button that opens a cancelable dialog. The dialog is built once in each onCreateView
 * and shown on every button press. It is dismissed in onDestroyView, so it is closed along with
 * the view that opened it.
 */
package com.sylavex.synycs.aplledu.fragment;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sylavex.synycs.aplledu.R;

public class ExamFragment extends Fragment {
    Button appcmptBtn_certificate;
    TextView exam_toolbar_tv;
    Dialog dialog;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam, container, false);
        appcmptBtn_certificate = view.findViewById(R.id.appcmptBtn_certificate);
        dialog = new Dialog(getActivity());
        dialog.setCancelable(true);
        // The transparent window background leaves only the inflated dialog layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog, null);
        dialog.setContentView(dialogLayout);

        exam_toolbar_tv = view.findViewById(R.id.exam_toolbar_tv);
        Typeface font = Typeface.createFromAsset(getContext().getAssets(),"fonts/Segoe UI.ttf");
        exam_toolbar_tv.setTypeface(font);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        appcmptBtn_certificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // A dialog still on screen is closed before the view goes away, so it does not stay
        // attached to the activity window.
        dialog.dismiss();
        super.onDestroyView();
    }
}
