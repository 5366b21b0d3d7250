/*
 * Lets the user search companies, filter them by kind and grade from two spinners, pick one from a
 * paged result list, and create an inspection task for it at the current location. onCreate starts
 * location updates, sets up the list and loads the kinds; choosing a kind loads that kind's
 * grades; the query button resets paging and loads the first page, and scrolling loads further
 * pages. Picking a company asks for confirmation, then opens a form dialog that needs a location
 * fix. Submitting posts the task and, on success, opens CorpInspectionActivity with the returned
 * task id and closes this screen. Network calls run on io threads, results are handled on the main
 * thread, and corpKind, corpQuality, pageNum, corpList and location carry state between these
 * steps.
 */
package com.calderel.meeting.activity.construction_inspect;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calderel.meeting.R;
import com.calderel.meeting.adapter.CorpListAdapter;
import com.calderel.meeting.adapter.OnItemClickListener;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.CorpListBean;
import com.calderel.meeting.bean.CorpTypeBean;
import com.calderel.meeting.util.DateUtils2;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.KeyboardUtils;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 新建企业检查任务
 */
public class AddCorpInspectionActivity extends BaseAppCompatActivity implements View.OnClickListener {

	@Bind(R.id.toolbar)
	Toolbar toolbar;


	@Bind(R.id.et_query_content)
	EditText et_query_content;
	@Bind(R.id.btn_query)
	Button btn_query;
	@Bind(R.id.rv_query_result)
	PTRecyclerView recyclerView;
	Gson gson = new Gson();
	/**
	 * Accumulates every page loaded since the last query. The adapter is given this same list, so
	 * item click positions index into it.
	 */
	List<CorpListBean.CorplistBean> corpList = new ArrayList<>();
	CorpListAdapter corpListAdapter;
	@Bind(R.id.sp_corp_type)
	Spinner sp_corp_type;
	/**
	 * Holds the server's kinds with a "全部" entry inserted at index 0, so spinner position i names
	 * corpTypes entry i.
	 */
	List<CorpTypeBean.ResultlistBean> corpTypes;
	/**
	 * Sent as CorpKind with each list query. It is empty until a kind is chosen, and empty again
	 * whenever the inserted "全部" entry is chosen.
	 */
	String corpKind="";
	/**
	 * Sent as CorpQuality with each list query. The grade spinner sets it, and it is reset to
	 * empty when loading grades fails.
	 */
	String corpQuality="";
	/**
	 * Grades for the current kind. No entry is inserted here, so spinner positions map directly to
	 * indexes.
	 */
	List<CorpTypeBean.ResultlistBean> qualityTypes;
	/**
	 * Page index for the next list request. It starts at 0, goes up by one only after a page
	 * answered with code 200, and the query button resets it to 0.
	 */
	int pageNum;
	@Bind(R.id.sp_grade)
	Spinner mSpGrade;
	private ArrayAdapter<String> gradeAdapter;
	/**
	 * The open new-task dialog, kept so that the submit button can dismiss it.
	 */
	Dialog dialog;


