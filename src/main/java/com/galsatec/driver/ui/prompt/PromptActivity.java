/*
 * Displays one image prompt whose drawable resource id comes from the launching intent's
 * EXTRA_PROMPT extra, and closes with a fade transition when the image is tapped.
 */
package com.galsatec.driver.ui.prompt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.driver.R;

public class PromptActivity extends Activity {
    private int promptResId;
    private ImageView contentView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_prompt);
        showPrompt();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Storing the new intent first lets showPrompt read its extra through getIntent instead of
        // the extra from the intent that first started the activity.
        setIntent(intent);
        showPrompt();
    }
    
    private void showPrompt() {
        Intent intent = getIntent();
        // An intent without the extra yields 0 as the resource id.
        promptResId = intent.getIntExtra("EXTRA_PROMPT", 0);
        
        contentView = (ImageView) findViewById(R.id.iv_content);
        contentView.setImageResource(promptResId);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }
    
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the fade pair replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
