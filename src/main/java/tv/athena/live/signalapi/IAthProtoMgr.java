package tv.athena.live.signalapi;

import android.content.Context;

import java.util.concurrent.Executor;

import tv.athena.live.signalapi.entity.AthSDKParam;
import tv.athena.live.signalapi.entity.IAthProtoPacket;
import tv.athena.live.signalapi.login.IAthAuthLogin;
import tv.athena.live.signalapi.login.IAthLogin;
import tv.athena.live.signalapi.qosreport.IAthQosReport;
import tv.athena.live.signalapi.report.IAthReport;
import tv.athena.live.signalapi.rtm.IAthSignalOSData;
import tv.athena.live.signalapi.sess.IAthSession;
import tv.athena.live.signalapi.svc.IAthSvc;
import tv.athena.live.signalapi.watcher.IYYHandlerEventListener;

/**
 * 信令接口层的入口管理器
 * <p>
 * 该接口是门面对象，对外提供信令内部的各种服务对象（登陆、数据通道、会话管理）
 */
public interface IAthProtoMgr {

    /**
     * 访问登陆服务对象
     *
     * @return IAthLogin
     */
    IAthLogin getLogin();

    /**
     * 访问会话管理对象
     *
     * @return IAthSession
     */
    IAthSession getSess();

    /**
     * 使用应用层数据通道信令对象
     * 
     * @return IAthSvc
     */
    IAthSvc getSvc();

    /**
     * 访问上报对象
     *
     * @return IAthReport
     */
    IAthReport getReport();

    /**
     * 访问登陆鉴权对象
     *
     * @return IAthAuthLogin
     */
    IAthAuthLogin getAuthLogin();

    /**
     * 获取QosReport 对象
     *
     * @return IAthQosReport
     */
    IAthQosReport getQosReport();


    /**
     * 注册ILog接口
     *
     * @param log
     */
    void registerILog(IAthLog log);

    /**
     * 获取当前的版本号
     *
     * @return String
     */
    String version();

    /**
     * 销毁整个信令层
     */
    void deInit();

    /**
     * 同步查询信令信息
     *
     * @param reqType 请求类型
     * @param opType  操作类型
     * @param cookie  请求持有对象
     * @param pPacket pack data
     */
    void syncQueryInfo(int reqType, int opType, long cookie, IAthProtoPacket pPacket);

    /**
     * 获取信令数据对象
     *
     * @return IAthSignalOSData
     */
    IAthSignalOSData getSignalOSData();

    /**
     * init 信令层
     *
     * @param ctx      使用方的上下文Context
     * @param appInfo  appInfo基本信息
     */
    void init(Context ctx, AthSDKParam.AppInfo appInfo);

    /**
     * 是否已初始化
     *
     * @return Boolean
     */
    Boolean isInited();

    /**
     * 设置任务执行所用的 Executor
     *
     * @param exu java.util.concurrent.Executor
     */
    void setExecutor(Executor exu);

    /**
     * 提供外部的向事件总线的扩展注册
     *
     * @param modType
     * @param yyHandler
     */
    void addYYHandlerToYYHandlerMgr(int modType, IYYHandlerEventListener yyHandler);
}
