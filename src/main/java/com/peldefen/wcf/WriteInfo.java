/*
 * Declares an empty public class with no fields or methods.
 */
package com.peldefen.wcf;

public class WriteInfo {
}
