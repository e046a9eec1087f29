// Stand-in for the host app: a message to or from a game server.
package com.yymobile.core.ent.protos;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;

public interface IEntProtocol {
    Uint32 getMaxType();

    Uint32 getMinType();

    void toString(ByteString bs);

    void unString(ByteString bs);
}
