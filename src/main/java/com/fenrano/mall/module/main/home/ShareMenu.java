/*
 * Shows a grid of share entries loaded from the COMMUNITY endpoint, and also requests the DAERN
 * endpoint when its view is built. The instance is retained across configuration changes, but
 * onCreateView runs again each time, so both requests are sent again. Baidu Mobile Stat page start
 * and end calls bracket the time the page is visible under the list_blog label.
 */
package com.fenrano.mall.module.main.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseFragment;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.main.home.bean.RecipeBean;
import com.fenrano.mall.module.main.home.bean.ShareMenuBean;
import com.fenrano.mall.module.main.home.view.shareMenuAdapter;
import com.fenrano.mall.module.main.me.view.NoScrollGridView;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

import java.util.ArrayList;

/**
 * 美食分享
 */
public class ShareMenu extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.gv_share)
    private NoScrollGridView mGvShare;//美食分享

    private shareMenuAdapter mShareMenuAdapter;
    private View view;
    /**
     * Backing list of the grid adapter; getData replaces its contents in place so the adapter sees
     * the change.
     */
    private ArrayList<ShareMenuBean.Liebiao> mListShare = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it mListShare, across activity recreation.
        setRetainInstance(true);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_share_menu, container, false);
        ViewUtils.inject(this, view);
        // Both requests are asynchronous; getData's success callback notifies mShareMenuAdapter,
        // which initView assigns.
        getData();
        getDataMei();
        initView();

        // Title text is looked up in the app's language object under the kols key.
        setTitle(MallApplication.lanParseObject.getString("kols"), view);

        return view;
    }

    private void initView() {

        mShareMenuAdapter = new shareMenuAdapter(getActivity(), mListShare);
        mGvShare.setAdapter(mShareMenuAdapter);
    }



    private void initView(RecipeBean recipeBean) {
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    /**
     * Fetches the COMMUNITY list and, when its list field parses, replaces the grid items; refused
     * responses and failures leave the grid unchanged.
     */
    public void getData() {

        RequestParams params = new RequestParams();

        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.COMMUNITY, params, new IBaseResponseCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                BaseResponse baseResponse = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                if (baseResponse.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(baseResponse.getData());
                    String jsonlist = jsonObject.getString("list");
                    ArrayList<ShareMenuBean.Liebiao> shareList = CommonUtil.strToList(jsonlist, ShareMenuBean.Liebiao.class);
                    // A null parse result keeps the previous items.
                    if (shareList != null) {
                        mListShare.clear();
                        mListShare.addAll(shareList);
                        mShareMenuAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });

    }


    public void getDataMei() {
        RequestParams params = new RequestParams();
        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.DAERN, params, new IBaseResponseCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                BaseResponse baseResponse = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                if (baseResponse.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(baseResponse.getData());
                    jsonObject.getString("list");
                }

            }
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });

    }


    /**
     * Page start and end use the same label so the stats service can pair them.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "list_blog");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "list_blog");
    }
}
