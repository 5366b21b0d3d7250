/*
 * Form for requesting overtime. onCreate binds the views and reads the session user, then
 * initViews fills the applicant and department labels and hooks up both time labels. Tapping a
 * time label opens a date-time picker, and text watchers on the two labels parse each new value
 * into startTime or endTime and recompute the duration, so the total depends only on the label
 * text. The apply menu item checks that reason, start and end are filled and shows a toast if they
 * are not.
 */
package com.calderel.meeting.activity.process;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.view.mview.DateTimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ApplyForOvertimeActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_proposer)
    TextView tv_proposer;
    @Bind(R.id.tv_department)
    TextView tv_department;
    @Bind(R.id.et_reason)
    EditText et_reason;
    @Bind(R.id.tv_start_time)
    TextView tv_start_time;
    @Bind(R.id.tv_end_time)
    TextView tv_end_time;
    @Bind(R.id.tv_total_time)
    TextView tv_total_time;
    @Bind(R.id.tv_presenter)
    TextView tv_presenter;

    /**
     * Minute precision; both watchers parse with this, so label text in any other shape is
     * rejected.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
            Locale.CHINA);

    /**
     * Epoch milliseconds of the parsed labels; 0 means not yet set, which the watchers treat as
     * incomplete.
     */
    long startTime;
    long endTime;

    private User currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_overtime);
        ButterKnife.bind(this);

        currentUser = SessionManager.getInstance().getUser();

        initViews();
    }

    @SuppressLint("SetTextI18n")
    protected void initViews() {
        setupToolbar(toolbar);

        // The session user must be present here, since its fields are read without a check.
        tv_proposer.setText("申请人：" + currentUser.Users_PersonName);
        // An empty or null group name shows 未知 instead.
        tv_department.setText("所在部门：" + (TextUtils.isEmpty(currentUser.GroupName) ? "未知" : currentUser.GroupName));

        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);

        tv_start_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // If the text does not parse, startTime keeps its previous value and the total
                    // is computed from that.
                    startTime = dateFormat.parse(s.toString()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Example: a start of 09:00 and an end of 11:45 on the same day differ by
                // 9,900,000 ms, which gives 9,900,000 / 3,600,000 = 2 hours and 165 % 60 = 45
                // minutes, shown as 2小时 45分钟. Hours are not wrapped, so a span over a day shows
                // more than 24. An end before the start clears the total and shows a toast.
                if (startTime > endTime && endTime != 0 && startTime != 0) {
                    showToast("结束时间不能早于开始时间");
                    tv_total_time.setText(null);
                } else if (startTime == 0 || endTime == 0) {
                    tv_total_time.setText(null);
                } else {
                    String ho = String.valueOf((endTime - startTime) / (3600 * 1000));
                    String mi = String.valueOf((endTime - startTime) / (60 * 1000) % 60);
                    String total = ho + "小时 " + mi + "分钟";
                    Log.d("ApplyForOvertimeAty", "afterTextChanged: " + total);
                    tv_total_time.setText(total);
                }
            }
        });

        tv_end_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    endTime = dateFormat.parse(s.toString()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Applies the same rules as the start watcher, re-run when the end label changes,
                // so whichever side is set second produces the first full total.
                if (startTime > endTime && endTime != 0 && startTime != 0) {
                    showToast("结束时间不能早于开始时间");
                    tv_total_time.setText(null);
                } else if (startTime == 0 || endTime == 0) {
                    tv_total_time.setText(null);
                } else {
                    String ho = String.valueOf((endTime - startTime) / (3600 * 1000));
                    String mi = String.valueOf((endTime - startTime) / (60 * 1000) % 60);
                    String total = ho + "小时 " + mi + "分钟";
                    tv_total_time.setText(total);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each picker starts from the label's current text and is given that label as its target.
        switch (v.getId()) {
            case R.id.tv_start_time:
                new DateTimePickerDialog(this, tv_start_time.getText()).showDialog(tv_start_time);
                break;
            case R.id.tv_end_time:
                new DateTimePickerDialog(this, tv_end_time.getText()).showDialog(tv_end_time);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_process, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_item_apply:

                // Only the empty-field case is handled here; the item then falls through to the
                // superclass.
                if (!isFormFilled())
                    showToast("请填写未填写的项目");


                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True only when reason, start and end are all non-empty; the total and presenter labels are
     * not checked.
     */
    private boolean isFormFilled() {

        return !TextUtils.isEmpty(et_reason.getText()) &&
                !TextUtils.isEmpty(tv_start_time.getText()) &&
                !TextUtils.isEmpty(tv_end_time.getText());


    }


}
