/*
 * A rating entry: star count, comment, author and creation time.
 */
package com.galsatec.driver.bean;

import java.util.Date;

public class OrderRatingDetails {

    public int stars;//评星

    public String comments;//评论

    public String createdBy;//评星用户

    public Date createdAt;//评论创建时间
}
