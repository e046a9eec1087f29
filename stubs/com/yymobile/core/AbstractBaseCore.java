// Stand-in for the host app: a core whose requests go, packed, to the game server.
package com.yymobile.core;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yymobile.core.ent.GameServer;
import com.yymobile.core.ent.event.IEntClient_onError_EventArgs;
import com.yymobile.core.ent.event.IEntClient_onReceive_EventArgs;
import com.yymobile.core.ent.protos.IEntProtocol;

public abstract class AbstractBaseCore extends EmptyEventCompat {

    public void sendEntRequest(IEntProtocol request) {
        ByteString bs = new ByteString();
        request.toString(bs);
        GameServer.send(request, bs.getBytes());
    }

    public void onProtocolSuccess(IEntClient_onReceive_EventArgs e) {
    }

    public void onProtocolError(IEntClient_onError_EventArgs e) {
    }
}
