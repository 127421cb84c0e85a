/*
 * Turns the temperature detail passed in the launching intent into one time-sorted list of
 * readings for display, and flags each reading that falls outside the detail's min to max range.
 * init must run before startLogic, because it fills the min and max text that startLogic puts into
 * the range label. It also builds the list that getTemperatures hands out. If the extra is absent,
 * init asks the view to exit and the range label keeps its "-" defaults.
 */
package com.galsatec.driver.ui.etc.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.EtcTemperature;
import com.galsatec.driver.bean.TemperatureDetail;
import com.galsatec.driver.bean.update.Temperature;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.etc.contract.EtcMessageContract;
import com.galsatec.driver.ui.etc.model.EtcMessageModelImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class EtcTemperaturePresenter extends EtcMessageContract.EtcMessagePresenter {
    @Inject @ContextLife("Activity")
    Context context;
    @Inject
    Activity activity;
    @Inject
    EtcMessageModelImpl dataManager;
    @Inject
    SHelper sHelper;

    @Inject
    IntentUtils intentUtils;

    @Inject
    public EtcTemperaturePresenter() {
    }

    @Override
    public void init() {
        // The cast assumes the extra holds a TemperatureDetail; a missing extra gives null, which
        // is handled right below.
        TemperatureDetail detail = (TemperatureDetail) intentUtils.getParcelableExtra("EXTRA_ETC_TEMP");
        if (detail == null) {
            mView.onExit();
            return;
        }
        float minTemp = detail.getMinTemperature();
        float maxTemp = detail.getMaxTemperature();
        // Kept as text only for the range label in startLogic; for example, 2.0f and 8.0f become
        // "2.0" and "8.0".
        minTemperatureText = String.valueOf(minTemp);
        maxTemperatureText = String.valueOf(maxTemp);

        List<EtcTemperature> temperatures = detail.getCurrentTemperatures();
        // With no groups the list stays empty and the sort is skipped.
        if (temperatures == null || temperatures.size() <= 0) {
            return;
        }

        for (int i = 0; i < temperatures.size(); i++) {
            EtcTemperature temperature = temperatures.get(i);

            String name = temperature.getName();
            Date currentTime = temperature.getCurrentTime();
            // A group with no time is stamped with the moment init runs, so the sort below never
            // meets a null time.
            if (currentTime == null) {
                currentTime = new Date();
            }
            List<Temperature> warnings = temperature.getCurrentTimeTempratures();
            // A group without readings still gets one row: a placeholder with a null temperature
            // and no warning, so the group's name still appears in the list.
            if (warnings == null || warnings.size() == 0) {
                Temperature single = new Temperature();
                single.setName(name);
                single.setCurrentTime(currentTime);
                single.setWarning(false);
                single.setTemp(null);
                this.temperatures.add(single);
                continue;
            }
            // Every reading in a group takes the group's name and time, which overwrite whatever
            // the reading held before.
            for (Temperature single : warnings) {
                single.setName(name);
                single.setCurrentTime(currentTime);
                // Both bounds count as in range: with min 2.0 and max 8.0, a reading of 8.0 is not
                // a warning but 8.1 is.
                single.setWarning(single.getTemp() < minTemp || single.getTemp() > maxTemp);
                this.temperatures.add(single);
            }
        }

        // Ascending by time. Collections.sort is stable, so readings that share their group's time
        // keep their input order.
        Collections.sort(this.temperatures, new Comparator<Temperature>() {
            @Override
            public int compare(Temperature lhs, Temperature rhs) {
                return Long.compare(lhs.getCurrentTime().getTime(), rhs.getCurrentTime().getTime());
            }
        });
    }

    @Override
    public void startLogic() {
        mView.setTitle(dataManager.getString(R.string.label_etc_device));
        mView.setRangeText(dataManager.getString(R.string.range_temp, minTemperatureText, maxTemperatureText));
    }

    /**
     * Flattened readings built by init. Each init call appends without clearing, so a second call
     * would add every row again.
     */
    protected List<Temperature> temperatures = new ArrayList<>();
    private String minTemperatureText = "-";
    private String maxTemperatureText = "-";

    /**
     * Returns the field itself rather than a copy, so the caller shares the same list and sees
     * later changes.
     */
    public List<Temperature> getTemperatures() {
        return temperatures;
    }
}
