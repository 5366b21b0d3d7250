/*
 * Shows one week of work records for the signed-in user as seven day columns, each with a morning
 * and an afternoon list, and lets the user add or edit entries. loadWeekReport posts the user ID
 * and weekOffset to the server. On a reply it parses dayRecords, and refreshWeekView clears the
 * views, fills the seven-slot weekRecords array (padding days the reply lacks) and draws each slot
 * through bindDayRecord. Pulling down moves weekOffset one week further back, and pulling up moves
 * it one week forward but not below 0; each pull starts a new load. Added or edited text is posted
 * to the server; on cancel, rejection or network failure it becomes a single local draft the user
 * may keep, which is later shown on the matching day and half-day.
 */
package com.calderel.meeting.activity.weekreport;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.R;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.base.DateConstants;
import com.calderel.meeting.bean.DayRecord;
import com.calderel.meeting.bean.LocalReportMsg;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.WeekRecordIndex;
import com.calderel.meeting.util.DateUtils2;
import com.calderel.meeting.util.DialogUtils;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.util.RequestQueueManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so every normal task view (TaskType "1") can share this activity as
 * its click handler, which opens that task's details.
 */
public class WeekReportActivity extends BaseAppCompatActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Not bound by annotation; initPullToRefresh looks it up by id and wires both pull directions
     * to it.
     */
    PullToRefreshScrollView pullToRefresh;
    /**
     * Saved under "pageIndex" in onSaveInstanceState, restored in onCreate, and sent to the server
     * as WeekID; each pull changes it by one.
     */
    private int weekOffset; //距本周的周数，0为本周
    @Bind(R.id.tv_name1)
    TextView tvName1;
    @Bind(R.id.tv_date1)
    TextView tvDate1;
    @Bind(R.id.ll_mor1)
    LinearLayout llMor1;
    @Bind(R.id.ll_after1)
    LinearLayout llAfter1;
    @Bind(R.id.tv_name2)
    TextView tvName2;
    @Bind(R.id.tv_date2)
    TextView tvDate2;
    @Bind(R.id.ll_mor2)
    LinearLayout llMor2;
    @Bind(R.id.ll_after2)
    LinearLayout llAfter2;
    @Bind(R.id.tv_name3)
    TextView tvName3;
    @Bind(R.id.tv_date3)
    TextView tvDate3;
    @Bind(R.id.ll_mor3)
    LinearLayout llMor3;
    @Bind(R.id.ll_after3)
    LinearLayout llAfter3;
    @Bind(R.id.tv_name4)
    TextView tvName4;
    @Bind(R.id.tv_date4)
    TextView tvDate4;
    @Bind(R.id.ll_mor4)
    LinearLayout llMor4;
    @Bind(R.id.ll_after4)
    LinearLayout llAfter4;
    @Bind(R.id.tv_name5)
    TextView tvName5;
    @Bind(R.id.tv_date5)
    TextView tvDate5;
    @Bind(R.id.ll_mor5)
    LinearLayout llMor5;
    @Bind(R.id.ll_after5)
    LinearLayout llAfter5;
    @Bind(R.id.tv_name6)
    TextView tvName6;
    @Bind(R.id.tv_date6)
    TextView tvDate6;
    @Bind(R.id.ll_mor6)
    LinearLayout llMor6;
    @Bind(R.id.ll_after6)
    LinearLayout llAfter6;
    @Bind(R.id.tv_name7)
    TextView tvName7;
    @Bind(R.id.tv_date7)
    TextView tvDate7;
    @Bind(R.id.ll_mor7)
    LinearLayout llMor7;
    @Bind(R.id.ll_after7)
    LinearLayout llAfter7;
    private DayRecord sundayRecord; //当前时间周日
    private DayRecord mondayRecord;
    private DayRecord tuesdayRecord;
    private DayRecord wednesdayRecord;
    private DayRecord thursdayRecord;
    private DayRecord fridayRecord;
    private DayRecord saturdayRecord;
    /**
     * Built from the seven fields above while they are still null, so it starts as seven empty
     * slots. fillWeekRecords replaces it with a new array before each fill. Slot order follows the
     * field list, Sunday first; columns 1 to 6 show slots 1 to 6 and column 7 shows slot 0.
     */
    private DayRecord[] weekRecords = new DayRecord[]{sundayRecord, mondayRecord, tuesdayRecord, wednesdayRecord, thursdayRecord, fridayRecord, saturdayRecord};
    private User user;
    private AlertDialog loadingDialog;
    private Dialog insertDialog; //每个时间点的提醒框
    private EditText insertContent;
    private Dialog editDialog; //每个时间点的提醒框
    private EditText editDialogContent;
    /**
     * The draft currently offered for saving. saveLocalDraft reuses this object instead of
     * creating a new one, and updateTask sets it back to null after a successful edit.
     */
    private LocalReportMsg pendingDraft;
    /**
     * Reread from SessionManager on every refreshWeekView. The fill methods copy its Content into
     * the AMHasLocal or PMHasLocal of the day with the same CreateDate.
     */
    private LocalReportMsg localDraft; //本地缓存的草稿
    /**
     * Records from the last reply with code 200 or 400. It stays null until the first such reply;
     * the fill methods then use an empty list, so every day is padded.
     */
    private ArrayList<DayRecord> dayRecords;
    /**
     * Created in refreshWeekView before any binding, so bindDayRecord and addAddButton must not
     * run before it.
     */
    private LinearLayout.LayoutParams itemLayoutParams;
    private LinearLayout.LayoutParams tagLayoutParams;
    private Dialog saveDraftDialog;
    /**
     * Dates of the current week from DateUtils2, read once in onCreate. They are used only when
     * weekOffset is 0.
     */
    private ArrayList<String> weekDates;
    /**
     * Direction of the last pull. When the server rejects a load, a pull-down is undone by
     * stepping weekOffset back by one; a pull-up is already clamped.
     */
    private boolean pullDown = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_report);
        // Restores the week being viewed after the activity is recreated; otherwise weekOffset
        // stays 0, the current week.
        if (savedInstanceState != null) {
            weekOffset = savedInstanceState.getInt("pageIndex");
        }
        // Must run before setupToolbar and before any method that touches the bound fields.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        weekDates = DateUtils2.getCurrentWeekDates();
        // The loading dialog and the pull view are set up before loadWeekReport, because its
        // callbacks dismiss the one and end the refresh on the other.
        initLoadingDialog();
        initPullToRefresh();
        // user must be set before loadWeekReport, which reads user.ID for the request body.
        user = SessionManager.getInstance().getUser();
        // The returned draft is discarded here; refreshWeekView reads it again into localDraft
        // when the reply arrives.
        getLocalDraft();
        loadWeekReport();//加载报表数据
    }

    /**
     * Empties the date and both entry lists of all seven columns. Names are not cleared, so a
     * column whose slot stays null keeps the name of the previous draw.
     */
    private void clearViews() {
        tvDate1.setText("");
        llMor1.removeAllViews();
        llAfter1.removeAllViews();

        tvDate2.setText("");
        llMor2.removeAllViews();
        llAfter2.removeAllViews();

        tvDate3.setText("");
        llMor3.removeAllViews();
        llAfter3.removeAllViews();

        tvDate4.setText("");
        llMor4.removeAllViews();
        llAfter4.removeAllViews();

        tvDate5.setText("");
        llMor5.removeAllViews();
        llAfter5.removeAllViews();

        tvDate6.setText("");
        llMor6.removeAllViews();
        llAfter6.removeAllViews();

        tvDate7.setText("");
        llMor7.removeAllViews();
        llAfter7.removeAllViews();
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private void initPullToRefresh() {
        pullToRefresh = (PullToRefreshScrollView) findViewById(R.id.ptr_lv);
        // Mode BOTH enables pull-down and pull-up. Each direction changes weekOffset by one and
        // reloads.
        pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                //处理下拉//加载上一周数据
                long currentTimeMillis = System.currentTimeMillis();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(currentTimeMillis);
                // DAY_OF_WEEK 1 is Sunday. Moving the time back 86,400,000 ms turns a Sunday 10:00
                // into Saturday 10:00 for the label.
                if (calendar.get(Calendar.DAY_OF_WEEK) == 1) { //如果是今天是周日的话，归零
                    Log.i("WeekReport-->", "onPullDownToRefresh: 今天是星期天");
                    currentTimeMillis -= 24 * 60 * 60 * 1000; //如果刷新的时候刚好是周日的话，那么日期就会差一个单位，需要重新归零
                }
                calendar.setTimeInMillis(currentTimeMillis);
                Log.i("WeekReport-->", "onPullDownToRefresh: " + calendar.get(Calendar.DAY_OF_WEEK));
                // The formatted date and time feed only the last-updated label; weekOffset does
                // not depend on it.
                String dateText = DateUtils.formatDateTime(getBaseContext(), currentTimeMillis, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);
                // 显示下拉刷新
                pullToRefresh.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                // 显示下拉前的label
                pullToRefresh.getLoadingLayoutProxy().setPullLabel("下拉查看上周");
                // 显示释放刷新的label
                pullToRefresh.getLoadingLayoutProxy().setReleaseLabel("刷新成功");
                pullToRefresh.getLoadingLayoutProxy().setLastUpdatedLabel("刷新时间" + dateText);
                // One more week into the past. There is no upper limit here; if the server rejects
                // the load, the reply handler steps back again.
                weekOffset++;
                pullDown = true;
                Log.d("WeekReport-->", "当前页" + weekOffset);
                loadWeekReport();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                //处理上拉//加载下一周数据
                //要注意当前时间和请求的周数的关系才能进行判断weekOffset
                pullToRefresh.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                pullToRefresh.getLoadingLayoutProxy().setPullLabel("上拉查看下周");
                pullToRefresh.getLoadingLayoutProxy().setReleaseLabel("加载成功");
                // One week toward the present, clamped at 0 so the current week is the latest one.
                // For example, a pull-up at 0 gives -1, is set back to 0, and reloads the current
                // week.
                weekOffset--;
                pullDown = false;
                if (weekOffset < 0) {
                    weekOffset = 0;
                }
                loadWeekReport();
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new AlertDialog.Builder(this).create();
        View view1 = View.inflate(getBaseContext(), R.layout.fragment_loading, null);
        loadingDialog.setView(view1);
        // Back can close the dialog, but a touch outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The only path that draws the week: it reads the draft, creates the layout params the item
     * builders need, clears all columns, and then fills them for weekOffset.
     */
    private void refreshWeekView() {
        localDraft = getLocalDraft(); //进来首先读取本地缓存
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: entries fill the width, and add buttons wrap
        // their text and sit on the right.
        itemLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        itemLayoutParams.setMargins(10, 5, 5, 5);
        tagLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        tagLayoutParams.gravity = Gravity.RIGHT;
        tagLayoutParams.setMargins(10, 5, 5, 5);
        // Clearing comes before filling so views from the previous week or the previous draw do
        // not stay behind.
        clearViews();
        fillWeekRecords(weekOffset);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, or the shown week falls back to 0 after
        // recreation.
        outState.putInt("pageIndex", weekOffset);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d("WeekReport-->", "onBackPressed");
    }

    /**
     * Asks whether to keep the draft. Confirm stores it through saveDraft; cancel only closes the
     * dialog, and any draft stored earlier stays.
     */
    private void showSaveDraftDialog(final LocalReportMsg localReport) {
        Log.e("WeekReport-->", "showIfSaveDialog");
        saveDraftDialog = DialogUtils.createExitDialog(this, "      是否保存草稿?      ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 对话框的OnClickListener
                if (v.getId() == R.id.commit_btn) {
                    saveDraft(localReport);//写入缓存
                    saveDraftDialog.dismiss();
                } else if (v.getId() == R.id.cancel_btn) {
                    saveDraftDialog.dismiss();
                }
                // Runs after either button, so the week is redrawn with whatever draft is now
                // stored.
                refreshWeekView();
            }
        });

        saveDraftDialog.show();
    }

    /**
     * The session holds one draft object; getLocalDraft reads it back.
     */
    private void saveDraft(LocalReportMsg localReportMsg) {
        SessionManager.getInstance().saveReportMsg(localReportMsg);
    }

    /**
     * Returns the stored draft, or null when none is stored; both branches give the same value.
     */
    private LocalReportMsg getLocalDraft() {
        LocalReportMsg localDraft = SessionManager.getInstance().getReportMsg();
        if (localDraft == null) {
            return null;
        }
        return localDraft;
    }

    /**
     * Fills a fresh seven-slot array, from weekDates for the current week or from offset-based
     * dates for earlier weeks. It then draws slots 1 to 6 into columns 1 to 6 and slot 0 into
     * column 7. The job argument is always passed as null.
     */
    private void fillWeekRecords(int weekOffset) {
        weekRecords = new DayRecord[7];
        // Offsets 1 and above take the same path.
        if (weekOffset == 0) { //当前时间段
            loadRecordsFromWeekDates();
        } else if (weekOffset == 1) { //如果是所显示的为上周数据
            loadRecordsFromOffset();
        } else { //如果是上周之前的数据
            loadRecordsFromOffset();
        }

        //要显示的是从周一开始的工作记录
        if (weekRecords[1] != null) {
            bindDayRecord(weekRecords[1], tvName1, null, tvDate1, llMor1, llAfter1);
        }
        if (weekRecords[2] != null) {
            bindDayRecord(weekRecords[2], tvName2, null, tvDate2, llMor2, llAfter2);
        }
        if (weekRecords[3] != null) {
            bindDayRecord(weekRecords[3], tvName3, null, tvDate3, llMor3, llAfter3);
        }
        if (weekRecords[4] != null) {
            bindDayRecord(weekRecords[4], tvName4, null, tvDate4, llMor4, llAfter4);
        }
        if (weekRecords[5] != null) {
            bindDayRecord(weekRecords[5], tvName5, null, tvDate5, llMor5, llAfter5);
        }
        if (weekRecords[6] != null) {
            bindDayRecord(weekRecords[6], tvName6, null, tvDate6, llMor6, llAfter6);
        }
        if (weekRecords[0] != null) {
            bindDayRecord(weekRecords[0], tvName7, null, tvDate7, llMor7, llAfter7);
        }
    }

    /**
     * For earlier weeks, each slot takes the record filed under WEEK_LIST[i] in dayRecords. If
     * there is none, it gets a placeholder, and then it receives the draft if the dates match.
     */
    private void loadRecordsFromOffset() {
        if (dayRecords == null) {
            dayRecords = new ArrayList<>();
        }
        for (int i = 0; i < 7; i++) {
            // A lookup miss, such as a day the server did not return, gives null and leads to the
            // placeholder below.
            weekRecords[i] = WeekRecordIndex.getRecord(dayRecords, DateConstants.WEEK_LIST[i]); //如果tab没有的话，补全那几天的数据
            if (weekRecords[i] == null) {
                weekRecords[i] = new DayRecord();
                // Passes -weekOffset, so weekOffset 2 becomes -2 along with slot index i.
                weekRecords[i].CreateDate = DateUtils2.getWeekDateString(-weekOffset, i);
                Log.e("WeekReport-->", "dayRecord" + i + "-->" + weekRecords[i].CreateDate); //weekOffset从第零周开始递减
                // ID "0" marks a placeholder; addWorkInfo sends it as WorkID when an entry is
                // added to such a day.
                weekRecords[i].ID = "0";
            }
            if (localDraft != null) { //只加载与本地草稿相同的日期的草稿
                // The date match is exact string equality, and CreateDate must be non-null. Time
                // "8:00" fills the morning draft and "13:00" the afternoon draft; any other time
                // is ignored.
                if (weekRecords[i].CreateDate.equals(localDraft.CreateDate)) {
                    if (localDraft.Time.equals("8:00")) {
                        weekRecords[i].AMHasLocal = localDraft.Content;
                        Log.e("WeekReport-->", "本地缓存8:00");
                    } else if (localDraft.Time.equals("13:00")) {
                        weekRecords[i].PMHasLocal = localDraft.Content;
                        Log.e("WeekReport-->", "本地缓存13:00");
                    }
                }
            }
        }
    }

    /**
     * Same as loadRecordsFromOffset, but placeholder dates come from weekDates read in reverse.
     */
    private void loadRecordsFromWeekDates() {
        if (dayRecords == null) {
            dayRecords = new ArrayList<>();
        }
        //1、填充dayRecords并 加载本地草稿
        for (int i = weekDates.size() - 1; i >= 0; i--) {
            Log.e("WeekReport-->", "wEEK_LIST[i]:" + DateConstants.WEEK_LIST[i] + "getDatesByWeekFromNow" + weekDates.get(i));
            weekRecords[i] = WeekRecordIndex.getRecord(dayRecords, DateConstants.WEEK_LIST[i]); //如果tab没有的话，补全那几天的数据
            if (weekRecords[i] == null) {
                weekRecords[i] = new DayRecord();
                // Slot i takes entry size-1-i. With 7 dates, slot 0 gets the last date and slot 6
                // the first.
                weekRecords[i].CreateDate = weekDates.get(weekDates.size() - 1 - i);
                Log.e("WeekReport-->", "dayRecord1.CreateDate:" + weekRecords[i].toString());
                weekRecords[i].ID = "0";
            }
            if (localDraft != null) { //只加载与本地草稿相同的日期的草稿
                if (weekRecords[i].CreateDate.equals(localDraft.CreateDate)) {
                    if (localDraft.Time.equals("8:00")) {
                        weekRecords[i].AMHasLocal = localDraft.Content;
                        Log.e("WeekReport-->", "本地缓存8:00");
                    } else if (localDraft.Time.equals("13:00")) {
                        weekRecords[i].PMHasLocal = localDraft.Content;
                        Log.e("WeekReport-->", "本地缓存13:00");
                    }
                }
            }
        }
    }

    /**
     * Draws one day column: name and date, then for morning and afternoon either one view per task
     * or a single prompt when the list is null or empty. A task of type "2" opens the edit dialog
     * and suppresses the add button; otherwise an add button is appended. A non-empty AMHasLocal
     * or PMHasLocal replaces the shown text with the draft behind a marker.
     */
    private void bindDayRecord(final DayRecord dayRecord, TextView name, TextView job, TextView date, final LinearLayout morning, final LinearLayout afternoon) {
        // Clearing here as well as in clearViews lets the method redraw a single column on its
        // own.
        clearLayouts(morning, afternoon);

        if (dayRecord != null) {
            name.setText(dayRecord.UserName);
            date.setText(dayRecord.CreateDate);

            if (dayRecord.AMList != null && !dayRecord.AMList.isEmpty()) {
                boolean hasAddButton = false;
                for (int i = 0; i < dayRecord.AMList.size(); i++) {
                    TextView textView = new TextView(this);
                    // The task object is kept as the view's tag. onClick and showEditDialog read
                    // it back from there, so every task view must carry one.
                    textView.setTag(dayRecord.AMList.get(i));
                    // Entry text is the site name and HasPunish joined by a space.
                    textView.setText(dayRecord.AMList.get(i).SiteName + " " + dayRecord.AMList.get(i).HasPunish);
                    textView.setTextColor(Color.WHITE);
                    textView.setBackgroundResource(R.drawable.selector_btn_blue);
                    textView.setPadding(10, 10, 10, 10);
                    textView.setLayoutParams(itemLayoutParams);
                    //判断是否是正常的
                    if (dayRecord.AMList.get(i).TaskType.equals("1")) { //如果是正常的工作记录
                        textView.setOnClickListener(this);
                    } else if (dayRecord.AMList.get(i).TaskType.equals("2")) { //待申报新建的工作记录
                        hasAddButton = true;
                        if (!TextUtils.isEmpty(dayRecord.AMHasLocal)) { //加新本地的草稿
                            textView.setBackgroundResource(R.drawable.selector_btn_blue);  //设置上草稿背景和显示的内容
                            textView.setText("[草稿]" + dayRecord.AMHasLocal);
                            // Stores the shown text, marker included, in GroupName. showEditDialog
                            // prefills from SiteName, not GroupName.
                            dayRecord.AMList.get(i).GroupName = textView.getText().toString();
                        }
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showEditDialog(v, dayRecord, morning, "8:00");
                            }
                        });
                    }
                    morning.addView(textView);
                }
                // At most one add button per list, and none when a type "2" task is already there.
                if (!hasAddButton) {
                    addAddButton(dayRecord, morning, "8:00");
                }
            } else {
                //    第一个整体的描述
                TextView textView = new TextView(this);
                textView.setText("请输入信息");
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.color.red);
                textView.setPadding(10, 10, 10, 10);
                textView.setLayoutParams(itemLayoutParams);
                morning.addView(textView);
                if (!TextUtils.isEmpty(dayRecord.AMHasLocal)) { //加新本地的草稿
                    textView.setBackgroundResource(R.drawable.selector_btn_blue);
                    textView.setText("[草稿]" + dayRecord.AMHasLocal);
                }
                // The listener is on the whole morning container, not the prompt, so a tap
                // anywhere in the list opens the insert dialog.
                morning.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("WeekReport-->", "llMor1 clcik" + weekOffset);
                        showInsertDialog(dayRecord, morning, "8:00", 1);
                    }
                });
            }

            if (dayRecord.PMList != null && !dayRecord.PMList.isEmpty()) { //下午
                boolean hasAddButton = false;
                for (int i = 0; i < dayRecord.PMList.size(); i++) {
                    TextView textView = new TextView(this);
                    textView.setTag(dayRecord.PMList.get(i));
                    textView.setText(dayRecord.PMList.get(i).SiteName + "  " + dayRecord.PMList.get(i).HasPunish);
                    textView.setTextColor(Color.WHITE);
                    textView.setBackgroundResource(R.drawable.selector_btn_blue);
                    textView.setPadding(10, 10, 10, 10);
                    textView.setLayoutParams(itemLayoutParams);
                    if (dayRecord.PMList.get(i).TaskType.equals("1")) { //如果是正常的工作记录
                        textView.setOnClickListener(this);
                    } else if (dayRecord.PMList.get(i).TaskType.equals("2")) { //待申报新建的工作记录
                        if (!TextUtils.isEmpty(dayRecord.PMHasLocal)) { //加新本地的草稿
                            textView.setBackgroundResource(R.drawable.selector_btn_blue);  //设置上草稿背景和显示的内容
                            textView.setText("[草稿]" + dayRecord.PMHasLocal);
                            // Writing the draft into SiteName makes showEditDialog, which prefills
                            // from SiteName, open with the draft text.
                            dayRecord.PMList.get(i).SiteName = dayRecord.PMHasLocal;
                        }
                        hasAddButton = true;
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showEditDialog(v, dayRecord, morning, "13:00");
                            }
                        });
                    }

                    afternoon.addView(textView);
                }
                // Same rule as the morning list: the add button appears only without a type "2"
                // task.
                if (!hasAddButton) {
                    addAddButton(dayRecord, afternoon, "13:00");
                }
            } else {
                Log.e("WeekReport-->", "llMor1 set clcik");
                //    第一个整体的描述
                TextView textView = new TextView(this);
                textView.setText("请输入信息");
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.color.red);
                textView.setPadding(10, 10, 10, 10);
                textView.setLayoutParams(itemLayoutParams);
                afternoon.addView(textView);
                if (!TextUtils.isEmpty(dayRecord.PMHasLocal)) { //加新本地的草稿
                    textView.setBackgroundResource(R.drawable.selector_btn_blue);
                    textView.setText("[草稿]" + dayRecord.PMHasLocal);
                }
                afternoon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("WeekReport-->", "llMor1 clcik");
                        showInsertDialog(dayRecord, afternoon, "13:00", 1);
                    }
                });
            }
        } else {//如果没有今日的信息 MORNING
            Log.e("WeekReport-->", "llMor1 set clcik");
            //    第一个整体的描述
            TextView textView = new TextView(this);
            textView.setText("请输入信息");
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.color.red);
            textView.setPadding(10, 10, 10, 10);
            textView.setLayoutParams(itemLayoutParams);
            morning.addView(textView);
            if (!TextUtils.isEmpty(dayRecord.AMHasLocal)) { //加新本地的草稿
                textView.setBackgroundResource(R.drawable.selector_btn_blue);
                textView.setText("[草稿]" + dayRecord.AMHasLocal);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("WeekReport-->", "llMor1 clcik");
                    showInsertDialog(dayRecord, morning, "8:00", 1);
                }
            });
            Log.e("WeekReport-->", "llMor1 set clcik");
            //    第一个整体的描述
            TextView textView2 = new TextView(this);
            textView2.setText("请输入信息");
            textView2.setTextColor(Color.WHITE);
            textView2.setBackgroundResource(R.color.red);
            textView2.setPadding(10, 10, 10, 10);
            textView2.setLayoutParams(itemLayoutParams);
            afternoon.addView(textView);
            if (!TextUtils.isEmpty(dayRecord.PMHasLocal)) { //加新本地的草稿
                textView.setBackgroundResource(R.drawable.selector_btn_blue);
                textView.setText("[草稿]" + dayRecord.PMHasLocal);
            }
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("WeekReport-->", "llMor1 clcik");
                    showInsertDialog(dayRecord, afternoon, "13:00", 1);
                }
            });
        }
    }

    /**
     * Opens a text dialog for a new entry on the record's date at time, prefilled with the
     * matching draft. Confirm posts the text through addWorkInfo, and the cancel button turns it
     * into a draft offer. Each call builds a new Dialog and replaces insertDialog and
     * insertContent, which the listener reads when clicked.
     */
    private void showInsertDialog(final DayRecord dayRecord, final LinearLayout layout, final String time, int inserFlag) {
        insertDialog = new Dialog(this);
        insertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View rootView;
        rootView = View.inflate(this, R.layout.dialog_insert, null);
        TextView title = (TextView) rootView.findViewById(R.id.tv_title);
        insertContent = (EditText) rootView.findViewById(R.id.tv_content);
        Button cancelBtn = (Button) rootView.findViewById(R.id.cancel_btn);
        Button confirmBtn = (Button) rootView.findViewById(R.id.commit_btn);
        // Only "8:00" and "13:00" have draft fields; any other time leaves the box empty.
        if ("8:00".equals(time) && !TextUtils.isEmpty(dayRecord.AMHasLocal)) {
            insertContent.setText(dayRecord.AMHasLocal);
        } else if ("13:00".equals(time) && !TextUtils.isEmpty(dayRecord.PMHasLocal)) {
            insertContent.setText(dayRecord.PMHasLocal);
        }
        title.setText("  请输入内容  " + dayRecord.CreateDate + "  ");
        confirmBtn.setText("确定");
        insertDialog.setContentView(rootView);
        insertDialog.setCancelable(true);
        // Back closes the dialog without any draft offer; only the cancel button saves the text.
        insertDialog.setCanceledOnTouchOutside(false);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 对话框的OnClickListener
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        insertDialog.cancel();
                        saveLocalDraft(dayRecord.CreateDate, time, insertContent.getText().toString());
                        break;
                    case R.id.commit_btn:
                        // The text is read after cancel; cancel hides the dialog, and the EditText
                        // still holds what was typed.
                        insertDialog.cancel();
                        addWorkInfo(dayRecord, layout, insertContent.getText().toString(), time);
                        Log.e("WeekReport-->", "请输入内容" + insertContent.getText().toString());
                        break;
                }
            }
        };
        cancelBtn.setOnClickListener(onClickListener);
        confirmBtn.setOnClickListener(onClickListener);
        insertDialog.show();
    }

    /**
     * Uses the same layout as the insert dialog, prefilled with the tapped task's SiteName.
     * Confirm posts the new text under that task's TaskID through updateTask.
     */
    private void showEditDialog(View view, final DayRecord dayRecord, final LinearLayout layout, final String time) {
        editDialog = new Dialog(this);
        editDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View rootView;
        rootView = View.inflate(this, R.layout.dialog_insert, null);
        TextView title = (TextView) rootView.findViewById(R.id.tv_title);
        editDialogContent = (EditText) rootView.findViewById(R.id.tv_content);
        Button cancelBtn = (Button) rootView.findViewById(R.id.cancel_btn);
        Button confirmBtn = (Button) rootView.findViewById(R.id.commit_btn);
        title.setText("  请输入修改内容  " + dayRecord.CreateDate + "  ");
        // view must be a task view built in bindDayRecord, because its tag is cast to DayTask.
        DayRecord.DayTask dayTask = (DayRecord.DayTask) view.getTag();
        final String taskId = dayTask.TaskID;
        editDialogContent.setText(dayTask.SiteName);
        confirmBtn.setText("确定");
        editDialog.setContentView(rootView);
        editDialog.setCancelable(true);
        editDialog.setCanceledOnTouchOutside(false);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 对话框的OnClickListener
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        editDialog.cancel();
                        saveLocalDraft(dayRecord.CreateDate, time, editDialogContent.getText().toString());
                        break;
                    case R.id.commit_btn:
                        editDialog.cancel();
                        updateTask(taskId, dayRecord, layout, editDialogContent.getText().toString(), time);
                        Log.e("WeekReport-->", "请输入内容" + editDialogContent.getText().toString());
                        break;
                }
            }
        };
        cancelBtn.setOnClickListener(onClickListener);
        confirmBtn.setOnClickListener(onClickListener);
        editDialog.show();
    }

    /**
     * Posts UserID, TaskID, CreateDate and SiteWorkContent. On code 200 it clears both the stored
     * and the pending draft and reloads; otherwise the text returns as a draft offer.
     */
    private void updateTask(String taskId, final DayRecord dayRecord, final LinearLayout layout, final String content, final String time) {
        JSONObject jsonObject = new JSONObject();
        // Joins date and time with one space; for example, date D and "8:00" give "D 8:00".
        final String dateTime = dayRecord.CreateDate + " " + time;
        try {
            jsonObject.put("UserID", user.ID);
            jsonObject.put("TaskID", taskId);
            jsonObject.put("CreateDate", dateTime);
            jsonObject.put("SiteWorkContent", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("WeekReport-->", jsonObject.toString());
        // Posts to the same address as addWorkInfo. Only the body differs: TaskID here, WorkID
        // there.
        JsonObjectRequest request = new JsonObjectRequest
                (Request.Method.POST, "http://203.0.113.1/reportapp/Work/AddWorkInfo.ashx",
                        jsonObject, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    public void handleResponse(JSONObject response) {
                        Log.e("WeekReport-->", response.toString());
                        String msg = "";
                        String code = "";
                        // If code is missing it stays empty and the reply falls into the failure
                        // branch; a missing msg leaves an empty toast.
                        try {
                            code = response.getString("code");
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code.equals("200")) {
                            Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                            SessionManager.getInstance().clearReportMsg();
                            pendingDraft = null;
                            loadWeekReport();
                        } else {
                            Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                            saveLocalDraft(dayRecord.CreateDate, time, content);
                        }
                        // Ends the pull indicator whether or not a pull started this request.
                        pullToRefresh.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("WeekReport-->", "Error: " + error.getMessage());
                ToastUtil.show(getBaseContext(), "网络错误");
                saveLocalDraft(dayRecord.CreateDate, time, content);
                loadingDialog.dismiss();
                pullToRefresh.onRefreshComplete();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Sets a 60 s timeout with one retry and multiplier 1.0, so the retry waits 60,000 +
        // 60,000 × 1.0 = 120,000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueueManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Puts date, time and content into pendingDraft, creating it on first use and overwriting it
     * afterwards, then asks whether to keep it. Nothing is stored until the user confirms.
     */
    private void saveLocalDraft(String date, String time, String content) {
        //未保存则保存在本地
        if (pendingDraft == null) {
            // The constructor takes its arguments in the order time, content, date.
            pendingDraft = new LocalReportMsg(time, content, date);
        } else {
            pendingDraft.CreateDate = date;
            pendingDraft.Time = time;
            pendingDraft.Content = content;
        }
//       展示保存草稿的对话框
        showSaveDraftDialog(pendingDraft);
    }

    /**
     * Appends an add button that uses tagLayoutParams, so refreshWeekView must have set them
     * first. The button opens the insert dialog for the same day, list and time.
     */
    private void addAddButton(final DayRecord dayRecord, final LinearLayout layout, final String time) {
        TextView textView = new TextView(this);
        textView.setText("添加");
        textView.setBackgroundResource(R.drawable.selector_btn_blue);
        textView.setPadding(10, 10, 10, 10);
        textView.setLayoutParams(tagLayoutParams);
        layout.addView(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInsertDialog(dayRecord, layout, time, 1);
            }
        });
    }

    //新增一条工作记录
    private void addWorkInfo(final DayRecord dayRecord, final LinearLayout layout, final String content, final String time) {
        // WorkID is the day record's ID, "0" for a placeholder day. CreateDate is built as in
        // updateTask.
        JSONObject jsonObject = new JSONObject();
        final String dateTime = dayRecord.CreateDate + " " + time;
        try {
            jsonObject.put("UserID", user.ID);
            jsonObject.put("WorkID", dayRecord.ID);
            jsonObject.put("CreateDate", dateTime);
            jsonObject.put("SiteWorkContent", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("WeekReport-->", jsonObject.toString());
        JsonObjectRequest request = new JsonObjectRequest
                (Request.Method.POST, "http://203.0.113.1/reportapp/Work/AddWorkInfo.ashx",
                        jsonObject, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    public void handleResponse(JSONObject response) {
                        Log.e("WeekReport-->", response.toString());
                        String msg = "";
                        String code = "";
                        try {
                            code = response.getString("code");
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Unlike updateTask, success does not reset pendingDraft, so the next
                        // saveLocalDraft overwrites that same object.
                        if (code.equals("200")) {
                            Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                            SessionManager.getInstance().clearReportMsg();
                            loadWeekReport();
                        } else {
                            // A rejected post turns the typed text into a draft offer for the same
                            // day and time, as the network-error path does.
                            saveLocalDraft(dayRecord.CreateDate, time, content);
                            Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                        }
                        pullToRefresh.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("WeekReport-->", "Error: " + error.getMessage());
                saveLocalDraft(dayRecord.CreateDate, time, content);
                ToastUtil.show(getBaseContext(), "网络错误");
                loadingDialog.dismiss();
                pullToRefresh.onRefreshComplete();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueueManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Used by bindDayRecord so each column is emptied before it is drawn.
     */
    private void clearLayouts(LinearLayout morning, LinearLayout afternoon) {
        morning.removeAllViews();
        afternoon.removeAllViews();
    }

    /**
     * Handles normal task views: it reads the DayTask tag and opens WeekRecordDetailActivity with
     * its TaskID under "Con_TaskID". Any view registered here needs such a tag.
     */
    @Override
    public void onClick(View v) {
        DayRecord.DayTask dayTask = (DayRecord.DayTask) v.getTag();
        String taskId = dayTask.TaskID;
        Log.e("WeekReport-->", "taskId-->" + taskId);
        // 点击某个工作记录,传递该条记录的TaskID去请求
        Intent intent = new Intent(getBaseContext(), WeekRecordDetailActivity.class);
        intent.putExtra("Con_TaskID", taskId);
        startActivity(intent);
    }

    /**
     * Requests the records for user.ID, WeekID = weekOffset and GroupID "-1", then redraws. For
     * example, after a pull-down from 3 to 4, a reply with another code sets weekOffset back to 3
     * and redraws week 3 from the dayRecords still held.
     */
    private void loadWeekReport() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", user.ID);
            jsonObject.put("GroupID", "-1");
            jsonObject.put("WeekID", weekOffset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("WeekReport-->", jsonObject.toString());
        JsonObjectRequest request = new JsonObjectRequest
                (Request.Method.POST, "http://203.0.113.1/reportapp/Work/GetWorkList.ashx",
                        jsonObject, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    public void handleResponse(JSONObject response) {
                        Log.e("WeekReport-->", response.toString());
                        String msg = "";
                        String code = "";
                        try {
                            code = response.getString("code");
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Codes 200 and 400 are handled alike: parse, store in dayRecords, redraw.
                        if (code.equals("200")) {
                            dayRecords = JsonParser.parseDayRecords(response.toString());
                            Log.e("WeekReport-->", dayRecords.toString());
                            refreshWeekView();
                        } else if (code.equals("400")) {
                            dayRecords = JsonParser.parseDayRecords(response.toString());
                            Log.e("WeekReport-->", dayRecords.toString());
                            refreshWeekView();
                        } else {
                            Log.e("WeekReport-->", "修改前的 " + weekOffset);
                            if (pullDown) {
                                weekOffset--;
                            }
                            if (weekOffset < 0) {
                                weekOffset = 0;
                            }
                            Log.e("WeekReport-->", "修改后的 " + weekOffset);
                            refreshWeekView();
                            Toast.makeText(WeekReportActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                        pullToRefresh.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {

            // A network failure leaves weekOffset at the pulled value and the views as they were,
            // and only ends the pull indicator.
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("WeekReport-->", "Error: " + error.getMessage());
                ToastUtil.show(getBaseContext(), "网络错误");
                loadingDialog.dismiss();
                pullToRefresh.onRefreshComplete();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Same retry policy as the posts: a 60 s first try and one 120 s retry.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueueManager.getInstance().addToRequestQueue(request);
    }

}
