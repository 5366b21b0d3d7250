/*
 * Lets the user narrow down the recipients of a meeting notification step by step, then returns
 * the chosen people to the calling screen. On start it shows a loading dialog and fetches the area
 * tree and the company kinds. Each layout tap opens a multi-choice dialog, and some taps first
 * fetch their options using filters built from earlier choices. Selections live in boolean arrays
 * that run parallel to the name arrays and list fields, and the comma-joined values of checked
 * entries become request parameters. Submit fetches people filtered by area, kind, person type and
 * company; confirming that dialog sets result 18 with IDs and names and finishes.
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
import android.widget.GridLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.R;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.base.BaseActivity;
import com.calderel.meeting.bean.Area;
import com.calderel.meeting.bean.City;
import com.calderel.meeting.bean.Company;
import com.calderel.meeting.bean.PersonMsg;
import com.calderel.meeting.bean.SelectType;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.view.StatusBarHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义类型选择页面
 */

public class SelectSendActivity extends BaseActivity implements View.OnClickListener{

    private Spinner provinceSpinner = null;
    private Spinner citySpinner = null;
    private ArrayAdapter<String> provinceAdapter = null;
    private ArrayAdapter<String> cityAdapter = null;
    /**
     * Maps each City's city name to its area names. buildAreaData fills it, and the area dialog
     * reads it for every checked entry of provinceChecked.
     */
    private Map<String, String[]> cityAreaMap = new HashMap<String, String[]>();

    /**
     * Area tree from the server. Its order defines the indexes of provinceNames and
     * provinceChecked, so index i in those arrays refers to cities.get(i).
     */
    private ArrayList<City> cities;
    /**
     * Once the area dialog has been opened, its indexes match cityNames and cityChecked.
     * joinSelectedAreaCodes reads cityChecked against it, so it and cityChecked must be replaced
     * together.
     */
    private ArrayList<Area> areas;
    /**
     * Area names of the checked provinceNames entries. It stays null until a province with areas
     * has been checked, and while it is null the area dialog does not open.
     */
    private String[] cityNames;
    /**
     * Each option list below is paired with a names array and a checked array of the same length,
     * all rebuilt together when the list arrives; index i in the three refers to the same entry.
     */
    private ArrayList<SelectType> kinds;
    private ArrayList<SelectType> qualities;
    private ArrayList<SelectType> personTypes;
    private ArrayList<Company> companies;
    private ArrayList<PersonMsg> persons;
    private String[] kindNames;
    private boolean[] kindChecked;
    private String[] qualityNames;
    private boolean[] qualityChecked;
    private String[] personTypeNames;
    private boolean[] personTypeChecked;
    private String[] companyNames;
    private boolean[] companyChecked;
    private String[] personNames;
    private boolean[] personChecked;
    /**
     * The loading dialog is shown once in loadInitialData, and every response and error handler in
     * this class dismisses it.
     */
    private AlertDialog.Builder loadingDialogBuilder;
    private AlertDialog loadingDialog;


    /**
     * Each layout is both the tap target that opens its dialog and the container that
     * showMultiChoiceDialog refills with one chip per checked item.
     */
    private GridLayout provinceLayout,cityLayout,companyTypeLayout,degreeLayout,companyLayout,personTypeLayout;
    private Button submitButton;
    private String[] provinceNames;
    /**
     * buildAreaData rebuilds provinceChecked. cityChecked is rebuilt only when the list of area
     * names changes.
     */
    private boolean[] provinceChecked,cityChecked;


