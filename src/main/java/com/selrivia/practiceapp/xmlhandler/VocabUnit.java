/*
 * Plain holder of eight strings, each filled through its own setter. Nothing is parsed, checked or
 * derived here, and the class keeps no list of, or link to, other parsed elements.
 */
package com.selrivia.practiceapp.xmlhandler;

/**
 * A parsed vocabulary unit element; every value comes from one of its attributes.
 */
public class VocabUnit {

	/**
	 * Null until setWord is called, like every other field.
	 */
	private String word;
	/**
	 * Kept as text; nothing here checks that it is unique across units.
	 */
	private String vocabId;
	private String meaning;
	private String pronunciation;
	private String partOfSpeech;
	private String etymologies;
	private String usage;
	/**
	 * Only the path string; no file is opened or checked here.
	 */
	private String vocabAudioPath;

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getVocabId() {
		return vocabId;
	}

	public void setVocabId(String vocabId) {
		this.vocabId = vocabId;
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

	public String getVocabAudioPath() {
		return vocabAudioPath;
	}

	public void setVocabAudioPath(String vocabAudioPath) {
		this.vocabAudioPath = vocabAudioPath;
	}
}
