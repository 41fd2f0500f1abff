package com.fenrano.mall.module.main.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;

/**
 * Hosts RecipeNewDetailFragment, which reads recipe_id, is_first and productstr from this
 * activity's intent. The fragment has its own title bar, so the activity's is hidden.
 */
public class RecipeNewDetailFragmentActivity extends BaseFragmentActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.swipe_container)
    public SwipeRefreshLayout swipe_container;
    private RecipeNewDetailFragment newInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_view);
        ViewUtils.inject(this);
        setTitleGone();
        initView();
    }

    private void initView() {
        // The fragment keeps the swipe layout statically and reads it in onCreateView.
        newInstance = RecipeNewDetailFragment.newInstance(swipe_container);
        // newInstance above runs even when a fragment is restored. That points the static swipe
        // layout at this activity's new view before the restored fragment's onCreateView reads it.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.rl_content);
        if (restored instanceof RecipeNewDetailFragment) {
            // The restored fragment is reused, so rl_content never gets a second fragment.
            newInstance = (RecipeNewDetailFragment) restored;
        } else {
            // This commit goes through even after state is saved, but an add made then can be lost
            // on a later restore.
            getSupportFragmentManager().beginTransaction().add(R.id.rl_content, newInstance).commitAllowingStateLoss();
        }
        swipe_container.setOnRefreshListener(this);
        swipe_container.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    public void onRefresh() {
        // A swipe on the activity's layout asks the fragment that is shown to reload.
        newInstance.Onrefesh();
    }
}
