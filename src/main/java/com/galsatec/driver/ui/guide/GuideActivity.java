/*
 * Swipeable guide pages built from the guide_pages string array, one centred TextView per entry,
 * and a start button that sets the first-guide flag to false, opens the welcome screen and closes
 * this one. There is no presenter: initPresenter and startLogic do nothing. initToolBar is empty
 * and getToolbar returns null.
 */
package com.galsatec.driver.ui.guide;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.driver.R;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.base.BaseMvpActivity;

import javax.inject.Inject;

/**
 * 首次启动的引导页，看完后回到欢迎页继续登录流程
 */
public class GuideActivity extends BaseMvpActivity<BasePresenter> {

    /**
     * Injected by GuideActivityMembersInjector; holds the first-guide flag written by the start
     * button.
     */
    @Inject SHelper helper;

    ViewPager viewPager;
    Button startButton;
    /**
     * Filled from the guide_pages array in init; getCount reads its length, so init must run
     * before the pager asks for pages.
     */
    private String[] pages;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        startButton = (Button) findViewById(R.id.btn_start);
    }

    @Override
    public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void init() {
        pages = getResources().getStringArray(R.array.guide_pages);
    }

    @Override
    public void setupView() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is its own TextView, so identity comparison matches view to
                // key.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A fresh TextView is made for each requested position, and destroyItem removes it
                // from the container again.
                TextView page = new TextView(container.getContext());
                page.setGravity(Gravity.CENTER);
                page.setText(pages[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The flag is written before the welcome screen is opened, and finish then removes
                // the guide from the back stack.
                helper.putFirstGuide(false);
                AppNavigator.openWelcome(getContext(), false);
                finish();
            }
        });
    }

    @Override
    public void startLogic() {
    }
}
