/*
 * Edits the customer profile: gender, phone field, first and last name, country and birthday.
 * initView labels the form from MallApplication.lanParseObject and fills it in from
 * MallApplication.userInfoDetailBean. sex_code and country_id hold the chosen values and are
 * updated by the radio group and the country result, while the date picker writes into
 * et_birthday. Save checks both name fields and PUTs a JSON body to HttpAddressStatic.ACCOUNT; a
 * success reply toasts a message, sets MallApplication.OnrefeshMe and finishes the host activity.
 * The country comes from SelectSountryFragmentActivity, started for a result with REQUESTCODE and
 * read back in onActivityResult.
 */
package com.fenrano.mall.module.main.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.fenrano.mall.module.main.me.bean.UserInfoBean;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.DialogManager;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class MyAccountInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Filled by ViewUtils.inject in onCreateView; onClick tells the clickable views apart by
     * comparing references with these fields.
     */
    @ViewInject(R.id.rg_sex)
    private RadioGroup rg_sex;

    @ViewInject(R.id.rb_mr)
    private RadioButton rb_mr;

    @ViewInject(R.id.rb_ms)
    private RadioButton rb_ms;

    @ViewInject(R.id.et_phones)
    private EditText et_phones;

    @ViewInject(R.id.et_first_name)
    private EditText et_first_name;

    @ViewInject(R.id.et_second_name)
    private EditText et_second_name;

    @ViewInject(R.id.et_country)
    private TextView et_country;

    @ViewInject(R.id.et_birthday)
    private TextView et_birthday;


    @ViewInject(R.id.btn_save)
    private Button btn_save;

    private View view;

    /**
     * Request code for starting the country picker; onActivityResult compares against this same
     * value.
     */
    private int REQUESTCODE = 2;
    /**
     * The default "31" matches rb_mr in the radio listener; it is replaced by the stored customer
     * value and by later radio changes.
     */
    private String sex_code = "31";
    /**
     * Stays empty until the stored profile or a picked country sets it, and is sent unchanged in
     * the save request.
     */
    private String country_id = "";
    private String birthday = "";

    private TextView sex;
    private TextView birthday_text;
    private TextView phone_number;
    private TextView first_name;
    private TextView second_name;
    private TextView country;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its field values across re-creation of the activity, while the
        // view is still rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_myaccountinfo, container, false);
        // Must run before initView, which uses rb_mr, rb_ms, btn_save and the other injected
        // fields straight away.
        ViewUtils.inject(this, view);
        setTitle(getString(R.string.Account_information),view);
        initView();
        return view;
    }

    /**
     * Created in the save request's onStart and dismissed by onLoading or onFailure.
     */
    DialogFragment showLoadingDialog;

    private void initView() {
        rb_mr.setText(MallApplication.lanParseObject.getString("mr"));
        rb_ms.setText(MallApplication.lanParseObject.getString("ms"));
        sex = (TextView) view.findViewById(R.id.sex);
        sex.setText(MallApplication.lanParseObject.getString("sex"));
        birthday_text = (TextView) view.findViewById(R.id.birthday);
        birthday_text.setText(MallApplication.lanParseObject.getString("birthday"));
        phone_number = (TextView) view.findViewById(R.id.phone_number);
        phone_number.setText(MallApplication.lanParseObject.getString("phoneNumber"));
        first_name = (TextView) view.findViewById(R.id.first_name);
        first_name.setText(MallApplication.lanParseObject.getString("first_Name"));
        second_name = (TextView) view.findViewById(R.id.second_name);
        second_name.setText(MallApplication.lanParseObject.getString("last_name"));
        country = (TextView) view.findViewById(R.id.country);
        country.setText(MallApplication.lanParseObject.getString("country"));
        btn_save.setText(MallApplication.lanParseObject.getString("save"));
        btn_save.setOnClickListener(this);
        et_country.setOnClickListener(this);
        et_birthday.setOnClickListener(this);
        // rb_mr maps to "31" and rb_ms to "32"; any other checked id leaves sex_code as it is.
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_mr) {
                    sex_code = "31";
                }
                if (checkedId == R.id.rb_ms) {
                    sex_code = "32";
                }
            }
        });

        // MallApplication.userInfoDetailBean must already be set, since getCustomer_info is called
        // on it without a null check; a null customer_info only leaves the form blank with the
        // default sex_code.
        UserInfoBean.UserInfoDetailBean userInfoDetailBean = MallApplication.userInfoDetailBean;
        UserInfoBean.CustomerInfo customer_info = userInfoDetailBean.getCustomer_info();
        if(customer_info != null) {
            // Any stored value other than "31", including null, selects rb_ms. The group listener
            // above is already registered, so when this changes the checked button it runs and
            // rewrites sex_code to that button's code.
            sex_code = customer_info.getSex();
            if ("31".equals(sex_code)) {
                rb_mr.setChecked(true);
                rb_ms.setChecked(false);
            } else {
                rb_mr.setChecked(false);
                rb_ms.setChecked(true);
            }
            country_id = customer_info.getCountry_id();
            birthday = customer_info.getBirthday();
            et_phones.setText(customer_info.getTelephone());
            et_second_name.setText(customer_info.getFirstname());
            et_first_name.setText(customer_info.getLastname());
            et_country.setText(customer_info.getCountry_name());
            et_birthday.setText(birthday);
        }
    }


    /**
     * The three checks are separate ifs, not else-ifs, but a single view can match only one of
     * them.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_save) {
            updeteAccountInfo();
        }
        if (v == et_country) {
            // The activity, not this fragment, starts the picker, so the result first reaches the
            // activity's onActivityResult; this fragment's onActivityResult sees it only if the
            // activity passes it on.
            Intent intent = new Intent(getActivity(), SelectSountryFragmentActivity.class);
            getActivity().startActivityForResult(intent, REQUESTCODE);
        }
        if (v == et_birthday) {
            try{
                String str_birthday = et_birthday.getText().toString();
                // Calendar.MONTH counts from zero, hence the +1. The day and month are not padded
                // here, for example "3" rather than "03", which the parsing below still accepts.
                if (CheckUtil.isEmpty(str_birthday)) {
                    Calendar today = Calendar.getInstance();
                    str_birthday = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH);
                }
                // Expects "yyyy-MM-dd", for example "1990-05-07" gives 1990, 5 and 7. An empty
                // field starts the picker at today; other text throws, the catch swallows it, and
                // no picker opens.
                final String year_str = str_birthday.substring(0,str_birthday.indexOf("-"));
                final String month_str = str_birthday.substring(str_birthday.indexOf("-")+1,str_birthday.lastIndexOf("-"));
                final String day_str = str_birthday.substring(str_birthday.lastIndexOf("-")+1);
                int year = Integer.parseInt(year_str);
                int month = Integer.parseInt(month_str);
                int day = Integer.parseInt(day_str);

                // DatePickerDialog counts months from zero, so month-1 is passed; a stored month
                // of 12 opens the picker at index 11.
                DatePickerDialog  datePickerDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT,new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Zero-pads the chosen date so the field always holds yyyy-MM-dd: day 7
                        // becomes "07" and month index 4 becomes "05", a form the parser above and
                        // the save request both read.
                        String day_str = ""+day;
                        if (day < 10)
                        {
                            day_str = "0"+day;
                        }
                        String month_str = ""+(month+1);
                        if (month + 1 < 10)
                        {
                            month_str = "0"+(month+1);
                        }
                        et_birthday.setText(year+"-"+month_str+"-"+day_str);
                    }
                }, year, month-1, day);
                datePickerDialog.show();

            }catch (Exception e)
            {

            }

        }
    }

    // 修改账户信息
    private void updeteAccountInfo() {
        // Checks et_first_name and then et_second_name, and stops at the first empty one with a
        // toast, so no request is sent until both have text.
        RequestParams params = new RequestParams();
        String firstname = et_first_name.getText().toString();
        if (CheckUtil.isEmpty(firstname)) {
            ToastUser.showToastLong(getActivity(),MallApplication.lanParseObject.getString("first_name_number_cannot_be_empty"));
        } else {
            String second_name = et_second_name.getText().toString();
            if (CheckUtil.isEmpty(second_name)) {
                ToastUser.showToastLong(getActivity(),MallApplication.lanParseObject.getString("second_name_cannot_be_empty"));
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("firstname", second_name);
                map.put("lastname", firstname);
                // Gender and country come from the held fields, while the birthday is whatever
                // et_birthday shows now, which may be an empty string.
                map.put("sex", sex_code);
                map.put("birthday", et_birthday.getText().toString());
                map.put("country_id", country_id);
                String json = JSON.toJSON(map).toString();
                try {
                    // If the charset were not supported, the exception is only printed and the
                    // request goes out without a body.
                    StringEntity entity = new StringEntity(json, "utf-8");
                    params.setBodyEntity(entity);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestClient.send(HttpRequest.HttpMethod.PUT, HttpAddressStatic.ACCOUNT, params, new IBaseResponseCallback() {
                    @Override
                    public void onSuccess(String resultInfo) {
                        // The reply is parsed into BaseResponse only when CheckUtil.isResStrError
                        // reports no error for it.
                        if (!CheckUtil.isResStrError(getActivity(),resultInfo)) {
                            BaseResponse bm = CommonUtil.strToBean(resultInfo, BaseResponse.class);
                            if (bm.isSuccess()) {
                                ToastUser.showToastLong(getActivity(),MallApplication.lanParseObject.getString("changeRight"));
                                // The shared flag is set before finish closes the host activity,
                                // so it is in place by the time the activity goes away.
                                MallApplication.OnrefeshMe = true;
                                getActivity().finish();
                            } else {
                                ToastUser.showToastLong(getActivity(),bm.getError());
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        showLoadingDialog = DialogManager.showLoadingDialog(getActivity(),MallApplication.lanParseObject.getString("tips_waiting"),false);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // The dialog is closed here when a non-upload loading phase is reported;
                        // onSuccess does not close it.
                        if(!isUploading){
                            showLoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        showLoadingDialog.dismiss();
                    }
                });
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != Activity.RESULT_OK) {
            if (resultCode == REQUESTCODE) {
                // The picked country arrives as a serializable "countryList" extra; its name is
                // shown and its id is kept in country_id for the next save.
                UserInfoBean.CountryList countryList = (UserInfoBean.CountryList) data.getSerializableExtra("countryList");
                et_country.setText(countryList.getName());
                country_id = countryList.getCountry_id();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        StatService.onPageStart(getActivity(),   "myaccount_info");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(),  "myaccount_info");
    }
}