	LocationClient locationClient;
	/**
	 * The most recent location fix. It is null until the first callback, and showNewTaskDialog
	 * refuses to open a form until it is set.
	 */
	BDLocation location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_corp_inspection);
		ButterKnife.bind(this);

		// Location starts first so that a fix has time to arrive before a company is picked.
		// initViews builds corpListAdapter before any list result can reach it.
		initLocation();
		initViews();
		loadCorpTypes();
	}

	void initLocation(){
		locationClient = new LocationClient(this);

		LocationClientOption locationClientOption = new LocationClientOption();
		locationClientOption.setOpenGps(true);
		// Requests coordinates in bd09ll with address details, refreshed every 1000 ms; the
		// address fills the form and the coordinates go into the submitted task.
		locationClientOption.setCoorType("bd09ll");
		locationClientOption.setAddrType("all");
		locationClientOption.setScanSpan(1000);

		locationClient.setLocOption(locationClientOption);

		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Runs on every update, so the form and the submit step always use the latest fix.
				AddCorpInspectionActivity.this.location = location;
			}
		});

		locationClient.start();
	}

	protected void initViews() {
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		corpListAdapter = new CorpListAdapter();
		corpListAdapter.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(final int position)
			{
				new AlertDialog.Builder(AddCorpInspectionActivity.this)
						.setMessage("确定要对" + corpList.get(position).getCorpName() + "进行企业检查吗?")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								showNewTaskDialog(corpList.get(position).getCorpName(),corpList.get(position).getCorpUserGuid());
							}
						}).setNegativeButton("取消",null).show();
			}
		});
		corpListAdapter.setLoadMoreLayout(R.layout.view_loadmore);
		recyclerView.setAdapter(corpListAdapter);

		// No list is loaded on start. Results appear only through the query button or this
		// load-more trigger, and each trigger fetches the page at pageNum.
		recyclerView.setLoadMore(new PTRecyclerView.LoadMoreListener()
		{
			@Override
			public void onLoadMore(PTRecyclerView ptRecyclerView)
			{
				loadCorpList();
			}
		});

		et_query_content.setHint("关键字");

		btn_query.setOnClickListener(this);

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the periodic location updates started in initLocation.
		locationClient.stop();
	}


	void loadCorpTypes() {
		// The source emits a single onNext and no onCompleted. Because of subscribeOn, the
		// blocking HTTP post runs on an io thread.
		Observable.create(new Observable.OnSubscribe<String>()
		{
			@Override
			public void call(Subscriber<? super String> sh)
			{
				Map<String,String> params = new HashMap<>();
				params.put("type","kind2");

				String body = HttpUtils.postMapWithTag("http://203.0.113.10/flyapp/message/GetAreaOrKind.ashx",params,"AddCorpInspectionAty");

				sh.onNext(body);
			}
		}).map(new Func1<String, CorpTypeBean>()
		{
			@Override
			public CorpTypeBean call(String s)
			{
				Log.i("AddCorpInspectionAty", "spinner-->"+s);
				// The parsed bean may be null, and the next step turns a null bean or a null
				// result list into a null array.
				return gson.fromJson(s,CorpTypeBean.class);
			}
		}).map(new Func1<CorpTypeBean, String[]>()
		{
			@Override
			public String[] call(CorpTypeBean corpTypeBean)
			{
				String[] typeNames = null;
				if (corpTypeBean != null && corpTypeBean.getResultlist() != null)
				{
					corpTypes=corpTypeBean.getResultlist();
					// 在首位加入“全部”选项，其类型值为空
					CorpTypeBean.ResultlistBean resultlistBean = new CorpTypeBean.ResultlistBean();
					resultlistBean.setTypeName("全部");
					resultlistBean.setTypeValue("");
					// Inserting at index 0 keeps the spinner and the list aligned; for example, a
					// server list [A, B] becomes [全部, A, B], and spinner position 2 reads B.
					corpTypes.add(0,resultlistBean);

					typeNames = new String[corpTypes.size()];
					for (int i = 0; i < corpTypes.size(); i++)
					{
						typeNames[i] = corpTypes.get(i).getTypeName();
					}
				}
				return typeNames;
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String[]>()
		{
			@Override
			public void onCompleted()
			{

			}

			@Override
			public void onError(Throwable e)
			{
				ToastUtil.showToast(AddCorpInspectionActivity.this, R.string.err_network);
				e.printStackTrace();
			}

			@Override
			public void onNext(final String[] typeNames)
			{
				// A null array is routed to onError, so the network toast appears and the spinner
				// keeps no adapter.
				if (typeNames == null)
				{
					onError(new Exception("spinner展示数组为空，网络连接失败或服务端没有数据"));
				}
				else
				{
					ArrayAdapter adapter = new ArrayAdapter(AddCorpInspectionActivity.this,
							android.R.layout.simple_spinner_item, typeNames);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// The spinner reports its initial selection, position 0 ("全部"), through the
					// listener set below, which triggers the first grade load.
					sp_corp_type.setAdapter(adapter);
					sp_corp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					{
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
						{
							Log.i("AddCorpInspectionAty", "onItemClick: "+corpTypes.get(position));
							// The "全部" entry yields an empty string, which is still non-null, so
							// grades are requested for it as well.
							corpKind = corpTypes.get(position).getTypeValue();
							if (corpKind != null)
							{
								// Each selection issues a new request, and whichever response
								// arrives replaces the grade spinner's adapter.
								loadQualityTypes();
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> adapterView)
						{

						}
					});

				}
			}
		});
	}


	void loadQualityTypes()
	{

		Observable.create(new Observable.OnSubscribe<String>()
		{
			@Override
			public void call(Subscriber<? super String> sh)
			{
				Map<String,String> params = new HashMap<>();
				params.put("type","quality2");
				// corpKind is read on the io thread when the request runs, not when it is
				// scheduled.
				params.put("ckind",corpKind);
				String body = HttpUtils.postMapWithTag("http://203.0.113.10/flyapp/message/GetAreaOrKind.ashx",params,"AddCorpInspectionAty");
				sh.onNext(body);
			}
		}).map(new Func1<String, CorpTypeBean>()
		{
			@Override
			public CorpTypeBean call(String s)
			{
				Log.i("AddCorpInspectionAty", "spinner2-->"+s);
				return gson.fromJson(s,CorpTypeBean.class);
			}
		}).map(new Func1<CorpTypeBean, String[]>()
		{
			@Override
			public String[] call(CorpTypeBean corpTypeBean)
			{
				String[] typeNames = null;
				if (corpTypeBean != null && corpTypeBean.getResultlist() != null)
				{
					// Grade spinner position i maps directly to qualityTypes index i.
					qualityTypes=corpTypeBean.getResultlist();

					typeNames = new String[qualityTypes.size()];
					for (int i = 0; i < qualityTypes.size(); i++)
					{
						typeNames[i] = qualityTypes.get(i).getTypeName();
					}
				}
				return typeNames;
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String[]>()
		{
			@Override
			public void onCompleted()
			{

			}

			@Override
			public void onError(Throwable e)
			{
				ToastUtil.showToast(AddCorpInspectionActivity.this, "无等级参数");
				// An empty adapter clears the grades of the previous kind, and corpQuality is
				// reset so the list query carries no stale grade.
				gradeAdapter = new ArrayAdapter<String>(AddCorpInspectionActivity.this, android.R.layout.simple_spinner_item);
				mSpGrade.setAdapter(gradeAdapter);
				corpQuality = "";
			}

			@Override
			public void onNext(final String[] typeNames)
			{
				if (typeNames == null)
				{
					onError(new Exception("spinner展示数组为空，网络连接失败或服务端没有数据"));
				}
				else
				{
					gradeAdapter = new ArrayAdapter<>(AddCorpInspectionActivity.this, android.R.layout.simple_spinner_item, typeNames);
					gradeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// Setting the adapter makes the spinner report position 0, so corpQuality
					// becomes the first grade's value rather than staying empty.
					mSpGrade.setAdapter(gradeAdapter);

					mSpGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					{
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
						{
							Log.i("AddCorpInspectionAty", "CorpQualityList: "+ qualityTypes
									.get(position));
							corpQuality = qualityTypes.get(position).getTypeValue();
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent)
						{

						}
					});
				}
			}
		});

	}

	void loadCorpList() {
		Observable.create(new Observable.OnSubscribe<String>()
		{
			@Override
			public void call(Subscriber<? super String> subscriber)
			{
				Map<String,String> params = new HashMap<>();
				// The query text, kind and grade are read on the io thread when the request runs.
				params.put("Query",et_query_content.getText().toString());
				params.put("CorpKind",corpKind);
				params.put("CorpQuality",corpQuality);
				params.put("PageSize","10");
				// After a query, the first request sends PageNum "0" and the next load-more
				// request sends "1", each asking for 10 entries.
				params.put("PageNum",""+pageNum);
				String body = HttpUtils.postMapWithTag("http://203.0.113.10/flyapp/work/GetCorpList.ashx",params,"AddCorpInspectionAty");
				subscriber.onNext(body);
			}
		}).map(new Func1<String, CorpListBean>()
		{
			@Override
			public CorpListBean call(String s)
			{
				Log.i("AddCorpInspectionAty", "查询结果："+s);
				return gson.fromJson(s, CorpListBean.class);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CorpListBean>()
		{
			@Override
			public void onCompleted()
			{

			}

			@Override
			public void onError(Throwable e)
			{
				e.printStackTrace();
				// The load-more indicator is finished on failure too, so it does not stay visible.
				recyclerView.finishLoadMore();
				ToastUtil.showToast(AddCorpInspectionActivity.this, R.string.err_network);
			}

			@Override
			public void onNext(CorpListBean corpListBean)
			{
				recyclerView.finishLoadMore();
				// Only code 200 advances the page and appends results; code 400 shows the server's
				// message, and any other code changes nothing.
				if ("200".equals(corpListBean.getCode())) {
					pageNum++;
					corpList.addAll(corpListBean.getCorplist());
					corpListAdapter.setCorps(corpList);
				} else if ("400".equals(corpListBean.getCode())) {
					ToastUtil.showToast(AddCorpInspectionActivity.this, corpListBean.getMsg());
				}
			}
		});
	}

	void showNewTaskDialog(final String corpName,final String corpGuid) {
		Log.i("AddCorpInspectionAty", "addCorpInspectionTask: 新建企业检查任务");
		// The form shows the fix's address, and submitting sends its coordinates, so no dialog
		// opens without a fix.
		if (location == null) {
			ToastUtil.showToast(this, "请等待定位完成后新建企业检查任务");
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View inflate = View.inflate(this, R.layout.dialog_new_task, null);
			builder.setView(inflate);
			TextView tv_checker = (TextView) inflate.findViewById(R.id.tv_checker);
			TextView tv_type = (TextView) inflate.findViewById(R.id.tv_type);
			tv_checker.setText("小组:");
			tv_type.setText("企业:");
			taskTitleView = (TextView) inflate.findViewById(R.id.et_task_title);
			taskLocalView = (TextView) inflate.findViewById(R.id.et_task_local);
			taskDateView = (TextView) inflate.findViewById(R.id.tv_task_date);
			groupNameView = (EditText) inflate.findViewById(R.id.tv_task_person);
			taskDetailView = (TextView) inflate.findViewById(R.id.et_task_detail);
			// Stopping the parent from intercepting touches lets the multi-line detail field
			// scroll inside the dialog; returning false still lets the field handle the touch.
			taskDetailView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});
			submitButton = (Button) inflate.findViewById(R.id.change_submit);
			submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The task title, address and date are filled in by the code, so only the
					// detail and group fields are checked here.
					if (TextUtils.isEmpty(taskDetailView.getText()) || TextUtils.isEmpty(groupNameView.getText())) {
						ToastUtil.showToast(AddCorpInspectionActivity.this, "有项目尚未填写");
					} else {
						// The request runs asynchronously, and the dialog closes at once without
						// waiting for the response.
						submitCorpTask(corpName, corpGuid, groupNameView.getText().toString());
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				}
			});

			taskTitleView.setText(corpName);
			taskLocalView.setText(location.getAddrStr());
			taskDateView.setText(DateUtils2.getCurrentDate());

			dialog = builder.create();
			dialog.show();
		}
	}

	TextView taskTitleView;
	TextView taskLocalView;
	TextView taskDateView;
	EditText groupNameView;
	TextView taskDetailView;
	Button submitButton;

	/**
	 * 提交企业检查任务
	 *
	 */
	void submitCorpTask(final String title, final String keyGuid, final String groupName) {
		Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				HashMap<String, String> params = new HashMap<>();
				params.put("UserID", SessionManager.getInstance().getUser().ID);
				// The dialog's field values are read on the io thread when the request runs.
				params.put("SiteName", taskTitleView.getText().toString());
				params.put("SiteAdd", location.getAddrStr());
				params.put("SiteWorkContent", taskDetailView.getText().toString());
				// pointX carries the longitude and pointY the latitude of the current fix.
				params.put("pointX", location.getLongitude() + "");
				params.put("pointY", location.getLatitude() + "");
				params.put("KeyGuid", keyGuid);
				params.put("GroupName", groupNameView.getText().toString());
				params.put("CreateDate", DateUtils2.getCurrentTime());
				// Adds 86,400,000 ms (24 × 60 × 60 × 1000) to the current time, so UpdateDate is
				// one day after now.
				params.put("UpdateDate", DateUtils2.formatDate(System.currentTimeMillis() + 24 * 60 * 60 * 1000));
				String body = HttpUtils.postMapWithTag("http://203.0.113.10/flyapp/work/AddCorpTask.ashx", params, "AddCorpInspectionAty");

				subscriber.onNext(body);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
				ToastUtil.showToast(AddCorpInspectionActivity.this, R.string.err_network);
			}

			@Override
			public void onNext(String s) {
				Log.i("AddCorpInspectionAty", "onNext: 请求taskID返回的json" + s);
				try {
					JSONObject jo = new JSONObject(s);
					// getString throws when a key is absent. The catch below logs it and shows
					// the network-error toast.
					String code = jo.getString("code");
					if ("200".equals(code)) {
						Intent intent = new Intent(AddCorpInspectionActivity.this, CorpInspectionActivity.class);
						// The response must also contain taskid; if it is absent, getString throws
						// into the catch below.
						intent.putExtra("TaskID", jo.getString("taskid"));
						intent.putExtra("Addr", location.getAddrStr());
						intent.putExtra("Title", title);
						intent.putExtra("GroupName", groupName);
						startActivity(intent);
						// Closing this screen means going back from the inspection screen does not
						// return to the search form.
						finish();
					} else {
						ToastUtil.showToast(AddCorpInspectionActivity.this, R.string.err_network);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast(AddCorpInspectionActivity.this, R.string.err_network);
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item, including the home-up arrow, closes the activity.
		finish();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()){
			case R.id.btn_query:
				// Paging restarts at 0 and the list is emptied. The adapter is refreshed right
				// away, so the old results disappear before the first new page arrives.
				pageNum = 0;
				corpList.clear();
				corpListAdapter.setCorps(corpList);
				KeyboardUtils.hideKeyboardInActivity(AddCorpInspectionActivity.this);
				loadCorpList();
				break;
		}
	}
}
