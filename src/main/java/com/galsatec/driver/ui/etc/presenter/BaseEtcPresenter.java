/*
 * Shared presenter for the device and order screens. It keeps the full device list and a filtered
 * copy, rebuilds the copy from a keyword, and asks the view to refresh after each rebuild.
 * Subclasses fill devices, and the view renders from getFilteredDevices. init, startLogic and
 * onItemSelected do nothing here, so a subclass must override them to act.
 */
package com.galsatec.driver.ui.etc.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.bean.EtcDevice;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.etc.contract.EtcContract;
import com.galsatec.driver.ui.etc.model.EtcModelImpl;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseEtcPresenter<V extends EtcContract.EtcView> extends EtcContract.EtcPresenter<V> {
    @Inject @ContextLife("Activity") protected Context context;
    @Inject protected Activity activity;
    @Inject EtcModelImpl model;
    @Inject protected SHelper helper;


    /**
     * Source list that filterDevices scans; nothing in this class adds to it.
     */
    protected List<EtcDevice> devices = new ArrayList<>();
    protected List<EtcDevice> filteredDevices = new ArrayList<>();

    @Override
    public void init() {

    }

    @Override
    public void startLogic() {

    }


    public void onItemSelected(int position) {

    }

    /**
     * An empty keyword keeps every device; any other keyword does a case-sensitive substring match
     * on the device number. For example, keyword "12" keeps "A123" and drops "A45". The copy is
     * cleared first, so repeated searches never stack results.
     */
    public void filterDevices(String keyword) {
        filteredDevices.clear();
        for (int i = 0; i < devices.size(); i++) {
            EtcDevice device = devices.get(i);
            if (StringUtils.isEmpty(keyword) || device.getDeviceNumber().contains(keyword)) {
                filteredDevices.add(device);
            }
        }
        refreshView();
    }

    public ArrayList<String> getDeviceNumbers() {
        ArrayList<String> deviceNumbers = new ArrayList<>();
        for (int i = 0; i < devices.size(); i++) {
            EtcDevice device = devices.get(i);
            deviceNumbers.add(device.getDeviceNumber());
        }
        return deviceNumbers;
    }

    protected void refreshView() {
        mView.refreshList();
    }

    public boolean isSelectionEnabled() {
        return false;
    }

    public void search(String keyword) {
        filterDevices(keyword);
    }

    public List<EtcDevice> getFilteredDevices() {
        return filteredDevices;
    }
}
