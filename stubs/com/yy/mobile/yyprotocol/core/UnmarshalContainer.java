// Stand-in for the host app's protocol library: reads a count, then the items, into the given
// collection or map.
package com.yy.mobile.yyprotocol.core;

import java.util.Collection;
import java.util.Map;

public class UnmarshalContainer {

    public static void unmarshalColString(Unpack unpack, Collection<String> items) {
        for (int i = unpack.popUint32().intValue(); i > 0; i--) {
            items.add(unpack.popString());
        }
    }

    public static void unmarshalMapStringString(Unpack unpack, Map<String, String> map) {
        for (int i = unpack.popUint32().intValue(); i > 0; i--) {
            map.put(unpack.popString(), unpack.popString());
        }
    }

    public static void unmarshalMapUint32String(Unpack unpack, Map<Uint32, String> map) {
        for (int i = unpack.popUint32().intValue(); i > 0; i--) {
            map.put(unpack.popUint32(), unpack.popString());
        }
    }
}
