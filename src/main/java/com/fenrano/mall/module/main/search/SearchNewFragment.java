/*
 * Drives a product search screen: text typed into the search box, or a tapped history or hot
 * keyword, is posted through a Handler and sent as a paged GET request. The returned shops fill a
 * ListView through a ShopAdapter wrapped in a CommonEndlessAdapter, which asks this fragment for
 * further pages. A separate request on view creation loads hot keywords and section labels. Past
 * keywords are saved on pause into SharedPreferences as one "::"-joined string, newest first,
 * capped at 50. The swipe-to-refresh layout is handed in through newInstance and kept statically;
 * it is enabled only while the list sits at its top, and its spinner is stopped when a request
 * ends.
 */
package com.fenrano.mall.module.main.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseProgressFragment;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.main.home.bean.ShopBean;
import com.fenrano.mall.module.main.me.view.NoScrollGridView;
import com.fenrano.mall.module.main.sort.adapter.ShopAdapter;
import com.fenrano.mall.usage.Animation.MyAnimation;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.preference.SharedPreferenceGenerator;
import com.fenrano.mall.usage.view.CommonEndlessAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ILoadNextListener so the endless adapter's footer can call endlessLoadNextPage, and
 * OnClickListener for the delete-history and return icons.
 */
public class SearchNewFragment extends BaseProgressFragment implements CommonEndlessAdapter.ILoadNextListener, android.view.View.OnClickListener {

    /**
     * These two panels and the search box are injected into static fields, so every instance
     * shares them and each injection replaces the views held before; keyword taps hide mSearchDown
     * and show mSearchUp.
     */
    @ViewInject(R.id.search_up)
    public static View mSearchUp;
    @ViewInject(R.id.search_down)
    public static View mSearchDown;
    @ViewInject(R.id.et_search)
    public static EditText et_search;

    /**
     * Set by newInstance rather than injected, and checked for null before each use because
     * onDestroy may clear it.
     */
    private static SwipeRefreshLayout swipe_view;

    @ViewInject(R.id.listview)
    private ListView listview;
    private SearchNewFragment mFragment;

    private View view;
    /**
     * Page number of the last request; reset to 1 on any reload and otherwise derived from the
     * adapter's item count in reLoadData.
     */
    public int page = 1;
    private ShopAdapter adapter;
    private CommonEndlessAdapter commonEndlessAdapter;
    private List<ShopBean> sortDetailBeans = new ArrayList<>();
    private MyAnimation animation;
    /**
     * Last searched keyword, reused by pull-to-refresh and by loading the next page.
     */
    private String keyWord = "";
    @ViewInject(R.id.gv_search)
    private NoScrollGridView mGvSearchGridView;
    @ViewInject(R.id.gv_search_default)
    private NoScrollGridView mGvDefaultView;
    @ViewInject(R.id.delete)
    private ImageView mDeleteImageView;
    @ViewInject(R.id.img_return_search)
    private ImageView mReturnImageView;
    @ViewInject(R.id.history_search)
    private TextView mHistorySearch;
    @ViewInject(R.id.hot_search)
    private TextView mHotSearch;
    private ArrayList<String> mHotList;
    private ArrayList<String> mDefaultList;
    /**
     * Holds the intent's sInput extra once initView runs; null when no keyword was passed.
     */
    public static String sInput;

    /**
     * cleanHistory clears this whole preferences file, not only the FEATURE_POSTER key below.
     */
    private static final String SHARED_NAME = "search_history";
    private static final String FEATURE_POSTER = "search_poster";
    /**
     * 最多保存50条搜索记录
     */
    private static final int MAX_HISTORY_SIZE = 50;
    @ViewInject(R.id.history_search_layout)
    private View mHisSearLayout;


    /**
     * Builds the fragment without arguments; the layout goes into the static field, so the latest
     * call replaces the one held for all instances.
     */
    public static SearchNewFragment newInstance(SwipeRefreshLayout swipe_container) {
        SearchNewFragment fragmentFour = new SearchNewFragment();
        swipe_view = swipe_container;
        return fragmentFour;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(view);
        // The search box and keywords are part of the content, so it is shown at once rather than
        // only after a first non-empty result.
        setContentShown(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.public_fragment_view_search, container, false);
        ViewUtils.inject(SearchNewFragment.this, view);
        animation = new MyAnimation(getActivity());
        animation.animation_viewGroup = animation.createAnimLayout();
        mHotList = new ArrayList<>();
        mDefaultList = new ArrayList<>();
        // getData's callback looks up flow_hot in view, so view must already be inflated and
        // injected before the request starts.
        getData();

        initView();
        // The inflated layout is not returned here; it is kept in view and handed to the progress
        // base class in onActivityCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The static layout is let go when its screen closes, so it does not keep that screen alive.
        if (swipe_view != null && swipe_view.getContext() == getActivity() && getActivity().isFinishing()) {
            swipe_view = null;
        }
        super.onDestroy();
    }

