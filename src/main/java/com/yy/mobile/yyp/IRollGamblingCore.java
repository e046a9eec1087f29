package com.yy.mobile.yyp;

import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.List;

/**
 * Roll gambling requests and state handling. The String ids passed to start and delete name one
 * roll gambling.
 */
public interface IRollGamblingCore {
    void queryDefaultRollConfig();
    void createRollGambling(String wager, List<String> list);
    void operatePrivilege(String ownerId, int operatePrivilegeType, long timeOut);
    void startLaunchRollGambling(String rollGamblingId);
    void deleteRollGambling(String rollGamblingId);
    void queryRollGamblingState();
    void getMicQueueList();
    void onReceiveRollGamblingState(IEntProtocol iEntProtocol);

    String getRollGamblingId();
}
