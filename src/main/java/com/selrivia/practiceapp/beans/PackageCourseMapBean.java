/*
 * Holds one package_code and cEdgeID pair with no logic; a package with several courses needs one
 * bean per course, and both values start null.
 */
package com.selrivia.practiceapp.beans;

/**
 * One package-to-course link of PackageCourseMapInfo_Table.
 */
public class PackageCourseMapBean extends BaseBean {

    private String package_code;
    private String cEdgeID;

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public String getcEdgeID() {
        return cEdgeID;
    }

    public void setcEdgeID(String cEdgeID) {
        this.cEdgeID = cEdgeID;
    }
}
