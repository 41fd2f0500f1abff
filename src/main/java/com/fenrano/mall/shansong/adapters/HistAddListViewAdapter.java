/*
 * Shows a list of ZDLanguageBean.Addresses rows, each with a check box, name, phone, address and
 * an optional address type shown together with the kuohaoLeft and kuohaoRight views. Selection
 * lives in the beans themselves: setSelectedItemAddress flips isSelected on the old and new bean
 * and calls notifyDataSetChanged, and getView then copies each bean's isSelected into its check
 * box. The list is held by reference, so changes the caller makes to it appear after the next
 * notify.
 */
package com.fenrano.mall.shansong.adapters;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenrano.mall.R;
import com.fenrano.mall.module.main.home.ssHomeFragment;
import com.fenrano.mall.shansong.bean.ZDLanguageBean;
import com.fenrano.mall.shansong.ss_interface.AddressCallBackInterface;
import com.fenrano.mall.usage.CheckUtil;

import java.util.List;

public class HistAddListViewAdapter extends BaseAdapter {

    private Context context;
    private ssHomeFragment fragment;
    private List<ZDLanguageBean.Addresses> addressesList;
    private LayoutInflater inflater;
    private View view;
    /**
     * The bean this adapter last marked selected, so the next selection can clear it; null until
     * the first call to setSelectedItemAddress.
     */
    private ZDLanguageBean.Addresses lastAddress;
    private AddressCallBackInterface callBackInterface;
    DialogFragment showLoadingDialog;


    public HistAddListViewAdapter(Context context, List<ZDLanguageBean.Addresses> addressLists, ssHomeFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        this.addressesList = addressLists;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return addressesList.size();
    }


    @Override
    public Object getItem(int position) {
        return addressesList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // The ViewHolder constructor stores itself in the new row's tag, which the else branch
        // reads back for a recycled row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ss_history_address, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is rebound on each call because a recycled row still carries the values of
        // the item it showed before.
        viewHolder.cb_check_box.setChecked(addressesList.get(position).isSelected());
        viewHolder.tv_name.setText(addressesList.get(position).getName());
        viewHolder.tv_telephone.setText(addressesList.get(position).getTelephone());
        viewHolder.tv_address.setText(addressesList.get(position).getAddress());
        // With no address type, the type view and both kuohao views are hidden together; otherwise
        // all three are made visible again, which a recycled row needs if it was hidden for an
        // earlier item.
        if (CheckUtil.isEmpty(addressesList.get(position).getAddress_type())) {
            viewHolder.tv_address_type.setVisibility(View.GONE);
            viewHolder.tv_kuohaoLeft.setVisibility(View.GONE);
            viewHolder.tv_kuohaoRight.setVisibility(View.GONE);
        } else {
            viewHolder.tv_address_type.setText(addressesList.get(position).getAddress_type());
            viewHolder.tv_address_type.setVisibility(View.VISIBLE);
            viewHolder.tv_kuohaoLeft.setVisibility(View.VISIBLE);
            viewHolder.tv_kuohaoRight.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    private class ViewHolder {
        CheckBox cb_check_box;
        TextView tv_name;
        TextView tv_address;
        TextView tv_telephone;
        TextView tv_address_type;
        TextView tv_kuohaoLeft;
        TextView tv_kuohaoRight;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_telephone = (TextView) view.findViewById(R.id.tv_tel);
            cb_check_box = (CheckBox) view.findViewById(R.id.cb_check_box);
            tv_kuohaoLeft = (TextView) view.findViewById(R.id.kuohaoLeft);
            tv_kuohaoRight = (TextView) view.findViewById(R.id.kuohaoRight);
            tv_address_type = (TextView) view.findViewById(R.id.tv_address_type);
            view.setTag(this);
        }

    }

    /**
     * Keeps a single selection: after selecting position 2 and then position 5, bean 2 has
     * isSelected false and bean 5 true, and the redraw updates both check boxes. Selecting the
     * same position twice leaves it selected, since it is cleared and then set again.
     */
    public void setSelectedItemAddress(int position) {

        if (lastAddress != null) {
            lastAddress.setIsSelected(false);
        }

        ZDLanguageBean.Addresses currentSelectedAddress = (ZDLanguageBean.Addresses) getItem(position);
        currentSelectedAddress.setIsSelected(true);
        lastAddress = currentSelectedAddress;

        //更新数据源,刷新ListView
        notifyDataSetChanged();
    }



    public void setCallBackInterface(AddressCallBackInterface callBackInterface) {
        this.callBackInterface = callBackInterface;

    }

}
