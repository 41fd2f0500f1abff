/*
 * Base activity that registers itself with AppManager in onCreate and hands itself to
 * AppManager.finishActivity in onDestroy, and offers setters for a title bar looked up in its own
 * content view. The bar uses the same ids as BaseFragment (img_back, tv_title, tv_img, the
 * lly_right container with tv_right_txt or img_right_img) plus the whole title_layout. The setters
 * must run after setContentView, otherwise the lookups return null and the caught
 * NullPointerException leaves the bar unchanged. Back clicks either hand this activity to
 * AppManager.finishActivity or go to setLeftOnclick, which does the same unless overridden; right
 * clicks go to the setRightOnclick hooks.
 */
package com.fenrano.mall.module.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrano.mall.R;
import com.fenrano.mall.usage.AppManager;

/**
 * 基本Activity类
 */
public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Set to this in onCreate, so it is null before then; lets subclasses and their inner classes
     * reach the activity without qualifying this.
     */
    protected FragmentActivity mActivity;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mActivity = this;
        AppManager.getInstance().addActivity(this);
    }

    /**
     * Passes this activity to AppManager.finishActivity as it is destroyed, pairing the
     * addActivity call made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }

    /**
     * Text title: sets tv_title, hides lly_right and makes the back image hand this activity to
     * AppManager.finishActivity; the back image's own visibility is not changed.
     */
    public void setTitle(String title) {
        try {
            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setText(title);
            findViewById(R.id.lly_right).setVisibility(View.GONE);
            findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getInstance().finishActivity(BaseFragmentActivity.this);
                }
            });
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Title with an optional right item chosen by runtime type. A String fills tv_right_txt and an
     * Integer is a drawable id for img_right_img; either is shown together with lly_right. A null
     * obj hides both right views and the container, so calling again with null clears a right item
     * set earlier; any other type leaves the right side unchanged. Each right click calls the
     * no-argument setRightOnclick first and then setRightOnclick(View) with the clicked view, so a
     * subclass may override either.
     */
    public void setTitle(String title, Object obj) {
        try {
            if (null != obj) {
                if (obj instanceof String) { // 文本右
                    TextView tv_right_txt = (TextView) findViewById(R.id.tv_right_txt);
                    tv_right_txt.setVisibility(View.VISIBLE);
                    setShowRightView();
                    tv_right_txt.setText((String) obj);
                    tv_right_txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setRightOnclick();
                            setRightOnclick(v);
                        }
                    });
                }

                if (obj instanceof Integer) { // 右图
                    ImageView img_rightImageView = (ImageView) findViewById(R.id.img_right_img);
                    img_rightImageView.setVisibility(View.VISIBLE);
                    setShowRightView();
                    img_rightImageView.setImageResource((Integer) obj);
                    img_rightImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setRightOnclick();
                            setRightOnclick(v);
                        }
                    });
                }
            } else {
                ImageView img_rightImageView = (ImageView) findViewById(R.id.img_right_img);
                img_rightImageView.setVisibility(View.GONE);
                TextView tv_right_txt = (TextView) findViewById(R.id.tv_right_txt);
                tv_right_txt.setVisibility(View.GONE);
                setHidRightView();
            }
            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setText(title);
            findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getInstance().finishActivity(BaseFragmentActivity.this);
                }
            });
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Three-part bar as in BaseFragment: a non-null obj_left replaces the back drawable and sends
     * clicks to setLeftOnclick, obj_right picks text or image by type, and only a String title is
     * written, so a title of any other type leaves tv_title unchanged. Right clicks here call only
     * the no-argument setRightOnclick.
     */
    public void setTitle(Integer obj_left, Object title, Object obj_right) {
        try {
            if (null != obj_left) {
                /* 左图 */
                ImageView img_LeftImageView = (ImageView) findViewById(R.id.img_back);
                img_LeftImageView.setVisibility(View.VISIBLE);
                img_LeftImageView.setImageResource(obj_left);
                img_LeftImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setLeftOnclick();
                    }
                });
            }

            if (obj_right instanceof String) { // 文本右
                TextView tv_right_txt = (TextView) findViewById(R.id.tv_right_txt);
                findViewById(R.id.lly_right).setVisibility(View.VISIBLE);
                tv_right_txt.setVisibility(View.VISIBLE);
                tv_right_txt.setText((String) obj_right);
                tv_right_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRightOnclick();
                    }
                });
            }

            if (obj_right instanceof Integer) { // 右图
                ImageView img_rightImageView = (ImageView) findViewById(R.id.img_right_img);
                findViewById(R.id.lly_right).setVisibility(View.VISIBLE);
                img_rightImageView.setVisibility(View.VISIBLE);
                img_rightImageView.setImageResource((Integer) obj_right);
                img_rightImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRightOnclick();
                    }
                });
            }

            if (title instanceof String) {
                TextView tv_center = (TextView) findViewById(R.id.tv_title);
                tv_center.setText(title.toString());
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Image title with a back button: img_back is made visible and finishes through AppManager,
     * tv_img gets the drawable id, and lly_right is hidden. A null obj_middle fails on unboxing
     * after the back button is set up, so lly_right then stays as it was.
     */
    public void setTitleSS(Integer obj_middle) {
        try {
            findViewById(R.id.img_back).setVisibility(View.VISIBLE);
            findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getInstance().finishActivity(BaseFragmentActivity.this);
                }
            });
            ImageView img = (ImageView) findViewById(R.id.tv_img);
            img.setImageResource(obj_middle);
            findViewById(R.id.lly_right).setVisibility(View.GONE);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the whole title_layout; a layout without that id only logs the caught NPE.
     */
    public void setTitleGone() {
        try {
            findViewById(R.id.title_layout).setVisibility(View.GONE);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Like setTitleSS, but obj_left also replaces the back image's drawable. It is applied after
     * the listener, so a null obj_left aborts there and tv_img and lly_right are left unchanged.
     */
    public void setTitleSSNew(Integer obj_left, Integer obj_middle) {
        try {
            ImageView img_back = (ImageView) findViewById(R.id.img_back);
            img_back.setVisibility(View.VISIBLE);
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getInstance().finishActivity(BaseFragmentActivity.this);
                }
            });
            img_back.setImageResource(obj_left);

            ImageView img = (ImageView) findViewById(R.id.tv_img);
            img.setImageResource(obj_middle);
            findViewById(R.id.lly_right).setVisibility(View.GONE);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets only the tv_img drawable inside a supplied view rather than through this activity's
     * findViewById; no listener or visibility is changed.
     */
    public void setTitleSSView(Integer obj_middle, View view) {
        try {
            ImageView img = (ImageView) view.findViewById(R.id.tv_img);
            img.setImageResource(obj_middle);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /* 隐藏右视图 */
    public void setHidRightView() {
        // Not wrapped in a try, so a layout without lly_right throws here; setTitle(String,
        // Object) calls it inside its own try, where that NPE is caught.
        findViewById(R.id.lly_right).setVisibility(View.GONE);
    }

    /* 右视图 */
    public void setShowRightView() {
        findViewById(R.id.lly_right).setVisibility(View.VISIBLE);
    }

    /**
     * Receives the clicked right view after the no-argument hook, but only from the listeners set
     * by setTitle(String, Object); empty here.
     */
    public void setRightOnclick(View v) {

    }

    /**
     * Called by every right-item listener registered in this class; empty here.
     */
    public void setRightOnclick() {

    }

    /**
     * Default back action used by the three-part overload: unlike BaseFragment's empty hook, it
     * hands this activity to AppManager.finishActivity, so overriding it replaces that back
     * behaviour.
     */
    public void setLeftOnclick() {
        AppManager.getInstance().finishActivity(BaseFragmentActivity.this);
    }
}
