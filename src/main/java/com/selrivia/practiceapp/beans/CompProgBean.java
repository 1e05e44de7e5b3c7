/*
 * Plain holder of a course code, component and chapter edge IDs, a package code and an int
 * component type; every accessor just reads or writes its field.
 */
package com.selrivia.practiceapp.beans;

public class CompProgBean extends BaseBean {


    private String CourseCode, component_edge_id, chapter_edge_id;
    private String package_code;
    private int component_type;

    /**
     * The empty no-argument constructor leaves every String null and component_type at 0, so
     * callers fill the bean through the setters.
     */
    public CompProgBean(){


    }
    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public String getCourseCode() {
        return CourseCode;
    }

    public void setCourseCode(String courseCode) {
        this.CourseCode = courseCode;
    }


    public String getComponent_edge_id() {
        return component_edge_id;
    }

    public void setComponent_edge_id(String component_edge_id) {
        this.component_edge_id = component_edge_id;
    }
    public String getChapter_edge_id() {
        return chapter_edge_id;
    }

    public void setChapter_edge_id(String chapter_edge_id) {
        this.chapter_edge_id = chapter_edge_id;
    }
    public int getComponent_type() {
        return component_type;
    }

    public void setComponent_type(int component_type) {
        this.component_type = component_type;
    }
}
