package com.galsatec.driver.bean.response;

/**
 * 问卷调查
 */
public class SurveyResponse extends BaseResponse{
}
