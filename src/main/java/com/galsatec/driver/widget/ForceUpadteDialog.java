/*
 * A DialogFragment that tells the user an update is required and sends them to a download page.
 * Dismissing the dialog finishes the hosting activity. The link and the OK button share one
 * handler, which opens the page with ACTION_VIEW and then finishes the activity.
 */
package com.galsatec.driver.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.view.ImageWithTextButton;
import com.galsatec.driver.R;

public class ForceUpadteDialog extends DialogFragment implements View.OnClickListener{
    private ImageWithTextButton okButton;
    private TextView link;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setTitle(R.string.force_update);
        dialog.setContentView(R.layout.force_update);

        // Looks up the platform title divider by name; getIdentifier returns 0 when no such id
        // exists, and the recolor is then skipped.
        int divierId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        if (divierId != 0) {
            View divider = dialog.findViewById(divierId);
            divider.setBackgroundColor(getResources().getColor(R.color.light_yellow));
        }

        // Same lookup for the platform title text, recolored to match the divider.
        int textViewId = dialog.getContext().getResources().getIdentifier("android:id/title", null, null);
        if (textViewId != 0) {
            TextView tv = (TextView)dialog.findViewById(textViewId);
            tv.setTextColor(getResources().getColor(R.color.light_yellow));
        }

        link = (TextView) dialog.findViewById(R.id.download_app_link);
        link.setText("http://download.example");
        okButton = (ImageWithTextButton) dialog.findViewById(R.id.ok_btn);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here, after onCreateDialog has assigned link and okButton.
        link.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // getActivity is null once the fragment is detached, so finish is only called while
        // attached.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        // Both clickable views land here, so they act the same.
        VdsAgent.onClick(this,v);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://download.example")));
        getActivity().finish();
    }
}
