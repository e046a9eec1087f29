/*
 * Immutable event that carries only a command string, set at construction.
 */
package com.yy.mobile.rollgamebling.events;

public class RollGameblingOriginErrorEvent {

	private final String mCmd;

	public RollGameblingOriginErrorEvent(String cmd) {
		this.mCmd = cmd;
	}

	public String getCmd() {
		return this.mCmd;
	}

}
