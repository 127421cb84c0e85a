package com.galsatec.comm.bean;

public enum MapPointSource {
    DRIVER,     //司机上报
    SHIPPER,    //货主
    CONSIGNEE,  //收货人
    VENDOR,     //物流商
    HANDSHAKE,  //签收完成
    NOT_DETERMINED
}
