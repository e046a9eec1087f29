/*
 * Declares roll-gambling operations: query the default config and the state, create, launch or
 * delete by id, operate privileges, fetch the mic queue, handle incoming state protocols, and
 * return the current id.
 */
package com.yy.mobile.yyp;

import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.List;

public interface IRollGamblingCore {
    void queryDefaultRollConfig();
    void createRollGambling(String title, List<String> dialInfo);
    void operatePrivilege(String id, int operate, long privilegeUid);
    void startLaunchRollGambling(String rollGamblingId);
    void deleteRollGambling(String rollGamblingId);
    void queryRollGamblingState();
    void getMicQueueList();
    void onReceiveRollGamblingState(IEntProtocol iEntProtocol);

    String getRollGamblingId();
}
