/*
 * Callback that takes a string of received data and returns a string.
 */
package com.peldefen.common;

public interface IMessageCallback {
	public String OnReceived(String data);
}
