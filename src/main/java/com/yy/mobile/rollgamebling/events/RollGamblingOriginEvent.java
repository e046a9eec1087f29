/*
 * Immutable event that carries a command string with an untyped parameter object, both fixed at
 * construction and only read afterwards.
 */
package com.yy.mobile.rollgamebling.events;

public class RollGamblingOriginEvent {

	private final String mCmd;
	private final Object mParams;

	public RollGamblingOriginEvent(String cmd, Object params) {
		this.mCmd = cmd;
		this.mParams = params;
	}

	public String getCmd() {
		return this.mCmd;
	}

	public Object getParams() {
		return this.mParams;
	}

}
