/*
 * Persists the app Setting as one JSON string through SHelper, with Gson serializing it on save
 * and parsing it back on load.
 */
package com.galsatec.driver.geo;

import com.google.gson.Gson;
import com.galsatec.comm.bean.Setting;
import com.galsatec.comm.manager.SettingManager;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.data.local.SHelper;

public class SettingStorage implements SettingManager.IAccessor {
    SHelper storage;
    public Gson gson = new Gson();

    public Setting defaultSetting = new Setting();

    public SettingStorage(SHelper storage) {
        this.storage = storage;
    }

    @Override
    public void save(Setting setting) {
        String content = gson.toJson(setting, Setting.class);
        this.storage.putDriverSetting(content);
    }

    @Override
    public Setting load() {
        String string = this.storage.getDriverSetting();
        if (StringUtils.isBlank(string)) {
            // For null or blank stored text, the same defaultSetting object is returned every
            // time, so changes a caller makes to it show up in later blank loads.
            return defaultSetting;
        }

        return gson.fromJson(string, Setting.class);
    }

}
