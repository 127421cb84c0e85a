/*
 * Pages full-screen guide images in a ViewPager with a circle indicator, which is hidden when
 * there is at most one page. Callers launch it through start, passing the image resource IDs and,
 * optionally, a target class name as extras. The injected presenter supplies the page views. A tap
 * or a leftward swipe on the last page calls presenter.exitPrompt, and onExit finishes the
 * activity with a fade.
 */
package com.galsatec.driver.ui.prompt;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.viewpagerindicator.CircleIndicator;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.prompt.contract.PromptContract;
import com.galsatec.driver.ui.prompt.presenter.PromptPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FTutorialActivity extends BaseMvpActivity<PromptPresenterImpl> implements PromptContract.PromptView {
    @Inject
    PromptPresenterImpl presenter;
    ViewPager pager;
    CircleIndicator indicator;
    
    public static void start(Activity activity, ArrayList<Integer> resIds) {
        FTutorialActivity.start(activity, null, resIds);
    }
    
    public static void start(Activity activity,
                             Class targetClass,
                             ArrayList<Integer> resIds) {
        Intent intent = new Intent(activity, FTutorialActivity.class);
        // The class name travels as a string extra and is left out entirely when no target class
        // is given.
        if (targetClass != null) intent.putExtra("EXTRA_CLASS_NAME", targetClass.getName());
        intent.putExtra("EXTRA_IMG_RESIDS", resIds);
        activity.startActivity(intent);
        // Open without a transition animation.
        activity.overridePendingTransition(0, 0);
    }
    
    @Override
    public void initView() {
        pager = (ViewPager) findViewById(R.id.pager);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
    }
    
    @Override
    public void setupView() {
        List<View> views = presenter.getImageViews();
        pager.setAdapter(new TutorialPagerAdapter(views));
        indicator.setViewPager(pager);
        
        // A single page needs no position dots, so the indicator is hidden for zero or one page.
        if (views.size() <= 1) {
            indicator.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(indicator, View.GONE);
        }
        else {
            indicator.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(indicator, View.VISIBLE);
        }
    }
    
    @Override
    public void initInjector() {
        getActivityComponent().inject(this);
    }
    
    @Override
    public void initPresenter() {
        setPresenter(presenter);
        presenter.setView(this);
    }
    
    @Override
    public void showLoading(String description) {
        initProgressDialog(description);
        progressDialog.show();
    }
    
    @Override
    public void hideLoading() {
        // The null check lets this run even when no loading dialog exists yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    
    @Override
    public void onExit() {
        finish();
    }
    
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the fade replaces the default closing animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    
    @Override
    public void hideStatusDialog() {
        dimissStatusDialog();
    }
    
    @Override
    public void dismissPrompt() {
        // Advances one page. On the last page, for example index 2 of 3, nextIndex is 3, which is
        // not below the count, so nothing changes.
        int totalCount = pager.getAdapter().getCount();
        int currentIndex = pager.getCurrentItem();
        int nextIndex = currentIndex + 1;
        if (nextIndex < totalCount) {
            pager.setCurrentItem(nextIndex);
        }
    }
    
    @Override
    public void showMessage(String message) {
    
    }
    
    @Override
    public void showError(String message) {
    
    }
    
    @Override
    public void showStatusDialog(StatusDialog.StatusType type, String message, DialogInterface.OnDismissListener listener) {
    
    }
    
    @Override
    public boolean openedGps() {
        return false;
    }
    
    @Override
    public void showToastMessage(String message) {
    
    }
    
    @Override
    public int getLayoutResId() {
        return R.layout.activity_f_tutorial;
    }
    
    /**
     * Serves a fixed list of prebuilt views, one per page. Only the last page gets listeners that
     * end the tutorial.
     */
    private class TutorialPagerAdapter extends PagerAdapter {
        private List<View> views = new ArrayList<>();
        /**
         * Set once exit has been requested, so further touches on the last page do not call
         * exitPrompt again.
         */
        private boolean lastPageReached = false;
        private float touchStartX = 0;
        
        public TutorialPagerAdapter(List<View> views) {
            this.views = views;
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = views.get(position);
            
            // Listeners go only on the last view, and they are replaced each time the pager
            // instantiates it again.
            if (position == views.size() - 1) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        lastPageReached = true;
                        presenter.exitPrompt();
                    }
                });
    
                v.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (MotionEvent.ACTION_DOWN == event.getAction()) {
                            // Returning false for the down event leaves it to the view's own
                            // handling; the start x is kept so the swipe direction can be
                            // measured.
                            touchStartX = event.getX();
                            return false;
                        }
    
                        if (lastPageReached) {
                            return true;
                        }
        
                        // A positive or zero delta means the finger moved left or not at all. Down
                        // at x 300 then 250 gives 50 and exits; moving to 350 gives -50 and is
                        // consumed without exiting.
                        float delta = touchStartX - event.getX();
                        if (delta < 0) {
                            return true;
                        }
        
                        lastPageReached = true;
                        presenter.exitPrompt();
                        return true;
                    }
                });
            }
            
            // Views are reused from the list, so each is added here and removed again in
            // destroyItem. isViewFromObject matches by identity because the page object is the
            // view itself.
            container.addView(v, 0);
            return v;
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        
        @Override
        public int getCount() {
            return views.size();
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }
    }
}
