/*
 * Defines the three wire messages used to negotiate app configuration with the server: a request,
 * its response, and a change broadcast. All three share the max type 3314 and are told apart by
 * the min types 1, 2 and 3. Each message writes its fields into a Pack in a fixed order and reads
 * them back from an Unpack in that same order, so both methods and the peer must agree on the
 * sequence. The request also acts as a cache key through equals and hashCode. registerProtocols
 * hands the three classes to the app service's ProtosMapperV2.
 */
package com.garvato.core.publess;

import com.example.configcenter.CacheKey;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.MobileServers;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.ent.v2.ProtosMapperV2;

import java.util.HashMap;
import java.util.Map;

/**
 * App 端操作配置协议对象
 */
public class ConfigProtocol {

    /**
     * 协议类型
     */
    public static final class MsgMaxType {
        // 类型上限
        public static final Uint32 maxType = new Uint32(3314); //0xCF2
    }

    /**
     * Each message's getMinType returns one of these values and its getMaxType returns
     * MsgMaxType.maxType, so a message is identified by that pair of values.
     */
    public static final class MsgMinType
    {
        // 各具体协议类型，该常量值将做为实际类型标识参与协议通讯

        /**
         * 获取/协商配置
         */
        public static final Uint32 requestType = new Uint32(1);

        /**
         * 协商配置结果响应
         */
        public static final Uint32 responseType = new Uint32(2);

        /**
         * 配置变更广播
         */
        public static final Uint32 broadcastType = new Uint32(3);
    }

    /**
     * 请求获取相关配置协议
     */
    public static class MobConfigRequestMsg implements IEntProtocol, CacheKey {

        /**
         * 业务编码
         */
        public String bssCode;

        /**
         * 业务配置版本号
         */
        public Int64 bssVersion;

        /**
         * 协商模式
         */
        public String bssMode;

        /**
         * App 版本号
         */
        public String version;

        /**
         * 客户端类型
         */
        public String client;

        /**
         * 操作系统的版本
         */
        public String osVersion;

        /**
         * 渠道号
         */
        public String market;

        /**
         * 手机网络类型
         */
        public String net;

        /**
         * 运营商
         */
        public String isp;

        /**
         * 机型
         */
        public String model;

        /**
         * 状态时间戳，参与缓存key的比较
         */
        public long stateTimestamp = YYStore.INSTANCE.getState().getStateTimestamp();

        /**
         * 扩展信息
         */
        public Map<String, String> extendInfo = new HashMap<>();

        /**
         * Writes the fields in this order: bssCode, bssVersion, bssMode, version, client,
         * osVersion, market, net, isp, model, then extendInfo. stateTimestamp is not written, so
         * it only affects local equality and hashing. Reordering these calls breaks decoding by
         * unString and by the peer.
         */
        @Override
        public void toString(ByteString out)
        {
            // A new Pack is built on each call, so repeated serialisation does not accumulate
            // bytes from earlier calls.
            final Pack pack = new Pack();
            {
                pack.pushString(this.bssCode);
                pack.pushInt64(this.bssVersion);
                pack.pushString(this.bssMode);
                pack.pushString(this.version);
                pack.pushString(this.client);
                pack.pushString(this.osVersion);
                pack.pushString(this.market);
                pack.pushString(this.net);
                pack.pushString(this.isp);
                pack.pushString(this.model);
                // The map is written last, after all the fixed fields, which unString relies on
                // when it reads it last.
                MarshalContainer.marshalMapStringString(pack, this.extendInfo);
            }

            // The packed bytes are stored in out, which is how the caller receives the encoded
            // request.
            out.setBytes(pack.toBytes());
        }

