package com.calnevel.qualityiq.util;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;

/**
 * Runs a Javascript statement and returns with the result.
 * 
 * The expression <b>must</b> return a Boolean.
 */
public class JavascriptPredicate implements Predicate<String>{

	private WebDriver driver;

	public JavascriptPredicate(WebDriver driver) {
		this.driver = driver;
	}
	
	@Override
	public boolean apply(String input) {
		// The cast fails if the script returns something other than a Boolean, and a null result
		// throws when it is unboxed.
		return (Boolean)((JavascriptExecutor)driver).executeScript(input);
		
	}

}
