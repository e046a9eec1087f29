// Stand-in for the host app's protocol library: a part packed inside a message.
package com.yy.mobile.yyprotocol.core;

public interface Marshallable {
    void marshall(Pack pack);

    void unmarshall(Unpack unpack);
}
