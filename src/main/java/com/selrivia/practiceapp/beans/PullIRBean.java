/*
 * Holds one edge's two IR figures as floats with no logic; both start at 0.0, edgeID is null until
 * set, and nothing here keeps avgIR at or below maxIR.
 */
package com.selrivia.practiceapp.beans;

/**
 * Average and maximum IR of one edge pulled from the server, row of PullIrTable.
 */
public class PullIRBean extends BaseBean {

    private String edgeID;
    private float avgIR;
    private float maxIR;

    public String getEdgeID() {
        return edgeID;
    }

    public void setEdgeID(String edgeID) {
        this.edgeID = edgeID;
    }

    public float getAvgIR() {
        return avgIR;
    }

    public void setAvgIR(float avgIR) {
        this.avgIR = avgIR;
    }

    public float getMaxIR() {
        return maxIR;
    }

    public void setMaxIR(float maxIR) {
        this.maxIR = maxIR;
    }
}
