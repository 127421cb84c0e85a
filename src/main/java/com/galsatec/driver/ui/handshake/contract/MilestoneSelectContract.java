/*
 * Contract for a milestone selection screen. The view gets int visibility values for its rollback,
 * pick, confirm, damage-or-shortage and rejected parts, and callbacks for when orders have loaded
 * and when discrepancy items change.
 */
package com.galsatec.driver.ui.handshake.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

public interface MilestoneSelectContract {
  interface MilestoneSelectModel extends BaseModel {
  }

  interface MilestoneSelectView extends BaseView {
    void setRollbackButtonVisibility(int visibility);

    void setDamageShortageVisibility(int visibility);

    void setRejectedVisibility(int visibility);

    void setPickButtonVisibility(int visibility);

    void onOrdersLoaded();

    void onDiscrepancyItemsChanged();

    void setConfirmButtonVisibility(int visibility);
  }

  abstract class MilestoneSelectPresenter extends BasePresenter<MilestoneSelectView> {
  }
}
