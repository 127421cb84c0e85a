/*
 * Plain holder for a company's email, logo, name and hotline strings.
 */
package com.galsatec.driver.bean.truck;

/**
 * 公司
 */
public class Company {
    public String email;
    public String companyLogo;
    public String companyName;
    public String hotline;
}
