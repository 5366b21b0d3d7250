/*
 * Shows the password editing layout and does nothing more: this activity has no input handling and
 * no view lookups.
 */
package com.calderel.meeting.activity.personal;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calderel.meeting.R;

public class EditPasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
    }
}
