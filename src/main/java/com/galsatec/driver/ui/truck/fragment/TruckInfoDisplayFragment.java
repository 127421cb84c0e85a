/*
 * Shows a read-only summary of one truck. onCreate takes the Truck from the "truck_key" argument,
 * onCreateView inflates the layout and caches six TextViews, and onActivityCreated writes the
 * truck's fields into them. The fill step reads both the truck and the views without null checks,
 * so it relies on the two earlier callbacks having set them. The remaining lifecycle overrides
 * only call super.
 */
package com.galsatec.driver.ui.truck.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatec.comm.bean.TruckType;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.truck.Truck;
import com.galsatec.driver.geo.CommonHelper;
import com.galsatec.driver.ui.fragments.BaseFragment;

import java.io.Serializable;

/**
 * 车辆信息
 */
public class TruckInfoDisplayFragment extends BaseFragment {

    /**
     * Set only in onCreate from the arguments; it stays null if the argument is missing.
     */
    private Truck truck;

    private TextView companyView;
    private TextView plateView;
    private TextView cargoTypeView;
    private TextView truckTypeView;
    private TextView lengthView;
    private TextView capacityView;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle. A Bundle without "truck_key" leaves truck unset.
        Serializable serializable = getArguments().getSerializable("truck_key");
        if(serializable !=null)
        {
            this.truck = (Truck)serializable;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container and nothing is attached here; the returned view is attached by the fragment
        // machinery.
        View mainView = inflater.inflate(R.layout.fragment_truckinfo_display, null);
        companyView = (TextView) mainView.findViewById(R.id.txt_company);
        plateView = (TextView) mainView.findViewById(R.id.txt_plate);
        cargoTypeView = (TextView) mainView.findViewById(R.id.txt_cargo_type);
        truckTypeView = (TextView) mainView.findViewById(R.id.txt_truck_type);
        lengthView = (TextView) mainView.findViewById(R.id.txt_length);
        capacityView = (TextView) mainView.findViewById(R.id.txt_capacity);
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Null and empty strings both show as empty text, for the company here and the plate
        // below.
        companyView.setText(TextUtils.isEmpty(truck.companyName) ? "" : truck.companyName);
        plateView.setText(TextUtils.isEmpty(truck.truckPlate) ? "" : truck.truckPlate);
        if (truck.cargoType != null) {
            String[] cargoTypes = getActivity().getResources()
                    .getStringArray(R.array.cargo_type);
            // The label is chosen by enum position, so the cargo_type string array must list
            // entries in constant order. For example, a constant with ordinal 2 shows the array's
            // third string.
            cargoTypeView.setText(cargoTypes[truck.cargoType.ordinal()]);
        } else {
            cargoTypeView.setText("");
        }
        if (truck.type != null) {
            String[] types = getActivity().getResources().getStringArray(R.array.truck_type);
            // Same position rule as above: truck_type entries must follow the order of the
            // TruckType constants.
            truckTypeView.setText(types[truck.type.ordinal()]);
        } else {
            truckTypeView.setText("");
        }

        if (truck.length != null) {
            // toPlainString writes the value without an exponent.
            lengthView.setText(truck.length.toPlainString());
        } else {
            lengthView.setText("");
        }
        // CAR_TRAILER shows weight only, while CLOSED and OPEN show weight and volume, each with
        // its own template. Any other type, including null, falls through to the open-truck
        // template.
        if(truck.type == TruckType.CAR_TRAILER){
            capacityView.setText(getString(R.string.item_trailer_capacity,CommonHelper.toTrimmedString(truck.mtCapacity)));
        } else if (truck.type == TruckType.CLOSED) {
            capacityView.setText(getString(R.string.item_close_capacity,CommonHelper.toTrimmedString(truck.mtCapacity),CommonHelper.toTrimmedString(truck.cbmCapacity)));
        } else if (truck.type == TruckType.OPEN) {
            capacityView.setText(getString(R.string.item_open_capacity,CommonHelper.toTrimmedString(truck.mtCapacity),CommonHelper.toTrimmedString(truck.cbmCapacity)));
        }else{
            capacityView.setText(getString(R.string.item_open_capacity,CommonHelper.toTrimmedString(truck.mtCapacity),CommonHelper.toTrimmedString(truck.cbmCapacity)));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
