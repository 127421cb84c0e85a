package com.galsatec.comm.bean;

public enum AppType {
    KAKA,
    MOBILE,
}