    private void initView() {
        mReturnImageView.setOnClickListener(this);
        mDeleteImageView.setOnClickListener(this);

        // Null means nothing is stored under FEATURE_POSTER, so the history section is hidden and
        // no chips are built.
        String[] history_arr = getSearchHistory(FEATURE_POSTER);
        mDefaultList = new ArrayList<>();
        if (history_arr != null) {
            for (int i = 0; i < history_arr.length; i++) {
                mDefaultList.add(history_arr[i]);
            }
        } else {
            mHisSearLayout.setVisibility(View.GONE);
        }
        if (mDefaultList.size() > 0) {
            FlowLayout layout = (FlowLayout) view.findViewById(R.id.flow_default);
            for (int i = 0; i < mDefaultList.size(); i++) {
                // Each stored keyword becomes a chip in flow_default; tapping it puts its text in
                // the search box, which fires the text watcher and so starts a search.
                View contView = LayoutInflater.from(getActivity()).inflate(R.layout.search_flow_item, layout, false);
                final TextView tv_default = (TextView) contView.findViewById(R.id.hot_search_text);
                tv_default.setText(mDefaultList.get(i));
                tv_default.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        et_search.setText(tv_default.getText().toString());
                        mSearchDown.setVisibility(View.GONE);
                        mSearchUp.setVisibility(View.VISIBLE);
                    }
                });

