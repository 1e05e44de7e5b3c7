/*
 * Keeps one game's IDs, text fields, win and loss counters and a completion flag, with no logic.
 */
package com.selrivia.practiceapp.beans;

/**
 * Game row of GameTable keyed by gameEdgeID, with its win and loss counts.
 */
public class GameBean extends BaseBean {

    private String gameEdgeID;
    /**
     * catContEdgeID refers to another record by ID only; nothing here checks that it exists.
     */
    private String catContEdgeID;
    private String name;
    private String data;
    private String desc;
    /**
     * loss and win start at 0 and change only through the setters; nothing here increments them or
     * guards against negative values.
     */
    private int loss;
    private int win;
    /**
     * Exposed as isComp() and setComp(), so bean-style tools name the property comp.
     */
    private boolean isComp;

    public String getGameEdgeID() {
        return gameEdgeID;
    }

    public void setGameEdgeID(String gameEdgeID) {
        this.gameEdgeID = gameEdgeID;
    }

    public String getCatContEdgeID() {
        return catContEdgeID;
    }

    public void setCatContEdgeID(String catContEdgeID) {
        this.catContEdgeID = catContEdgeID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getLoss() {
        return loss;
    }

    public void setLoss(int loss) {
        this.loss = loss;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public boolean isComp() {
        return isComp;
    }

    public void setComp(boolean comp) {
        isComp = comp;
    }
}
