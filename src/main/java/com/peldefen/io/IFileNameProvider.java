/*
 * Supplies the next file name to load, so ImageHelper can switch between random and sequential
 * choice.
 */
package com.peldefen.io;

public interface IFileNameProvider {
	String GetFileName();	
}
