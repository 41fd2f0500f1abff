/*
 * Shows one banner image and turns a tap on it into navigation chosen by the banner's type and
 * code. newInstance stores the four values both in fields and in the argument Bundle, and
 * onCreateView reads them back from the arguments, so a fragment rebuilt by the system still has
 * them. Every tap first logs a Baidu Mobile Stats event labelled with the title, and then at most
 * one branch starts an activity. An unknown type, or a known type without the code it needs, does
 * nothing further.
 */
package com.fenrano.mall.module.main.home.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragment;
import com.fenrano.mall.module.main.home.ShopSortActivity;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
import com.fenrano.mall.module.main.welcome.Registration0Activity;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.view.webview.CrimeListActivity;

public class ViewPageFragment extends BaseFragment {
    private String imageURL;
    private String type;
    private String code;
    private String title;

    /**
     * Values are also kept in the fragment arguments, so they are restored if the system
     * recreates the fragment.
     */
    public static ViewPageFragment newInstance(String imageURL, String type, String code, String title) {
        ViewPageFragment fragment = new ViewPageFragment();
        Bundle args = new Bundle();
        args.putString("imageURL", imageURL);
        args.putString("type", type);
        args.putString("code", code);
        args.putString("title", title);
        fragment.setArguments(args);
        fragment.imageURL = imageURL;
        fragment.type = type;
        fragment.code = code;
        fragment.title = title;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The arguments take priority over the fields set in newInstance, because those fields are
        // empty after the system recreates the fragment through its no-argument constructor.
        Bundle args = getArguments();
        if (args != null) {
            imageURL = args.getString("imageURL");
            type = args.getString("type");
            code = args.getString("code");
            title = args.getString("title");
        }
        View view = inflater.inflate(R.layout.viewpageimg, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_icon);
        MallApplication.imageLoader.display(imageView, imageURL);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent before the type is checked, so taps on placeholder pages are
                // counted too.
                StatService.onEvent(getActivity(), "kv", title);
                // Both modelproduct and category open ShopSortActivity with the code; modelproduct
                // sets isIndex true and an empty ShopId, while category sets isIndex false and
                // repeats the code as ShopId.
                if ("modelproduct".equals(type) && !CheckUtil.isEmpty(code)) {
                    Intent intent = new Intent(getActivity(),
                            ShopSortActivity.class);
                    intent.putExtra("isIndex", true);
                    intent.putExtra("code", code);
                    intent.putExtra("ShopId", "");
                    intent.putExtra("sortName", title);
                    getActivity().startActivity(intent);
                } else if ("product".equals(type) && !CheckUtil.isEmpty(code)) {
                    Intent intent = new Intent(getActivity(),
                            ShopNewDetailFragmentActivity.class);
                    // The banner code goes to the product detail screen as its shopId.
                    intent.putExtra("shopId", code);
                    getActivity().startActivity(intent);
                } else if ("category".equals(type) && !CheckUtil.isEmpty(code)) {
                    Intent intent = new Intent(getActivity(),
                            ShopSortActivity.class);
                    intent.putExtra("isIndex", false);
                    intent.putExtra("code", code);
                    intent.putExtra("ShopId", code);
                    intent.putExtra("sortName", title);
                    getActivity().startActivity(intent);
                } else if ("register".equals(type) && CheckUtil.isEmpty(code)) {
                    Intent intent = new Intent(getActivity(),
                            Registration0Activity.class);
                    getActivity().startActivity(intent);
                } else if ("http".equals(type) && !CheckUtil.isEmpty(code)) {
                    // "apptype=android" is appended with "&" when the code already has a query
                    // string, else with "?". For example, "a?x=1" becomes
                    // "a?x=1&apptype=android".
                    StringBuilder result = new StringBuilder();
                    String result_str = "";
                    result.append(code);
                    result.append(code.contains("?") ? "&" : "?");
                    result.append("apptype=android");
                    // Parsing the built string and printing it back through Uri gives the value
                    // that CrimeListActivity receives under the key result.
                    Uri uri = Uri.parse(result.toString());
                    result_str = uri.toString();
                    Bundle bundle = new Bundle();
                    bundle.putString("result", result_str);
                    getActivity().startActivity(new Intent(getActivity(),
                            CrimeListActivity.class).putExtras(bundle));
                }
            }
        });
        return view;
    }
}
