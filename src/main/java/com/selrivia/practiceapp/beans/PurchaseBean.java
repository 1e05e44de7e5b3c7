/*
 * Keeps two independent flags per product with no logic; both start false, so a new bean reads as
 * not purchased and not sent.
 */
package com.selrivia.practiceapp.beans;

/**
 * In-app purchase state of one product, row of PurchaseTable keyed by prodID.
 */
public class PurchaseBean extends BaseBean {

    private String prodID;
    /**
     * Nothing ties isSendServer to isProdPurchase; either can be true without the other.
     */
    private boolean isSendServer;
    private boolean isProdPurchase;

    public String getProdID() {
        return prodID;
    }

    public void setProdID(String prodID) {
        this.prodID = prodID;
    }

    public boolean isSendServer() {
        return isSendServer;
    }

    public void setSendServer(boolean sendServer) {
        isSendServer = sendServer;
    }

    public boolean isProdPurchase() {
        return isProdPurchase;
    }

    public void setProdPurchase(boolean prodPurchase) {
        isProdPurchase = prodPurchase;
    }
}
