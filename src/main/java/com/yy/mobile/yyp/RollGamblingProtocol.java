/*
 * Defines the binary messages of a dice-roll feature (create, hand over the right to roll, launch,
 * delete, query state, plus two pushes) and converts received ones to JSON. Each message class
 * reports a shared max type and its own min type. Request classes write their public fields in a
 * fixed order into a Pack through toString(ByteString). Response and push classes read bytes back
 * in a fixed order through unString and expose toJson with snake_case keys. Callers fill request
 * fields before calling toString(ByteString), and call unString before reading a response's fields
 * or its JSON. registerProtocols must run for the mapper to know these classes.
 */
package com.yy.mobile.yyp;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Marshallable;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yymobile.core.ent.ProtosMapper;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outer holder only: it has no instance state, and every message type is a static nested class so
 * that each can be registered and built on its own.
 */
public class RollGamblingProtocol {


    /**
     * Call once during setup, before any of these messages are sent or received; it passes the
     * fourteen message classes to ProtosMapper in one array.
     */
    static public void registerProtocols() {
        // PrivilegeState is left out because it is only ever read or written inside other messages
        // and has no message type of its own.
        ProtosMapper.add(new Class[]{
                RollGamblingStateNotify.class,
                SyncPrivilegeTimeOutNotify.class,
                QueryDefaultRollConfigReq.class,
                QueryDefaultRollConfigRsp.class,
                CreateRollGamblingReq.class,
                CreateRollGamblingRsp.class,
                OperatePrivilegeReq.class,
                OperatePrivilegeRsp.class,
                StartLaunchRollGamblingReq.class,
                StartLaunchRollGamblingRsp.class,
                DeleteRollGamblingReq.class,
                DeleteRollGamblingRsp.class,
                QueryRollGamblingStateReq.class,
                QueryRollGamblingStateRsp.class
        });
    }

    /**
     * Min types split into two bands: the two pushes use 1 and 2, while requests take the odd
     * values 1001 to 1011 and each response takes the request's value plus one (for example,
     * create is 1003 and its reply is 1004).
     */
    public static class MsgMinType {
        /**
         * Each class below returns one of these constants from getMinType, so changing a value
         * here changes what that class reports without touching the class.
         */
        public final static Uint32 ROLL_GAMBLING_STATE_NOTIFY = Uint32.toUInt(1);        //推送数值掷点的最新状态
        public final static Uint32 SYNC_PRIVILEGE_TIME_OUT_NOTIFY = Uint32.toUInt(2);        //推送权力超时
        public final static Uint32 QUERY_DEFAULT_ROLL_CONFIG_REQ = Uint32.toUInt(1001);        //查询掷点玩法默认配置表
        public final static Uint32 QUERY_DEFAULT_ROLL_CONFIG_RSP = Uint32.toUInt(1002);        //回复掷点玩法默认配置表
        public final static Uint32 CREATE_ROLL_GAMBLING_REQ = Uint32.toUInt(1003);        //客户端请求创建掷点
        public final static Uint32 CREATE_ROLL_GAMBLING_RSP = Uint32.toUInt(1004);        //回复客户端创建掷点玩法请求
        public final static Uint32 OPERATE_PRIVILEGE_REQ = Uint32.toUInt(1005);        //操作权力:授权 撤回 放弃
        public final static Uint32 OPERATE_PRIVILEGE_RSP = Uint32.toUInt(1006);        //操作权力相关回包
        public final static Uint32 START_LAUNCH_ROLL_GAMBLING_REQ = Uint32.toUInt(1007);        //发起掷点
        public final static Uint32 START_LAUNCH_ROLL_GAMBLING_RSP = Uint32.toUInt(1008);        //回复发起掷点请求
        public final static Uint32 DELETE_ROLL_GAMBLING_REQ = Uint32.toUInt(1009);        //删除本次掷点
        public final static Uint32 DELETE_ROLL_GAMBLING_RSP = Uint32.toUInt(1010);        //回复删除本次掷点
        public final static Uint32 QUERY_ROLL_GAMBLING_STATE_REQ = Uint32.toUInt(1011);        //查询掷点玩法最新状态。
        public final static Uint32 QUERY_ROLL_GAMBLING_STATE_RSP = Uint32.toUInt(1012);        //回复查询掷点玩法最新状态。
    }

    // 消息最大消息类型
    public final static class MsgMaxType {
        /**
         * Every message class in this file returns this same value from getMaxType; the min type
         * alone tells the messages apart within it.
         */
        public final static Uint32 MSG_MAX_TYPE_ROLL_GAMBLING = Uint32.toUInt(3011);
    }

    /**
     * Reusable record of who currently holds the roll right and for how long; it has no message
     * type and is read or written only as part of a larger message, through marshall and
     * unmarshall on a Pack or Unpack shared with the parent.
     */
    final public static class PrivilegeState implements Marshallable {

        /**
         * Codes 1 to 3 share their numbers with OperatePrivilegeReq's OPERATE_GRANT,
         * OPERATE_REVOKE and OPERATE_ABSTAIN; NONE (0) and TIMEOUT (4) have no matching operation
         * code.
         */
        public static final Uint32 STATE_NONE = Uint32.toUInt(0);//默认
        public static final Uint32 STATE_GRANT = Uint32.toUInt(1);//授权
        public static final Uint32 STATE_REVOKE = Uint32.toUInt(2);//撤回
        public static final Uint32 STATE_ABSTAIN = Uint32.toUInt(3);//放弃
        public static final Uint32 STATE_TIMEOUT = Uint32.toUInt(4);//超时
        /**
         * Fields start at zero or empty, so an instance never filled from bytes still marshals and
         * prints without null checks.
         */
        public Uint32 state = Uint32.toUInt(0); //权力状态
        public Uint32 timeLeft = Uint32.toUInt(0); //权力剩余时间
        public Uint32 privilegeUid = Uint32.toUInt(0);//权力方
        public String privilegeName = "";
        /**
         * Free-form string pairs, written last; every message in this file ends with a map like
         * this one.
         */
        public Map<String, String> extendInfo = new HashMap<>();


