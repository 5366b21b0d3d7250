/*
 * Detail screen for an approval request. It reuses the overtime form layout, makes the approval
 * list and the cancel button visible, and locks the reason field. onCreate runs initViews,
 * initData and addProcessMessages in that order, so the container is already visible when
 * ProcessMessageViewHolder rows are added to it.
 */
package com.calderel.meeting.activity.process;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseAppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 申请流程详情
 */
public class ProcessDetailActivity extends BaseAppCompatActivity implements View.OnClickListener {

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
    @Bind(R.id.ll_process_message)
    LinearLayout ll_process_message;
    @Bind(R.id.btn_cancel)
    Button btn_cancel;

    /**
     * Includes seconds, unlike the minute format used by the overtime form.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.CHINA);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_overtime);
        ButterKnife.bind(this);

        initViews();

        initData();

        addProcessMessages();
    }

    void initViews() {
        toolbar.setTitle("审批流程");
        setupToolbar(toolbar);

        ll_process_message.setVisibility(View.VISIBLE);

        // The reason is shown but cannot be edited here.
        et_reason.setEnabled(false);

        btn_cancel.setOnClickListener(this);
        btn_cancel.setVisibility(View.VISIBLE);
    }

    void initData() {

    }

    @SuppressLint("SetTextI18n")
    void addProcessMessages() {

        // Adds three rows, labelled 张0, 张1 and 张2, each stamped with the current time.
        for (int i = 0; i < 3; i++) {

            ProcessMessageViewHolder holder = new ProcessMessageViewHolder(ll_process_message);
            holder.tv_approver.setText("张" + i);
            holder.tv_date_time.setText(dateFormat.format(new Date()));
            // Inserts each row before the container's last two children. With n children, the
            // first row goes to index n-2 and the next to n-1, so the rows keep their loop order
            // and the final two children stay at the end. The container needs at least two
            // children for this index to be valid.
            ll_process_message.addView(holder.itemView, ll_process_message.getChildCount() - 2);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_cancel:

                break;

        }


    }


    /**
     * Process message view holder
     */
    class ProcessMessageViewHolder {

        @Bind(R.id.civ_hint)
        ImageView circleImageView;
        @Bind(R.id.tv_approver)
        TextView tv_approver;
        @Bind(R.id.tv_status)
        TextView tv_status;
        @Bind(R.id.tv_date_time)
        TextView tv_date_time;


        View itemView;

        /**
         * Inflates with attachToRoot false so the caller chooses the position, then binds the
         * row's fields from itemView.
         */
        ProcessMessageViewHolder(ViewGroup parent) {
            this.itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_process_message, parent, false);

            ButterKnife.bind(this, itemView);
        }


    }

}
