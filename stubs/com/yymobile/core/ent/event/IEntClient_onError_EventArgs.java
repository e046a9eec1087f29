// Stand-in for the host app: a request that failed, and why.
package com.yymobile.core.ent.event;

import com.yymobile.core.ent.EntError;
import com.yymobile.core.ent.protos.IEntProtocol;

public class IEntClient_onError_EventArgs {
    private final IEntProtocol protocol;
    private final EntError error;

    public IEntClient_onError_EventArgs(IEntProtocol protocol, EntError error) {
        this.protocol = protocol;
        this.error = error;
    }

    public IEntProtocol getProtocol() {
        return protocol;
    }

    public EntError getError() {
        return error;
    }
}
