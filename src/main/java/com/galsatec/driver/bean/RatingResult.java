/*
 * One page of rating entries with page number and a more-pages flag.
 */
package com.galsatec.driver.bean;

import java.util.Date;
import java.util.List;

public class RatingResult {
    public boolean hasMore;
    public int pageNo;
    public List<RatingResultBean> result;

    public static class RatingResultBean {
        public String comments;
        public Date createdAt;
        public String createdBy;
        public int id;
    }
}
