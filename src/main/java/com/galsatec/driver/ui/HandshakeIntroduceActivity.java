/*
 * Shows a handshake invitation built from intent extras: a milestone ordinal, a contact name and a
 * phone number. MILESTONE_4 picks pickup wording and every other milestone picks delivery wording.
 * The phone number becomes a tappable tel: link, and the scan button only closes the screen.
 * onCreate must run loadIntentExtras before showInviteText, because the latter reads the fields it
 * fills.
 */
package com.galsatec.driver.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.driver.R;

public class HandshakeIntroduceActivity extends BaseActivity {
    @Bind(R.id.invite_handshake_desc) TextView txtView;

    String contactName;
    String contactPhone;
    MilestoneNumber milestoneNumber;

    @Override
    public int getLayoutResId() {
        return R.layout.handshake_introduce;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentExtras();
        showInviteText();
        afterInit();
    }

    public void loadIntentExtras() {
        // The intent must carry extras, or getExtras() is null and this throws. "milestone" is
        // used as an ordinal into MilestoneNumber.values(): a missing key reads as 0, and an
        // out-of-range value throws.
        int i = getIntent().getExtras().getInt("milestone");
        milestoneNumber = MilestoneNumber.values()[i];
        contactName = getIntent().getStringExtra("name");
        contactPhone = getIntent().getStringExtra("phone");
    }

    public void showInviteText() {
        String role;
        String action;
        if (milestoneNumber == MilestoneNumber.MILESTONE_4) {
            role = getString(R.string.pickup_role);
            action = getString(R.string.pickup_handshake_action);
        } else {
            role = getString(R.string.delivery_role);
            action = getString(R.string.delivery_handshake_action);
        }

        // Arguments go in the order role, name, phone, action. A null name or phone is formatted
        // as the text "null".
        String string = String.format(getString(R.string.invite_handshake), role, contactName, contactPhone, action);

        SpannableString ss = new SpannableString(string);
        if (contactPhone != null){
            // indexOf links only the first occurrence of the phone text. For example, if the
            // formatted string were "Call Bob at 555 for pickup", the span would cover the offsets
            // of "555".
            int startIndex = string.indexOf(contactPhone);
            int endIndex = startIndex + contactPhone.length();
            ss.setSpan(new URLSpan("tel:" + contactPhone), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        txtView.setText(ss);
        // URLSpan links only react to taps when the TextView uses LinkMovementMethod.
        txtView.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.scan_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finishScan();
            }
        });
    }

    public void afterInit() {

    }

    public void finishScan() {
        finish();
    }
}
