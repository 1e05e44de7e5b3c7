/*
 * Receives one package entry from a JSON reply through Jackson, which fills the fields through the
 * setters, so the snake_case names match the JSON keys. Every value is kept as a String, so
 * callers parse any number themselves. Because of the ignoreUnknown setting, extra keys in the
 * reply are skipped instead of failing the whole parse.
 */
package com.selrivia.practiceapp.beans;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One packageInfo entry of the login, token refresh and theme replies: a licensed package,
 * its state (is_block is numeric text) and the categories of courses it holds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LicenseInfoBean {

    private String package_code;
    /**
     * Days are kept as text; a missing key leaves this null rather than 0.
     */
    private String duration_in_days;
    private String product;
    private String product_code;
    private String device_status;
    private String platform_status;
    private String is_block;
    private String type;
    /**
     * Null when the key is absent from the reply, while an empty JSON array gives an empty list,
     * so callers must tell the two apart.
     */
    private List<FixedCourseBean.CategoryArr> courses;

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public String getDuration_in_days() {
        return duration_in_days;
    }

    public void setDuration_in_days(String duration_in_days) {
        this.duration_in_days = duration_in_days;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getDevice_status() {
        return device_status;
    }

    public void setDevice_status(String device_status) {
        this.device_status = device_status;
    }

    public String getPlatform_status() {
        return platform_status;
    }

    public void setPlatform_status(String platform_status) {
        this.platform_status = platform_status;
    }

    public String getIs_block() {
        return is_block;
    }

    public void setIs_block(String is_block) {
        this.is_block = is_block;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<FixedCourseBean.CategoryArr> getCourses() {
        return courses;
    }

    public void setCourses(List<FixedCourseBean.CategoryArr> courses) {
        this.courses = courses;
    }
}
