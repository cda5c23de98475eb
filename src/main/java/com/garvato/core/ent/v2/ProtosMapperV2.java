/*
 * Keeps, per service type, two registries: one from a protocol's max/min type pair to its class,
 * and one from a max type to the cores that handle it. getInstance lazily creates one mapper per
 * ServiceApp. addProtocols instantiates each class only to read its types, then addProtocol stores
 * it under the 64-bit key from buildKey. getProtocolClass looks classes up by that same key, and
 * getRegisteredCores returns the cores added with registerCore.
 */
package com.garvato.core.ent.v2;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.Validation;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseRegisterCore;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * protocol信息管理类，负责将protocol类与对应的core绑定起来。
 * */
public class ProtosMapperV2 {
	
	public static final String TAG = "ProtosMapperV2";
	/**
	 * In the shown code only the synchronized getInstance touches this plain HashMap, and that
	 * lock is what guards it.
	 */
	public static Map<ServiceApp, ProtosMapperV2> instances = new HashMap<>();

	/**
	 * Repeated calls with the same ServiceApp return the same mapper; the first call creates and
	 * caches it.
	 */
	public static synchronized ProtosMapperV2 getInstance(ServiceApp serviceApp) {
		ProtosMapperV2 instance = instances.get(serviceApp);
		if (instance == null) {
			instance = new ProtosMapperV2();
			instances.put(serviceApp, instance);
		}
		return instance;
	}
	/**
	 * Keyed by buildKey(maxType, minType); the ConcurrentHashMap lets lookups run while protocols
	 * are added or removed.
	 */
	public Map<Long, Class<? extends IEntProtocol>> protocolClasses = new ConcurrentHashMap<>();
	/**
	 * Each set is a synchronized HashSet, so a core registered twice for one max type is kept
	 * once.
	 */
	public Map<Long, Set<AbstractBaseRegisterCore>> registeredCores = new ConcurrentHashMap<>();

	/**
	 * 注册协议对应的core
	 * @param maxType protocol的maxType
	 * @param core 注册的core
	 * */
	public synchronized void registerCore(long maxType, AbstractBaseRegisterCore core) {
		if (core == null) {
			return;
		}
		// A new synchronized set is created when the max type has none yet; otherwise the core
		// joins the existing set.
		if (registeredCores.containsKey(maxType)) {
			Set<AbstractBaseRegisterCore> coreSet = registeredCores.get(maxType);
			if (null != coreSet) {
				MLog.debug(TAG, "register maxType = %d, core = ", maxType, core.getClass().getSimpleName());
				coreSet.add(core);
			} else {
				Set<AbstractBaseRegisterCore> newSet = Collections.synchronizedSet(new HashSet<AbstractBaseRegisterCore>());
				newSet.add(core);
				MLog.debug(TAG, "register maxType = %d, core = ",maxType, core.getClass().getSimpleName());
				registeredCores.put(maxType, newSet);
			}
		} else {
			Set<AbstractBaseRegisterCore> newSet = Collections.synchronizedSet(new HashSet<AbstractBaseRegisterCore>());
			newSet.add(core);
			MLog.debug(TAG, "register maxType = %d, core = ",maxType, core.getClass().getSimpleName());
			registeredCores.put(maxType, newSet);
		}
	}

