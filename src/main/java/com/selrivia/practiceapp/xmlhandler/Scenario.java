package com.selrivia.practiceapp.xmlhandler;

/**
 * Element type of AppConstant.mScenarioList, the result list of the scenario xml type (5).
 * ParserXmlHandler builds nothing for that type, so the list stays empty and no member is read.
 */
public class Scenario {

}
