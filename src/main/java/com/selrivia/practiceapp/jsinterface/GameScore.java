package com.selrivia.practiceapp.jsinterface;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Read from the game page; the activities read no member of it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GameScore {

}
