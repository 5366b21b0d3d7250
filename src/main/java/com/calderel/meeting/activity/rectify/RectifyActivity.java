/*
 * Shows a pull-to-refresh list of rectification records, fetched ten at a time by a JSON POST and
 * filtered by a spinner with three states. A spinner selection or a pull-down resets pageNum to 0
 * and replaces the list, while a pull-up raises pageNum and appends the next page. loadList sends
 * buildParams with the current pageNum and filter, so both must be set before it is called. On
 * failure a positive pageNum is rolled back, so the same page is requested again. Tapping a row
 * opens TaskDetailActivity for that record.
 */
package com.calderel.meeting.activity.rectify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.calderel.meeting.R;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.activity.construction_inspect.TaskDetailActivity;
import com.calderel.meeting.adapter.RectifyListAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.RectifyListBean;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.utils.HttpUtils;
import com.calderel.meeting.util.Logger;
import com.calderel.meeting.util.SessionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RectifyActivity extends BaseAppCompatActivity {


    /**
     * The adapter is created on the first successful page-0 load. A non-null adapter together with
     * a pageNum above 0 is what switches responses to append mode.
     */
    private RectifyListAdapter adapter;
    @Bind(R.id.spinner)
    Spinner mSpinner;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    /**
     * The list is replaced whole on page-0 loads and grows on later pages. Row clicks read from
     * whichever list is current.
     */
    private List<RectifyListBean> rectifyList;
    private User user;
    /**
     * 非0表示查询历史记录
     * =0 表示 查询最新的10条记录
     */
    private int pageNum = 0;
    /**
     * This stays -1 in this class and is sent unchanged as CheckType.
     */
    private int checkType = -1;
    /**
     * 查询类型:. -1为全部,0为未整改,1为已整改
     */
    private int proChangeType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify);
        ButterKnife.bind(this);
        // The session user must be present, because buildParams reads its ID and Users_Kind on
        // every request.
        user = SessionManager.getInstance().getUser();
        // List setup comes before the spinner because a spinner selection starts a load that uses
        // ptrlv and rectifyList.
        initListView();
        initSpinner();
    }

    private void initSpinner() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("logo", R.mipmap.all);
        map1.put("appname", "全部");
        list.add(map1);
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("logo", R.mipmap.unfinish);
        map2.put("appname", "未整改");
        list.add(map2);
        Map<String, Object> map3 = new HashMap<String, Object>();
        map3.put("logo", R.mipmap.finish);
        map3.put("appname", "已整改");
        list.add(map3);
        SimpleAdapter adapter = new SimpleAdapter(this,
                list,
                R.layout.item_zglist,
                new String[]{"logo", "appname"},
                new int[]{R.id.iv_icon, R.id.tv_ProjectName});
        // The Spinner reports its initial selection once it is laid out, so the first load comes
        // from this listener with position 0.
        mSpinner.setAdapter(adapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                pageNum = 0;
                // Rows 0, 1 and 2 (all, not rectified, rectified) become -1, 0 and 1. For example,
                // picking the third row sends ProChangeType 1.
                proChangeType = position - 1;
                loadList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void loadList() {
        HttpUtils.getInstance().postJson("http://203.0.113.10/flyapp/WorkInteraction/WorkInfoList.ashx", buildParams(), new HttpUtils.JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Logger.log(response.toString());
                String msg = "";
                String code = "";
                try {
                    // When code is missing, code stays an empty string, and the response takes the
                    // failure branch with an empty message.
                    code = response.getString("code");
                    msg = response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code.equals("200")) {
                    // Append mode needs both a later page and an existing adapter. Otherwise the
                    // response replaces the list and a new adapter is built.
                    if (pageNum > 0 && adapter != null) {
                        rectifyList.addAll(JsonParser.parseRectifyList(response.toString()));
                        adapter.notifyDataSetChanged();
                        Log.e("200--massages", rectifyList.size() + "--size");
                    } else {
                        rectifyList = JsonParser.parseRectifyList(response.toString());
                        Logger.log(rectifyList.toString());
                        adapter = new RectifyListAdapter(rectifyList);
                        if (ptrlv != null) {
                            ptrlv.setAdapter(adapter);
                        }
                        if (pageNum == 0 && rectifyList.size() == 0) {
                            adapter.notifyDataSetChanged();
                        }
                        Log.e("200--massages", rectifyList.size() + "--size");
                    }
                } else {
                    // A page-0 failure empties the list shown. A later-page failure keeps the rows
                    // and undoes the increment: for example, pageNum 2 goes back to 1, so the next
                    // pull-up requests page 2 again.
                    if (pageNum == 0 && adapter != null) {
                        rectifyList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (pageNum > 0) {
                        pageNum--;
                    }
                    Toast.makeText(RectifyActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                // This is called on success and on failure so the refresh indicator stops. ptrlv
                // is null after unbind in onDestroy, so a response arriving after the screen
                // closes skips the view call.
                if (ptrlv != null) {
                    ptrlv.onRefreshComplete();
                }

            }

            @Override
            public void onError(VolleyError error) {
                if (pageNum > 0) {
                    pageNum--;
                }
                Toast.makeText(RectifyActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                if (ptrlv != null) {
                    ptrlv.onRefreshComplete();
                }
            }
        });
    }

    private void initListView() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rectifyList = new ArrayList<>();
        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                intent.setClass(RectifyActivity.this, TaskDetailActivity.class);
                // Positions here are one ahead of rectifyList indexes, so position - 1 picks the
                // tapped record. The ID is sent twice as a string, as Con_TaskID and as ID.
                intent.putExtra("Con_TaskID", "" + rectifyList.get(position - 1).getID());
                intent.putExtra("title", rectifyList.get(position - 1).getProName());
                intent.putExtra("data", rectifyList.get(position - 1).getCreateDate());
                intent.putExtra("fromMessage", true);
                intent.putExtra("fromZGJD", true);
                intent.putExtra("ID", "" + rectifyList.get(position - 1).getID());
                startActivity(intent);

            }
        });
        initRefresh();
    }

    private void initRefresh() {
        // BOTH turns on pull-down to reload from page 0 and pull-up to fetch the next page.
        ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
        ptrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {


            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        RectifyActivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);

                ptrlv.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                ptrlv.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                ptrlv.getLoadingLayoutProxy().setReleaseLabel("刷新成功");
                ptrlv.getLoadingLayoutProxy().setLastUpdatedLabel("刷新时间" + label);
                pageNum = 0;
                loadList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ptrlv.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                ptrlv.getLoadingLayoutProxy().setPullLabel("上拉加载");
                ptrlv.getLoadingLayoutProxy().setReleaseLabel("加载成功");
                // The increment happens before the request so buildParams sends the new page, and
                // a failure decrements it again.
                pageNum++;
                loadList();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound fields, and the network callbacks check for that before touching
        // ptrlv.
        ButterKnife.unbind(this);
    }

    /**
     * A JSONException is only printed, so the returned object may lack the keys after the one that
     * failed.
     */
    private JSONObject buildParams() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("CheckType", checkType);
            //是否整改 未整改/已整改 -1代表默认
            jsonObject.put("ProChangeType", proChangeType);
            jsonObject.put("UserID", user.ID);
            jsonObject.put("UserKind", user.Users_Kind);
            // PageSize is sent as the string 10, while PageNum is sent as a number.
            jsonObject.put("PageSize", "10");
            jsonObject.put("PageNum", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.log("入参-->" + jsonObject.toString());
        return jsonObject;
    }
}
