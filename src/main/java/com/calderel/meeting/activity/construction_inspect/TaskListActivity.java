/*
 * Shows the signed-in user's construction inspection tasks in a paged pull-to-refresh list loaded
 * from a server. When that request fails, it falls back to tasks stored in a local SQLite
 * database. Tasks whose photos are still held locally are marked through a shared id set and can
 * be uploaded: the task detail is posted first, then every photo as JSON, with locally held images
 * in base64, after which the task's local rows and image files are removed. On creation the
 * activity opens the database, loads the first page and tries to upload every locally held task.
 * Long-pressing a task deletes it on the server when online and locally in both cases, but only
 * within a day of its creation; other members drive the new-task form and reload the list when
 * child screens return.
 */
package com.calderel.meeting.activity.construction_inspect;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mapapi.model.LatLng;
import com.calderel.meeting.R;
import com.calderel.meeting.adapter.TaskDetailAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.Photo;
import com.calderel.meeting.bean.Task;
import com.calderel.meeting.bean.TaskDetail;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.db.ConsDbHelper;
import com.calderel.meeting.db.SqlHelper;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.DateUtils2;
import com.calderel.meeting.util.FileUtils;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.NetworkUtils;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TaskListActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private PullToRefreshListView listView;
    /**
     * Zero-based page index sent as PageNum; pulling down resets it to 0 and pulling up adds one
     * before each load.
     */
    private int pageNum;
    private Toolbar toolbar;
    /**
     * Rows shown by the adapter; replaced on a first page or a local load, appended to on later
     * pages.
     */
    private ArrayList<Task> tasks;
    private TaskDetailAdapter adapter;
    private AlertDialog loadingDialog;
    private AlertDialog submitDialog;
    private User user;

    //信息
    private TextView siteNameText;
    private TextView addressText;
    private TextView serverDateText;
    private TextView groupNameText;
    private TextView contentText;
    /**
     * Id parsed from a successful add-task reply and passed to the detail screen.
     */
    private String newTaskId;
    private String keyGuid;
    /**
     * Coordinates picked on the title search screen; longitude is sent as pointX and latitude as
     * pointY.
     */
    private LatLng location;
    private String address;
    /**
     * Creation date for a new task: the server time from FetchServerDateTask, or the local minute
     * if that lookup fails.
     */
    private String serverDate;

    private AlertDialog.Builder deleteWarningBuilder;
    private ProgressDialog syncProgressDialog;
    private ConsDbHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Ids of tasks with at least one row in cons_pic_list. The same set instance is handed to the
     * adapter and refilled in place by refreshCachedTaskIds.
     */
    Set<String> cachedTaskIds = new HashSet<>();
    /**
     * Serialises reads and deletes on the shared database between the main thread, Rx io threads
     * and the delete AsyncTask.
     */
    private final Object dbLock = new Object();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        user = SessionManager.getInstance().getUser();
        initToolbar();
        initDatabase();
        initListView();
        // The list load runs before initDialogs, but its reply arrives asynchronously, so the
        // dialogs exist by the time any callback runs.
        loadTaskList();
        initDialogs();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the pull-to-refresh list count a header row ahead of the data, so
                // one is subtracted to index tasks; the long-click handler does the same.
                String ID = tasks.get(position - 1).ID;
                Intent intent = new Intent(TaskListActivity.this, TaskDetailActivity.class);
                intent.putExtra("Con_TaskID", ID);
                intent.putExtra("title", tasks.get(position - 1).SiteName);
                intent.putExtra("data", tasks.get(position - 1).CreateDate);
                intent.putExtra("UpdateDate", tasks.get(position - 1).UpdateDate);
                // Request code 153 makes onActivityResult refresh the list and the cached id marks
                // when the detail screen closes.
                startActivityForResult(intent, 153);
            }
        });
        // Runs after the list load is queued, so uploads and the first page fetch proceed in
        // parallel.
        autoSyncAll();
        ((ListView) listView.getRefreshableView()).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final int truePosition = position - 1;
                // Tasks older than the 24-hour edit window only get a warning; the builder is made
                // once and reused.
                if (!isWithinEditWindow(tasks.get(truePosition).CreateDate)) {
                    if (deleteWarningBuilder == null) {
                        deleteWarningBuilder = new AlertDialog.Builder(TaskListActivity.this, R.style.MyDialogStyle);
                        deleteWarningBuilder.setMessage("超出修改时间，无法删除")
                                .setPositiveButton("确定", null);
                    }
                    deleteWarningBuilder.show();
                    return true;
                }
                new AlertDialog.Builder(TaskListActivity.this, R.style.MyDialogStyle)
                        .setTitle("删除任务")
                        .setMessage("确定要删除 " + tasks.get(truePosition).SiteName + " 任务吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Online, the task is removed locally and on the server by
                                // DeleteTaskTask, which drops the row after the server answers.
                                // Offline, only local data goes and the row stays in the list.
                                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                                    new DeleteTaskTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                            Integer.parseInt(tasks.get(truePosition).ID), truePosition);
                                } else {
                                    deleteLocalTask(String.valueOf(tasks.get(truePosition).ID));
                                    refreshCachedTaskIds();
                                }
                            }
                        }).show();
                return true;
            }
        });
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
    }

    /**
     * True while less than 86400000 ms (24 hours) has passed since creation; a task made 10 hours
     * ago returns true, one made 30 hours ago returns false.
     */
    private boolean isWithinEditWindow(String dateString) {
        long createDate = DateUtils2.parseToMillis(dateString);
        long now = System.currentTimeMillis();
        if (now - createDate < 86400000L) return true;
        return false;
    }

    private void autoSyncAll() {
        Log.i("TaskListActivity", "autoSyncAll");
        // The check passes whenever the clock has moved past the stored sync time, and the new
        // time is recorded before any upload starts.
        if (System.currentTimeMillis() - SessionManager.getInstance().getLastSyncTime() > 0) {
            SessionManager.getInstance().setLastSyncTime(System.currentTimeMillis());
        } else {
            Log.i("TaskListActivity", "自动上传 时间未到");
            return;
        }
        // Collects each distinct task id from cons_pic_list on an io thread, then starts a
        // separate photo upload for each one.
        Observable.create((Observable.OnSubscribe<List<String>>) subscriber -> {
            Cursor cursor = database.query("cons_pic_list", new String[]{"Con_TaskID"}, null, null, null, null, null);
            List<String> list = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    String taskId = cursor.getString(cursor.getColumnIndex("Con_TaskID"));
                    // A task has one row per photo, so duplicate ids are skipped to upload each
                    // task once.
                    if (!list.contains(taskId)) {
                        list.add(taskId);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            subscriber.onNext(list);
        }).map(list -> {
            for (String id : list) {
                syncTaskPhotos(id);
            }
            // The emitted value is ignored; each syncTaskPhotos call subscribes and reports on its
            // own.
            return null;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(unused -> {
        }, Throwable::printStackTrace);
    }

    /**
     * Posts one task's stored detail JSON to the server and returns whether it answered code 200.
     * With no stored detail row it returns true, so the photo upload still goes ahead.
     */
    private boolean syncTaskDetail(String taskId) {
        boolean synced = true;
        final Cursor cursor = database.rawQuery("select * from cons_task_detail where TaskID=?", new String[]{taskId});
        if (cursor.moveToFirst()) {
            String string = cursor.getString(cursor.getColumnIndex("Json"));
            TaskDetail detail = new Gson().fromJson(string, TaskDetail.class);
            Map<String, String> map = new HashMap<>();
            // An empty, "0" or "null" submit date is replaced with the time one day from now and
            // written back, so retries send the same date.
            if (TextUtils.isEmpty(detail.SubmitDate) || "0".equals(detail.SubmitDate) || "null".equals(detail.SubmitDate)) {
                detail.SubmitDate = DateUtils2.formatMillis(System.currentTimeMillis() + 86400000L);
                ContentValues values = new ContentValues();
                values.put("Json", new Gson().toJson(detail));
                database.update("cons_task_detail", values, "TaskID=?", new String[]{taskId});
                values.clear();
            }
            map.put("TaskID", taskId);
            map.put("SiteName", detail.Task_SiteWorkContent);
            map.put("SubmitDate", detail.SubmitDate);
            map.put("GroupName", detail.Task_GroupName);
            // replyCode turns any unreadable reply into "", which counts as a failure here.
            synced = "200".equals(replyCode(HttpUtils.postMapWithTag("http://203.0.113.10/flyapp/Work/ChangeAddTask.ashx", map, "TaskListActivity")));
        }
        cursor.close();
        return synced;
    }

    /** The code of a JSON reply, or "" when there is none. */
    private static String replyCode(String reply) {
        // Any failure, such as a body that is not JSON or has no code field, falls through to the
        // empty string.
        try {
            return new JSONObject(reply).getString("code");
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("unchecked")
    private void syncTaskPhotos(String taskId) {
        Observable.create(new Observable.OnSubscribe<List<Photo>>() {
            @Override
            public void call(Subscriber<? super List<Photo>> subscriber) {
                Cursor cursor = database.rawQuery("select * from cons_pic_list where Con_TaskID=?", new String[]{taskId});
                List<Photo> photos = null;
                try {
                    // If conversion fails, photos stays null and the later size call throws, which
                    // Rx routes to onError.
                    photos = SqlHelper.cursorToList(cursor, SqlHelper.getColumns(Photo.class), Photo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cursor.close();
                //同步工程详细信息
                if (!syncTaskDetail(taskId)) {
                    subscriber.onError(new IOException("同步工程详细信息失败"));
                    return;
                }
                subscriber.onNext(photos);
            }
        }).map(new Func1<List<Photo>, JSONArray>() {
            @Override
            public JSONArray call(List<Photo> photos) {
                Log.i("TaskListActivity", "photos.size()" + photos.size());
                return buildPhotosJson(photos, taskId);
            }
        }).map(new Func1<JSONArray, String>() {
            @Override
            public String call(JSONArray jsonArray) {
                return HttpUtils.postStringWithTag("http://203.0.113.10/flyapp/work/SendPicInfoBit.ashx", jsonArray.toString(), "TaskListActivity");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                syncProgressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.e("TaskListActivity", "同步失败，未知错误，onError");
                // The adapter is refreshed so rows redraw with their current local marks after a
                // failed upload.
                showToastByResId(R.string.err_sync);
                if (tasks != null && adapter != null)
                    adapter.notifyDataSetChanged();
            }

            @Override
            public void onNext(String result) {
                if (!"200".equals(replyCode(result))) {
                    Log.e("TaskListActivity", "同步失败，服务器返回：" + result);
                    showToastByResId(R.string.err_sync);
                    if (adapter != null) adapter.notifyDataSetChanged();
                } else {
                    Log.i("TaskListActivity", "图片混合上传结果：" + result);
                    showToast("上传成功");
                    // Local rows and image files go only after the server accepts the photos, then
                    // the marks are reread so the row no longer shows as pending.
                    deleteLocalTask(taskId);
                    refreshCachedTaskIds();
                }
            }
        });
    }

    /**
     * Deletes every image file listed for the task, then its photo rows and detail row. The lock
     * keeps a concurrent refresh or local load from reading a half-deleted task.
     */
    private void deleteLocalTask(String taskId) {
        Log.i("TaskListActivity", "deleteTask: " + taskId);
        String[] photo_columns = new String[]{"Con_Filepath"};
        String selection = "Con_TaskID=?";
        String[] selectionArgs = new String[]{taskId};
        synchronized (dbLock) {
            Cursor query = database.query("cons_pic_list", photo_columns, selection, selectionArgs, null, null, null);
            if (query.moveToFirst()) {
                do {
                    String con_filepath = query.getString(query.getColumnIndex("Con_Filepath"));
                    Log.i("TaskListActivity", "onNext: " + con_filepath);
                    // Each file is deleted inside its own try, so one bad path does not stop the
                    // rest or the row deletes.
                    try {
                        File file = new File(con_filepath);
                        if (file.exists()) file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (query.moveToNext());
            }
            query.close();
            // Rows are deleted after the files, since the file paths are read from these rows.
            database.delete("cons_pic_list", selection, selectionArgs);
            database.delete("cons_task_detail", "TaskID=?", new String[]{taskId});
        }
    }


    /**
     * Builds one JSON object per photo with the session user's id and Con_IsSend set to "true". A
     * photo that throws JSONException is left out of the array.
     */
    private JSONArray buildPhotosJson(List<Photo> photos, String taskId) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < photos.size(); i++) {
            JSONObject obj = new JSONObject();
            try {
                Photo photo = photos.get(i);
                Log.e("TaskListActivity", "getJsonArray: "+photo.Con_PicUrl+"  "+photo.Con_Filepath);
                obj.put("Con_TaskID", taskId);
                obj.put("Con_UserID", user.ID);
                obj.put("Con_Title", photo.Con_Title);
                obj.put("Con_Add", photo.Con_Add);
                obj.put("Con_Content", photo.Con_Content);
                obj.put("Con_Date", photo.Con_Date);
                obj.put("Con_ChangeStart", photo.Con_ChangeStart);
                obj.put("Con_ChangeEnd", photo.Con_ChangeEnd);
                obj.put("Con_PicType", photo.Con_PicType);
                obj.put("Con_IsPunish", photo.Con_IsPunish);
                obj.put("Con_PunishID", photo.Con_PunishID);
                obj.put("Con_PunishContent", photo.Con_PunishContent);
                obj.put("Con_IsSend", "true");
                // A photo without a server URL (empty or the text "null") is sent as its local
                // file encoded in base64; otherwise the stored URL is sent.
                if (TextUtils.isEmpty(photo.Con_PicUrl) || "null".equals(photo.Con_PicUrl)) {
                    Log.e("TaskListActivity", "getJsonArray photo :" + photo.Con_Filepath);
                    obj.put("Con_PicUrl", FileUtils.imageToBase64(photo.Con_Filepath));
                    array.put(obj);
                } else {
                    obj.put("Con_PicUrl", photo.Con_PicUrl);
                    array.put(obj);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return array;
    }

    private void initDialogs() {
        createLoadingDialog();
    }

    private void createLoadingDialog() {
        loadingDialog = new AlertDialog.Builder(this).create();
        // Back can dismiss the dialog but a touch outside it cannot.
        loadingDialog.setCanceledOnTouchOutside(false);
        View loadingView = View.inflate(this, R.layout.fragment_loading, null);
        loadingDialog.setView(loadingView);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Sends the new-task form as JSON. The creation date is the fetched server date, and the
     * update date is one day after the current local minute.
     */
    private void submitNewTask() {
        JSONObject object = new JSONObject();
        try {
            object.put("UserID", user.ID);
            object.put("SiteName", siteNameText.getText().toString());
            object.put("SiteAdd", address);
            object.put("GroupName", groupNameText.getText().toString().trim());
            String currentTime = DateUtils2.currentMinute();
            object.put("CreateDate", serverDate);
            object.put("UpdateDate", DateUtils2.nextDay(currentTime, 1));
            Log.e("TaskListActivity", "CreateDate:" + currentTime + ",UpdateDate:" + DateUtils2.nextDay(currentTime, 1));
            object.put("SiteWorkContent", contentText.getText().toString());
            object.put("pointX", location.longitude);
            object.put("pointY", location.latitude);
            object.put("KeyGuid", keyGuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("TaskListActivity", object.toString());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10/flyapp/Work/AddTask.ashx", object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TaskListActivity", response.toString());
                String code = "", msg = "";
                try {
                    code = response.getString("code");
                    msg = response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On code 200 the new id is parsed from the reply and the detail screen opens with
                // request code 153, so returning refreshes the list. Any other code shows the
                // server's msg text.
                if (code.equals("200")) {
                    newTaskId = JsonParser.parseTaskId(response.toString());
                    String title = siteNameText.getText().toString();
                    submitDialog.dismiss();
                    navigateToTaskDetail(newTaskId, title);
                } else
                    Toast.makeText(TaskListActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(TaskListActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Allows 60 seconds per attempt with one retry and no timeout growth, since the body may
        // be large.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0F));
        RequestQueueManager.getInstance().addToRequestQueue(request);
    }

    private void navigateToTaskDetail(String newTaskId, String title) {
        //跳转到新建任务详情页
        Intent intent = new Intent(this, TaskDetailActivity.class);
        intent.putExtra("Con_TaskID", newTaskId);
        intent.putExtra("title", title);
        startActivityForResult(intent, 153);
        Log.e("TaskListActivity", "navigateToTaskDetail sucess");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 153) {
            // Returning from a task detail screen puts the list into its refreshing state and
            // rereads which tasks still have local photos.
            listView.setRefreshing();
            refreshCachedTaskIds();
        }
        // Code 80 comes from NewTaskActivity; the current page is reloaded.
        if (requestCode == 80) {
            loadTaskList();
        }
        if (requestCode == 65) {
            //选择标题
            handleSelectResult(data);
        }
    }

    /**
     * The location, address and key fields are stored even when the title or location is missing,
     * but the form is filled only when both are present.
     */
    private void handleSelectResult(Intent data) {
        if (data != null) {
            String title = data.getStringExtra("ProName");

            location = (LatLng) data.getParcelableExtra("LatLng");
            address = data.getStringExtra("address");
            keyGuid = data.getStringExtra("keyGUid");
            Log.e("TaskListActivity", "LatLng-->" + location + "--title-" + title);
            if (!TextUtils.isEmpty(title) && location != null) {
                fillSiteInfo(title, location, address);
            }
        }
    }

    private void fillSiteInfo(String title, LatLng latLng, String address) {
        siteNameText.setText(title);
        addressText.setText(address);
        //获取服务器时间
        new FetchServerDateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Requests the page at pageNum. A 200 reply goes to handleTaskListResponse; any other code
     * shows msg. A network error loads locally stored tasks, and every path ends the refresh
     * animation.
     */
    public void loadTaskList() {
        JSONObject object = buildTaskListParams();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10/flyapp/Work/GetTaskList.ashx", object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TaskListActivity", response.toString());
                String code = "", msg = "";
                try {
                    code = response.getString("code");
                    msg = response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code.equals("200")) {
                    handleTaskListResponse(response);
                } else
                    Toast.makeText(TaskListActivity.this, msg, Toast.LENGTH_SHORT).show();
                listView.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyLog.e("TaskListActivity", "Error: " + volleyError.getMessage());
                showToastByResId(R.string.err_network);
                //本地获取任务列表
                Log.i("TaskListActivity", "onErrorResponse: 只显示本地存储");
                loadLocalTasks();
                listView.onRefreshComplete();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Ten seconds per attempt with one retry before falling back to local tasks.
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0F));
        RequestQueueManager.getInstance().addToRequestQueue(request);
    }

    private void handleTaskListResponse(JSONObject response) {
        refreshCachedTaskIds();
        // After a pull-up, for example pageNum 1, the next ten tasks are appended to the shown
        // list; at page 0 the list and adapter are replaced.
        if (pageNum > 0 && tasks != null) {
            tasks.addAll(JsonParser.parseTasks(response.toString()));
            adapter.notifyDataSetChanged();
        } else {
            tasks = JsonParser.parseTasks(response.toString());
            setupAdapter();
        }
    }

    /**
     * Builds tasks from every stored detail JSON on an io thread, mapping the Task_ fields onto
     * Task; rows that fail to parse are skipped. The result replaces the list on the main thread.
     */
    private void loadLocalTasks() {
        Observable.create((Observable.OnSubscribe<ArrayList<Task>>) subscriber -> {
            if (tasks == null) tasks = new ArrayList<Task>();
            ArrayList<Task> list = new ArrayList<>();
            synchronized (dbLock) {
                Cursor cursor = database.rawQuery("select * from cons_task_detail", null);
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            JSONObject object = new JSONObject(cursor.getString(cursor.getColumnIndex("Json")));
                            Task task = new Task();
                            task.ID = object.getString("ID");
                            task.CreateDate = object.getString("Task_DateTime");
                            task.SiteName = object.getString("Task_SiteName");
                            task.GroupName = object.getString("Task_GroupName");
                            task.UpdateDate = object.getString("Task_UpDateTime");
                            list.add(task);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            subscriber.onNext(list);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            Log.i("TaskListActivity", "本地加载完成");
            // Marks are reread before the adapter is rebuilt so it starts with the current ids.
            refreshCachedTaskIds();
            tasks = list;
            setupAdapter();
            AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this, R.style.MyDialogStyle);
        }, Throwable::printStackTrace);
    }

    /**
     * A new adapter gets the shared cachedTaskIds set and uploads a task's photos when its sync
     * control is tapped.
     */
    private void setupAdapter() {
        adapter = new TaskDetailAdapter(this, tasks, cachedTaskIds);
        adapter.setSyncClickListener(new TaskDetailAdapter.SyncClickListener() {
            @Override
            public void onSyncClick(int position) {
                //同步任务图片
                syncTaskPhotos(tasks.get(position).ID);
            }
        });
        listView.setAdapter(adapter);
        // The no-data toast appears only for an empty first page while online, so an empty offline
        // list shows the empty view alone.
        if (pageNum == 0 && tasks.size() == 0 && NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            adapter.notifyDataSetChanged();
            Toast.makeText(this, "暂无消息", Toast.LENGTH_SHORT).show();
        }
    }

    void initDatabase() {
        // The database stays open for the activity's lifetime and is closed in onDestroy.
        dbHelper = new ConsDbHelper(this, "meeting.db", null, 1);
        database = dbHelper.getWritableDatabase();
    }

    void refreshCachedTaskIds() {
        synchronized (dbLock) {
            // Skips the query once onDestroy has closed the database, since late Rx callbacks can
            // still call this.
            if (database.isOpen()){
                Cursor query = database.rawQuery("select Con_TaskID from cons_pic_list", null);
                // The set is cleared and refilled in place rather than replaced, because the
                // adapter holds the same instance. Repeated ids from multiple photos collapse into
                // one entry.
                cachedTaskIds.clear();
                String tag = "";
                if (query.moveToFirst()) {
                    int columnIndex = query.getColumnIndex("Con_TaskID");
                    do {
                        cachedTaskIds.add(query.getString(columnIndex));
                        tag += query.getString(columnIndex) + " ";
                    } while (query.moveToNext());
                }
                Log.i("TaskListActivity", "refreshCacheList: " + tag);
                query.close();
                if (adapter != null) adapter.setSelectedIds(cachedTaskIds);
            }

        }
    }

    /**
     * Page size and page number are sent as strings; pageNum 2 gives "2".
     */
    @NonNull
    public JSONObject buildTaskListParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("UserID", user.ID);
            object.put("PageSize", "10");
            object.put("PageNum", pageNum + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("TaskListActivity", object.toString());
        return object;
    }

    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.ptr_lv);
        // BOTH enables pull-down to reload page 0 and pull-up to load the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        //设置listview的emptyView
        View view = getLayoutInflater().inflate(R.layout.view_empty_view, null);
        ((ViewGroup) listView.getParent()).addView(view);
        ((ListView) listView.getRefreshableView()).setEmptyView(view);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(TaskListActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);
                listView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                listView.getLoadingLayoutProxy().setReleaseLabel("刷新成功");
                listView.getLoadingLayoutProxy().setLastUpdatedLabel("刷新时间" + label);
                pageNum = 0;
                //下拉刷新
                loadTaskList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                listView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                listView.getLoadingLayoutProxy().setPullLabel("上拉加载");
                listView.getLoadingLayoutProxy().setReleaseLabel("加载成功");
                pageNum++;
                //上拉加载数据
                loadTaskList();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_work_report, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home://返回
                finish();
                break;
            case R.id.menu_item_report://发布工程任务
                startActivityForResult(new Intent(this, NewTaskActivity.class), 80);
                break;
        }
        // Every item counts as handled, including ones neither case matches.
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_submit:
                // Submits only when the site, address, date, group and content fields are all
                // non-empty.
                if (!siteNameText.getText().toString().isEmpty() && !addressText.getText().toString().isEmpty() && !serverDateText.getText().toString().isEmpty() &&
                        !serverDateText.getText().toString().isEmpty() && !groupNameText.getText().toString().isEmpty() && !contentText.getText().toString().isEmpty())
                    submitNewTask();
                else
                    Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
                break;
            case R.id.et_task_title:
                //选择标题
                startActivityForResult(new Intent(this, SearchTitleActivity.class), 65);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The database closes first, and refreshCachedTaskIds checks isOpen for callbacks that
        // arrive later.
        database.close();
        dbHelper.close();
    }

    /**
     * Takes the task id and list position as its two Integer arguments. The id is used to delete
     * and to find the row on success; the position is only logged.
     */
    class DeleteTaskTask extends AsyncTask<Integer, Void, String> {
        int position;
        int taskId;

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Compares the code as a string. On success the row is found by id rather than
                // position, so an earlier change to the list cannot remove the wrong task.
                if ("200".equals(jsonObject.get("code"))) {
                    Log.d("TaskListActivity", "删除" + position + "公文成功");
                    for (int i = 0; i < tasks.size(); i++) {
                        if (String.valueOf(taskId).equals(tasks.get(i).ID)) {
                            tasks.remove(i);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    showToast("删除任务成功");
                }
                Log.d("TaskListActivity", result + " ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Integer... integers) {
            position = integers[1];
            taskId = integers[0];
            HashMap<String, String> map = new HashMap<>();
            map.put("TaskID", "" + integers[0]);
            map.put("UserID", user.ID);
            // Local photos and detail are deleted before the server call, so they are gone
            // whatever the server replies.
            deleteLocalTask(String.valueOf(integers[0]));
            return HttpUtils.postMapWithTag("http://203.0.113.10/flyapp/Work/TaskDel.ashx", map, "TaskListActivity");
        }
    }

    /**
     * Fetches the server's current time behind a non-cancelable dialog and puts it into the form's
     * date field.
     */
    class FetchServerDateTask extends AsyncTask<Void, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(TaskListActivity.this, R.style.MyDialogStyle);
            progressDialog.setTitle("正在获取网络时间...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            //获取服务器时间
            Log.e("TaskListActivity", "服务器时间 " + result);
            String code = "";
            try {
                JSONObject jsonObject = new JSONObject(result);
                code = jsonObject.getString("code");
                if (code.equals("200")) {
                    serverDate = jsonObject.getString("ServerDate");
                    serverDateText.setText(serverDate);
                } else {
                    ToastUtil.show(TaskListActivity.this, jsonObject.getString("msg"));
                    // A non-200 reply is turned into a JSONException so it falls back to the local
                    // time, just like an unreadable reply.
                    throw new JSONException(jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                //如果网络返回出错，使用本地时间
                serverDate = DateUtils2.currentMinute();
                serverDateText.setText(serverDate);
            }
            // The dialog closes after either branch, once the date field is set.
            progressDialog.dismiss();
        }

        @Override
        protected String doInBackground(Void... params) {
            //获取服务器时间
            HashMap<String, String> map = new HashMap<>();
            map.put("ServerDate", "get");

            String result = HttpUtils.postMap("http://203.0.113.10/flyapp/ServerDate/GetServerDate.ashx", map);
            return result;
        }
    }
}
