/*
 * Compile-time constants for the client: the server host and port, the allowed line count from 1
 * to 11, and several fixed numeric codes and limits. Static final primitives and strings are
 * inlined into the code that reads them, so changing one means rebuilding those callers.
 */
package com.cytadex.slots.entities;

public class Settings {
	
	public static final String SERVER_HOST = "slots.example";
	
	public static final int SERVER_PORT = 15678;
	public static final int MAX_LINES = 11;
	public static final int MIN_LINES = 1;
	public static final int _linelen = 0;
	public static final int _linewin = 1;
	public static final int _lineoffset = 2;
	public static final int _linesym = 3;
	public static final int _scatter_index = 11;
	public static final int Billing_Request_Code = 120282;

	public static final float FACTOR = 15;
	public static final int MAX_AVAILABLE_WIN_LINES = 15;
}
