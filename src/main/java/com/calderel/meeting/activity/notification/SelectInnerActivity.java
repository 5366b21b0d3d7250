/*
 * Lets the user filter people by name, department and group, pick some, and hand them back to the
 * calling activity. Tapping the department or group row fetches that list from the server, shows
 * it in a multi-choice dialog and shows the picks as chips in that row's grid. The fetched lists
 * and their checked arrays stay in fields until submit. Submit joins the checked ids into
 * comma-separated strings, fetches the matching people and shows them in a second multi-choice
 * dialog. Confirming that dialog returns id/name pairs as the activity result and finishes the
 * activity.
 */
package com.calderel.meeting.activity.notification;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.R;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.base.BaseActivity;
import com.calderel.meeting.bean.PersonMsg;
import com.calderel.meeting.bean.SelectType;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.view.TitleBar;
import com.calderel.meeting.view.StatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectInnerActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.ll_depart)
    GridLayout llDepart;
    @Bind(R.id.ll_group)
    GridLayout llGroup;
    @Bind(R.id.change_submit)
    Button changeSubmit;
    private Spinner deptSpinner = null;
    private Spinner groupSpinner = null;

    private ArrayAdapter<String> deptAdapter = null;
    private ArrayAdapter<String> groupAdapter = null;

    /**
     * Filled by handleSelectTypes. Index i of selectDepts, deptNames and deptChecked refers to the
     * same department, and the group fields work the same way. They stay null until the first
     * fetch of that type.
     */
    private ArrayList<SelectType> selectDepts;
    private ArrayList<SelectType> selectGroups;
    private String[] deptNames;
    private String[] groupNames;
    private boolean[] deptChecked;
    private boolean[] groupChecked;

    private Map<String, String[]> dataMap = new HashMap<String, String[]>();
    /**
     * Rebuilt on every person search, with personChecked[i] belonging to persons.get(i).
     */
    private ArrayList<PersonMsg> persons;
    private String[] personNames;
    private boolean[] personChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks views up by
        // id in it.
        setContentView(R.layout.activity_selected_inner);
        ButterKnife.bind(this);
        StatusBarHelper.apply(this);
        getTitleBar().setTitle("请选择发送人");
    }

    /**
     * The ids listed here are the ones the generated binder attaches listeners to. Each branch
     * only starts an asynchronous request, so a dialog appears later, when the response arrives.
     */
    @OnClick({R.id.ll_depart, R.id.ll_group, R.id.change_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_depart:
                loadSelectTypes("dept");
                break;

            case R.id.ll_group:
                loadSelectTypes("group");
                break;

            case R.id.change_submit:
                loadPersonList();
                break;
        }
    }

    /**
     * checkedItems is changed in place as the user taps, so the caller's array (for example
     * deptChecked) keeps those ticks even if the dialog is dismissed without confirming. Only the
     * positive button updates the grid: it clears the grid and adds one blue TextView per checked
     * item, in item order. Example: items {A, B, C} with B and C ticked give two chips, B then C.
     */
    public void showMultiChoiceDialog(String title, final String[] items, final boolean[] checkedItems, final GridLayout layout) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
        builder.setTitle(title);
        builder.setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                checkedItems[which] = isChecked;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                layout.removeAllViews();
                for (int i = 0; i < items.length; i++) {
                    if (checkedItems[i]) {
                        TextView tv = new TextView(getBaseContext());
                        tv.setBackgroundResource(R.drawable.bg_blue);
                        tv.setTextColor(Color.BLUE);
                        tv.setPadding(5, 5, 5, 5);
                        tv.setText(items[i]);
                        layout.addView(tv);
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * Posts {"type": type} to the endpoint chosen for "dept" or "group". The success listener
     * parses the reply and passes it to handleSelectTypes with the same type, so the reply fills
     * the fields for that type.
     */
    private void loadSelectTypes(final String type) {
        JSONObject jobj = new JSONObject();
        String url = null;
        try {
            if (type.equals("dept")) {
                jobj.put("type", "dept");
                url = "http://203.0.113.10/app/message/GetDeptJobKind.ashx";
            } else if (type.equals("group")) {
                jobj.put("type", "group");
                url = "http://203.0.113.10/app/message/GetUserGrou.ashx";
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            url = null;
        }
        Log.e("SelectSend-->", jobj.toString());
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jobj) {
                handleResponse(jobj);

            }

            public void handleResponse(JSONObject jobj) {
                Log.e("SelectSend-->", jobj.toString());
                // If "code" or "msg" is missing, the JSONException is swallowed and code stays "",
                // so the else branch shows a toast with whatever msg holds.
                String code = "";
                String msg = "";
                try {
                    code = jobj.getString("code");
                    msg = jobj.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (code.equals("200")) {
                    ArrayList<SelectType> list = JsonParser.parseSelectTypes(jobj.toString());
                    Log.e("SelectSend-->", list.toString());
                    handleSelectTypes(list, type);
                } else {
                    Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("SelectSend-->", "Error: " + error.getMessage());
                ToastUtil.show(getBaseContext(), "网络错误");
            }
        };
        // 1 = POST
        JsonObjectRequest irq = new JsonObjectRequest(1, url, jobj, listener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        // Allows up to two attempts: 60 s for the first, then 120 s for the retry, because Volley
        // adds the timeout times the 1.0 multiplier on each retry.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(60000, 1, 1.0f);
        irq.setRetryPolicy(retryPolicy);
        RequestQueueManager.getInstance().add(irq);
    }

    /**
     * Replaces the stored list for that type, clears its chip grid and starts every flag
     * unchecked, so each fetch begins a fresh selection and earlier picks of that type are lost.
     * Each name is taken from Dept_Name or Group_Name at the same index as its entry in the list.
     */
    private void handleSelectTypes(ArrayList<SelectType> list, String type) {
        if (type.equals("dept")) {
            selectDepts = new ArrayList<>();
            selectDepts.addAll(list);
            llDepart.removeAllViews();
            deptNames = new String[list.size()];
            deptChecked = new boolean[list.size()];
            for (int i = 0; i < list.size(); i++) {
                deptNames[i] = list.get(i).Dept_Name;
                deptChecked[i] = false;
            }

            showMultiChoiceDialog("请选择部门", deptNames, deptChecked, llDepart);
        } else if (type.equals("group")) {
            selectGroups = new ArrayList<>();
            selectGroups.addAll(list);
            llGroup.removeAllViews();
            groupNames = new String[list.size()];
            groupChecked = new boolean[list.size()];
            for (int i = 0; i < list.size(); i++) {
                groupNames[i] = list.get(i).Group_Name;
                groupChecked[i] = false;
            }

            showMultiChoiceDialog("请选择等级资质", groupNames, groupChecked, llGroup);
        }
    }

    /**
     * Returns the ID of each checked entry joined by commas with no trailing comma. It returns ""
     * if either argument is null or nothing is checked. Example: IDs 3, 7, 9 with checkeds {true,
     * false, true} build "3,9,", and cutting at the last comma gives "3,9". checkeds is read at
     * the list's own indices, and both come from the same handleSelectTypes call, so their lengths
     * match.
     */
    public String joinSelectedIds(ArrayList<SelectType> list, boolean[] checkeds) {
        if (list == null || checkeds == null) {
            return "";
        } else {
            StringBuffer id = new StringBuffer();
            Log.e("NullPoint-->", list.toString() + "selected" + checkeds.length);
            int num = 0;
            for (int i = 0; i < list.size(); i++) {
                if (checkeds[i]) {
                    id.append(list.get(i).ID + ",");
                    num++;
                    Log.e("NullPoint-->", "selected" + "----" + num);
                }
            }
            Log.e("NullPoint-->", id.toString() + "selected");
            if (id.length() == 0) {
                return "";
            } else {
                return id.toString().substring(0, id.toString().lastIndexOf(","));
            }
        }

    }

    /**
     * Sends the typed name with the joined group and department ids, and a type never fetched
     * contributes "". On a "200" reply the people are parsed and the choice dialog opens; any
     * other code shows the server's msg in a toast.
     */
    private void loadPersonList() {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("AppID", "109");
            jobj.put("PersonName", etName.getText().toString());
            jobj.put("GroupID", joinSelectedIds(selectGroups, groupChecked));// 传selectType的Id值，规则是id间用逗号间隔
            jobj.put("DeptID", joinSelectedIds(selectDepts, deptChecked));
            jobj.put("PageSize", "-1");
            jobj.put("PageNum", "0");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Log.e("SelectSend-->", jobj.toString());
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jobj) {
                handleResponse(jobj);

            }

            public void handleResponse(JSONObject jobj) {
                Log.e("SelectSend-->", jobj.toString());
                String code = "";
                String msg = "";
                try {
                    code = jobj.getString("code");
                    msg = jobj.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (code.equals("200")) {
                    persons = JsonParser.parseMasterList(jobj.toString());
                    // A null parse result opens no dialog and shows no message.
                    if (persons != null) {
                        Log.e("SelectSend-->", persons.toString());
                        showPersonDialog();
                    }
                } else {
                    Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("SelectSend-->", "Error: " + error.getMessage());
                ToastUtil.show(getBaseContext(), "网络错误");
            }
        };
        // 1 = POST
        JsonObjectRequest irq = new JsonObjectRequest(1, "http://203.0.113.10/app/message/GetMasterList.ashx", jobj, listener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        // Same timeout and retry behaviour as the option requests in loadSelectTypes.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(60000, 1, 1.0f);
        irq.setRetryPolicy(retryPolicy);
        RequestQueueManager.getInstance().add(irq);
    }

    /**
     * Labels each person as DeptName-PersonName and starts with nothing checked, and personChecked
     * then tracks the taps. Confirm returns the selection and finishes the activity. Cancel closes
     * only the dialog, so the user can search again.
     */
    private void showPersonDialog() {
        personNames = new String[persons.size()];
        personChecked = new boolean[persons.size()];
        for (int i = 0; i < persons.size(); i++) {
            personNames[i] = persons.get(i).DeptName + "-" + persons.get(i).PersonName;
            personChecked[i] = false;
        }

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
        builder.setMultiChoiceItems(personNames, personChecked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                personChecked[which] = isChecked;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ID and name of each selected person, one after the other
                ArrayList<String> check_list = new ArrayList<String>();
                // Example: with persons P0, P1, P2 and P0, P2 checked, the list becomes [id0,
                // name0, id2, name2].
                for (int i = 0; i < personChecked.length; i++) {
                    if (personChecked[i]) {
                        check_list.add(persons.get(i).ID);
                        check_list.add(persons.get(i).PersonName);
                    }
                }

                Intent intent = new Intent();
                intent.putStringArrayListExtra("useridlist", check_list);
                // The caller's onActivityResult receives 18 as resultCode and the list under the
                // "useridlist" extra.
                setResult(18, intent);
                SelectInnerActivity.this.finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();


    }
}
