/*
 * Shows an organization's phone book, filtered by a search keyword, in a RecyclerView. onCreate
 * builds the adapter and starts a load with an empty keyword. onCreateView inflates and binds the
 * layout once, then hooks up the clear button and the text watcher. Each keyword that differs from
 * lastKeyword calls loadContacts, which swaps in a new contactsSubscriber and runs fetch, pinyin
 * tagging and sorting on the computation scheduler. Results reach the adapter on the main thread.
 * contactsSubscriber is shared by loadContacts, initSubscriber and onDestroy.
 */
package com.calderel.meeting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.adapter.CorpContactsRvAdapter;
import com.calderel.meeting.bean.CorpContactsBean;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.PinyinUtil;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class CorpContactsFragment extends Fragment {

    private final static String TAG = CorpContactsFragment.class.getSimpleName();

    /**
     * Kept across view recreations, so inflating and binding happen only on the first
     * onCreateView.
     */
    View rootView;
    @Bind(R.id.et_search_doc) EditText keyword;
    @Bind(R.id.btn_cancel_search) ImageView cancel;
    @Bind(R.id.rv_content) RecyclerView recyclerView;

    /**
     * Created in onCreate before any view exists, so the first load can hand its results over even
     * if the RecyclerView is not built yet.
     */
    CorpContactsRvAdapter adapter;

    /**
     * Every load creates and subscribes a new subscriber here. Unsubscribing it in onDestroy stops
     * delivery from the latest load.
     */
    Subscriber<List<CorpContactsBean.ResultBean>> contactsSubscriber;

    /**
     * Used by fetchContacts on the computation thread.
     */
    Gson gson = new Gson();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
        adapter = new CorpContactsRvAdapter();
        loadContacts("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_corp_contacts, container, false);
            ButterKnife.bind(this, rootView);
            // Attaches the adapter only if the RecyclerView has none yet.
            if (recyclerView.getAdapter() == null)
                recyclerView.setAdapter(adapter);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text fires SearchTextWatcher, which reloads with an empty
                    // keyword unless the previous text was already empty.
                    keyword.setText("");
                }
            });
            keyword.addTextChangedListener(new SearchTextWatcher());
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The load started in onCreate has already set contactsSubscriber by this point.
        if (!contactsSubscriber.isUnsubscribed()) {
            contactsSubscriber.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * 初始化Subscriber
     */

    void initSubscriber() {
        // A new instance is needed per load, because an RxJava Subscriber stays unsubscribed once
        // unsubscribed and cannot take a new stream.
        contactsSubscriber = new Subscriber<List<CorpContactsBean.ResultBean>>() {
            @Override
            public void onNext(List<CorpContactsBean.ResultBean> corpContactsBeen) {
                showContacts(corpContactsBeen);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Runs on the main thread because of observeOn, so getActivity and the toast are
                // used from the UI thread.
                ToastUtil.show(getActivity(), "网络错误或输入有误");
            }

            public void showContacts(List<CorpContactsBean.ResultBean> contactsBeen) {
                Log.i(TAG, "onNext: " + contactsBeen.hashCode());
                // Called from onNext on the main thread, so the adapter is only changed on the UI
                // thread.
                adapter.setContacts(contactsBeen);
            }
        };
    }

    /**
     * 按拼音快速排序 [low, high) 区间
     */
    void quickSortByPinyin(List<CorpContactsBean.ResultBean> array, int low, int high) {
        // Sorts in place on each element's pinyin, with array.get(low) as the pivot.
        int i, j;
        CorpContactsBean.ResultBean t;
        // Ranges with fewer than two elements are already sorted and are left as they are.
        if (low < high - 1 && array.size() >= 2) {
            i = low;
            j = high - 1;
            while (i < j) {
                // j scans left first, past elements whose pinyin is at or above the pivot. i then
                // scans right past elements at or below it. Example with pinyin b,c,a: j stops at
                // a (index 2) and i stops at c (index 1), and they are swapped to give b,a,c.
                while (i < j && (array.get(j).pinyin.compareTo(array.get(low).pinyin) >= 0))
                    j--;
                while (i < j && (array.get(i).pinyin.compareTo(array.get(low).pinyin) <= 0))
                    i++;
                if (i < j) {
                    t = array.get(i);
                    array.set(i, array.get(j));
                    array.set(j, t);
                    continue;
                } else if (i == j) {
                    t = array.get(low);
                    array.set(low, array.get(i));
                    array.set(i, t);
                    break;
                }
            }
            // Recurses on the half-open ranges on either side of the pivot; the pivot's own slot i
            // is excluded.
            quickSortByPinyin(array, low, i);
            quickSortByPinyin(array, i + 1, high);
        }
    }

    /**
     * Every call starts a new request. Delivery from the previous one is stopped, so only the
     * latest results show.
     */
    private void loadContacts(final String keyword) {
        // contactsSubscriber is null only before the first load.
        if (contactsSubscriber != null && !contactsSubscriber.isUnsubscribed()) {
            contactsSubscriber.unsubscribe();
        }
        initSubscriber();
        Observable.create(new Observable.OnSubscribe<CorpContactsBean>() {
            @Override
            public void call(Subscriber<? super CorpContactsBean> subscriber) {
                // Emits a single value and never calls onCompleted. It runs on the computation
                // thread because of subscribeOn.
                subscriber.onNext(fetchContacts(keyword));
            }
        })
                .map(new Func1<CorpContactsBean, List<CorpContactsBean.ResultBean>>() {
                    @Override
                    public List<CorpContactsBean.ResultBean> call(CorpContactsBean corpContactsBean) {
                        // The result list may be null. The next step passes a null list through
                        // unchanged.
                        return corpContactsBean.getResult();
                    }
                })
                .map(new Func1<List<CorpContactsBean.ResultBean>, List<CorpContactsBean.ResultBean>>() {
                    @Override
                    public List<CorpContactsBean.ResultBean> call(List<CorpContactsBean.ResultBean> resultBeens) {
                        if (resultBeens != null) {
                            for (CorpContactsBean.ResultBean contactsBean : resultBeens) {
                                // Every contact gets its pinyin key before either sort, since
                                // quickSortByPinyin compares that field.
                                contactsBean.pinyin = PinyinUtil.getPinyin(contactsBean.getPersonName());
                            }
                            quickSortByPinyin(resultBeens, 0, resultBeens.size());
                            // Reorders the list again by ResultBean's own compareTo, so the final
                            // order is the one that method defines.
                            Collections.sort(resultBeens);
                        }
                        return resultBeens;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contactsSubscriber)
        ;
    }


    /**
     * 通过关键字在服务器中搜索联系人
     * @param keyword 查找关键字
     * @return 包含所有查到的联系人
     */
    private CorpContactsBean fetchContacts(String keyword) {
        HashMap<String, String> map = new HashMap<>();
        map.put("OrgCode", SessionManager.getInstance().getUser().Users_Organization);
        // A null or empty keyword is sent as an empty Query value.
        map.put("Query", TextUtils.isEmpty(keyword) ? "" : keyword);
        String response = HttpUtils.postMapWithTag("http://203.0.113.10/app/DayWork/PhoneBook.ashx", map, TAG);
        Log.i(TAG, "getData: " + response);
        // Runs inside the Observable, so it executes off the main thread.
        return gson.fromJson(response, CorpContactsBean.class);
    }

    /**
     * The text that triggered the latest load. It starts as "" to match the empty-keyword load
     * from onCreate.
     */
    String lastKeyword = "";

    /**
     * TextWather实现对输入变化对联系人搜索
     */
    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Skips the reload when the text is unchanged, for example when setText("") is called
            // on an already empty box.
            if (!lastKeyword.equals(s.toString())) {
                lastKeyword = s.toString();
                loadContacts(s.toString());
            }
        }
    }
}
