package com.galsatec.comm.bean;

public enum HandshakeMode {
    HANDSHAKE,// 签收
    HANDOVER// 交接
}
