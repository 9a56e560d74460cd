package com.calnevel.qualityiq.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class EnvironmentProperties extends Properties {

	private static final long serialVersionUID = 1L;

	private static final String PROPERTY_RESOURCE = "environment.properties";
	
	private static EnvironmentProperties instance = null;
	
	/**
	 * Loads from a system classpath resource, in a folder or a jar. Load errors are printed and
	 * leave the properties empty. A missing resource makes url null, and url.openStream() then
	 * fails.
	 */
	private EnvironmentProperties(String resourceName) {
		URL url = ClassLoader.getSystemResource(resourceName);
		try (InputStream in = url.openStream()) {
			load(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lazy singleton without synchronisation. Concurrent first calls may each build an instance.
	 */
	public static EnvironmentProperties getInstance() {
		if (instance == null)
			instance = new EnvironmentProperties(PROPERTY_RESOURCE);
		return instance;
	}
}
