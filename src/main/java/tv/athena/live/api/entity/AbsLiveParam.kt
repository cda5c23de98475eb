package tv.athena.live.api.entity

import android.util.SparseArray
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase
import tv.athena.live.api.LiveConfigSwitchCallback

/**
 * 直播公共字段
 *
 * @property uid                         用户ID，默认为0，表示未传入
 * @property liveType                    直播类型如视频、游戏、电台等
 * @property liveBzType                  业务类型值
 * @property channelNum                  代表频道id信息的实体
 * @property templateId                  模版id
 * @property liveConfigSwitchCallback    直播配置切换成功后回调
 * @property baseReq                     基础请求
 * @property signalProps                 signalChannel服务的收发信息
 * @property bzExtend                    开播扩展值
 */

abstract class AbsLiveParam {
    /**
     * 用户ID，默认为0，表示未传入
     */
    var uid: Long = 0

    /**
     * 直播类型
     */
    var liveType = 0

    /**
     * 直播业务类型，默认1
     */
    var liveBzType = 1

    /**
     * 代表频道id信息的实体
     */
    var channelNum: ChannelNum? = null

    /**
     * 后台配置的模版id
     */
    var templateId: String? = null

    /**
     * 直播配置切换成功后回调
     */
    var liveConfigSwitchCallback: LiveConfigSwitchCallback? = null

    /**
     * 基础请求
     */
    var baseReq: Lpfm2ClientBase.BaseReq? = null

    /**
     * 开播扩展值，{"name1":"value1","name2":"value2"}
     */
    var bzExtend: String? = null

    /**
     * signalChannel服务的收发信息
     */
    var signalProps: SparseArray<ByteArray>? = null

    /**
     * 获取StartLiveMultiKickHandler，对登录成功后，返回的异端登录消息进行外接处理
     *
     * 不需要接管异端登录事件可不配置该参数
     */
    var multiKickHandler: StartLiveMultiKickHandler? = null

    /**
     * Builds a log string. multiKickHandler is left out. The callback, baseReq and signalProps
     * print through their own toString, and a null field prints as "null". Subclasses add this
     * string after their own fields.
     */
    override fun toString(): String {
        return "AbsLiveParam(uid=" + uid + ",liveType=" + liveType + ", liveBzType=" + liveBzType +
                ", channelInfo=" + channelNum + ", templateId=" + templateId +
                ", liveConfigSwitchCallback = " + liveConfigSwitchCallback + "), baseReq = " + baseReq +
                ", bzExtend = " + bzExtend + ", signalProps = " + signalProps
    }
}
