/*
 * Driver profile and truck bindings: verification flag, names, id card number, bound and unbound
 * trucks, own truck and location report settings, with both offline mapping strings defaulting to
 * empty.
 */
package com.galsatec.driver.bean.truck;

import java.util.List;

public class TruckResult {
    public boolean realNameVerified;//是否验证
    public String name;// 英文名
    public String realName;// 本地名
    public String offlineUserMappingId = "";
    public String offlineUserMappingPassword = "";
    public String idCardNumber;
    public List<Truck> disPatchTrucks;// 已绑定货车
    public List<Truck> oldDisPatchTrucks;// 解绑的货车
    public Truck ownTruck;// 自有车
    public List<ReportLocationConfig> reportLocationConfig;
}
