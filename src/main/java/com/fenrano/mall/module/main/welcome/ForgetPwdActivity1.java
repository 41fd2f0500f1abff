/*
 * First step of password recovery: it reads a phone number, rejects an empty one with a toast, and
 * otherwise opens ForgetPwdActivity2 with the number in the "phone_str" extra. The layout is set
 * before injection so the annotated fields can be bound, and only then is the button listener
 * attached. Page start and end events are reported to Baidu mobile statistics on resume and pause.
 */
package com.fenrano.mall.module.main.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.ToastUser;

public class ForgetPwdActivity1 extends BaseFragmentActivity {

    @ViewInject(R.id.et_phones)
    private EditText et_phones;
    @ViewInject(R.id.btn_next)
    private Button btn_next;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        setTitle(getString(R.string.retrievepassword));
        // Injection must follow setContentView, since the @ViewInject fields are looked up in the
        // inflated layout, and initView needs them bound.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    //下一步
    private void next() {
        String phone_str = et_phones.getText().toString();
        if (CheckUtil.isEmpty(phone_str)) {
            ToastUser.showToastLong(this, getString(R.string.mobile_input));
        } else {
            Intent intent = new Intent(this, ForgetPwdActivity2.class);
            // The key "phone_str" must match the one ForgetPwdActivity2 reads in its initView.
            intent.putExtra("phone_str", phone_str);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the two calls pair
        // up.
        StatService.onPageStart(this, "forgetpass_code");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "forgetpass_code");
    }
}
