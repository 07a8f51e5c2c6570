/*
 * Result holder for whether a file existed and its contents; the defaults are false and an empty
 * string.
 */
package com.peldefen.io;

public class FileReadResult {
	public Boolean IsFileExists = false;
	public String Data = "";
}
