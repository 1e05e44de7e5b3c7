/*
 * Stores one licensed package as mostly text fields plus an int block flag, with no logic; strings
 * start null and isBlock 0. Its fields mirror LicenseInfoBean's, but isBlock is an int here while
 * is_block there is text, and product there is product_name here, so copying between them needs
 * conversion.
 */
package com.selrivia.practiceapp.beans;

/**
 * Licensed package, one row of PackageInfo_Table keyed by package_code. The status fields
 * hold the server's text ("0" means off); type is taken from the login reply but not stored.
 */
public class ProductInfoBean extends BaseBean {

    private String package_code;
    private String product_name;
    private String product_code;
    private String duration_in_days;
    private String device_status;
    private String platform_status;
    /**
     * isBlock starts at 0, so a bean whose block value was never set reads the same as one set to
     * 0.
     */
    private int isBlock;
    /**
     * Only a setter exists, so type can be written but never read back through this class, and
     * serializers that read getters skip it.
     */
    private String type;

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getDuration_in_days() {
        return duration_in_days;
    }

    public void setDuration_in_days(String duration_in_days) {
        this.duration_in_days = duration_in_days;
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

    public int getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    public void setType(String type) {
        this.type = type;
    }
}
