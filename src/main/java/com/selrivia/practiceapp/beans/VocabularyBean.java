/*
 * Holds one vocabulary entry's IDs, word and completion flag, with no logic; strings start null
 * and isComp false.
 */
package com.selrivia.practiceapp.beans;

/**
 * Vocabulary entry of a practice, row of VocabularyTable keyed by vocabID.
 */
public class VocabularyBean extends BaseBean {

    private String vocabID;
    private String vocabWordID;
    /**
     * The word is stored here as well as in the word bean that shares vocabWordID, and nothing
     * keeps the two copies the same.
     */
    private String word;
    private String pracEdgeID;
    /**
     * The accessors isComp() and setComp() make the property comp.
     */
    private boolean isComp;

    public String getVocabID() {
        return vocabID;
    }

    public void setVocabID(String vocabID) {
        this.vocabID = vocabID;
    }

    public String getVocabWordID() {
        return vocabWordID;
    }

    public void setVocabWordID(String vocabWordID) {
        this.vocabWordID = vocabWordID;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getPracEdgeID() {
        return pracEdgeID;
    }

    public void setPracEdgeID(String pracEdgeID) {
        this.pracEdgeID = pracEdgeID;
    }

    public boolean isComp() {
        return isComp;
    }

    public void setComp(boolean comp) {
        isComp = comp;
    }
}
