/*
 * Lists an organization's notices in pages of 10, with pull-to-refresh and load-more. Each
 * LoadMessagesTask posts OrgCode, PageSize and PageNum from a background thread. handleResult then
 * appends the reply to messageList and hands that list to the adapter. pageNumber is the shared
 * cursor: the first load, load-more and refresh all request its current value. A reply is applied
 * only if its page still equals pageNumber, so a page 2 reply arriving after refresh has reset the
 * counter to 0 is dropped. Tapping an item opens the detail activity with that item's MessageID.
 */
package com.calderel.meeting.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.activity.corp_workreport.CorpNoticeDetailActivity;
import com.calderel.meeting.adapter.CorpNoticeAdapter;
import com.calderel.meeting.adapter.OnItemClickListener;
import com.calderel.meeting.bean.CorpNotiListBean;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRecyclerView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class CorpMassageFragment extends Fragment {

    @Bind(R.id.rv_corp_noti_list) PTRecyclerView recyclerView;
    @Bind(R.id.srl) SwipeRefreshLayout swipeRefreshLayout;
    CorpNoticeAdapter adapter;

    Gson gson;

    /**
     * Null until the first reply is applied. Later pages are appended to this same list.
     */
    List<CorpNotiListBean.ResultBean> messageList;

    private View rootView;

    private User user;
    /**
     * The next page to request, starting at 0. It goes up after every reply to it, even an empty one.
     */
    int pageNumber = 0;

    public CorpMassageFragment() {
        gson = new Gson();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new CorpNoticeAdapter();
        adapter.setLoadMoreLayout(R.layout.view_loadmore);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_corp_message, null);
            ButterKnife.bind(this, rootView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            adapter.setListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getActivity(), CorpNoticeDetailActivity.class);
                    // The clicked position is used as an index into messageList, the list last
                    // given to the adapter.
                    intent.putExtra("MessageID", "" + messageList.get(position).getMessageID());
                    startActivity(intent);
                }
            });
            new LoadMessagesTask().execute(pageNumber);
            recyclerView.setLoadMore(new PTRecyclerView.LoadMoreListener() {
                @Override
                public void onLoadMore(PTRecyclerView recyclerView) {
                    // Requests whatever page handleResult left in pageNumber.
                    new LoadMessagesTask().execute(pageNumber);
                }
            });
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });

        }
        return rootView;
    }

    void refresh() {
        Log.i("CorpMassageFragment", "refresh: 刷新界面");
        swipeRefreshLayout.setRefreshing(true);
        pageNumber = 0;
        // Clears the list in place, which empties the screen at once. Because messageList stays
        // non-null, the page 0 reply takes the append branch in handleResult.
        if (messageList != null) {
            messageList.clear();
            adapter.setData(messageList);
        }
        new LoadMessagesTask().execute(pageNumber);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Boolean isLogin = SessionManager.getInstance().isLogin();
        user = SessionManager.getInstance().getUser();
        if (user == null || !isLogin) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    class LoadMessagesTask extends AsyncTask<Integer, Void, String> {

        /**
         * The page this task requested, kept so handleResult can tell whether the reply is stale.
         */
        int page;

        @Override
        protected String doInBackground(Integer... params) {
            page = params[0];
            return fetchPage(params);
        }

        @Override
        protected void onPostExecute(String s) {
            handleResult(s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            recyclerView.setLoadingMore(true);
            Log.i("CorpMassageFragment", "onPreExecute: " + (recyclerView.getAdapter() == null));
        }

        protected String fetchPage(Integer... params) {
            HashMap<String, String> params1 = new HashMap<>();
            User current = SessionManager.getInstance().getUser();
            // With no logged-in user, no request is sent. handleResult then stops both spinners
            // without moving pageNumber on.
            if (current == null) return null;
            params1.put("OrgCode", current.Users_Organization);
            params1.put("PageSize", "10");
            params1.put("PageNum", params[0] + "");
            return HttpUtils.postMapWithTag("http://203.0.113.10/app/CorpMessage/GetMessageList.ashx", params1,
                    "CorpMassageFragment");
        }

        protected void handleResult(String s) {
            super.onPostExecute(s);
            // Stale replies are dropped before they can touch the list or the counter.
            if (page != pageNumber) return;
            recyclerView.finishLoadMore();
            swipeRefreshLayout.setRefreshing(false);
            Log.i("CorpMassageFragment", "获取的企业通知json " + s);
            // pageNumber is unchanged, so the next load-more asks for the same page again.
            if (s == null) return;
            // Incremented before parsing, so an empty page still moves the counter on; a request
            // that got no reply does not.
            pageNumber++;
            CorpNotiListBean notiListBean = gson.fromJson(s, CorpNotiListBean.class);
            List<CorpNotiListBean.ResultBean> temp = notiListBean.getResult();

            // On the first reply the list comes from a second parse of the same JSON. If that
            // result is null, messageList stays null and the next reply takes this branch again.
            if (messageList == null)
                messageList = gson.fromJson(s, CorpNotiListBean.class).getResult();
            else
            if (temp == null) {
                // pageNumber was already incremented, so later load-more calls request the pages
                // after this empty one.
                ToastUtil.show(getActivity(), "没有更多数据");
            } else {
                messageList.addAll(temp);
            }
            adapter.setData(messageList);

        }
    }
}
