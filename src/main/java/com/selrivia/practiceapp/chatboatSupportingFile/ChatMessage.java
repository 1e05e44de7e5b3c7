/*
 * Holds one chat row's text and two flags, isMine and isTrue, which are fixed in the constructor
 * and exposed only through getters.
 */
package com.selrivia.practiceapp.chatboatSupportingFile;

public class ChatMessage {
	private boolean isMine;
	private boolean isTrue;
	private String content;

	public ChatMessage(String content, boolean isMine, boolean isTrue) {
		super();
		this.content = content;
		this.isMine = isMine;
		this.isTrue = isTrue;
	}

	public String getContent() {
		return content;
	}

	public boolean isMine() {
		return isMine;
	}
	
	public boolean isTrue(){
		return isTrue;
	}

}
