// Stand-in for the host app's protocol library: packs a count, then the items.
package com.yy.mobile.yyprotocol.core;

import java.util.Collection;
import java.util.Map;

public class MarshalContainer {

    public static void marshalColString(Pack pack, Collection<String> items) {
        pack.push(Uint32.toUInt(items.size()));
        for (String item : items) {
            pack.push(item);
        }
    }

    public static void marshalMapStringString(Pack pack, Map<String, String> map) {
        pack.push(Uint32.toUInt(map.size()));
        for (Map.Entry<String, String> entry : map.entrySet()) {
            pack.push(entry.getKey());
            pack.push(entry.getValue());
        }
    }

    public static void marshalMapUint32String(Pack pack, Map<Uint32, String> map) {
        pack.push(Uint32.toUInt(map.size()));
        for (Map.Entry<Uint32, String> entry : map.entrySet()) {
            pack.push(entry.getKey());
            pack.push(entry.getValue());
        }
    }
}
