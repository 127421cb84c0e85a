/*
 * Reply to adding or updating a truck, nesting a second object whose result string reports the
 * outcome, so the outcome is read through getResult twice.
 */
package com.galsatec.driver.bean.response;

/**
 * 添加/更新卡车返回
 */
public class TruckRespone {

    /**
     * result : {"result":"success"}
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * result : success
         */
        private String result;

        public String getResult() {
            return result;
        }
    }
}
