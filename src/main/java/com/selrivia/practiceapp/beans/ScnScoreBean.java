/*
 * Holds one scenario's IR score and IR percentage as floats, with no logic; both start at 0.0 and
 * the two IDs start null.
 */
package com.selrivia.practiceapp.beans;

/**
 * IR score of one scenario, row of ScnScoreTable keyed by scnEdgeID.
 */
public class ScnScoreBean extends BaseBean {

    private String scnEdgeId;
    private String moduleID;
    private float ir;
    /**
     * Kept separately from ir; nothing here derives one from the other or keeps either within any
     * range.
     */
    private float irPercenatge;

    public String getScnEdgeId() {
        return scnEdgeId;
    }

    public void setScnEdgeId(String scnEdgeId) {
        this.scnEdgeId = scnEdgeId;
    }

    public String getModuleID() {
        return moduleID;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    public float getIr() {
        return ir;
    }

    public void setIr(float ir) {
        this.ir = ir;
    }

    public float getIrPercenatge() {
        return irPercenatge;
    }

    public void setIrPercenatge(float irPercenatge) {
        this.irPercenatge = irPercenatge;
    }
}
