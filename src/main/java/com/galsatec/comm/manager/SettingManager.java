/*
 * Process-wide holder of one Setting, created eagerly at class load, that reads and writes it
 * through an accessor plugged in by setAccessor. Load and save need that accessor first, while
 * getSetting works without it.
 */
package com.galsatec.comm.manager;

import com.galsatec.comm.bean.Setting;
import com.galsatec.comm.exception.NullSettingException;

/**
 * 加载设置管理类
 */
public class SettingManager {
    private static SettingManager settingManager = new SettingManager();

    public static SettingManager getInstance() {
        return settingManager;
    }

    private SettingManager() {
        init();
    }

    private void init() {
    }

    private IAccessor accessor;
    private Setting setting;


    public void saveSetting() {
        if (null == accessor) {
            throw new NullSettingException();
        }
        accessor.save(setting);
    }

    public void loadSetting() {
        if (null == accessor) {
            throw new NullSettingException();
        }
        // Replaces the held value; a null load result makes getSetting build a fresh default on
        // its next call.
        setting = accessor.load();
    }

    public Setting getSetting() {
        if (null == setting) {
            setting = new Setting();
        }
        return setting;
    }

    public void setAccessor(IAccessor accessor) {
        this.accessor = accessor;
    }

    public interface IAccessor {
        Setting load();

        void save(Setting t);
    }
}
