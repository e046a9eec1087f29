/*
 * Routes bus events to a RollgameblingController. bindEvent subscribes once to the default RxBus
 * for basic-user-info results, and to the "plugin_rollgamebling" plugin bus for the two
 * roll-gambling event types when that bus exists as an RxBus. Both consume methods first check the
 * shared invoke flag, then cast the event and call the matching controller method. Any Throwable
 * from the controller goes to BusEventErrorHandler with the method name, so it does not reach the
 * bus subscription.
 */
package com.yy.mobile.rollgamebling;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.rollgamebling.events.RollGamblingOriginEvent;
import com.yy.mobile.rollgamebling.events.RollGameblingOriginErrorEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * Event proxy for class {@link com.yy.mobile.rollgamebling.RollgameblingController}
 */
public class RollgameblingController$$EventBinder extends EventProxy<RollgameblingController> {
	// setup project event callback methods.
	public void projectEventConsume(Object eventArgs){
		// invoke is the flag that bindEvent sets. While it is false, events still queued on a
		// subscription are dropped instead of reaching the target.
		if(!invoke.get()){
			// avoid repeated call consume event after unBindEvent.
			return;
		}
		if (eventArgs instanceof IUserClient_onRequestBasicUserInfo_EventArgs) {
			try{
				// call target method.
				((RollgameblingController) target).onRequestBasicUserInfo ((IUserClient_onRequestBasicUserInfo_EventArgs) eventArgs);
			}catch (Throwable e) {
				BusEventErrorHandler.handleThrow(target,"onRequestBasicUserInfo",eventArgs,e);
			}
		}
	}
	// setup plugin event callback methods.
	public void pluginEventConsume(Object eventArgs){
		if(!invoke.get()){
			// avoid repeated call consume event after unBindEvent.
			return;
		}
		// Each plugin event class goes to its own overload of onPluginBusEvent. Each call has its
		// own try block, so a failure in one handler is reported alone.
		if (eventArgs instanceof RollGameblingOriginErrorEvent) {
			try{
				// call target method.
				((RollgameblingController) target).onPluginBusEvent ((RollGameblingOriginErrorEvent) eventArgs);
			}catch (Throwable e) {
				BusEventErrorHandler.handleThrow(target,"onPluginBusEvent",eventArgs,e);
			}
		}
		if (eventArgs instanceof RollGamblingOriginEvent) {
			try{
				// call target method.
				((RollgameblingController) target).onPluginBusEvent ((RollGamblingOriginEvent) eventArgs);
			}catch (Throwable e) {
				BusEventErrorHandler.handleThrow(target,"onPluginBusEvent",eventArgs,e);
			}
		}
	}
	@Override
	public void bindEvent(RollgameblingController target){
		// compareAndSet lets only the call that flips the flag from false to true store the target
		// and subscribe. A repeated bindEvent while bound adds no duplicate subscriptions.
		if(invoke.compareAndSet(false,true)){
			this.target = target;
			// bind project default bus.
			mSniperDisposableList.add(RxBus.getDefault().
				 register(IUserClient_onRequestBasicUserInfo_EventArgs.class,true)
				.subscribe(mProjectConsumer));
			// bind plugin RxBus.
			if (EventApi.getPluginBus("plugin_rollgamebling") != null && (EventApi.getPluginBus("plugin_rollgamebling") instanceof RxBus)) {
				// This is reached only when the named plugin bus is registered and is an RxBus.
				// Otherwise the controller silently receives no plugin events, only the
				// default-bus user-info events.
				mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_rollgamebling")).
					 register(RollGameblingOriginErrorEvent.class,true)
					.subscribe(mPluginConsumer));
			}
			// bind plugin RxBus.
			if (EventApi.getPluginBus("plugin_rollgamebling") != null && (EventApi.getPluginBus("plugin_rollgamebling") instanceof RxBus)) {
				mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_rollgamebling")).
					 register(RollGamblingOriginEvent.class,true)
					.subscribe(mPluginConsumer));
			}
		}
	}
}
