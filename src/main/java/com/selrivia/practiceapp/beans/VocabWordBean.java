/*
 * Stores one vocabulary word with its meaning, pronunciation, part of speech, etymologies, usage,
 * two audio paths, a score and a completion flag, with no logic. Unlike most IDs in these beans,
 * edgeID is an int; text fields start null, pscore 0 and isComp false.
 */
package com.selrivia.practiceapp.beans;

/**
 * Vocabulary word with its meaning and audio paths, row of VocabWordTable keyed by vocabWordID.
 */
public class VocabWordBean extends BaseBean {

    private String vocabWordID;
    /**
     * Typed int rather than String, so an edge ID that is not a number cannot be stored here, it
     * can never be null, and 0 is the value of an unset bean.
     */
    private int edgeID;
    private String word;
    private String meaning;
    private String pronunciation;
    private String partOfSpeech;
    private String etymologies;
    private String usage;
    /**
     * wordAudioPath and recWordAudioPath are kept apart; setting one never touches the other, and
     * both are null until set.
     */
    private String wordAudioPath;
    private String recWordAudioPath;
    /**
     * pscore is a bare int with no range enforced here.
     */
    private int pscore;
    /**
     * The accessors isComp() and setComp() make the bean property comp.
     */
    private boolean isComp;

    public String getVocabWordID() {
        return vocabWordID;
    }

    public void setVocabWordID(String vocabWordID) {
        this.vocabWordID = vocabWordID;
    }

    public int getEdgeID() {
        return edgeID;
    }

    public void setEdgeID(int edgeID) {
        this.edgeID = edgeID;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public void setPartOfSpeech(String partOfSpeech) {
        this.partOfSpeech = partOfSpeech;
    }

    public String getEtymologies() {
        return etymologies;
    }

    public void setEtymologies(String etymologies) {
        this.etymologies = etymologies;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getWordAudioPath() {
        return wordAudioPath;
    }

    public void setWordAudioPath(String wordAudioPath) {
        this.wordAudioPath = wordAudioPath;
    }

    public String getRecWordAudioPath() {
        return recWordAudioPath;
    }

    public void setRecWordAudioPath(String recWordAudioPath) {
        this.recWordAudioPath = recWordAudioPath;
    }

    public int getPscore() {
        return pscore;
    }

    public void setPscore(int pscore) {
        this.pscore = pscore;
    }

    public boolean isComp() {
        return isComp;
    }

    public void setComp(boolean comp) {
        isComp = comp;
    }
}