        /**
         * Pops the fields in exactly the order toString(ByteString) pushed them. stateTimestamp is
         * not on the wire, so a decoded request keeps the timestamp taken from YYStore when the
         * object was constructed.
         */
        @Override
        public void unString(final ByteString in)
        {
            final Unpack unpack = new Unpack(in.getBytes());
            {
                this.bssCode = unpack.popString();
                this.bssVersion = unpack.popInt64();
                this.bssMode = unpack.popString();
                this.version = unpack.popString();
                this.client = unpack.popString();
                this.osVersion = unpack.popString();
                this.market = unpack.popString();
                this.net = unpack.popString();
                this.isp = unpack.popString();
                this.model = unpack.popString();
                // Entries are read into the map already held in extendInfo rather than into a new
                // map assigned here.
                UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo);
            }
        }

        /**
         * Reports min type 1, which together with the shared max type identifies this message as a
         * request.
         */
        @Override
        public Uint32 getMinType()
        {
            return MsgMinType.requestType;
        }

        @Override
        public Uint32 getMaxType()
        {
            return MsgMaxType.maxType;
        }

        /**
         * stateTimestamp is left out of the text, so two requests that print the same can still be
         * unequal as cache keys.
         */
        @Override
        public String toString()
        {
            return "MobConfigRequestMsg{" +
                    "bssCode='" + bssCode + '\'' +
                    ", bssVersion=" + bssVersion +
                    ", bssMode='" + bssMode + '\'' +
                    ", version='" + version + '\'' +
                    ", client='" + client + '\'' +
                    ", osVersion='" + osVersion + '\'' +
                    ", market='" + market + '\'' +
                    ", net='" + net + '\'' +
                    ", isp='" + isp + '\'' +
                    ", model='" + model + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        // 业务编码、业务版本号、协商模式、网络类型、时间戳相同则为同一个请求，用于缓存key
        // ps: 手机网络状态不同当作不同的请求，timestamp也要区分
        @Override
        public boolean equals(Object o) {
            // Only bssCode, bssVersion, bssMode, net and stateTimestamp are compared. For example,
            // two requests that differ only in model or extendInfo are equal. The calls run on
            // this object's own fields, so those four object fields must be set before the request
            // is used as a key.
            if(o instanceof MobConfigRequestMsg) {
                MobConfigRequestMsg req = (MobConfigRequestMsg) o;
                return this.bssCode.equals(req.bssCode) && this.bssVersion.equals(req.bssVersion)
                        && this.bssMode.equals(req.bssMode) && this.net.equals(req.net) && this.stateTimestamp == req.stateTimestamp;
            }
            return false;
        }

        /**
         * Hashes the same five fields that equals compares, so equal requests get equal hashes.
         * Each step multiplies by 31 and adds the next field. The timestamp is folded by XOR of
         * its high and low halves: for 0x1_00000005, shifting right by 32 gives 1, the XOR is
         * 0x1_00000004, and the int cast keeps 4.
         */
        @Override
        public int hashCode() {
            int result = bssCode.hashCode();
            result = 31 * result + bssVersion.hashCode();
            result = 31 * result + bssMode.hashCode();
            result = 31 * result + net.hashCode();
            result = 31 * result + (int) (stateTimestamp ^ (stateTimestamp >>> 32));
            return result;
        }
    }

    /**
     * 协商配置结果返回协议
     */
    public static class MobConfigResponseMsg implements IEntProtocol
    {
        /**
         * 配置结果
         */
        public Uint32 result;

        /**
         * 业务编码
         */
        public String bssCode;

        /**
         * 业务配置版本号
         */
        public Int64 bssVersion;

        /**
         * 协商模式
         */
        public String bssMode;

        /**
         * 业务配置KV表
         */
        public Map<String , String> configs = new HashMap<>();

        /**
         * 删除配置KV表
         */
        public Map<String , String> deletes = new HashMap<>();


        /**
         * 扩展信息表
         */
        public Map<String, String> extendInfo = new HashMap<>();


        /**
         * Writes result, bssCode, bssVersion and bssMode, then three maps in this order: configs,
         * deletes and extendInfo. The map order has to match unString, because the maps are read
         * back purely by position.
         */
        @Override
        public void toString(ByteString out)
        {
            final Pack pack = new Pack();
            {
                pack.pushUint32(this.result);
                pack.pushString(this.bssCode);
                pack.pushInt64(this.bssVersion);
                pack.pushString(this.bssMode);
                MarshalContainer.marshalMapStringString(pack , this.configs);
                MarshalContainer.marshalMapStringString(pack , this.deletes);
                MarshalContainer.marshalMapStringString(pack , this.extendInfo);
            }

            out.setBytes(pack.toBytes());
        }