                layout.addView(contView);
            }
        }


        // Item tap callbacks pass the item's drawable and start location to the animation layer
        // created in onCreateView.
        adapter = new ShopAdapter(getActivity(), sortDetailBeans);
        adapter.SetOnSetHolderClickListener(new ShopAdapter.HolderClickListener() {
            @Override
            public void onHolderClick(Drawable drawable, int[] start_location) {
                animation.doAnim(drawable, start_location);
            }
        });
        // The endless adapter wraps the shop adapter and calls back this fragment for more pages;
        // it is attached to the list only after the first reload that returns items.
        commonEndlessAdapter = new CommonEndlessAdapter(getActivity(), adapter, SearchNewFragment.this);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only while row 0 is flush with the top, so pulling
                // down on a scrolled list scrolls it instead of refreshing.
                if (firstVisibleItem == 0 && getScrollY() == 0) {
                    if (swipe_view != null) swipe_view.setEnabled(true);
                } else {
                    if (swipe_view != null) swipe_view.setEnabled(false);
                }
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any search message not yet handled is dropped first, so of several edits queued
                // before the handler runs only the newest text is searched.
                handler.removeCallbacksAndMessages(null);
                Message message = handler.obtainMessage();
                // Every change, including clearing the box, sends the trimmed text as a new page-1
                // search.
                message.obj = CheckUtil.trim(s.toString());
                handler.sendMessageDelayed(message, 0L);
            }
        });
        // Set after the watcher is attached, so a keyword passed in is searched at once.
        sInput = getActivity().getIntent().getStringExtra("sInput");
        et_search.setText(sInput);
    }

    /**
     * Approximates the scroll offset by assuming every row has the first visible row's height:
     * first visible position 2, row height 100 and top -30 give 30 + 200 = 230. An empty list, or
     * row 0 at top 0, gives 0.
     */
    public int getScrollY() {
        View c = listview.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = listview.getFirstVisiblePosition();
        int top = c.getTop();

        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; each message starts a fresh
     * page-1 search for the keyword the watcher sent.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String keyWord = (String) msg.obj;
            page = 1;
            reLoadData(keyWord, true);
        }
    };

    /**
     * Sends one page request and remembers keyWord for refresh and paging. With isReload the list
     * is replaced by page 1; otherwise results are appended as the page after those already shown.
     */
    public void reLoadData(String keyWord, final boolean isReload) {
        this.keyWord = keyWord;
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("search", keyWord);
        if (isReload) {
            page = 1;
        } else {
            // adapter.getCount() / 10 is integer division before the multiply, so the ceiling sees
            // a whole number: 20 items give 2.0 and so page 3.
            page = (int) (Math.ceil(adapter.getCount() / 10 * 1.0) + 1);
        }
        params.addQueryStringParameter("page", page + "");
        // This page size of 10 is matched by the size == 10 check that decides whether more pages
        // may follow.
        params.addQueryStringParameter("limit", "10");
        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.PRODUCTINDEX, params, new IBaseResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long l, long l2, boolean b) {
                // Each progress callback schedules a stop of the refresh spinner 5 seconds later,
                // whether or not the request has finished by then.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (swipe_view != null) swipe_view.setRefreshing(false);
                    }
                }, 5000);
            }

            @Override
            public void onSuccess(String s) {
                if (swipe_view != null) swipe_view.setRefreshing(false);
                // Results are handled only when CheckUtil.isResStrError reports no error for the
                // raw string.
                if (!CheckUtil.isResStrError(getActivity(), s)) {
                    try {
                        final BaseResponse baseResponse = CommonUtil.strToBean(s, BaseResponse.class);
                        if (baseResponse == null) {
                            // An unparsable body stops the endless footer but leaves the list as
                            // it was.
                            commonEndlessAdapter.appendDataEnd(false);
                        } else {
                            // A data value of "[]" is treated as no result: a reload clears the
                            // list, and the footer stops.
                            if (baseResponse.isSuccess() && !"[]".equals(baseResponse.getData())) {
                                // data is parsed as a JSON object whose list field holds the
                                // ShopBean array.
                                ArrayList<ShopBean> sortDetailBeanArrayList = CommonUtil.strToList(JSON.parseObject(baseResponse.getData()).getString("list"), ShopBean.class);
                                // An empty first page ends paging; on a reload it also empties the
                                // list, so results from the previous keyword disappear.
                                if (page == 1 && sortDetailBeanArrayList.size() == 0) {
                                    if (isReload) {
                                        adapter.getSortDetailBeans().clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    commonEndlessAdapter.appendDataEnd(false);
                                } else {
                                    if (isReload) {
                                        adapter.getSortDetailBeans().clear();
                                        adapter.addAllData(sortDetailBeanArrayList);
                                        // The endless adapter is attached on the first non-empty
                                        // reload; later reloads only notify the inner adapter.
                                        if (listview.getAdapter() == null) {
                                            listview.setAdapter(commonEndlessAdapter);
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.addAllData(sortDetailBeanArrayList);
                                        adapter.notifyDataSetChanged();
                                    }
                                    // A full page of 10 means another may follow, so the footer
                                    // keeps loading; a shorter page, e.g. 7 items, marks the end.
                                    if (sortDetailBeanArrayList.size() == 10) {
                                        commonEndlessAdapter.appendDataEnd(true);
                                    } else {
                                        commonEndlessAdapter.appendDataEnd(false);
                                    }
                                    setContentEmpty(false);
                                    setContentShown(true);
                                }
                            } else if ("[]".equals(baseResponse.getData())) {
                                if (isReload) {
                                    adapter.getSortDetailBeans().clear();
                                    adapter.notifyDataSetChanged();
                                }
                                commonEndlessAdapter.appendDataEnd(false);
                            }
                        }
                    } catch (Exception e) {
                        // Parse or adapter errors land here and only set the empty text; the
                        // footer state is left unchanged.
                        setEmptyText("数据异常");
                    }
                }
            }

            @Override
            public void onFailure(String s) {
                // A request failure stops both the spinner and the footer and clears the empty
                // text.
                if (swipe_view != null) swipe_view.setRefreshing(false);
                commonEndlessAdapter.appendDataEnd(false);
                setEmptyText("");
            }
        });
    }

    /**
     * Pull-to-refresh entry point called by the hosting activity; repeats the last keyword from
     * page 1.
     */
    public void Onrefesh() {
        page = 1;
        reLoadData(keyWord, true);
    }

    @Override
    public void endlessLoadNextPage() {
        // Called by the endless adapter's footer; the page number is derived from the items
        // already loaded.
        reLoadData(keyWord, false);
    }


    @Override
    public void onLowMemory() {
        // The clean flag is raised while the animation layer's views are removed and lowered again
        // afterwards, even if removal throws.
        animation.setClean(true);
        try {
            animation.animation_viewGroup.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        animation.setClean(false);
        super.onLowMemory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                // Clears the preferences file at once, then hides the history section after 200
                // ms; chips already built stay in flow_default but are hidden with it.
                cleanHistory();
                mHisSearLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHisSearLayout.setVisibility(View.GONE);
                    }
                }, 200);
                break;
            case R.id.img_return_search:
                // Closing the activity also runs onPause, so the keyword currently in the box is
                // still saved.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Loads hot keywords and the two section labels once per view creation; a failed request
     * leaves the defaults in place.
     */
    public void getData() {
        RequestParams params = new RequestParams();
        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.SEARCH, params, new IBaseResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long l, long l2, boolean b) {

            }

            @Override
            public void onSuccess(String s) {
                // The response can arrive after the fragment is detached, when getActivity() is
                // null and no chips can be inflated, so it is dropped.
                if (getActivity() == null) {
                    return;
                }
                BaseResponse baseResponse = CommonUtil.strToBean(s, BaseResponse.class);
                if (baseResponse != null && baseResponse.isSuccess()) {
                    SearchBean mSearchBean = CommonUtil.strToBean(baseResponse.getData(), SearchBean.class);
                    // Keywords are appended to mHotList; each becomes a chip in flow_hot that
                    // behaves like a history chip when tapped.
                    mHotList.addAll(mSearchBean.getHot_keywords());
                    if (mHotList.size() > 0) {
                        FlowLayout layout = (FlowLayout) view.findViewById(R.id.flow_hot);
                        for (int i = 0; i < mHotList.size(); i++) {
                            View contView = LayoutInflater.from(getActivity()).inflate(R.layout.search_flow_item, layout, false);
                            final TextView tv_default = (TextView) contView.findViewById(R.id.hot_search_text);
                            tv_default.setText(mHotList.get(i));
                            tv_default.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    et_search.setText(tv_default.getText().toString());
                                    mSearchDown.setVisibility(View.GONE);
                                    mSearchUp.setVisibility(View.VISIBLE);
                                }
                            });

                            layout.addView(contView);
                        }
                    }
                    // The section titles come from the server response.
                    mHistorySearch.setText(mSearchBean.getText_tab_history_search());
                    mHotSearch.setText(mSearchBean.getText_tab_hot_search());
                }
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }


    /** The keyword in the box when the search screen is left is saved once to the history. */
    @Override
    public void onPause() {
        super.onPause();
        String keyWord = et_search.getText().toString();
        if (!CheckUtil.isEmpty(keyWord)) {
            saveSearchHistory(FEATURE_POSTER, keyWord);
        }
    }

    /**
     * 清除历史记录
     */
    public void cleanHistory() {
        // clear() removes every key in the search_history file, and commit() writes synchronously
        // before the section is hidden.
        SharedPreferences sp = getActivity().getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 获取搜索历史
     *
     * @param featureKey 当前项目
     */
    private String[] getSearchHistory(String featureKey) {
        // An empty or missing string yields null rather than an empty array, which callers treat
        // as no history.
        String search_history = SharedPreferenceGenerator.getString(getActivity(), SHARED_NAME, featureKey);
        return CheckUtil.isEmpty(search_history) ? null : search_history.split("::");
    }

    /**
     * 保存搜索历史
     *
     * @param featureKey  当前项目
     * @param searchValue 当前搜索内容
     */
    private void saveSearchHistory(String featureKey, String searchValue) {
        String search_history;
        String[] histories = getSearchHistory(featureKey);
        if (histories != null) {
            // A value already stored returns early, so it is neither duplicated nor moved to the
            // front.
            for (String history : histories) {
                if (history.equals(searchValue)) {
                    return;
                }
            }
            // The new value always goes to index 0: with 50 stored entries, entries 0 to 48 shift
            // to 1 to 49 and the oldest, entry 49, is dropped; with fewer, the array grows by one.
            if (histories.length >= MAX_HISTORY_SIZE) {
                String[] newHistories = new String[MAX_HISTORY_SIZE];
                System.arraycopy(histories, 0, newHistories, 1, histories.length - 1);
                histories = newHistories;
            } else {
                String[] newHistories = new String[histories.length + 1];
                System.arraycopy(histories, 0, newHistories, 1, histories.length);
                histories = newHistories;
            }
            histories[0] = searchValue;
        } else {
            histories = new String[]{searchValue};
        }

        if (histories != null) {
            // Entries are joined with "::" newest first, matching the split in getSearchHistory.
            search_history = "";
            for (int i = 0; i < histories.length; i++) {
                if (i == 0) {
                    search_history = histories[i];
                } else {
                    search_history += "::" + histories[i];
                }
            }
            SharedPreferenceGenerator.putString(getActivity(), SHARED_NAME, featureKey, search_history);
        }
    }
}
