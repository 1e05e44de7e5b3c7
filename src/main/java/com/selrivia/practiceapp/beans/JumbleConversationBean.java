package com.selrivia.practiceapp.beans;

/**
 * Table bean of a jumble conversation; BaseUI only declares a field of this type.
 */
public class JumbleConversationBean extends BaseBean {
}
