// Stand-in for the host app: why a request failed.
package com.yymobile.core.ent;

public class EntError {
    private final String reason;

    public EntError(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "EntError{" + reason + '}';
    }
}