    /**
     * Binds views and listeners first, then shows the loading dialog and queues the area and kind
     * requests, whose results arrive later through Volley callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_send);
        StatusBarHelper.init(this);
        getTitleBar().setTitle("新建会议通知");
        initViews(); // 创建控件
        loadInitialData(); // 加载初始数据
    }

    /**
     * Registers this activity as the click listener for the six layouts and the submit button;
     * onClick dispatches on the view id.
     */
    private void initViews() {
        provinceLayout = (GridLayout) findViewById(R.id.ll_province);
        cityLayout = (GridLayout) findViewById(R.id.ll_city);
        companyTypeLayout = (GridLayout) findViewById(R.id.ll_company_type);
        degreeLayout = (GridLayout) findViewById(R.id.ll_degree);
        companyLayout = (GridLayout) findViewById(R.id.ll_company);
        personTypeLayout = (GridLayout) findViewById(R.id.ll_person_type);
        submitButton = (Button) findViewById(R.id.change_submit);

        provinceLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        companyTypeLayout.setOnClickListener(this);
        degreeLayout.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
        personTypeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The province, area and company-type dialogs use data already loaded at startup. Quality,
        // person type and company first send a request whose response opens the dialog, and submit
        // fetches the people.
        switch (view.getId()){
            case R.id.ll_province:
                // Before the area response arrives, provinceNames and provinceChecked are null;
                // the dialog then has no items and its OK button returns early.
                showMultiChoiceDialog("请选择城市",provinceNames,provinceChecked,provinceLayout);
                break;
            case R.id.ll_city:

                // Kept so the code can tell whether the checked provinces changed since this
                // dialog was last opened.
                String[] previousNames = cityNames;
                ArrayList<String> checkedNames = new ArrayList<String>();
                ArrayList<Area> checkedAreas = new ArrayList<Area>();
                // The null guard skips the loop until area data is loaded. Names from cityAreaMap
                // and areas from cities.get(i) are appended in the same order, so cityNames and
                // areas stay index-aligned.
                for (int i = 0; provinceChecked != null && i < provinceChecked.length; i++) {
                    if (provinceChecked[i]){
                        checkedNames.addAll(Arrays.asList(cityAreaMap.get(provinceNames[i])));
                        // 地区代码要与所选各城市的地区列表对应
                        checkedAreas.addAll(cities.get(i).areas);
                    }
                }
                // If no province is checked, the previous cityNames and areas are kept unchanged,
                // so an earlier area list remains selectable.
                if (!checkedAreas.isEmpty()) {
                    cityNames = checkedNames.toArray(new String[checkedNames.size()]);
                    areas = checkedAreas;
                }
                // cityNames is still null only if no province with areas has ever been checked.
                if (cityNames==null){
                    Toast.makeText(getBaseContext(),"请选择城市",Toast.LENGTH_SHORT).show();
                }else{
                    // Selections survive only when the area list is identical. For example,
                    // checking A (a1, a2) and B (b1) gives [a1, a2, b1]; unchecking B later gives
                    // [a1, a2], so cityChecked is reset to two false entries.
                    if (!Arrays.equals(cityNames, previousNames) || cityChecked == null) {
                        // Old chips point into the previous list, so they are cleared together
                        // with the reset.
                        cityLayout.removeAllViews();
                        cityChecked = new boolean[cityNames.length];
                        for (int i = 0; i < cityNames.length; i++) {
                            cityChecked[i] = false;
                        }
                    }
                    showMultiChoiceDialog("请选择地区",cityNames,cityChecked,cityLayout);
                }
                break;
            case R.id.ll_company_type:
                showMultiChoiceDialog("请选择企业类型",kindNames,kindChecked,companyTypeLayout);
                break;
            case R.id.ll_degree:
                // Quality options are fetched on every tap, filtered by the checked kinds. The
                // dialog opens from the response, and any earlier quality selection is replaced.
                requestOptions("quality");
                break;
            case R.id.ll_company:
                requestCompanyList(); // 请求企业列表数据
                break;
            case R.id.ll_person_type:
                // Person types are fetched the same way, filtered by the checked kinds.
                requestOptions("person");
                break;
            case R.id.change_submit:
                requestPersonList(); // 请求人员数据
                break;
        }
    }

    /**
     * 拼接请求企业列表数据的 json 格式数据并请求数据
     */
    private void requestCompanyList() {
        JSONObject params = new JSONObject();
        JsonObjectRequest mJsonObjectRequest;
        try {
            // 请求企业列表需要的参数
            params.put("AppID", "109");
            // Each filter is the comma-joined values of the checked entries. It is an empty string
            // when nothing is checked or when the list has not been loaded yet.
            params.put("AeraCode", joinSelectedAreaCodes(areas, cityChecked)); // 城市code
            params.put("CorpKind", joinSelectedTypeValues(kinds, kindChecked)); // 公司类型
            params.put("CorpQuality", joinSelectedTypeValues(qualities, qualityChecked)); // 资质等级
            // Asks for page 0 with up to 10 companies; nothing here requests further pages.
            params.put("PageSize", "10");
            params.put("PageNum", "0");
        }catch (JSONException e){
            e.printStackTrace();
        }
        Log.e("SelectSend-->",params.toString());
        mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10/flyapp/message/CorpDDList.ashx", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleCompanyListResponse(response);
                    }

