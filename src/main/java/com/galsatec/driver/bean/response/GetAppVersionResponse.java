package com.galsatec.driver.bean.response;

import com.galsatec.driver.bean.UpdateInfo;

/**
 * 版本更新命令
 */
public class GetAppVersionResponse extends BaseResponse<UpdateInfo>{
}
