/*
 * Chains two requests under one blocking dialog. getProgram returns the program list, and the
 * entry at the "key_value" position gives the course id. getProgramDetails uses that id to fetch
 * the details, then builds the book and unit views inside program_books_layout. The dialog closes
 * at the end of the chain or on any failure along it. addText creates, styles and appends each
 * TextView in call order, so the screen order is the order the loops run.
 */
package com.sylavex.synycs.aplledu.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.model.Program.ProgramId;
import com.sylavex.synycs.aplledu.model.ProgramDetails.ProgramDetails;
import com.sylavex.synycs.aplledu.util.ApiService;
import com.sylavex.synycs.aplledu.util.RetroClient;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One program for non-students: the program at "key_value" in getProgram's list, with its name,
 * duration, description, and its books and units; tapping a unit shows or hides its description.
 */
public class ProgramFragment extends Fragment {
    /**
     * A single ApiService instance serves both chained requests.
     */
    ApiService apiService = RetroClient.getApiService();
    TextView program_name_tv, program_duration_tv, program_description_tv;
    LinearLayout program_books_layout;
    Dialog dialog;
    int position;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program, container, false);

        program_name_tv = view.findViewById(R.id.program_name_tv);
        program_duration_tv = view.findViewById(R.id.program_duration_tv);
        program_description_tv = view.findViewById(R.id.program_description_tv);
        program_books_layout = view.findViewById(R.id.program_books_layout);
        // Bundle.getInt returns 0 when the key is absent, so a missing argument selects the first
        // program.
        position = getArguments().getInt("key_value");

        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loging_dialog);
        dialog.show();

        apiService.getProgram().enqueue(new Callback<ProgramId>() {
            @Override
            public void onResponse(@NonNull Call<ProgramId> call, @NonNull Response<ProgramId> response) {
                // On success the dialog stays open because the details request continues the load,
                // and getProgramDetails closes it.
                if (response.isSuccessful()) {
                    // The argument indexes the returned list; for example, key_value 2 picks the
                    // third program's course id.
                    getProgramDetails(response.body().getResponse().get(position).getCourseId());
                } else {
                    dialog.dismiss();
                    Toast.makeText(getContext(), "FAILED", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProgramId> call, @NonNull Throwable t) {
                dialog.cancel();
                Toast.makeText(getContext(), "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    private void getProgramDetails(String id) {
        apiService.getprogramdetails(id).enqueue(new Callback<ProgramDetails>() {
            @Override
            public void onResponse(@NonNull Call<ProgramDetails> call, @NonNull Response<ProgramDetails> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    // This class is fully qualified because Retrofit's Response is already
                    // imported under that name.
                    com.sylavex.synycs.aplledu.model.ProgramDetails.Response program = response.body().getResponse();
                    program_name_tv.setText(program.getCourseName());
                    program_duration_tv.setText("Duration : " + program.getCourseDuration() + " Months");
                    program_description_tv.setText(program.getCourseDescription());

                    // The book-to-units map and the unit-to-description map supply the nesting,
                    // while mapAllBooks gives the order the books are shown in.
                    HashMap<String, List<String>> bookUnits = program.mapBookWithUnits();
                    HashMap<String, String> unitDescriptions = program.mapUnitWithDescription();
                    for (String book : program.mapAllBooks()) {
                        // Text sizes 17, 15 and 14 sp and left padding of 0, 24 and 48 px set the
                        // three levels: book, unit and description.
                        TextView book_tv = addText(book, 17, Color.parseColor("#294DB9"), 0);
                        book_tv.setTypeface(null, Typeface.BOLD);
                        for (String unit : bookUnits.get(book)) {
                            TextView unit_tv = addText(unit, 15, Color.BLACK, 24);
                            // The description is appended right after its unit, so it sits beneath
                            // that unit. It starts hidden and is final so the click listener can
                            // capture it.
                            final TextView description_tv = addText(unitDescriptions.get(unit), 14, Color.DKGRAY, 48);
                            description_tv.setVisibility(View.GONE);
                            unit_tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each tap flips the description between hidden and shown.
                                    description_tv.setVisibility(description_tv.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                                }
                            });
                        }
                    }
                } else {
                    Toast.makeText(getContext(), "FAILED", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProgramDetails> call, @NonNull Throwable t) {
                dialog.cancel();
                Toast.makeText(getContext(), "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Left padding is the given indent in pixels, with 12 px on top. The view is returned after
     * being appended so the caller can style it further or attach a listener.
     */
    private TextView addText(String text, int size, int color, int indent) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(size);
        textView.setTextColor(color);
        textView.setPadding(indent, 12, 0, 0);
        program_books_layout.addView(textView);
        return textView;
    }
}
