// Stand-in for the game server: keeps the requests the plug-in sent, and lets the host example
// or a test push a reply or notify (packed bytes) or fail a sent request. Nothing more.
package com.yymobile.core.ent;

import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GameServer {
    public static final List<IEntProtocol> requests = Collections.synchronizedList(new ArrayList<>());
    public static final List<byte[]> packed = Collections.synchronizedList(new ArrayList<>());

    public static void send(IEntProtocol request, byte[] bytes) {
        requests.add(request);
        packed.add(bytes);
    }

    public static void push(Uint32 maxType, Uint32 minType, byte[] bytes) {
        ProtosMapper.receive(maxType, minType, bytes);
    }

    public static void fail(IEntProtocol request) {
        ProtosMapper.error(request, new EntError("timeout"));
    }
}
