/*
 * A plain interface, not a model, view and presenter trio, for holding a list of order filters,
 * choosing one sort, and looking up sort options and titles per GroupType.
 */
package com.galsatec.driver.ui.orderlist.contract;

import com.galsatec.driver.bean.groupconfig.GroupType;
import com.galsatec.driver.bean.groupconfig.query.filter.AbOrderFilter;
import com.galsatec.driver.bean.groupconfig.query.sort.AbOrderSort;

import java.util.List;

public interface OrderFilterContract {
    public void setFilters(List<AbOrderFilter> filters);
    public List<AbOrderFilter> getFilters();
    public List<AbOrderSort> getSorts(GroupType groupType);
    /**
     * Takes a single sort, while getSorts returns the choices offered for a group type.
     */
    public void setSort(AbOrderSort sort);
    public String getGroupTitle(GroupType groupType);
}
