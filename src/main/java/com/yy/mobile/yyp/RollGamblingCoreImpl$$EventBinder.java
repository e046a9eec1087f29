/*
 * Routes leave-channel events from RxBus to RollGamblingCoreImpl.leaveCurrentChannel. bindEvent
 * subscribes once and stores the target, and projectEventConsume forwards each matching event,
 * passing any Throwable to BusEventErrorHandler instead of letting it reach the bus.
 */
package com.yy.mobile.yyp;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * 
 * @see RollGamblingCoreImpl#leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs)
 */

public class RollGamblingCoreImpl$$EventBinder extends EventProxy<RollGamblingCoreImpl>{


    public void projectEventConsume(Object event) {
        // Drops every event until bindEvent has set the invoke flag.
        if(!invoke.get()) return;
        if(event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs){
            try {
                ((RollGamblingCoreImpl)target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)event);
            } catch (Throwable e) {
                BusEventErrorHandler.handleThrow(target, "leaveCurrentChannel", event, e);
            }
        }
    }

        @Override
    public void bindEvent(RollGamblingCoreImpl target) {
        // compareAndSet makes repeated bindEvent calls no-ops, so only one subscription is added
        // while bound.
        if(!invoke.compareAndSet(false,true))
             return;
        this.target=target;
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true,true).subscribe(mProjectConsumer));
    }


}