	/**
	 * Not synchronized. Removing the last core leaves an empty set under the max type, so
	 * getRegisteredCores then returns that empty set rather than null.
	 */
	public void unregisterCore(long maxType, AbstractBaseRegisterCore core) {
		if (core == null) {
			return;
		}
		if (registeredCores.containsKey(maxType)) {
			Set<AbstractBaseRegisterCore> coreSet = registeredCores.get(maxType);
			if (null != coreSet) {
				coreSet.remove(core);
			}
		}
	}
	/**
	 * 添加服务协议
	 * @param protocolClasses 需要添加进本类管理的协议。
	 * */
	public void addProtocols(Class<? extends IEntProtocol>... protocolClasses) {
		// With no classes passed, the loop is skipped.
		int count = FP.size(protocolClasses);
		if (count > 0) {
			for (Class<? extends IEntProtocol> protocolClass : protocolClasses) {
				try {
					// Each protocol class needs an accessible no-arg constructor; the instance is
					// used only to read its max and min types.
					final IEntProtocol protocol = protocolClass.newInstance();
					Uint32 maxType = protocol.getMaxType();
					Uint32 minType = protocol.getMinType();
					addProtocol(protocolClass, maxType.intValue(), minType.intValue());
				} catch (IllegalStateException ise) {
					if (BasicConfig.getInstance().isDebuggable()) {
						throw ise;
					} else {
						MLog.error(TAG, "add protocol class error.", ise);
					}
				}catch (Throwable t) {
					// Any other failure, such as a class that cannot be instantiated, is logged
					// and the next class is still processed.
					MLog.error(TAG, "add protocol class error.", t);
				}
			}
		}
	}
	/**
	 * remove服务协议
	 * @param protocolClasses 需要移除管理的协议。
	 * */
	public void removeProtocols(Class<? extends IEntProtocol>... protocolClasses) {
		int count = FP.size(protocolClasses);
		if (count > 0) {
			for (Class<? extends IEntProtocol> protocolClass : protocolClasses) {
				try {
					final IEntProtocol protocol = protocolClass.newInstance();
					Uint32 maxType = protocol.getMaxType();
					Uint32 minType = protocol.getMinType();
					long key = buildKey(maxType.intValue(), minType.intValue());
					// Removes whatever class is stored under the key, even if a different class
					// was added for the same type pair.
					this.protocolClasses.remove(key);
				}catch (Exception e) {
					MLog.error(TAG, "remove protocol class error.", e);
				}
			}
		}
	}

	/**
	 * 添加单个服务协议
	 * */
	public void addProtocol(Class<? extends IEntProtocol> protocolClass, int maxType, int minType) {
		Validation.notNullAll("protocolClass", protocolClass);
		long key = buildKey(maxType, minType);
		Class<? extends IEntProtocol> exist = this.protocolClasses.get(key);
		// Re-adding the same class does nothing. A different class for an occupied key throws in
		// debuggable builds and otherwise only logs, keeping the first class.
		if (exist == null) {
			this.protocolClasses.put(key, protocolClass);
		} else if (!exist.equals(protocolClass) ) {
			final String errorMsg = String.format("Protocol class[max=%d,min=%d] has added, exist: %s, add: %s",
					maxType, minType, exist, protocolClass);
			if (BasicConfig.getInstance().isDebuggable()) {
				throw new IllegalStateException(errorMsg);
			} else {
				MLog.warn(TAG, errorMsg);
			}
		}
	}
	/**
	 * 获取服务协议class
	 * @param requestMaxType 服务编号。
	 * @param requestMinType 协议编号。
	 * @return 协议对应的class
	 * */
	public Class<? extends IEntProtocol> getProtocolClass(int requestMaxType, int requestMinType) {
		long key = buildKey(requestMaxType, requestMinType);
		// Returns null when no class was added for this pair.
		return protocolClasses.get(key);
	}

	/**
	 * 获取某个协议对应的所有core
	 * @param maxType protocol的max type
	 * @return 该协议对应的所有core
	 * */
	public Set<AbstractBaseRegisterCore> getRegisteredCores(long maxType) {
		// Returns null for a max type never registered; otherwise it returns the live set stored
		// here, not a copy.
		return registeredCores.get(maxType);
	}

	private long buildKey(int maxType, int minType) {
		// The max type fills the high 32 bits and the min type the low 32; for example, max 3 and
		// min 2 give 0x0000000300000002.
		return ((long) maxType) << 32 | minType;
	}

}
