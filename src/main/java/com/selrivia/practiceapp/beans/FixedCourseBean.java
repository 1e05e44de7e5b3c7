/*
 * Jackson 1.x (org.codehaus) data model for a course listing in JSON. The root object carries its
 * own edge ID, name, description, course ID, image path and percentage, plus a CategoryArr list.
 * Each category holds a single CourseArr object, which in turn holds a CourseData list with one
 * entry per course. Mapping uses the @JsonProperty names, so JSON keys must match them exactly,
 * including case: "CategoryArr" and "CategoryName" start upper case while "categoryID" does not.
 */
package com.selrivia.practiceapp.beans;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * ignoreUnknown lets the root accept extra JSON keys without failing, and NON_NULL leaves null
 * fields out when writing. The order annotation writes CategoryArr first and the remaining
 * properties after it. These class-level settings cover only this class, not the nested classes,
 * which follow the mapper's own configuration.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({"CategoryArr"})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class FixedCourseBean {


    @JsonProperty("edgeID")
    public String edgeID;

    @JsonProperty("percentage")
    public String percentage;

    @JsonProperty("name")
    public String name;


    @JsonProperty("desc")
    public String desc;

    @JsonProperty("courseID")
    public String courseID;


    @JsonProperty("imgPath")
    public String imgPath;


    // Starts as an empty ArrayList, so if the JSON has no CategoryArr key the getter returns an
    // empty list rather than null. An explicit JSON null, or setCategoryArr(null), replaces it
    // with null.
    @JsonProperty("CategoryArr")
    public List<CategoryArr> categoryArr = new ArrayList<CategoryArr>();

    public String getEdgeID() {
        return edgeID;
    }

    public void setEdgeID(String edgeID) {
        this.edgeID = edgeID;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public List<CategoryArr> getCategoryArr() {
        return categoryArr;
    }

    public void setCategoryArr(List<CategoryArr> categoryArr) {
        this.categoryArr = categoryArr;
    }


    // One category: a name, an ID and one CourseArr object, written in the listed key order.
    @JsonPropertyOrder({
            "CategoryName", "categoryID", "CourseArr"
    })
    public static class CategoryArr {

        @JsonProperty("CategoryName")
        public String categoryName;

        @JsonProperty("categoryID")
        public String categoryID;

        // Despite its name this holds a single object, not a JSON array; the array is the
        // CourseData inside it, so input is shaped like "CourseArr": {"CourseData": [...]}.
        @JsonProperty("CourseArr")
        public CourseArr courseArr;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(String categoryID) {
            this.categoryID = categoryID;
        }

        public CourseArr getCourseArr() {
            return courseArr;
        }

        public void setCourseArr(CourseArr courseArr) {
            this.courseArr = courseArr;
        }
    }

    // Wrapper whose only content is the CourseData list; the list starts empty, so a missing key
    // yields no courses rather than null.
    @JsonPropertyOrder({"CourseData"})
    public static class CourseArr {
        @JsonProperty("CourseData")
        public List<CourseData> courseData = new ArrayList<CourseData>();

        public List<CourseData> getCourseData() {
            return courseData;
        }

        public void setCourseData(List<CourseData> courseData) {
            this.courseData = courseData;
        }
    }

    // One course entry. The order annotation lists only six keys, so on output imgPathBg,
    // downloadedChapters, totalChapters, isDemo and status come after those six.
    @JsonPropertyOrder({"percentage", "edgeID", "name", "desc", "courseID", "imgPath"})
    public static class CourseData {
        @JsonProperty("edgeID")
        public String edgeID;

        @JsonProperty("name")
        public String name;

        @JsonProperty("desc")
        public String desc;

        @JsonProperty("courseID")
        public String courseID;

        @JsonProperty("imgPath")
        public String imgPath;

        @JsonProperty("imgPathBg")
        public String imgPathBg;


        // The chapter counts, isDemo, status and percentage are all Strings, so callers must parse
        // them before any arithmetic or comparison.
        @JsonProperty("downloadedChapters")
        public String downloadedChapters;

        @JsonProperty("totalChapters")
        public String totalChapters;

        @JsonProperty("isDemo")
        public String isDemo;

        @JsonProperty("status")
        public String status;


        @JsonProperty("percentage")
        public String percentage;

        public String getEdgeID() {
            return edgeID;
        }

        public void setEdgeID(String edgeID) {
            this.edgeID = edgeID;
        }

        public String getDownloadedChapters() {
            return downloadedChapters;
        }

        public String getImgPathBg() {
            return imgPathBg;
        }

        public void setImgPathBg(String imgPathBg) {
            this.imgPathBg = imgPathBg;
        }

        public void setDownloadedChapters(String downloadedChapters) {
            this.downloadedChapters = downloadedChapters;
        }

        public String getTotalChapters() {
            return totalChapters;
        }

        public void setTotalChapters(String totalChapters) {
            this.totalChapters = totalChapters;
        }

        public String getIsDemo() {
            return isDemo;
        }

        public void setIsDemo(String isDemo) {
            this.isDemo = isDemo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCourseID() {
            return courseID;
        }

        public void setCourseID(String courseID) {
            this.courseID = courseID;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }
    }
}