        /**
         * Wire order is state, timeLeft, privilegeUid, privilegeName, then the map; unmarshall
         * must read in exactly this order, or every later field, including those of the enclosing
         * message, is read from the wrong offset.
         */
        public void marshall(Pack pack) {
            pack.push(state);
            pack.push(timeLeft);
            pack.push(privilegeUid);
            pack.push(privilegeName);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
        }

        /**
         * Overwrites the four scalar fields, then hands the existing extendInfo map to the
         * container helper rather than creating a new map.
         */
        public void unmarshall(Unpack up) {
            state = up.popUint32();
            timeLeft = up.popUint32();
            privilegeUid = up.popUint32();
            privilegeName = up.popString();
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo);
        }

        /**
         * Builds a nested JSON object that RollGamblingStateNotify.toJson embeds under
         * privilege_state.
         */
        public org.json.JSONObject toJson() {
            org.json.JSONObject ret = new org.json.JSONObject();
            try {
                // state is a small code and is written with intValue; the time and uid fields are
                // written with longValue.
                ret.put("state", state.intValue());
                ret.put("time_left", timeLeft.longValue());
                ret.put("privilege_uid", privilegeUid.longValue());
                ret.put("privilege_name", privilegeName);
                org.json.JSONObject extendInfoItem = new org.json.JSONObject();
                for (Map.Entry<String, String> entry : extendInfo.entrySet()) {
                    if (null == entry) {
                        continue;
                    }
                    extendInfoItem.put(entry.getKey(), entry.getValue());
                }
                // The map becomes a JSON object keyed by the original strings, not an array of
                // pairs.
                ret.put("extend_info", extendInfoItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        public String toString() {
            // Text form for logs; its keys use the same snake_case names as toJson.
            return "PrivilegeState{" +
                    "state=" + state +
                    ", time_left=" + timeLeft +
                    ", privilege_uid=" + privilegeUid +
                    ", privilege_name='" + privilegeName + '\'' +
                    ", extend_info=" + extendInfo +
                    '}';
        }
    }

    //服务端推送最新的掷点状态
    final public static class RollGamblingStateNotify implements IEntProtocol {


        /**
         * Values for the state field; a message with state 0 matches none of these.
         */
        public static final Uint32 STATE_CREATE = Uint32.toUInt(1);//创建
        public static final Uint32 STATE_PRIVILEGE = Uint32.toUInt(2);//授权
        public static final Uint32 STATE_RESULT = Uint32.toUInt(3);//开奖结果
        public static final Uint32 STATE_CLOSE = Uint32.toUInt(4);//关闭
        /**
         * Together these identify this push; the class has no toString(ByteString) body, so it is
         * only parsed, never built into bytes here.
         */
        public final static Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_ROLL_GAMBLING;
        public final static Uint32 sMinType = MsgMinType.ROLL_GAMBLING_STATE_NOTIFY;

        /**
         * Roll identifier as a string; the requests that act on an existing roll send a string id
         * in their first field.
         */
        public String id = "";
        /**
         * topCid and subCid sit second and third on the wire, right after id.
         */
        public Uint32 topCid = Uint32.toUInt(0);
        public Uint32 subCid = Uint32.toUInt(0);
        /**
         * Unsigned 64-bit, read with popUint64; it is the only 64-bit field in this message.
         */
        public Uint64 timestamp = Uint64.toUInt(0);//时间戳
        public Uint32 state = Uint32.toUInt(0);//当前状态，参考保留字段定义
        public Uint32 createUid = Uint32.toUInt(0);//创建人
        /**
         * launchUid and launchName stay separate from createUid and createName, so one roll can
         * carry two different users.
         */
        public Uint32 launchUid = Uint32.toUInt(0);//领掷点权力的人员
        public Uint32 rollTime = Uint32.toUInt(0);//掷点时间秒数
        public String createName = "";
        public String launchName = "";
        /**
         * Written to JSON with intValue, unlike the uid and time fields.
         */
        public Uint32 rollResult = Uint32.toUInt(0);//开奖结果
        public String title = "";
        /**
         * Created up front and filled in place by unmarshall, so it is non-null even when the
         * bytes have not been read yet.
         */
        public PrivilegeState privilegeState = new PrivilegeState();//权力对象
        /**
         * String list read after the PrivilegeState block.
         */
        public List<String> dialInfo = new ArrayList<String>();

        /**
         * Private, but StartLaunchRollGamblingRsp and QueryRollGamblingStateRsp still call it,
         * because nested classes share access to each other's private members; it reads from the
         * caller's Unpack, so the same body can sit in the middle of a larger message.
         */
        private void unmarshall(Unpack unpack) {
            id = unpack.popString();
            topCid = unpack.popUint32();
            subCid = unpack.popUint32();
            timestamp = unpack.popUint64();
            state = unpack.popUint32();
            createUid = unpack.popUint32();
            launchUid = unpack.popUint32();
            rollTime = unpack.popUint32();
            // Names come after all the numeric fields on the wire, not next to their uids.
            createName = unpack.popString();
            launchName = unpack.popString();
            rollResult = unpack.popUint32();
            title = unpack.popString();
            // Reads the nested record from the same cursor; on return the cursor sits at the start
            // of dialInfo.
            privilegeState.unmarshall(unpack);
            UnmarshalContainer.unmarshalColString(unpack, dialInfo);
            // extendInfo is declared below this method, but field initializers run when the object
            // is constructed, so the map is already non-null whenever this line executes.
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        /**
         * Read last in this message's layout, even though it is declared after the methods.
         */
        public Map<String, String> extendInfo = new HashMap<>();

        /**
         * Always the shared max type; see MsgMaxType.
         */
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Empty body: calling it leaves bs as it was, so this class cannot be serialized here.
         */
        public void toString(ByteString bs) {
        }

        /**
         * Wraps the received bytes in a fresh Unpack and delegates to unmarshall, so standalone
         * pushes and the copies embedded in responses are parsed by the same code.
         */
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            unmarshall(unpack);
        }

        /**
         * Flattens the message for JSON consumers; the nested privilege record and the two
         * collections become a nested object, an array and an object.
         */
        public org.json.JSONObject toJson() {
            org.json.JSONObject ret = new org.json.JSONObject();
            try {
                ret.put("id", id);
                ret.put("top_cid", topCid.longValue());
                ret.put("sub_cid", subCid.longValue());
                ret.put("timestamp", timestamp.longValue());
                ret.put("state", state.intValue());
                ret.put("create_uid", createUid.longValue());
                ret.put("launch_uid", launchUid.longValue());
                ret.put("roll_time", rollTime.longValue());
                ret.put("create_name", createName);
                ret.put("launch_name", launchName);
                ret.put("roll_result", rollResult.intValue());
                ret.put("title", title);
                // Calls PrivilegeState.toJson, so privilege_state is itself an object carrying its
                // own extend_info.
                ret.put("privilege_state", privilegeState.toJson());

                // Keeps list order, for example ["a","b"] becomes ["a","b"].
                org.json.JSONArray dialInfoItem = new org.json.JSONArray();
                for (String item : dialInfo) {
                    dialInfoItem.put(item);
                }
                ret.put("dial_info", dialInfoItem);
                org.json.JSONObject extendInfoItem = new org.json.JSONObject();
                for (Map.Entry<String, String> entry : extendInfo.entrySet()) {
                    if (null == entry) {
                        continue;
                    }
                    extendInfoItem.put(entry.getKey(), entry.getValue());
                }
                ret.put("extend_info", extendInfoItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        public String toString() {
            return "RollGamblingStateNotify{" +
                    "id='" + id + '\'' +
                    ", top_cid=" + topCid +
                    ", sub_cid=" + subCid +
                    ", timestamp=" + timestamp +
                    ", state=" + state +
                    ", create_uid=" + createUid +
                    ", launch_uid=" + launchUid +
                    ", roll_time=" + rollTime +
                    ", create_name='" + createName + '\'' +
                    ", launch_name='" + launchName + '\'' +
                    ", roll_result=" + rollResult +
                    ", title='" + title + '\'' +
                    ", privilege_state=" + privilegeState +
                    ", dial_info=" + dialInfo +
                    ", extend_info=" + extendInfo +
                    '}';
        }
    }

    //同步权力剩余时间
    final public static class SyncPrivilegeTimeOutNotify implements IEntProtocol {

        /**
         * Push with min type 2; unlike RollGamblingStateNotify it has no separate unmarshall, so
         * it cannot be embedded in another message.
         */
        public final static Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_ROLL_GAMBLING;
        public final static Uint32 sMinType = MsgMinType.SYNC_PRIVILEGE_TIME_OUT_NOTIFY;

        public String id = "";
        public Uint32 topCid = Uint32.toUInt(0);
        public Uint32 subCid = Uint32.toUInt(0);
        /**
         * grantUid and timeLeft are the only payload between the channel ids and the map.
         */
        public Uint32 grantUid = Uint32.toUInt(0);
        public Uint32 timeLeft = Uint32.toUInt(0);
        public Map<String, String> extendInfo = new HashMap<>();

        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Empty body; this push is only decoded.
         */
        public void toString(ByteString bs) {
        }

        /**
         * Reads id, topCid, subCid, grantUid and timeLeft in that order, then the map; a layout
         * change must update this method and toJson together.
         */
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            id = unpack.popString();
            topCid = unpack.popUint32();
            subCid = unpack.popUint32();
            grantUid = unpack.popUint32();
            timeLeft = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        /**
         * The uid and time fields are written with longValue, the same way PrivilegeState.toJson
         * writes its time_left.
         */
        public org.json.JSONObject toJson() {
            org.json.JSONObject ret = new org.json.JSONObject();
            try {
                ret.put("id", id);
                ret.put("top_cid", topCid.longValue());
                ret.put("sub_cid", subCid.longValue());
                ret.put("grant_uid", grantUid.longValue());
                ret.put("time_left", timeLeft.longValue());
                org.json.JSONObject extendInfoItem = new org.json.JSONObject();
                for (Map.Entry<String, String> entry : extendInfo.entrySet()) {
                    if (null == entry) {
                        continue;
                    }
                    extendInfoItem.put(entry.getKey(), entry.getValue());
                }
                ret.put("extend_info", extendInfoItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        public String toString() {
            return "SyncPrivilegeTimeOutNotify{" +
                    "id='" + id + '\'' +
                    ", top_cid=" + topCid +
                    ", sub_cid=" + subCid +
                    ", grant_uid=" + grantUid +
                    ", time_left=" + timeLeft +
                    ", extend_info=" + extendInfo +
                    '}';
        }
    }

    //查询掷点玩法默认配置表
    final public static class QueryDefaultRollConfigReq implements IEntProtocol {
        /**
         * Request with min type 1001; its reply is QueryDefaultRollConfigRsp with 1002.
         */
        public final static Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_ROLL_GAMBLING;
        public final static Uint32 sMinType = MsgMinType.QUERY_DEFAULT_ROLL_CONFIG_REQ;

        /**
         * The only scalar in the request; the reply returns it in reqQueryUid.
         */
        public Uint32 queryUid = Uint32.toUInt(0);
        public Map<String, String> extendInfo = new HashMap<>();

        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Pushes queryUid, then the map, and replaces the contents of bs with the packed bytes;
         * set fields before calling.
         */
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            pack.push(queryUid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bs.setBytes(pack.toBytes());
        }

        /**
         * Empty body: this class is never decoded here.
         */
        public void unString(ByteString bs) {
        }

        @Override
        public String toString() {
            return "QueryDefaultRollConfigReq{" +
                    "query_uid=" + queryUid +
                    ", extend_info=" + extendInfo +
                    '}';
        }
    }

    /**
     * Reply carrying default configuration as two maps keyed by unsigned 32-bit numbers.
     */
    final public static class QueryDefaultRollConfigRsp implements IEntProtocol {
        public final static Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_ROLL_GAMBLING;
        public final static Uint32 sMinType = MsgMinType.QUERY_DEFAULT_ROLL_CONFIG_RSP;
        public Uint32 result = Uint32.toUInt(0);
        public Uint32 reqQueryUid = Uint32.toUInt(0);
        /**
         * Uint32 keys to single strings, read with the library's Uint32-to-String map helper.
         */
        public Map<Uint32, String>  titleMap = new HashMap<>();
        /**
         * Uint32 keys to string lists; no container helper in use here handles this shape, so
         * unString reads it with unmarshallMapUint32ListString.
         */
        public Map<Uint32, List<String>> defaultMap = new HashMap<>();
        public Map<String, String> extendInfo = new HashMap<>();

        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        public void toString(ByteString bs) {
        }

        /**
         * Order is result, reqQueryUid, titleMap, defaultMap, extendInfo; each map helper moves
         * the shared cursor past its own entries.
         */
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            result = unpack.popUint32();
            reqQueryUid = unpack.popUint32();
            UnmarshalContainer.unmarshalMapUint32String(unpack, titleMap);
            // Must come after titleMap and before extendInfo, because each helper starts reading
            // where the previous one stopped.
            unmarshallMapUint32ListString(unpack, defaultMap);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        /**
         * Both Uint32-keyed maps become JSON objects whose keys are Uint32.toString() text,
         * because JSON object keys must be strings.
         */
        public org.json.JSONObject toJson() {
            org.json.JSONObject ret = new org.json.JSONObject();
            try {
                ret.put("result", result.intValue());
                ret.put("req_query_uid", reqQueryUid.longValue());
                org.json.JSONObject titleMapItem = new JSONObject();
                for(Map.Entry<Uint32, String> entry : titleMap.entrySet()) {
                    if(null == entry) {
                        continue;
                    }
                    // For example, key 1 with value "x" becomes "1": "x" inside title_map, if
                    // Uint32.toString() yields the decimal digits.
                    titleMapItem.put(entry.getKey().toString(), entry.getValue());
                }
                ret.put("title_map", titleMapItem);
                org.json.JSONObject defaultMapItem = new JSONObject();
                for(Map.Entry<Uint32, List<String>> entry : defaultMap.entrySet()) {
                    if(null == entry) {
                        continue;
                    }
                    // Each list becomes its own JSON array, so default_map maps key text to
                    // arrays.
                    org.json.JSONArray dialInfoItem = new org.json.JSONArray();
                    List<String> dialItem = entry.getValue();
                    for(String item :dialItem) {
                        dialInfoItem.put(item);
                    }
                    // JSON object keys are unique, so two Uint32 keys whose toString() text is the
                    // same would keep only the later value.
                    defaultMapItem.put(entry.getKey().toString(), dialInfoItem);
                }
                ret.put("default_map", defaultMapItem);
                org.json.JSONObject extendInfoItem = new org.json.JSONObject();
                for(Map.Entry<String, String> entry : extendInfo.entrySet()) {
                    if(null == entry) {
                        continue;
                    }
                    extendInfoItem.put(entry.getKey(), entry.getValue());
                }
                ret.put("extend_info", extendInfoItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        public String toString() {
            return "QueryDefaultRollConfigRsp{" +
                    "result=" + result +
                    ", req_query_uid=" + reqQueryUid +
                    ", title_map=" + titleMap +
                    ", default_map=" + defaultMap +
                    ", extend_info=" + extendInfo +
                    '}';
        }
    }

    // Map<uint32, List<String>> 特殊结构
    private static void unmarshallMapUint32ListString(Unpack unpack, Map<Uint32, List<String>> defaultMap) {
        // Wire shape: a Uint32 count, then for each entry a Uint32 key followed by a string list
        // in the library's collection format.
        Uint32 size = unpack.popUint32();
        // With a count of 0 the loop does not run and the map keeps whatever it held before.
        for(int i = 0; i < size.intValue(); ++i) {
            Uint32 key = unpack.popUint32();
            // Each entry gets a new list, so values do not share storage with each other.
            List<String> value = new ArrayList<>();
            UnmarshalContainer.unmarshalColString(unpack, value);
            // Adds to the caller's map without clearing it first; a repeated key replaces the
            // earlier list. For example, a count of 2 with key 5 to ["a"] and then key 5 to ["b"]
            // leaves only 5 to ["b"].
            defaultMap.put(key, value);
        }
    }

    //创建数字掷点
    final public static class CreateRollGamblingReq implements IEntProtocol {

        /**
         * Request with min type 1003; its reply is CreateRollGamblingRsp with 1004.
         */
        public final static Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_ROLL_GAMBLING;
        public final static Uint32 sMinType = MsgMinType.CREATE_ROLL_GAMBLING_REQ;

        /**
         * The creator uid goes first, ahead of the channel ids, which differs from the requests
         * that act on an existing id.
         */
        public Uint32 createUid = Uint32.toUInt(0);
        public Uint32 topCid = Uint32.toUInt(0);
        public Uint32 subCid = Uint32.toUInt(0);
        public String title = "";
        /**
         * String list written with marshalColString; the reply returns it in reqDialInfo.
         */
        public List<String> dialInfo = new ArrayList<>();
        public Map<String, String> extendInfo = new HashMap<>();

        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Wire order is createUid, topCid, subCid, title, dialInfo, extendInfo; replaces the
         * contents of bs with the result.
         */
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            pack.push(createUid);
            pack.push(topCid);
            pack.push(subCid);
            pack.push(title);
            MarshalContainer.marshalColString(pack, dialInfo);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bs.setBytes(pack.toBytes());
        }

        public void unString(ByteString bs) {
        }

        @Override
        public String toString() {
            return "CreateRollGamblingReq{" +
                    "create_uid=" + createUid +
                    ", top_cid=" + topCid +
                    ", sub_cid=" + subCid +
                    ", title='" + title + '\'' +
                    ", dial_info=" + dialInfo +
                    ", extend_info=" + extendInfo +
                    '}';
        }
    }

    /**
     * Reply to create; the fields prefixed req mirror the request's fields by name and type, and
     * come after result, id and timestamp.
     */
    final public static class CreateRollGamblingRsp implements IEntProtocol {

        public final static Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_ROLL_GAMBLING;
        public final static Uint32 sMinType = MsgMinType.CREATE_ROLL_GAMBLING_RSP;

        public Uint32 result = Uint32.toUInt(0);
        /**
         * String id carried in this reply; later requests (operate, launch, delete) send a string
         * id in their first field.
         */
        public String id = "";
        public Uint64 timestamp = Uint64.toUInt(0);
        public Uint32 reqCreateUid = Uint32.toUInt(0);
        public Uint32 reqTopCid = Uint32.toUInt(0);
        public Uint32 reqSubCid = Uint32.toUInt(0);
        public String reqTitle = "";
        public List<String> reqDialInfo = new ArrayList<>();
        /**
         * Second string list, read right after reqDialInfo; the two lists are told apart only by
         * their position.
         */
        public List<String> illegalInfo = new ArrayList<>();
        public Map<String, String> extendInfo = new HashMap<>();

        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        public void toString(ByteString bs) {
        }

        /**
         * Reads result, id and the 64-bit timestamp, then the six request fields, illegalInfo and
         * the map, in that order.
         */
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            result = unpack.popUint32();
            id = unpack.popString();
            timestamp = unpack.popUint64();
            reqCreateUid = unpack.popUint32();
            reqTopCid = unpack.popUint32();
            reqSubCid = unpack.popUint32();
            reqTitle = unpack.popString();
            // Two collection reads in a row: swapping them would put each list's contents into the
            // other field.
            UnmarshalContainer.unmarshalColString(unpack, reqDialInfo);
            UnmarshalContainer.unmarshalColString(unpack, illegalInfo);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        /**
         * Both lists become JSON arrays under req_dial_info and illegal_info; the numeric ids are
         * written with longValue.
         */
        public org.json.JSONObject toJson() {
            org.json.JSONObject ret = new org.json.JSONObject();
            try {
                ret.put("result", result.intValue());
                ret.put("id", id);
                ret.put("timestamp", timestamp.longValue());
                ret.put("req_create_uid", reqCreateUid.longValue());
                ret.put("req_top_cid", reqTopCid.longValue());
                ret.put("req_sub_cid", reqSubCid.longValue());
                ret.put("req_title", reqTitle);

                org.json.JSONArray dialInfoItem = new org.json.JSONArray();
                for (String item : reqDialInfo) {
                    dialInfoItem.put(item);
                }
                ret.put("req_dial_info", dialInfoItem);

                org.json.JSONArray illegalInfoItem = new JSONArray();
                for(String item: illegalInfo) {
                    illegalInfoItem.put(item);
                }
                ret.put("illegal_info", illegalInfoItem);

                org.json.JSONObject extendInfoItem = new org.json.JSONObject();
                for (Map.Entry<String, String> entry : extendInfo.entrySet()) {
                    if (null == entry) {
                        continue;
                    }
                    extendInfoItem.put(entry.getKey(), entry.getValue());
                }
                ret.put("extend_info", extendInfoItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        public String toString() {
            return "CreateRollGamblingRsp{" +
                    "result=" + result +
                    ", id='" + id + '\'' +
                    ", timestamp=" + timestamp +
                    ", req_create_uid=" + reqCreateUid +
                    ", req_top_cid=" + reqTopCid +
                    ", req_sub_cid=" + reqSubCid +
                    ", req_title='" + reqTitle + '\'' +
                    ", req_dial_info=" + reqDialInfo +
                    ", illegal_info=" + illegalInfo +
                    ", extend_info=" + extendInfo +
                    '}';
        }
    }

    //权力操作
    final public static class OperatePrivilegeReq implements IEntProtocol {

        /**
         * Values for the operate field; PrivilegeState uses the same numbers 1 to 3 for the
         * resulting state.
         */
        public final static Uint32 OPERATE_GRANT = Uint32.toUInt(1);     //授予
        public final static Uint32 OPERATE_REVOKE = Uint32.toUInt(2);     //撤回
        public final static Uint32 OPERATE_ABSTAIN = Uint32.toUInt(3);     //放弃

        public final static Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_ROLL_GAMBLING;
        public final static Uint32 sMinType = MsgMinType.OPERATE_PRIVILEGE_REQ;
        public String id = "";
        public Uint32 topCid = Uint32.toUInt(0);
        public Uint32 subCid = Uint32.toUInt(0);
        /**
         * operateUid and privilegeUid are separate fields, so the acting user and the user named
         * in the operation can differ.
         */
        public Uint32 operateUid = Uint32.toUInt(0);
        public Uint32 operate = Uint32.toUInt(0);
        public Uint32 privilegeUid = Uint32.toUInt(0);
        public Map<String, String> extendInfo = new HashMap<>();

        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Wire order is id, topCid, subCid, operateUid, operate, privilegeUid, then the map;
         * replaces the contents of bs.
         */
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            pack.push(id);
            pack.push(topCid);
            pack.push(subCid);
            pack.push(operateUid);
            pack.push(operate);
            pack.push(privilegeUid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bs.setBytes(pack.toBytes());
        }

        public void unString(ByteString bs) {
        }

        @Override
        public String toString() {
            return "OperatePrivilegeReq{" +
                    "id='" + id + '\'' +
                    ", top_cid=" + topCid +
                    ", sub_cid=" + subCid +
                    ", operate_uid=" + operateUid +
                    ", operate=" + operate +
                    ", privilege_uid=" + privilegeUid +
                    ", extend_info=" + extendInfo +
                    '}';
        }
    }

    /**
     * Reply to OperatePrivilegeReq: result, then the request's six fields in the same order, then
     * the map.
     */
    final public static class OperatePrivilegeRsp implements IEntProtocol {

        public final static Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_ROLL_GAMBLING;
        public final static Uint32 sMinType = MsgMinType.OPERATE_PRIVILEGE_RSP;
        public Uint32 result = Uint32.toUInt(0);
        public String reqId = "";
        public Uint32 reqTopCid = Uint32.toUInt(0);
        public Uint32 reqSubCid = Uint32.toUInt(0);
        public Uint32 reqOperateUid = Uint32.toUInt(0);
        public Uint32 reqOperate = Uint32.toUInt(0);
        public Uint32 reqPrivilegeUid = Uint32.toUInt(0);
        public Map<String, String> extendInfo = new HashMap<>();

        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        public void toString(ByteString bs) {
        }

        /**
         * Reads in the same order OperatePrivilegeReq writes, with result in front.
         */
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            result = unpack.popUint32();
            reqId = unpack.popString();
            reqTopCid = unpack.popUint32();
            reqSubCid = unpack.popUint32();
            reqOperateUid = unpack.popUint32();
            reqOperate = unpack.popUint32();
            reqPrivilegeUid = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        public org.json.JSONObject toJson() {
            org.json.JSONObject ret = new org.json.JSONObject();
            try {
                ret.put("result", result.intValue());
                ret.put("req_id", reqId);
                ret.put("req_top_cid", reqTopCid.longValue());
                ret.put("req_sub_cid", reqSubCid.longValue());
                ret.put("req_operate_uid", reqOperateUid.longValue());
                // reqOperate holds one of the small operation codes and is written with intValue;
                // the uid and channel fields use longValue.
                ret.put("req_operate", reqOperate.intValue());
                ret.put("req_privilege_uid", reqPrivilegeUid.longValue());
                org.json.JSONObject extendInfoItem = new org.json.JSONObject();
                for (Map.Entry<String, String> entry : extendInfo.entrySet()) {
                    if (null == entry) {
                        continue;
                    }
                    extendInfoItem.put(entry.getKey(), entry.getValue());
                }
                ret.put("extend_info", extendInfoItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        public String toString() {
            return "OperatePrivilegeRsp{" +
                    "result=" + result +
                    ", req_id='" + reqId + '\'' +
                    ", req_top_cid=" + reqTopCid +
                    ", req_sub_cid=" + reqSubCid +
                    ", req_operate_uid=" + reqOperateUid +
                    ", req_operate=" + reqOperate +
                    ", req_privilege_uid=" + reqPrivilegeUid +
                    ", extend_info=" + extendInfo +
                    '}';
        }
    }

    //开始发起掷点
    final public static class StartLaunchRollGamblingReq implements IEntProtocol {

        /**
         * Request with min type 1007; its reply is StartLaunchRollGamblingRsp with 1008.
         */
        public final static Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_ROLL_GAMBLING;
        public final static Uint32 sMinType = MsgMinType.START_LAUNCH_ROLL_GAMBLING_REQ;


        public String id = "";
        public Uint32 topCid = Uint32.toUInt(0);
        /**
         * Third field on the wire, in the same slot where the other requests put subCid; toString
         * prints it under the key sub_cid.
         */
        public Uint32 subSid = Uint32.toUInt(0);
        public Uint32 launchUid = Uint32.toUInt(0);
        public Map<String, String> extendInfo = new HashMap<>();
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Wire order is id, topCid, subSid, launchUid, then the map; replaces the contents of bs.
         */
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            pack.push(id);
            pack.push(topCid);
            pack.push(subSid);
            pack.push(launchUid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bs.setBytes(pack.toBytes());
        }

        public void unString(ByteString bs) {
        }

        @Override
        public String toString() {
            return "StartLaunchRollGamblingReq{" +
                    "id='" + id + '\'' +
                    ", top_cid=" + topCid +
                    ", sub_cid=" + subSid +
                    ", launch_uid=" + launchUid +
                    ", extend_info=" + extendInfo +
                    '}';
        }
    }

    /**
     * Reply to launch; besides the request's fields it carries a full roll-state body in the same
     * layout as RollGamblingStateNotify.
     */
    final public static class StartLaunchRollGamblingRsp implements IEntProtocol {

        public final static Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_ROLL_GAMBLING;
        public final static Uint32 sMinType = MsgMinType.START_LAUNCH_ROLL_GAMBLING_RSP;

        public Uint32 result = Uint32.toUInt(0);
        public String reqId = "";
        public Uint32 reqTopCid = Uint32.toUInt(0);
        public Uint32 reqSubCid = Uint32.toUInt(0);
        public Uint32 reqLaunchUid = Uint32.toUInt(0);
        /**
         * Created eagerly so that unString can fill it in place through its private unmarshall.
         */
        public RollGamblingStateNotify rollState = new RollGamblingStateNotify();
        public Map<String, String> extendInfo = new HashMap<>();

        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        public void toString(ByteString bs) {
        }

        /**
         * The embedded state sits between the request fields and this reply's own map, so its
         * length decides where extendInfo starts.
         */
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            result = unpack.popUint32();
            reqId = unpack.popString();
            reqTopCid = unpack.popUint32();
            reqSubCid = unpack.popUint32();
            reqLaunchUid = unpack.popUint32();

            // Uses the push's layout without the push's own unString, reading from this reply's
            // cursor; any change to RollGamblingStateNotify.unmarshall changes how this reply is
            // parsed.
            rollState.unmarshall(unpack);
            // Read after the nested body, which includes the nested message's own extend_info, so
            // the reply holds two separate maps.
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        public org.json.JSONObject toJson() {
            org.json.JSONObject ret = new org.json.JSONObject();
            try {
                ret.put("result", result.intValue());
                ret.put("req_id", reqId);
                ret.put("req_top_cid", reqTopCid.longValue());
                ret.put("req_sub_cid", reqSubCid.longValue());
                ret.put("req_launch_uid", reqLaunchUid.longValue());
                // Embeds the nested JSON, so roll_state.extend_info and the top-level extend_info
                // are different objects.
                ret.put("roll_state", rollState.toJson());
                org.json.JSONObject extendInfoItem = new org.json.JSONObject();
                for (Map.Entry<String, String> entry : extendInfo.entrySet()) {
                    if (null == entry) {
                        continue;
                    }
                    extendInfoItem.put(entry.getKey(), entry.getValue());
                }
                ret.put("extend_info", extendInfoItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        public String toString() {
            return "StartLaunchRollGamblingRsp{" +
                    "result=" + result +
                    ", req_id='" + reqId + '\'' +
                    ", req_top_cid=" + reqTopCid +
                    ", req_sub_cid=" + reqSubCid +
                    ", req_launch_uid=" + reqLaunchUid +
                    ", roll_state=" + rollState +
                    ", extend_info=" + extendInfo +
                    '}';
        }
    }

    //取消本次掷点玩法
    final public static class DeleteRollGamblingReq implements IEntProtocol {

        /**
         * Request with min type 1009; its reply is DeleteRollGamblingRsp with 1010.
         */
        public final static Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_ROLL_GAMBLING;
        public final static Uint32 sMinType = MsgMinType.DELETE_ROLL_GAMBLING_REQ;

        public String id = "";
        public Uint32 topCid = Uint32.toUInt(0);
        public Uint32 subCid = Uint32.toUInt(0);
        /**
         * The acting user's uid, fourth on the wire after id and the two channel ids.
         */
        public Uint32 deleteUid = Uint32.toUInt(0);
        public Map<String, String> extendInfo = new HashMap<>();

        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Wire order is id, topCid, subCid, deleteUid, then the map; replaces the contents of bs.
         */
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            pack.push(id);
            pack.push(topCid);
            pack.push(subCid);
            pack.push(deleteUid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bs.setBytes(pack.toBytes());
        }

        public void unString(ByteString bs) {
        }

        @Override
        public String toString() {
            return "DeleteRollGamblingReq{" +
                    "id='" + id + '\'' +
                    ", top_cid=" + topCid +
                    ", sub_cid=" + subCid +
                    ", delete_uid=" + deleteUid +
                    ", extend_info=" + extendInfo +
                    '}';
        }
    }

    /**
     * Reply to delete: result, then the request's four fields in order, then the map.
     */
    final public static class DeleteRollGamblingRsp implements IEntProtocol {

        public final static Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_ROLL_GAMBLING;
        public final static Uint32 sMinType = MsgMinType.DELETE_ROLL_GAMBLING_RSP;

        public Uint32 result = Uint32.toUInt(0);
        public String reqId = "";
        public Uint32 reqTopCid = Uint32.toUInt(0);
        public Uint32 reqSubCid = Uint32.toUInt(0);
        public Uint32 reqDeleteUid = Uint32.toUInt(0);
        public Map<String, String> extendInfo = new HashMap<>();

        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        public void toString(ByteString bs) {
        }

        /**
         * Reads in the same order DeleteRollGamblingReq writes, with result in front.
         */
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            result = unpack.popUint32();
            reqId = unpack.popString();
            reqTopCid = unpack.popUint32();
            reqSubCid = unpack.popUint32();
            reqDeleteUid = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        /**
         * The same flat JSON shape as the other replies, with uid and channel ids written with
         * longValue.
         */
        public org.json.JSONObject toJson() {
            org.json.JSONObject ret = new org.json.JSONObject();
            try {
                ret.put("result", result.intValue());
                ret.put("req_id", reqId);
                ret.put("req_top_cid", reqTopCid.longValue());
                ret.put("req_sub_cid", reqSubCid.longValue());
                ret.put("req_delete_uid", reqDeleteUid.longValue());
                org.json.JSONObject extendInfoItem = new org.json.JSONObject();
                for (Map.Entry<String, String> entry : extendInfo.entrySet()) {
                    if (null == entry) {
                        continue;
                    }
                    extendInfoItem.put(entry.getKey(), entry.getValue());
                }
                ret.put("extend_info", extendInfoItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        public String toString() {
            return "DeleteRollGamblingRsp{" +
                    "result=" + result +
                    ", req_id='" + reqId + '\'' +
                    ", req_top_cid=" + reqTopCid +
                    ", req_sub_cid=" + reqSubCid +
                    ", req_delete_uid=" + reqDeleteUid +
                    ", extend_info=" + extendInfo +
                    '}';
        }
    }

    //查询当前最新掷点信息
    final public static class QueryRollGamblingStateReq implements IEntProtocol {

        /**
         * Request with min type 1011; its reply is QueryRollGamblingStateRsp with 1012.
         */
        public final static Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_ROLL_GAMBLING;
        public final static Uint32 sMinType = MsgMinType.QUERY_ROLL_GAMBLING_STATE_REQ;

        /**
         * Unlike the id-based requests, it carries no roll id: the query is made by uid and
         * channel pair.
         */
        public Uint32 queryUid = Uint32.toUInt(0);
        public Uint32 topCid = Uint32.toUInt(0);
        public Uint32 subCid = Uint32.toUInt(0);
        public Map<String, String> extendInfo = new HashMap<>();

        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Wire order is queryUid, topCid, subCid, then the map; replaces the contents of bs.
         */
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            pack.push(queryUid);
            pack.push(topCid);
            pack.push(subCid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bs.setBytes(pack.toBytes());
        }

        public void unString(ByteString bs) {
        }

        @Override
        public String toString() {
            return "QueryRollGamblingStateReq{" +
                    "query_uid=" + queryUid +
                    ", top_cid=" + topCid +
                    ", sub_cid=" + subCid +
                    ", extend_info=" + extendInfo +
                    '}';
        }
    }

    /**
     * Reply to the state query, with the same embedded roll-state body as
     * StartLaunchRollGamblingRsp.
     */
    final public static class QueryRollGamblingStateRsp implements IEntProtocol {

        public final static Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_ROLL_GAMBLING;
        public final static Uint32 sMinType = MsgMinType.QUERY_ROLL_GAMBLING_STATE_RSP;

        public Uint32 result = Uint32.toUInt(0);
        public Uint32 reqQueryUid = Uint32.toUInt(0);
        public Uint32 reqTopCid = Uint32.toUInt(0);
        public Uint32 reqSubCid = Uint32.toUInt(0);
        /**
         * Filled in place by unString; until then it holds zero values and an empty nested
         * PrivilegeState.
         */
        public RollGamblingStateNotify rollState = new RollGamblingStateNotify();
        public Map<String, String> extendInfo = new HashMap<>();

        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        public void toString(ByteString bs) {
        }

        /**
         * Reads result and the three request fields, then the nested state, then the map; the
         * order must match the sender's.
         */
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            result = unpack.popUint32();
            reqQueryUid = unpack.popUint32();
            reqTopCid = unpack.popUint32();
            reqSubCid = unpack.popUint32();
            // Same cursor-sharing rule as in StartLaunchRollGamblingRsp: the nested body must be
            // read in full before this reply's own map.
            rollState.unmarshall(unpack);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        public org.json.JSONObject toJson() {
            org.json.JSONObject ret = new org.json.JSONObject();
            try {
                ret.put("result", result.intValue());
                ret.put("req_query_uid", reqQueryUid.longValue());
                ret.put("req_top_cid", reqTopCid.longValue());
                ret.put("req_sub_cid", reqSubCid.longValue());
                // Reuses RollGamblingStateNotify.toJson, so this reply's JSON nests the same keys
                // as a pushed state.
                ret.put("roll_state", rollState.toJson());
                org.json.JSONObject extendInfoItem = new org.json.JSONObject();
                for (Map.Entry<String, String> entry : extendInfo.entrySet()) {
                    if (null == entry) {
                        continue;
                    }
                    extendInfoItem.put(entry.getKey(), entry.getValue());
                }
                ret.put("extend_info", extendInfoItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        public String toString() {
            // Prints rollState through its own toString, giving a nested text form for logs.
            return "QueryRollGamblingStateRsp{" +
                    "result=" + result +
                    ", req_query_uid=" + reqQueryUid +
                    ", req_top_cid=" + reqTopCid +
                    ", req_sub_cid=" + reqSubCid +
                    ", roll_state=" + rollState +
                    ", extend_info=" + extendInfo +
                    '}';
        }
    }
}
