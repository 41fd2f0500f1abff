/*
 * Lets the user pick a delivery date and, unless the time section is hidden, a delivery time, then
 * returns the choice to the calling activity and finishes it. initView reads the current selection
 * and a serialized DeliveryCond from the activity's intent. It builds one bean list for dates and
 * one for times, and works out from the condition map which times are enabled on each date. The
 * two grid adapters share this fragment and condMap. Clicking a date re-derives the enabled times,
 * and clicking a time (or a date when times are hidden) calls onResut, which reads both adapters'
 * selections into the result intent.
 */
package com.fenrano.mall.module.main.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragment;
import com.fenrano.mall.module.main.cart.adapter.CheckuOutBean;
import com.fenrano.mall.module.main.cart.adapter.DeliveryTimeAdapter;
import com.fenrano.mall.module.main.cart.bean.DeliveryTimeBean;
import com.fenrano.mall.module.main.me.view.NoScrollGridView;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeliveryTimeFragment extends BaseFragment implements View.OnClickListener {


    private View view;
    @ViewInject(R.id.gv_data)
    private NoScrollGridView gv_data;
    @ViewInject(R.id.gv_data_new)
    private NoScrollGridView gv_data_time;
    @ViewInject(R.id.tv_deliver_time)
    private TextView mTvDeliverTime;
    @ViewInject(R.id.tv_deliver_date)
    private TextView mTvDeliverDaTe;
    @ViewInject(R.id.deliver_time_new)
    private LinearLayout mLinearLayout;
    public CheckuOutBean mCheckuOutBean;
    /**
     * Time beans built from the date map's y entries and handed to adapter_time; stays empty when
     * the intent carries no delivery condition or date map.
     */
    public ArrayList<DeliveryTimeBean> list_y;
    private DeliveryTimeAdapter adapter;
    private DeliveryTimeAdapter adapter_time;
    private Map<String, Object> show_x;
    private Map<String, Object> y;
    /**
     * Raw availability flags from the delivery condition, keyed "date+time" or "date,time", with
     * "on" marking an enabled slot; null unless initView finds a date map, and passed to both
     * adapters either way.
     */
    private Map<String, Object> condMap;
    /**
     * Passed to setResult as the result code, not used as a request code.
     */
    private int REQUESTCODEDELIVERYTIME = 2;
    private String shipping_date = "";
    private String shipping_time = "";
    /**
     * Static, so it is shared by all instances of this class; holds the shipping_time value that
     * onResut sends back.
     */
    public static String time_str = "0";
    /**
     * Intent flag: "1" hides the time grid, makes a date click alone finish the screen, and makes
     * onResut use y's "99" value as the time.
     */
    private String datemap_y_hiden = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields across configuration changes; the view is still
        // rebuilt, and initView re-reads the intent each time.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_deliveru_time, container, false);
        ViewUtils.inject(this, view);
        setTitle(MallApplication.lanParseObject.getString("delivery_date"), view);
        initView();
        // Runs after initView, so any value initView assigned while walking y is replaced by "0"
        // here.
        time_str = "0";
        return view;
    }

    private void initView() {
        mTvDeliverDaTe.setText(MallApplication.lanParseObject.getString("delivery_date"));
        mTvDeliverTime.setText(MallApplication.lanParseObject.getString("delivery_Time"));

        ArrayList<DeliveryTimeBean> list = new ArrayList<DeliveryTimeBean>();
        list_y = new ArrayList<DeliveryTimeBean>();
        shipping_date = getActivity().getIntent().getStringExtra("shipping_date");
        shipping_time = getActivity().getIntent().getStringExtra("shipping_time");
        datemap_y_hiden = getActivity().getIntent().getStringExtra("datemap_y_hiden");
        CheckuOutBean.DeliveryCond delivery_cond = (CheckuOutBean.DeliveryCond) getActivity().getIntent().getSerializableExtra("delivery_cond");
        if (delivery_cond != null) {
            CheckuOutBean.DateMap dateMap = delivery_cond.getDateMap();
            if (dateMap != null) {
                condMap = delivery_cond.getCondMap();
                // Groups enabled slots by date. A key "d+2" or "d,2" flagged "on" adds time "2" to
                // d's list, and keys that don't split into exactly two parts, such as "a+b+c", are
                // skipped.
                mapCond = new HashMap<String, ArrayList<String>>();
                for (String k : condMap.keySet()) {
                    if ("on".equals(condMap.get(k))) {
                        String[] names = k.replace('+', ',').split(",");
                        if (names != null && names.length == 2) {
                            String date = names[0];
                            String time = names[1];
                            if (mapCond.containsKey(date)) {
                                mapCond.get(date).add(time);
                            } else {
                                mapCond.put(date, new ArrayList<String>());
                                mapCond.get(date).add(time);
                            }
                        }
                    }
                }
                // One date bean per x entry, in x's order. The text is the x entry, and the value
                // is the show_x value under the same key, left unset if show_x has none. The bean
                // starts selected when that value equals the shipping_date extra, and every date
                // is enabled.
                ArrayList<String> x = dateMap.getX();
                if (x != null && x.size() > 0) {
                    for (int i = 0; i < x.size(); i++) {
                        DeliveryTimeBean deliveryTimeBean = new DeliveryTimeBean();
                        show_x = dateMap.getShow_x();
                        for (String k : show_x.keySet()) {
                            if (k.equals(x.get(i))) {
                                deliveryTimeBean.setValue(show_x.get(k).toString());
                            }
                        }
                        deliveryTimeBean.setText(x.get(i));
                        if (shipping_date.equals(deliveryTimeBean.getValue())) {
                            deliveryTimeBean.setSelect(true);
                        } else {
                            deliveryTimeBean.setSelect(false);
                        }
                        deliveryTimeBean.setCheck(true);
                        list.add(deliveryTimeBean);
                    }
                }


                // One time bean per key of y, in y's iteration order: the text is the key and the
                // value is y's value. The bean is selected when that value equals the
                // shipping_time extra.
                y = dateMap.getY();
                if (y != null) {
                    for (String k : y.keySet()) {
                        DeliveryTimeBean deliveryTimeBean = new DeliveryTimeBean();
                        deliveryTimeBean.setValue(y.get(k).toString());
                        deliveryTimeBean.setText(k);
                        deliveryTimeBean.setCheck(true);
                        if (shipping_time.equals(deliveryTimeBean.getValue())) {
                            deliveryTimeBean.setSelect(true);
                        } else {
                            deliveryTimeBean.setSelect(false);
                        }
                        if (deliveryTimeBean.getText().equals("1")) {
                            time_str = y.get("1").toString();
                        } else if (deliveryTimeBean.getText().equals("2")) {
                            time_str = y.get("2").toString();
                        } else if (deliveryTimeBean.getText().equals("99")) {
                            time_str = y.get("99").toString();
                        }
                        list_y.add(deliveryTimeBean);
                    }
                    // Times are narrowed only when mapCond has enabled times for the shipping_date
                    // extra; otherwise every time stays enabled. E.g. mapCond {"d":["1"]} with
                    // times "1" and "2" leaves only "1" enabled.
                    ArrayList<String> enabledTimes = mapCond.get(shipping_date);
                    if (enabledTimes != null && !enabledTimes.isEmpty() && !list_y.isEmpty()) {
                        for (DeliveryTimeBean time : list_y) {
                            time.setCheck(enabledTimes != null && enabledTimes.contains(time.getText()));
                        }
                    }
                    if (datemap_y_hiden.equals("1")) {
                        mLinearLayout.setVisibility(View.GONE);
                    } else {
                        mLinearLayout.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
        adapter_time = new DeliveryTimeAdapter(list_y, getActivity(), this, condMap);
        adapter_time.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                DeliveryTimeBean selTime = (DeliveryTimeBean) adapter_time.getItem(arg2);
                // Clicking the already selected time does nothing. For a new time,
                // adapter_time.selected runs before onResut, which reads the selection back from
                // the adapter's list.
                if (selTime != null && !selTime.isSelect()) {
                    adapter_time.selected(arg2);
                    onResut();
                }

            }
        });
        gv_data_time.setAdapter(adapter_time);
        adapter = new DeliveryTimeAdapter(list, getActivity(), this, condMap);
        gv_data.setAdapter(adapter);

        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                DeliveryTimeBean selDate = (DeliveryTimeBean) adapter.getItem(arg2);
                // A new date re-derives the enabled times from mapCond under the date's text, and
                // a date with no entry disables every time. All times are deselected so a time
                // picked for the previous date can't be returned with the new one.
                if (selDate != null && !selDate.isSelect()) {
                    ArrayList<String> enabledTimes = mapCond.get(selDate.getText());
                    for (DeliveryTimeBean time : adapter_time.getList()) {
                        time.setCheck(enabledTimes != null && enabledTimes.contains(time.getText()));
                        time.setSelect(false);
                    }
                    adapter_time.notifyDataSetChanged();
                    adapter.selected(arg2);
                    // Without a time grid there is nothing more to pick, so the date alone
                    // completes the choice.
                    if (datemap_y_hiden.equals("1")) {
                        onResut();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }
    }

    /**
     * Sends the last selected date's text as shipping_date and the selected time's value (else the
     * current time_str) as shipping_time, then finishes. With no selected date it returns early
     * and the screen stays open.
     */
    public void onResut() {

        String data_str = "";
        ArrayList<DeliveryTimeBean> list = adapter.getList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DeliveryTimeBean deliveryTimeBean = list.get(i);
                if (deliveryTimeBean.isSelect()) {
                    data_str = deliveryTimeBean.getText();
                }
            }
        }

        if(CheckUtil.isEmpty(data_str)){
            return;
        }

        ArrayList<DeliveryTimeBean> list_yArrayList = adapter_time.getList();
        if (list_yArrayList != null && list.size() > 0) {
            for (int i = 0; i < list_yArrayList.size(); i++) {
                DeliveryTimeBean deliveryTimeBean = list_yArrayList.get(i);
                if (deliveryTimeBean.isSelect()) {
                    time_str = deliveryTimeBean.getValue();
                }
            }
        }

        // Second pass over the dates: when times are hidden, y's "99" value replaces whatever time
        // was picked.
        ArrayList<DeliveryTimeBean> list99 = adapter.getList();
        if (list99 != null && list99.size() > 0) {
            for (int i = 0; i < list99.size(); i++) {
                DeliveryTimeBean deliveryTimeBean = list99.get(i);
                if (deliveryTimeBean.isSelect()) {
                    data_str = deliveryTimeBean.getText();
                    if (datemap_y_hiden.equals("1")) {
                        time_str = y.get("99").toString();
                    }
                }
            }
        }

        Intent intent = new Intent(getActivity(),
                ConfirmOrderFragmentActivity.class);
        intent.putExtra("shipping_date", data_str);
        intent.putExtra("shipping_time", time_str);
        getActivity().setResult(REQUESTCODEDELIVERYTIME, intent);
        getActivity().finish();
    }

    /**
     * Date text mapped to its enabled time keys, filled by initView from condMap and read there
     * and by the date click handler.
     */
    Map<String, ArrayList<String>> mapCond;

    public void mapToLocal() {
        Map<String, ArrayList<String>> mapCond = new HashMap<String, ArrayList<String>>();
        for (String k : condMap.keySet()) {
            if ("on".equals(condMap.get(k))) {
                String[] names = k.replace('+', ',').split(",");
                if (names != null && names.length == 2) {
                    String date = names[0];
                    String time = names[1];
                    if (mapCond.containsKey(date)) {
                        mapCond.get(date).add(time);
                    } else {
                        mapCond.put(date, new ArrayList<String>());
                        mapCond.get(date).add(time);
                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        // The page name matches onPause's onPageEnd so the statistics SDK can pair the two calls.
        super.onResume();
        //baidu 统计sdk
        StatService.onPageStart(getActivity(), "checkout_deliverytime");
    }

    @Override
    public void onPause() {
        super.onPause();
        //baidu统计sdk
        StatService.onPageEnd(getActivity(), "checkout_deliverytime");
    }

}
