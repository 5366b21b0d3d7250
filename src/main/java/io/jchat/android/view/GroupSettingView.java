package io.jchat.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calderel.meeting.R;

/**
 * Edits one name of a group chat (its name, or my nickname in it): a title, the name field,
 * a hint that only the nickname case shows, and the commit and cancel buttons.
 */
public class GroupSettingView extends LinearLayout {
    private TextView mTitle;
    private EditText mResultName;
    private View mHint;

    public GroupSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initModule() {
        mTitle = (TextView) findViewById(R.id.group_setting_title);
        mResultName = (EditText) findViewById(R.id.group_setting_name);
        mHint = findViewById(R.id.group_setting_hint);
    }

    public void setListeners(OnClickListener listener) {
        findViewById(R.id.commit_btn).setOnClickListener(listener);
        findViewById(R.id.cancel_btn).setOnClickListener(listener);
    }

    public void setTitleText(String title) {
        mTitle.setText(title);
    }

    public void setEditText(String text) {
        mResultName.setText(text);
    }

    public void setVisible() {
        mHint.setVisibility(VISIBLE);
    }

    public String getResultName() {
        return mResultName.getText().toString().trim();
    }
}
