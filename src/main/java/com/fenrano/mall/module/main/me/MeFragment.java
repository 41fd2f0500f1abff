/*
 * Shows the signed-in user's account page: a GET to the account address fills name, balance and
 * points, while the BaseProgressFragment states switch between loading, empty and content.
 * onCreateView inflates the layout into view, injects fields, builds the menu and starts the
 * request; onActivityCreated then hands that view to setContentView, so the two must run in that
 * order. A grid of ten entries opens other screens by position, tapping the avatar offers camera
 * or gallery with the cropped picture returned through onActivityResult, and the logout button
 * posts to the logout address and restarts MainActivity. The static swipe_view, set by
 * newInstance, lets a pull start only when the scroll view is at its top.
 */
package com.fenrano.mall.module.main.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseProgressFragment;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.base.ProgressFragment;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.me.adapter.MenuAdapter;
import com.fenrano.mall.module.main.me.bean.UserInfoBean;
import com.fenrano.mall.module.main.me.view.CircleImageView;
import com.fenrano.mall.module.main.me.view.NoScrollGridView;
import com.fenrano.mall.usage.AppManager;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.DialogManager;
import com.fenrano.mall.usage.ImageUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.preference.SharedPreferenceGenerator;

public class MeFragment extends BaseProgressFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.iv_head)
    private CircleImageView iv_head;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.btn_logout)
    private Button btn_logout;

    @ViewInject(R.id.gv_menu)
    private NoScrollGridView gv_menu;

    @ViewInject(R.id.tv_balance)
    private TextView tv_balance;

    @ViewInject(R.id.tv_point)
    private TextView tv_point;
    
    @ViewInject(R.id.tv_name_title)
    private TextView tv_welcomeback;

	@ViewInject(R.id.tv_yue)
	private TextView mTvYue;

	@ViewInject(R.id.tv_point_shengyu)
	private TextView mTvPoint_Shengyu;

    /**
     * Static, so it is shared by every instance and the last newInstance call wins.
     */
    private static SwipeRefreshLayout swipe_view;

    private View view;

    /**
     * Request code 200; a RESULT_OK reply carrying it rebuilds the view in onActivityResult.
     */
    private final  int MODIFY = 200;

    /**
     * The avatar chooser opened by showAlert; onClickListener dismisses it after any of its three
     * options.
     */
    private Dialog dialog;
    public static MeFragment newInstance(SwipeRefreshLayout swipe_container) {
        MeFragment fragment = new MeFragment();
        // The container is stored in the static field, not in fragment arguments. Any other way of
        // creating this fragment leaves swipe_view unset, so every use checks it first.
        swipe_view = swipe_container;
        return fragment;
    }

    /**
     * Static, so each injection replaces it with the latest inflated scroll view; onResume and the
     * touch listener use whichever was set last.
     */
    @ViewInject(R.id.sv_me)
    public static ScrollView sv_me;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the layout inflated in onCreateView, which runs first; before that, view is null.
        setContentView(view);
        setEmptyText(MallApplication.lanParseObject.getString("have_nothing_data"));
        // Starts in the loading state, with content hidden behind the progress view until
        // getData's callbacks decide.
        setContentEmpty(true);
        setContentShown(false);
        // A retry after failure returns to the loading state before the request is sent again.
        setFailViewOnClick(new ProgressFragment.failViewOnClick() {
            @Override
            public void onClick() {
                setContentEmpty(true);
                setContentShown(false);
                getData();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_me, container, false);
        ViewUtils.inject(this, view);
        initView();
        // The account request is sent each time the view is created, not only on first use.
        getData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void getData() {
        // Empty parameters: only the address identifies what is fetched.
        RequestParams requestParams = new RequestParams();
        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.ACCOUNT, requestParams, new
                IBaseResponseCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // Each progress report schedules one more stop of the refresh spinner 5000
                        // ms later, so it stops within 5 seconds of the last report even if no
                        // final callback stops it.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (swipe_view != null) swipe_view.setRefreshing(false);
                            }
                        }, 5000);
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (swipe_view != null) swipe_view.setRefreshing(false);
                        // A response string that CheckUtil rejects ends in an empty page with no
                        // message, shown instead of the progress view.
                        if (CheckUtil.isResStrError(getActivity(), result)) {
                            setEmptyText("");
                            setContentEmpty(true);
                            setContentShown(true);
                            return;
                        }
                        UserInfoBean baseResponse = CommonUtil.strToBean(result, UserInfoBean.class);
                        if (baseResponse.isSuccess()) {
                            UserInfoBean.UserInfoDetailBean data = baseResponse.getData();
                            // Stored globally even when null, replacing any earlier value; the
                            // page is marked non-empty either way, so null data leaves the
                            // previous texts on screen.
                            MallApplication.userInfoDetailBean = data;
                            if (data != null) {
                                UserInfoBean.CustomerInfo customer_info = data.getCustomer_info();
                                setUserInfo(customer_info);
                            }
                            setContentEmpty(false);
                            setContentShown(true);
                        } else {
                            // The server's error text becomes the empty-page message.
                            setEmptyText(baseResponse.getError());
                            setContentEmpty(true);
                            setContentShown(true);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        if (swipe_view != null) swipe_view.setRefreshing(false);
                        // A transport failure is shown the same way as a rejected response: an
                        // empty page with a blank message.
                        setEmptyText("");
                        setContentEmpty(true);
                        setContentShown(true);
                    }
                });
    }

    private void setUserInfo(UserInfoBean.CustomerInfo customer_info) {
        // A null customer leaves the three texts as they were; otherwise the getters' values are
        // passed straight to setText.
        if (customer_info != null) {
            tv_name.setText(customer_info.getCustomer_name());
            tv_balance.setText(customer_info.getCustomer_balance());
            tv_point.setText(customer_info.getCustomer_point());
        }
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
     gv_menu.setFocusable(false);

     // The order of these ten labels is the contract with onItemClick: positions 0 to 9 map to the
     // screens there, so adding or moving an entry means changing both.
     String[] item_text = {
     		MallApplication.lanParseObject.getString("my_orders"),
     		MallApplication.lanParseObject.getString("my_coupons"),
     		MallApplication.lanParseObject.getString("my_reward_points"),
     		MallApplication.lanParseObject.getString("my_deal"),
     		MallApplication.lanParseObject.getString("activate_gift_card"),
     		MallApplication.lanParseObject.getString("my_favorites"),
     		MallApplication.lanParseObject.getString("myInfo"),
     		MallApplication.lanParseObject.getString("change_password"),
     		MallApplication.lanParseObject.getString("receiving_info"),
     		MallApplication.lanParseObject.getString("language_setting"),
     };

     MenuAdapter menuAdapter = new MenuAdapter(getActivity(), item_text);
     
     // Labels are looked up by key in lanParseObject at build time, so they only change when
     // initView runs again.
     tv_welcomeback.setText(MallApplication.lanParseObject.getString("welcome_back"));
     btn_logout.setText(MallApplication.lanParseObject.getString("log_out"));
     
     mTvYue.setText(MallApplication.lanParseObject.getString("account_balance"));
     mTvPoint_Shengyu.setText(MallApplication.lanParseObject.getString("points_balance"));
     
     gv_menu.setAdapter(menuAdapter);
     setOnclick();
     // A saved avatar path, written in onActivityResult, is shown if present; an empty or missing
     // value keeps whatever image the view already has.
     String imgurl = SharedPreferenceGenerator.getValueInSharedPreferences(getActivity(), MallApplication.IMGURL);

     if (!CheckUtil.isEmpty(imgurl)) {
         iv_head.setImageURI(Uri.parse(imgurl));
     }

 }

    private void setOnclick() {
        btn_logout.setOnClickListener(this);
        gv_menu.setOnItemClickListener(this);
        iv_head.setOnClickListener(this);
        // Touches on the scroll view decide whether the parent's pull-to-refresh may start; see
        // TouchListenerImpl.
        sv_me.setOnTouchListener(new TouchListenerImpl());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Avatar taps open the camera or gallery chooser; taps on other ids registered to this
            // listener do nothing.
            case R.id.iv_head:
                showAlert();
                break;
            case R.id.btn_logout:
                logOut();
                break;
            default:
                break;
        }
    }

    private void logOut() {
        RequestParams requestParams = new RequestParams();
        RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.LOGOUT, requestParams, new
                IBaseResponseCallback() {
                    @Override
                    public void onStart() {
                        // Stored in a field so onLoading and onFailure can close it.
                        showLoadingDialog = DialogManager.showLoadingDialog(getActivity(), getString(R.string
                                .quiting), false);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // The first download progress report closes the dialog.
                        if (!isUploading) {
                            showLoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        if (CheckUtil.isResStrError(getActivity(), responseInfo)) {
                            return;
                        }
                        BaseResponse response = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                        if (response.isSuccess()) {
                            // Both session flags are cleared before MainActivity is recreated, so
                            // the new instance sees them cleared.
                            MallApplication.islogin = false;
                            MallApplication.item4 = false;
                            // The MainActivity found by AppManager is finished, a fresh one is
                            // started, and then the host activity is finished too, leaving the new
                            // MainActivity on top.
                            AppManager.getInstance().getActivityByClass(MainActivity.class).finish();
                            getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                            getActivity().finish();
                        } else {
                            // A rejected logout keeps the session and only shows the server's
                            // error.
                            ToastUser.showToastLong(getActivity(), response.getError());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        showLoadingDialog.dismiss();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the label array built in initView.
        switch (position) {
            case 0:
                startActivity(new Intent(getActivity(), MyOrderFragmentActivity.class));
                break;
            case 1:
                startActivity(new Intent(getActivity(), MyCouponFragmentActivity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), MyPointsFragmentActivity.class));
                break;
            case 3:
                startActivity(new Intent(getActivity(), MyCreditFragmentActivity.class));
                break;
            case 4:
                startActivity(new Intent(getActivity(), MyActivityGiftCardFragmentActivity.class));
                break;
            case 5:
                startActivity(new Intent(getActivity(), MyCollectionFragmentActivity.class));
                break;
            case 6:
                startActivity(new Intent(getActivity(), MyAccountInfoFragmentActivity.class));
                break;
            case 7:
                startActivity(new Intent(getActivity(), ModifyPasswordFragmentActivity.class));
                break;
            case 8:
                startActivity(new Intent(getActivity(), MyMeAddressManageFragmentActivity.class));
                break;
            case 9:
            	startActivity(new Intent(getActivity(), LanguageFragmentActivity.class));
                break;
            default:
                break;
        }
    }
    /**
     * Public entry used by the host's pull-to-refresh; it only re-requests the account data.
     */
    public void Onrefesh(){
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // OnrefeshMe is a one-shot flag: it is cleared before the reload, so a later resume does
        // not reload again.
        if(MallApplication.OnrefeshMe){
            MallApplication.OnrefeshMe=false;
            Onrefesh();
        }
        // Every resume returns the page to its top.
        sv_me.smoothScrollTo(0, 0);
        StatService.onPageStart(this.getActivity(), "myaccount");
    }
    DialogFragment showLoadingDialog;
    /**
     * Shared by the chooser's three options; tv_cancel matches no case and only dismisses the
     * dialog.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_first:
                    // The parent fragment, not this one, is handed to ImageUtil together with the
                    // source constant, which onActivityResult also checks as a request code.
                    ImageUtil.initSnapPhoto(MeFragment.this.getParentFragment(), ImageUtil.BYCAMERA);
                    break;
                case R.id.tv_second:
                    ImageUtil.initSnapPhoto(MeFragment.this.getParentFragment(), ImageUtil.BYSDCARD);
                    break;
            }
            dialog.dismiss();
        }
    };

    private void showAlert() {
        // Inflated with no parent because the dialog from DialogManager hosts it; the listeners
        // are attached after the dialog is created, so the dialog field is set before any option
        // can be clicked.
        View contentView=getActivity().getLayoutInflater().inflate(R.layout.dialog_alert, null);
        dialog = DialogManager.showAlert(getActivity(),contentView);
        TextView tv_first= (TextView) contentView.findViewById(R.id.tv_first);
        TextView tv_second= (TextView) contentView.findViewById(R.id.tv_second);
        TextView tv_cancel= (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_first.setOnClickListener(onClickListener);
        tv_second.setOnClickListener(onClickListener);
        tv_cancel.setOnClickListener(onClickListener);
    }

    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent data) {
        super.onActivityResult(requestcode, resultcode, data);
        // A successful camera shot goes straight to cropping.
        if (requestcode == ImageUtil.BYCAMERA && resultcode == Activity.RESULT_OK) {
            ImageUtil.startActionCrop(getActivity(), 1, 1);
        }
        // && binds tighter than ||, so a gallery result enters this block with any result code,
        // while a crop result needs RESULT_OK.
        if (requestcode == ImageUtil.BYSDCARD || requestcode == ImageUtil.BYCROP && resultcode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.getDataString() != null && data.getDataString().startsWith("content://") && (ImageUtil.protraitFile == null || !ImageUtil.protraitFile.exists())) {
                    ImageUtil.origUri = Uri.parse(data.getDataString());
                    ImageUtil.startActionCrop(getActivity(), 1, 1);
                }
            }
            // The existing portrait file is shown and its absolute path saved under IMGURL, which
            // initView reads back on the next build.
            if (ImageUtil.protraitFile != null && ImageUtil.protraitFile.exists()) {
                String absolutePath = ImageUtil.protraitFile.getAbsolutePath();
                iv_head.setImageURI(Uri.parse(absolutePath));
                SharedPreferenceGenerator.setValueInSharedPreferences(getActivity(), MallApplication.IMGURL,
                        absolutePath);
            }
        }
        // Rebuilds labels, menu, listeners and avatar from scratch.
        if (requestcode == MODIFY && resultcode == Activity.RESULT_OK) {
            initView();
        }
    }

    private class TouchListenerImpl implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only move events change the state; the block falls through to default, which just
            // breaks.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    int scrollY = view.getScrollY();
                    // Pull-to-refresh is enabled only while the scroll view is at its very top, so
                    // scrolling back up inside the page does not start a refresh.
                    if (scrollY == 0) {
                        if (swipe_view != null) swipe_view.setEnabled(true);
                    } else {
                        if (swipe_view != null) swipe_view.setEnabled(false);
                    }
                }
                default:
                    break;
            }
            // Returning false leaves the event to the scroll view, which still scrolls normally.
            return false;
        }
    }
    @Override
    public void onPause() {
    	super.onPause();
    	// Ends the page timing started in onResume under the same name.
    	StatService.onPageEnd(this.getActivity(), "myaccount");
    }
}
