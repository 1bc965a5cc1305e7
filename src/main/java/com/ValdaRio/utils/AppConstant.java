package com.ValdaRio.utils;

public class AppConstant {
	public static final String M_POST = "POST";
	public static final String M_GET = "GET";
	public static final String M_POST_WITH_IMAGE = "POST_IMAGE";
	/**
	 * Ends with '?' so query parameters can be appended directly after it. The system property
	 * MAIN_URL points it at another server.
	 */
	public static final String MAIN_URL = System.getProperty("MAIN_URL", "http://media-host.example/daily_motion_api.php?");

	public static final String TAB_FIRST = "Latest Video";// tab 1
	public static final String TAB_SECOND = "Category";// tab 2
}
