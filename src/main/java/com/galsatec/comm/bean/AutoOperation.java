package com.galsatec.comm.bean;

/**
 * 打开订单详情后自动执行的操作(如评价、定位到时间轴节点)
 */
public interface AutoOperation {
}
