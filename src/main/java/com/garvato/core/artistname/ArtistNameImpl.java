/*
 * Keeps a per-uid cache of artist title records and talks to the server through two
 * request/response pairs: a query whose reply fills the cache, and a property update whose reply
 * patches an entry already cached. The constructor binds events, registers the protocol classes
 * and hands this instance to ProtosMapper under the artist-name max type before any request can go
 * out. Replies arrive in onProtocolSuccess, which picks a branch by min type, updates artistInfos,
 * then posts a matching PluginBus event in either branch, so listeners hear of unsuccessful
 * replies as well. The cache is read only through getArtistName.
 */
package com.garvato.core.artistname;

import com.yy.mobile.plugin.main.PluginBus;
import com.yy.mobile.plugin.main.events.IArtistNameClient_onQueryUserArtistNameInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IArtistNameClient_onSetUserArtistPropRsp_EventArgs;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.artist.ArtistNameInfo;
import com.garvato.core.artist.ArtistNameProtocol;
import com.garvato.core.artist.IArtistNameCore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * 主播称号模块
 *
 */
public class ArtistNameImpl extends AbstractBaseCore implements IArtistNameCore {
	public static final String TAG = "ArtistNameImpl";
	/**
	 * Cache keyed by uid. Entries are added only by query replies and changed in place by
	 * updateArtistName, and nothing in this class removes them.
	 */
	public Map<Long, ArtistNameInfo> artistInfos = new HashMap<>();//{uid,ArtistNameInfo}


	public ArtistNameImpl() {
        onEventBind();
        ArtistNameProtocol.registerProtocols();
        ProtosMapper.bindCore(ArtistNameProtocol.MsgMaxType.artistNameMaxType.longValue(), this);
	}

    /**
     * Sends a set-property request. A null map leaves that request field as the request class
     * initialises it. The cache is not touched here, only when the reply arrives.
     */
    @Override
    public void updateArtistNames(Map<Uint32, String> artistProp, Map<String, String> extendInfo){
        MLog.info(TAG,"pro--setUserArtistPropReq--extendInfo "+(extendInfo == null? "null" : extendInfo)+" artistProp = " + (artistProp != null? artistProp : "null"));
        ArtistNameProtocol.PSetUserArtistPropReq req = new ArtistNameProtocol.PSetUserArtistPropReq();
        if(artistProp != null){
            req.propMapByType = artistProp;
        }
        if(extendInfo != null){
            req.props = extendInfo;
        }
        sendEntRequest(req);
    }

    /**
     * Returns the cached record for uid, or null when none has been cached yet. It never triggers
     * a query, so a caller needing data calls cacheArtistNames first and waits for the query
     * event.
     */
    @Override
    public ArtistNameInfo getArtistName(Long uid){
        if(artistInfos != null && artistInfos.size() > 0 && artistInfos.containsKey(uid)){
            return artistInfos.get(uid);
        }else{
            return null;
        }
    }

    /**
     * Sends the query. The method caches nothing itself; the reply branch in onProtocolSuccess
     * does.
     */
    @Override
    public void cacheArtistNames(Map<String, String> extendInfo){
        MLog.info(TAG,"pro --queryUserArtistNameInfo-- extendInfo "+(extendInfo == null? "null" : extendInfo));
        ArtistNameProtocol.PQueryUserArtistNameInfoReq req = new ArtistNameProtocol.PQueryUserArtistNameInfoReq();
        if(extendInfo != null){
            req.params = extendInfo;
        }
        sendEntRequest(req);
    }


    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs event) {
        IEntProtocol entref = event.getProtocol();
        if (entref.getMinType().equals(ArtistNameProtocol.PQueryUserArtistNameInfoRsp.minType)) {
        	ArtistNameProtocol.PQueryUserArtistNameInfoRsp rsp = (ArtistNameProtocol.PQueryUserArtistNameInfoRsp)entref;
            // A zero in rsp.uid is what the log below reports as result, so only such replies
            // become a cache entry. Other replies are still posted as events.
            if(rsp.uid.longValue() == 0) {
                ArtistNameInfo info = new ArtistNameInfo();
                info.uid = rsp.artistNameDate.longValue();
                info.artistName = rsp.artistStyle;
                info.artistNameDate = Uint32.toUInt(rsp.guildId.longValue());
                info.artistStyle = String.valueOf(rsp.result);
                info.guild = rsp.artistName;
                info.styleList = rsp.styleList;
                // Only the exact strings "0" and "1" set the flag. A missing, empty or other value
                // leaves the ArtistNameInfo default.
                String bArtistStyleEditable = rsp.extras.get("bArtistStyleEditable");
                if(!StringUtils.isEmpty(bArtistStyleEditable)){
                    if(bArtistStyleEditable.equals("0"))
                        info.bArtistStyleEditable = false;
                    else if(bArtistStyleEditable.equals("1"))
                        info.bArtistStyleEditable = true;
                }

                // A later reply with the same key replaces the whole record.
                artistInfos.put(info.uid, info);
            }
            MLog.info(TAG, "pro onQueryUserArtistNameInfo PQueryUserArtistNameInfoRsp result="+rsp.uid.longValue()+" uid="+rsp.artistNameDate.longValue()+" artistName="+
                    rsp.artistStyle+" artistNameDate="+rsp.guildId.longValue()+" artistStyle="+rsp.result+" styleList="+rsp.styleList+" guild="+rsp.artistName + " extendInfo="+ rsp.extras);
            PluginBus.INSTANCE.get().post(new IArtistNameClient_onQueryUserArtistNameInfo_EventArgs(rsp.uid.longValue(),
                    rsp.artistNameDate.longValue(),
                    rsp.artistStyle,
                    rsp.guildId.longValue(),
                    rsp.result,
                    rsp.styleList,
                    rsp.artistName,
                    rsp.extras));
        } else if (entref.getMinType().equals(ArtistNameProtocol.PSetUserArtistPropRsp.minType)) {
        	ArtistNameProtocol.PSetUserArtistPropRsp rsp = (ArtistNameProtocol.PSetUserArtistPropRsp)entref;
            // On result 0 the props map must carry the uid as a decimal string. A missing key
            // skips the cache update, and a non-numeric value is caught and logged, so the event
            // below is still posted.
            if(rsp.result.longValue() == 0) {
                if(rsp.props != null && rsp.props.containsKey("uid")){
                    try {
                        long uid = Long.parseLong(rsp.props.get("uid"));
                        updateArtistName(uid, rsp.props);
                    }catch (Throwable e){
                        MLog.errorWithThrowable(TAG, e);
                    }
                }
            }
            MLog.info(TAG, "pro onSetUserArtistPropRsp PSetUserArtistPropRsp result="+ rsp.result.longValue()+" extendInfo="+rsp.props);
            PluginBus.INSTANCE.get().post(new IArtistNameClient_onSetUserArtistPropRsp_EventArgs(rsp.result.longValue(),rsp.props));
        }
    }

    /**
     * Merges the given map into an existing record only. A uid that no query reply has cached yet
     * is ignored, and so is a null map.
     */
    @Override
    public void updateArtistName(Long uid, Map<String,String> artisNameIno){
        if(artistInfos != null && artistInfos.size() > 0 && artistInfos.containsKey(uid)){
            ArtistNameInfo info =  artistInfos.get(uid);
            if(info != null){
                if(artisNameIno != null) {
                    info.setArtistNameInfo(artisNameIno);
                }
            }
        }
    }

}
