package com.calnevel.qualityiq;

/**
 * WebPage root interface for page objects. WebPageSupport implements it and provides
 * common helper methods for driving the page, for example clickLinkByValue("some_value").
 */
public interface WebPage {

}
