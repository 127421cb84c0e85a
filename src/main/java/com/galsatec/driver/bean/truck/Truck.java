/*
 * Serializable truck record with plate, type, dimensions, capacity id, owning company, trailer
 * plate, binding id, cargo type and remark, where status starts at ACCEPT.
 */
package com.galsatec.driver.bean.truck;

import com.galsatec.comm.bean.TruckType;
import com.galsatec.comm.utils.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 用于描述一个标准化的货车
 */
public class Truck implements Serializable {
    /**
     * A fixed serialVersionUID stops Java from deriving one from the class shape, so compatible
     * field changes still deserialize.
     */
    private static final long serialVersionUID = 1l;

    public Long id;
    public String truckPlate;
    public TruckType type;
    public BigDecimal length;
    public BigDecimal mtCapacity;
    public BigDecimal cbmCapacity;
    public long capacityId;
    public DriverStatus status = DriverStatus.ACCEPT;
    /**
     * 公司名称
     */
    public String companyName;
    /**
     * 公司id
     */
    public Long companyId;

    /**
     * 挂车牌照
     */
    public String trailerPlate;

    /**
     * mappingId, 绑定id
     */
    public Long truckMappingId;
    /**
     * 业务类型
     */
    public CargoType cargoType;
    /**
     * 备注
     */
    public String remark;

    /**
     * 验证数据合规性
     */
    public boolean isValidTruck() {
        // A truck counts as valid with a non-null id and a plate that StringUtils.isEmpty does not
        // report as empty, and no other field is checked.
        return id != null && !StringUtils.isEmpty(truckPlate);
    }

    @Override
    public String toString() {
        return "company:" + companyName + ", truckPlate:" + truckPlate + ", companyId:" + companyId;
    }
}
