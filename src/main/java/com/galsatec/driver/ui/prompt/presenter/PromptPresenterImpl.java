/*
 * Presenter for a full-screen image prompt. init reads a target class name and a list of image
 * resource ids from the launching intent, resolves the class and builds one image view per id,
 * which the view gets from getImageViews. Tapping any image asks the view to dismiss the prompt,
 * and exitPrompt opens the resolved class, if any, before telling the view to exit.
 */
package com.galsatec.driver.ui.prompt.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.prompt.contract.PromptContract;
import com.galsatec.driver.ui.prompt.model.PromptResources;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PromptPresenterImpl extends PromptContract.PromptPresenter {

    /**
     * Filled by init in resource-id order and never cleared, so a second init call appends a
     * second set of views.
     */
    List<View> imageViews = new ArrayList<>();
    List<Integer> imageResIds;
    Class targetClass;

    @ContextLife("Activity")
    @Inject
    Context context;
    @Inject
    Activity activity;
    @Inject
    PromptResources promptResources;
    @Inject
    SHelper storageHelper;
    @Inject
    IntentUtils intentUtils;

    @Inject
    public PromptPresenterImpl() {
    }

    @Override
    public void init() {
        String className = intentUtils.getStringExtra("EXTRA_CLASS_NAME");
        imageResIds = intentUtils.getIntegerArrayListExtra("EXTRA_IMG_RESIDS");
        try {
            if (!StringUtils.isEmpty(className)) {
                // An unknown name only prints the stack trace; targetClass then stays null and
                // exitPrompt opens nothing.
                targetClass = Class.forName(className);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < imageResIds.size(); i++) {
            imageViews.add(createImageView(imageResIds.get(i)));
        }
    }

    @Override
    public void startLogic() {
    }

    public void exitPrompt() {
        if (targetClass != null) {
            context.startActivity(new Intent(context, targetClass));
        }
        mView.onExit();
    }

    /**
     * Returns the live list, not a copy; it is empty until init has run.
     */
    public List<View> getImageViews() {
        return imageViews;
    }


    public View createImageView(int resid) {
        final ImageView iv = new ImageView(context);
        // FIT_XY stretches the image to fill the match-parent bounds, ignoring its aspect ratio.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setImageResource(resid);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mView.dismissPrompt();
            }
        });
        return iv;
    }


}
