package com.galsatec.driver.ui.fragments;

import androidx.fragment.app.Fragment;

/**
 * 旧界面（标书列表、车辆信息展示）的Fragment基类
 */
public abstract class BaseFragment extends Fragment {
}
