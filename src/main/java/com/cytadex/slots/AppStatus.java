/*
 * States MainActivity uses so that its first back press shows an ad instead of exiting.
 */
package com.cytadex.slots;

public enum AppStatus {
	NORMAL, PROMOTIONAL;
}
