/*
 * Chooses the first screen from a stored login marker. If "key_home" holds any value, the activity
 * forwards to HomeActivity and closes itself before any layout is set. Otherwise it shows two
 * buttons, and each opens its own login screen on top of this one.
 */
package com.sylavex.synycs.aplledu.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.sylavex.synycs.aplledu.R;

/**
 * The app's start. A student still logged in ("key_home" in MyPref) goes straight to HomeActivity;
 * anyone else picks Student or Non-Student login.
 */
public class LauncherActivity extends AppCompatActivity {
    AppCompatButton btn_student, btn_non_student;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // Only whether the key exists matters here, so an empty string counts as logged in and its
        // value is never read.
        if (sharedPreferences.getString("key_home", null) != null) {
            startActivity(new Intent(LauncherActivity.this, HomeActivity.class));
            // finish() takes the launcher off the back stack, so Back from HomeActivity does not
            // return here; the return skips the layout and button setup below.
            finish();
            return;
        }

        setContentView(R.layout.activity_launcher);
        getSupportActionBar().hide();

        btn_student = findViewById(R.id.btn_student);
        btn_non_student = findViewById(R.id.btn_non_student);

        btn_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launcher is not finished here, so Back from either login screen returns to
                // this choice.
                startActivity(new Intent(LauncherActivity.this, LoginActivity.class));
            }
        });

        btn_non_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LauncherActivity.this, NonStudentLoginActivity.class));
            }
        });
    }
}
