package com.galsatec.driver.ui.handshake.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

public interface MilestoneSelectContract {
  interface MilestoneSelectModel extends BaseModel {
  }

  interface MilestoneSelectView extends BaseView {
    void showDay(int showEnd);

    void showProgress(int endMileNumber);

    void showStatus(int finalMilestone);

    void showCount(int milestoneCount);

    void showEmpty();

    void showContent();

    void selectTab(int index);
  }

  abstract class MilestoneSelectPresenter extends BasePresenter<MilestoneSelectView> {
  }
}
