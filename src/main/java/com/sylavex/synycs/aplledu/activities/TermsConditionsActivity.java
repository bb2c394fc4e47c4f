/*
 * Shows the terms layout with the action bar hidden, and a single Accept button moves on to
 * HomeActivity.
 */
package com.sylavex.synycs.aplledu.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.sylavex.synycs.aplledu.R;

/**
 * Shown after a student login: the terms, and Accept opens HomeActivity.
 */
public class TermsConditionsActivity extends AppCompatActivity {
    AppCompatButton btn_accept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);
        getSupportActionBar().hide();

        btn_accept = findViewById(R.id.btn_accept);
        btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TermsConditionsActivity.this, HomeActivity.class));
                // Finishing removes the terms screen from the back stack, so Back from
                // HomeActivity does not show it again.
                finish();
            }
        });
    }
}