        /**
         * Reads the fields in the same order they were written. Each map is filled into the
         * instance this object already holds.
         */
        @Override
        public void unString(final ByteString in)
        {
            final Unpack unpack = new Unpack(in.getBytes());
            {
                this.result = unpack.popUint32();
                this.bssCode = unpack.popString();
                this.bssVersion = unpack.popInt64();
                this.bssMode = unpack.popString();
                // configs and deletes are decoded into separate maps, so the receiver can tell
                // entries to add or replace apart from entries to remove.
                UnmarshalContainer.unmarshalMapStringString(unpack, this.configs);
                UnmarshalContainer.unmarshalMapStringString(unpack, this.deletes);
                UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo);
            }
        }

        /**
         * Reports min type 2, the response value.
         */
        @Override
        public Uint32 getMinType()
        {
            return MsgMinType.responseType;
        }

        @Override
        public Uint32 getMaxType()
        {
            return MsgMaxType.maxType;
        }

        @Override
        public String toString()
        {
            return "MobConfigResponseMsg{" +
                    "result=" + result +
                    ", bssCode='" + bssCode + '\'' +
                    ", bssVersion=" + bssVersion +
                    ", bssMode='" + bssMode + '\'' +
                    ", configs=" + configs +
                    ", deletes=" + deletes +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 配置变更广播
     */
    public static class MobConfigBroadcastMsg implements IEntProtocol
    {

        /**
         * 业务编码
         */
        public String bssCode;

        /**
         * 业务配置版本号
         */
        public Int64 bssVersion;

        /**
         * 下一次配置协商时延
         */
        public Uint32 interval;

        /**
         * A broadcast carries only bssCode, bssVersion and interval, written in that order.
         */
        @Override
        public void toString(ByteString out)
        {
            final Pack pack = new Pack();
            {
                pack.pushString(this.bssCode);
                pack.pushInt64(this.bssVersion);
                pack.pushUint32(this.interval);
            }

            out.setBytes(pack.toBytes());
        }

        /**
         * Reads bssCode, bssVersion and interval in the order they were written. interval is
         * decoded as an unsigned 32-bit value.
         */
        @Override
        public void unString(final ByteString in)
        {
            final Unpack unpack = new Unpack(in.getBytes());
            {
                this.bssCode = unpack.popString();
                this.bssVersion = unpack.popInt64();
                this.interval = unpack.popUint32();
            }
        }

        /**
         * Reports min type 3, the broadcast value.
         */
        @Override
        public Uint32 getMinType()
        {
            return MsgMinType.broadcastType;
        }

        @Override
        public Uint32 getMaxType()
        {
            return MsgMaxType.maxType;
        }

        @Override
        public String toString()
        {
            return "MobConfigBroadcastMsg{" +
                    "bssCode='" + bssCode + '\'' +
                    ", bssVersion=" + bssVersion +
                    ", interval=" + interval +
                    '}';
        }
    }

    /**
     * 协商模式
     */
    public static final class BssMode
    {
        /**
         * 获取所有配置
         */
        public static final String modeAll = "all";

        /**
         * 获取更新的配置
         */
        public static final String modeNewest = "newest";
    }

    /**
     * Registers all three message classes with the mapper for MobileServers.serviceApp in one
     * call. The fully qualified names refer to the nested classes declared above.
     */
    public static void registerProtocols() {
        ProtosMapperV2.getInstance(MobileServers.serviceApp)
                      .addProtocols(com.garvato.core.publess.ConfigProtocol.MobConfigRequestMsg.class,
                                        com.garvato.core.publess.ConfigProtocol.MobConfigResponseMsg.class,
                                        com.garvato.core.publess.ConfigProtocol.MobConfigBroadcastMsg.class);
    }

}
