// Stand-in for the host app: knows each message class by its max and min type and routes a
// max type's traffic to the core registered for it.
package com.yymobile.core.ent;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.AbstractBaseCore;
import com.yymobile.core.ent.event.IEntClient_onError_EventArgs;
import com.yymobile.core.ent.event.IEntClient_onReceive_EventArgs;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProtosMapper {
    private static final Map<String, Class<?>> CLASSES = new ConcurrentHashMap<>();
    private static final Map<Long, AbstractBaseCore> CORES = new ConcurrentHashMap<>();

    public static void add(Class[] classes) {
        for (Class<?> type : classes) {
            IEntProtocol protocol = newInstance(type);
            CLASSES.put(protocol.getMaxType() + ":" + protocol.getMinType(), type);
        }
    }

    public static void registerAbstractCore(long maxType, AbstractBaseCore core) {
        CORES.put(maxType, core);
    }

    /** A reply or push from the game server: unpacked into its class and handed to its core. */
    static void receive(Uint32 maxType, Uint32 minType, byte[] bytes) {
        Class<?> type = CLASSES.get(maxType + ":" + minType);
        AbstractBaseCore core = CORES.get(maxType.longValue());
        if (type == null || core == null) {
            throw new IllegalArgumentException("no message " + maxType + ":" + minType);
        }
        IEntProtocol protocol = newInstance(type);
        protocol.unString(new ByteString(bytes));
        core.onProtocolSuccess(new IEntClient_onReceive_EventArgs(protocol));
    }

    /** A request that the game server failed goes back to the core that sent it. */
    static void error(IEntProtocol request, EntError error) {
        CORES.get(request.getMaxType().longValue()).onProtocolError(new IEntClient_onError_EventArgs(request, error));
    }

    private static IEntProtocol newInstance(Class<?> type) {
        try {
            return (IEntProtocol) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