                    private void handleCompanyListResponse(JSONObject response) {
                        String cityData = response.toString();
                        Log.e("SelectSend-->",response.toString());
                        String code = "",msg = "";
                        // If code is missing, both code and msg stay empty, so the else branch
                        // shows an empty toast instead of the list.
                        try {
                            code = response.getString("code");
                            msg = response.getString("msg");
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        if (code.equals("200")){
                            // The company list is parsed from the full response text, not from a
                            // single field.
                            ArrayList<Company> companies = JsonParser.parseCompanies(cityData);
                            Log.e("SelectSend-->",companies.toString());
                            showCompanyDialog(companies,"company");
                        }else {
                            Toast.makeText(getBaseContext(),msg,Toast.LENGTH_LONG).show();
                        }
                        // Runs on both the success and the server-error branch; the network error
                        // path below dismisses it as well.
                        loadingDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure or timeout only a generic toast is shown, and selections
                // are left untouched.
                VolleyLog.e("SelectSend-->", "Error: " + error.getMessage());
                ToastUtil.show(getBaseContext(),"网络错误");
                loadingDialog.dismiss();
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        // Each attempt times out after 60 000 ms and uses Volley's default retry count and backoff
        // multiplier. The request goes onto the shared queue from RequestQueueManager.
        mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1000*60, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance().add(mJsonObjectRequest);
    }

    /**
     * 显示企业列表
     */
    private void showCompanyDialog(ArrayList<Company> data,String type) {
        // Replaces the company list and resets every companyChecked entry to false, so each fetch
        // drops earlier company choices. The chips in companyLayout change only when OK is
        // pressed.
        companies = new ArrayList<Company>();
        companies.addAll(data);
        companyNames = new String[data.size()];
        companyChecked = new boolean[data.size()];
        for (int i = 0; i < data.size(); i++) {
            companyNames[i] = data.get(i).CorpName;
            companyChecked[i] = false;
        }
        showMultiChoiceDialog("请选择公司类型",companyNames,companyChecked,companyLayout);
    }

    /**
     * Works on the caller's arrays by reference: each toggle is written straight into checked, so
     * the matching field sees it, even if the dialog is closed without OK. OK rebuilds layout with
     * one blue, white-text TextView per checked item, in list order.
     */
    public void showMultiChoiceDialog(String title, final String items[], final boolean checked[], final GridLayout layout){
        final AlertDialog.Builder dialog = new AlertDialog.Builder(SelectSendActivity.this, R.style.MyDialogStyle); // 创建对话框
        /** 设置多选对话框的课选项参数 1.点哪的数组，2.初始状态数组， 3.点击时间处理 **/
        dialog.setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                // which is the position in items, so checked must be at least as long as items.
                checked[which] = isChecked;
            }
        });
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (items == null) { // 列表尚未加载完成
                    return;
                }
                //将对话框中选择的内容显示在 TextView 中
                layout.removeAllViews();
                // Chips are added in list order, not in the order they were ticked, and unchecked
                // items get none.
                for (int k = 0; k < items.length; k++) {
                    if (checked[k]) {
                        TextView textView = new TextView(getBaseContext());
                        textView.setBackgroundResource(R.drawable.bg_blue);
                        textView.setTextColor(Color.WHITE);
                        textView.setPadding(5,5,5,5);
                        textView.setText(items[k]);
                        layout.addView(textView);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Called only after the area response has been parsed into cities.
     */
    private void onAreaDataLoaded() {
        buildAreaData();
    }
    /**
     * 保存城市名和地区名数据到数组
     * */
    private void buildAreaData() {
        // Rebuilds provinceNames and provinceChecked from cities, which clears any province
        // selection, and stores each city's area names in cityAreaMap under its name.
        provinceNames = new String[cities.size()];
        provinceChecked = new boolean[cities.size()];
        for (int i = 0; i < cities.size(); i++) {
            City city = cities.get(i);
            String cityName = city.city;
            provinceNames[i] = cityName;
            provinceChecked[i] = false;
            try {
                // This assigns the shared areas field, so after the loop it holds the last city's
                // areas. The area dialog later replaces it with the areas of the checked cities.
                areas = city.areas;
            }catch (Exception e){
                continue;
            }
            String[] names = new String[areas.size()];
            for (int j = 0; j < areas.size(); j++) {
                names[j] = areas.get(j).area;
            }
            cityAreaMap.put(cityName,names);
        }
    }

    /**
     * 执行请求数据的方法
     * */
    public void loadInitialData() {
        // 在数据请求完成之前显示正在加载的 dialog
        loadingDialogBuilder = new AlertDialog.Builder(this);
        // The builder only creates the dialog; the loading layout is set as its content view
        // before it is shown.
        loadingDialog = loadingDialogBuilder.create();  //获取dialog
        loadingDialog.setCanceledOnTouchOutside(false); //点击屏幕不消失，点返回键可以取消
        View view = View.inflate(getBaseContext(), R.layout.fragment_loading, null);
        loadingDialog.setView(view);
        // Shown before both requests are queued. Whichever response or error arrives first
        // dismisses it, because every handler calls dismiss.
        loadingDialog.show();

        requestOptions("area"); // 请求 area 数据
        requestOptions("kind"); // 请求公司类型数据
    }

    /**
     * Posts type to the shared options endpoint. "quality" and "person" also send ckind, the
     * comma-joined values of the checked kinds; for example, kinds with values 1 and 3 checked
     * send "1,3". "area" and "kind" send only type.
     */
    private void requestOptions(final String type) {
        JSONObject params = new JSONObject();
        JsonObjectRequest mJsonObjectRequest;
        try {
            if (type.equals("person")){
                params.put("type",type);
                params.put("ckind",getSelectedKindValues());
            }else if (type.equals("quality")){
                params.put("type",type);
                params.put("ckind",getSelectedKindValues());
            }else {
                params.put("type",type);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        Log.e("SelectSend-->",type+params.toString());
        mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10/flyapp/message/GetAreaOrKind.ashx", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleOptionsResponse(response);
                    }

                    private void handleOptionsResponse(JSONObject response) {
                        Log.e("SelectSend-->",response.toString());
                        String code = "",msg = "";
                        try {
                            code = response.getString("code");
                            msg = response.getString("msg");
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        // type is captured from the enclosing call, so each response goes to the
                        // list it was requested for, even when several requests are in flight.
                        if (code.equals("200")){
                            // Area data is parsed as cities and turned into the province and area
                            // arrays; all other types are parsed as SelectType lists.
                            if (type.equals("area")){ // area 数据
                                cities = JsonParser.parseCities(response.toString());
                                Log.e("SelectSend-->",cities.toString());
                                onAreaDataLoaded();
                            }else { // 其他数据
                                ArrayList<SelectType> data = JsonParser.parseSelectTypes(response.toString());
                                Log.e("SelectSend-->",data.toString());
                                applyOptions(data,type);
                            }
                        }else {
                            Toast.makeText(getBaseContext(),msg,Toast.LENGTH_LONG).show();
                        }
                        loadingDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("SelectSend-->", "Error: " + error.getMessage());
                ToastUtil.show(getBaseContext(),"网络错误");
                loadingDialog.dismiss();
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1000*60, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance().add(mJsonObjectRequest);
    }

    /**
     * 保存解析数据
     */
    private void applyOptions(ArrayList<SelectType> data,String type) {
        // The kind branch only stores its list because it is fetched at startup, while quality and
        // person open their dialog at once because a tap started the fetch. Each branch resets its
        // checked array, and requestOptions never routes "area" here.
        if (type.equals("area")){ // area 数据

        }else if (type.equals("kind")){ // 公司类型数据
            // 保存公司类型列表并拼接获取的json数据到kindName
            kinds = new ArrayList<SelectType>();
            kinds.addAll(data);
            kindNames = new String[data.size()];
            kindChecked = new boolean[data.size()];
            for (int i = 0; i < data.size(); i++) {
                kindNames[i] = data.get(i).typeName;
                kindChecked[i] = false;
            }
        }else if (type.equals("quality")){ // 资质等级数据
            qualities = new ArrayList<SelectType>();
            qualities.addAll(data);
            qualityNames = new String[data.size()];
            qualityChecked = new boolean[data.size()];
            for (int i = 0; i < data.size(); i++) {
                qualityNames[i] = data.get(i).typeName;
                qualityChecked[i] = false;
            }
            showMultiChoiceDialog("请选择等级资质",qualityNames,qualityChecked,degreeLayout);
        }else if (type.equals("person")){ // 人员类型数据
            personTypes = new ArrayList<SelectType>();
            personTypes.addAll(data);
            personTypeNames = new String[data.size()];
            personTypeChecked = new boolean[data.size()];
            for (int i = 0; i < data.size(); i++) {
                personTypeNames[i] = data.get(i).typeName;
                personTypeChecked[i] = false;
            }
            showMultiChoiceDialog("请选择人员类型",personTypeNames,personTypeChecked,personTypeLayout);
        }
    }

    /**
     * Field used only by getSelectedKindValues; it holds the last join, including its trailing
     * comma.
     */
    private StringBuffer kindBuffer;
    /**
     * 获取被选择的公司类型值
     * @return 返回逗号分隔的公司类型值字符串
     */
    public String getSelectedKindValues(){
        String result = "";
        // Returns an empty string until kind data has loaded, so requests before that send an
        // empty ckind.
        if (kinds==null){
            return result;
        }
        kindBuffer = new StringBuffer();
        for (int i = 0; i < kinds.size(); i++) {
            // Relies on kindChecked being as long as kinds, which applyOptions ensures by building
            // both from the same data.
            if (kindChecked[i]){
                kindBuffer.append(kinds.get(i).typeValue+",");
            }
        }
        if (kindBuffer.length()==0){
            result = "";
        }else {
            // Cuts at the last comma, which is the one added after the final value: checked values
            // 1 and 3 give "1,3," and then "1,3".
            result = kindBuffer.toString().substring(0, kindBuffer.toString().lastIndexOf(","));
        }
        return result;
    }

    /**
     * 拼接被选类型的value值
     */
    public String joinSelectedTypeValues(ArrayList<SelectType> data,boolean selected[]){
        // Same join as getSelectedKindValues for any SelectType list. A null list or array yields
        // an empty string, and selected must be at least data.size() long.
        String result = "";
        if (data==null||selected==null){
            return result;
        }
        StringBuffer buffer = new StringBuffer();
        int n = 0;
        Log.e("NullPoint-->",data.toString()+"selected"+selected.length);
        for (int i = 0; i < data.size(); i++) {
            if (selected[i]){
                buffer.append(data.get(i).typeValue+",");
                n++;
                Log.e("NullPoint-->","selected----"+n);
            }
        }
        Log.e("NullPoint-->",buffer.toString()+"selected");
        if (buffer.length()==0){
            result = "";
        }else {
            // Drops only the trailing comma; for example, checked values 2, 5 and 7 give "2,5,7".
            result = buffer.toString().substring(0, buffer.toString().lastIndexOf(","));
        }
        return result;
    }


    /**
     * 拼接被选地区的areacode
     */
    public String joinSelectedAreaCodes(ArrayList<Area> data,boolean selected[]){
        // Called with areas and cityChecked, which the area dialog builds from the same checked
        // provinces. For example, codes 101, 102, 201 with [true, false, true] give "101,201";
        // before that dialog opens, cityChecked is null and the result is empty.
        String codes = "";
        if (data==null||selected==null){
            return codes;
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            if (selected[i]){
                buffer.append(data.get(i).areacode+",");
            }
        }
        if (buffer.length()==0){
            codes = "";
        }else {
            codes = buffer.toString().substring(0, buffer.toString().lastIndexOf(","));
        }
        return codes;
    }

    /**
     * 拼接请求人员列表数据的 json 格式数据并请求数据
     * */
    private void requestPersonList() {
        // Filters by area codes, kinds, person types and the CorpOrg of checked companies. Unlike
        // the company request, quality choices are not sent, and page 0 is requested with up to 50
        // people.
        JSONObject params = new JSONObject();
        JsonObjectRequest mJsonObjectRequest;
        try {
            // 请求人员列表需要的参数
            params.put("AppID", "109");
            params.put("AeraCode", joinSelectedAreaCodes(areas, cityChecked)); // 城市code
            params.put("CorpKind", joinSelectedTypeValues(kinds, kindChecked)); // 公司类型
            params.put("PersonKind", joinSelectedTypeValues(personTypes, personTypeChecked)); // 人员类型
            params.put("CorpOrg", joinSelectedCorpOrgs(companies, companyChecked)); // 组织机构
            params.put("PageSize", "50");
            params.put("PageNum", "0");
        }catch (JSONException e){
            e.printStackTrace();
        }
        Log.e("SelectSend-->",params.toString());
        mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10/flyapp/message/CorpKindList.ashx", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handlePersonListResponse(response);
                    }

                    private void handlePersonListResponse(JSONObject response) {
                        Log.e("SelectSend-->",response.toString());
                        String code = "",msg = "";
                        try {
                            code = response.getString("code");
                            msg = response.getString("msg");
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        // Any non-200 code, including a missing one, shows the no-data toast
                        // instead of the dialog.
                        if (code.equals("200")){
                            persons = JsonParser.parsePersonMsgs(response.toString());
                            if (persons!=null){
                                Log.e("SelectSend-->",persons.toString());
                            }
                            // Opens the dialog whenever the code is 200; showPersonDialog reads
                            // persons directly.
                            showPersonDialog();
                        }else {
                            ToastUtil.show(SelectSendActivity.this,"暂无人员数据");
                        }
                        loadingDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("SelectSend-->", "Error: " + error.getMessage());
                ToastUtil.show(getBaseContext(),"网络错误");
                loadingDialog.dismiss();
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        // Uses the same 60-second per-attempt timeout and default retry settings as the other
        // requests.
        mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1000*60, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance().add(mJsonObjectRequest);
    }

    /**
     * 拼接被选组织机构的id
     */
    private String joinSelectedCorpOrgs(ArrayList<Company> data,boolean selected[]) {
        // Joins the CorpOrg field of checked companies. showCompanyDialog rebuilds companies and
        // companyChecked together, so their indexes match.
        String result = "";
        if (data==null||selected==null){
            return result;
        }
        StringBuffer buffer = new StringBuffer();
        int n = 0;
        Log.e("NullPoint-->",data.toString()+"selected"+selected.length);
        for (int i = 0; i < data.size(); i++) {
            if (selected[i]){
                buffer.append(data.get(i).CorpOrg+",");
                n++;
                Log.e("NullPoint-->","selected----"+n);
            }
        }
        Log.e("NullPoint-->",buffer.toString()+"selected");
        if (buffer.length()==0){
            result = "";
        }else {
            result = buffer.toString().substring(0, buffer.toString().lastIndexOf(","));
        }
        return result;
    }

    /**
     * 显示人员弹框
     */
    private void showPersonDialog() {
        // Each entry is labelled with company, person kind and name joined by "-", and every entry
        // starts unchecked each time the people are fetched.
        personNames = new String[persons.size()];
        personChecked = new boolean[persons.size()];
        for (int i = 0; i < persons.size(); i++) {
            personNames[i] = persons.get(i).CorpName+"-"+persons.get(i).PerKindName+"-"+persons.get(i).PersonName;
            personChecked[i] = false;
        }
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.MyDialogStyle); // 创建对话框
        /** 设置多选对话框的课选项参数 1.点哪的数组，2.初始状态数组， 3.点击时间处理 **/
        dialog.setMultiChoiceItems(personNames, personChecked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                // Toggles are written straight into personChecked, which the OK handler reads.
                personChecked[which] = isChecked;
            }
        });
        /**
         * 添加关闭事件监听器
         * */
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // 将被选人员的 ID 和姓名返回给上一页面
                ArrayList<String> useridslist = new ArrayList<String>();
                // The list alternates ID and name for each checked person; for example, two
                // checked give [id1, name1, id2, name2]. The caller must read it in pairs under
                // "useridlist" with result code 18.
                for (int j = 0; j < personChecked.length; j++) {
                    if (personChecked[j]) {
                        useridslist.add(persons.get(j).ID);
                        useridslist.add(persons.get(j).PersonName);
                    }
                }
                Intent intent=new Intent();
                intent.putStringArrayListExtra("useridlist", useridslist);
                setResult(18,intent);
                finish();
            }
        });
        // Cancel only closes the dialog: the screen stays open, and personChecked keeps its
        // toggles until the next fetch rebuilds it.
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.show();
    }
}
