/*
 * Read-only truck details screen. A caller builds the launch intent with createIntent. onCreate
 * reads the Serializable truck back out under "truck_key", hides the button bar and adds a
 * TruckInfoDisplayFragment whose arguments carry the same truck under the same key. The truck
 * field carries the extra from initData to showInfoFragment, so initData must run first.
 */
package com.galsatec.driver.ui.truck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.truck.Truck;
import com.galsatec.driver.ui.BaseDriverActivity;
import com.galsatec.driver.ui.truck.fragment.TruckInfoDisplayFragment;

import java.io.Serializable;

/**
 * 查看车辆信息activity
 */
public class TruckInfoController extends BaseDriverActivity {
    /**
     * Null when the intent had no "truck_key" extra; showInfoFragment then hands the fragment an
     * empty bundle.
     */
    public Serializable truck;

    public static Intent createIntent(Context context, Truck truck) {
        Intent intent = new Intent(context, TruckInfoController.class);
        // A null truck is left out of the intent, so the receiving screen reads the extra as null.
        if (null != truck) {
            intent.putExtra("truck_key", truck);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setTitle("车辆信息");
        // Must come before showInfoFragment, because it fills the truck field that the fragment
        // arguments are built from.
        initData();

        hideButtonBar();//隐藏ButtonBar
        showInfoFragment();

    }


    @Override
    public int getLayoutId() {
        return R.layout.update_milestone_fragment_container;
    }

    public void initViews() {
    }

    public void initData() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        truck = (Serializable)getIntent().getSerializableExtra(
                "truck_key");

    }

    public void hideButtonBar() {
        View buttonBar = findViewById(R.id.button_bar);
        buttonBar.setVisibility(View.GONE);
        // Reports the visibility change to the VdsAgent analytics hook after it has been applied
        // to the view.
        VdsAgent.onSetViewVisibility(buttonBar, View.GONE);
    }

    public void showInfoFragment() {
        Bundle bundle = new Bundle();
        if (null != truck) {
            bundle.putSerializable("truck_key", truck);
        }
        TruckInfoDisplayFragment infoFragment = new TruckInfoDisplayFragment();
        infoFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction addTransaction = fragmentTransaction.add(R.id.fragment_container, infoFragment);
        // Passes both the original and the returned transaction to the analytics hook before the
        // commit.
        VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.fragment_container, infoFragment, addTransaction);
        // Commits even if the activity state was already saved; in that case the fragment add can
        // be lost on restore instead of throwing.
        addTransaction.commitAllowingStateLoss();
    }
}
