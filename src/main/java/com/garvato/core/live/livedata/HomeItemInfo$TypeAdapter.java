/*
 * Converts HomeItemInfo to and from JSON as a Gson TypeAdapter, using one fixed key string per
 * field instead of reflection. The constructor gathers adapters for the nested types from the Gson
 * instance, and write and read then use them for list, object and label fields. Strings and
 * booleans go through Gson's built-in TypeAdapters, and primitives go through the
 * KnownTypeAdapters helpers. write emits primitives every time and reference fields only when they
 * are non-null. read starts from a fresh HomeItemInfo, fills whatever keys appear and skips the
 * rest. Key names come from the strings here, not from the model's @SerializedName annotations.
 */
package com.garvato.core.live.livedata;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.yy.stag.lib.KnownTypeAdapters;

import java.io.IOException;
import java.util.List;

/**
 * Adding a field to HomeItemInfo needs a name/value pair in write and a case in read, both with
 * the same key string. A field missing from both is left out of the JSON. A key that is only
 * written is skipped by read's default case on the way back in.
 */
public final class HomeItemInfo$TypeAdapter extends TypeAdapter<HomeItemInfo> {


    /**
     * Shared token for HomeItemInfo. The constructor passes it to gson.getAdapter so nested lives
     * lists get an adapter for the same type. The FriendInfo, HomeTagCombineInfo and
     * ContentStyleInfo adapters expose tokens the same way, and the constructor uses those too.
     */
    public static final TypeToken<HomeItemInfo> typeToken = TypeToken.get(HomeItemInfo.class);

    public final Gson gson;
    /**
     * Element adapters come from the Gson instance handed to the constructor, so they follow
     * whatever adapters or factories that Gson was built with.
     */
    public final TypeAdapter<FriendInfo> friendInfoAdapter;
    /**
     * List adapters are built here rather than requested from Gson. Each one wraps the matching
     * element adapter together with a new ListInstantiator.
     */
    public final TypeAdapter<List<FriendInfo>> friendInfoListAdapter;
    public final TypeAdapter<HomeTagCombineInfo> tagCombineInfoAdapter;
    public final TypeAdapter<List<HomeTagCombineInfo>> tagCombineInfoListAdapter;
    public final TypeAdapter<ContentStyleInfo> contentStyleInfoAdapter;
    /**
     * Adapter Gson returns for plain Object. It handles the untyped streamInfo value, whose shape
     * depends on what the JSON holds.
     */
    public final TypeAdapter<Object> objectAdapter;
    /**
     * Adapter for this same model type, asked from Gson rather than taken as this instance. Items
     * nested under lives go through whatever Gson hands back for HomeItemInfo.
     */
    public final TypeAdapter<HomeItemInfo> homeItemInfoAdapter;
    public final TypeAdapter<List<HomeItemInfo>> homeItemInfoListAdapter;
    /**
     * One adapter serves two keys, tagInfo and topRightTagInfo, because both fields have the
     * HomeItemLabelInfo type.
     */
    public final TypeAdapter<HomeItemLabelInfo> labelInfoAdapter;
    /**
     * Only bottomTagInfo uses this adapter, since its field has the separate
     * HomeItemHTPlayLabelInfo type.
     */
    public final TypeAdapter<HomeItemHTPlayLabelInfo> htPlayLabelInfoAdapter;
    /**
     * SVGAParam is a nested static class of the model with no published token, so the constructor
     * builds one from its class.
     */
    public final TypeAdapter<HomeItemInfo.SVGAParam> svgaParamAdapter;

    /**
     * Each list adapter is created right after the element adapter it wraps, because the wrapper
     * takes that instance when it is built. Moving a list line above its element line would not
     * compile, since a final field may not be read before it is assigned.
     */
    public HomeItemInfo$TypeAdapter(Gson gson) {
        this.gson = gson;
        // Types whose adapters publish no token get one built locally from their class.
        TypeToken<Object> objectTypeToken = TypeToken.get(Object.class);
        TypeToken<HomeItemLabelInfo> labelInfoTypeToken = TypeToken.get(HomeItemLabelInfo.class);
        TypeToken<HomeItemHTPlayLabelInfo> labelInfoTypeToken2 = TypeToken.get(HomeItemHTPlayLabelInfo.class);
        TypeToken<HomeItemInfo.SVGAParam> svgaParamTypeToken = TypeToken.get(HomeItemInfo.SVGAParam.class);
        friendInfoAdapter = gson.getAdapter(FriendInfo$TypeAdapter.typeToken);
        friendInfoListAdapter = new KnownTypeAdapters.ListTypeAdapter<>(friendInfoAdapter, new KnownTypeAdapters.ListInstantiator<>());
        tagCombineInfoAdapter = gson.getAdapter(HomeTagCombineInfo$TypeAdapter.typeToken);
        tagCombineInfoListAdapter = new KnownTypeAdapters.ListTypeAdapter<>(tagCombineInfoAdapter, new KnownTypeAdapters.ListInstantiator<>());
        contentStyleInfoAdapter = gson.getAdapter(ContentStyleInfo$TypeAdapter.typeToken);
        objectAdapter = gson.getAdapter(objectTypeToken);
        // Requesting the adapter for the very type being defined lets lives hold HomeItemInfo
        // children without this constructor building a second instance of itself.
        homeItemInfoAdapter = gson.getAdapter(HomeItemInfo$TypeAdapter.typeToken);
        homeItemInfoListAdapter = new KnownTypeAdapters.ListTypeAdapter<>(homeItemInfoAdapter, new KnownTypeAdapters.ListInstantiator<>());
        labelInfoAdapter = gson.getAdapter(labelInfoTypeToken);
        htPlayLabelInfoAdapter = gson.getAdapter(labelInfoTypeToken2);
        svgaParamAdapter = gson.getAdapter(svgaParamTypeToken);
    }

    /**
     * Writes one JSON object with keys in a fixed order. read does not depend on that order,
     * because it dispatches on each name as it arrives.
     */
    @Override
    public void write(JsonWriter jsonWriter, HomeItemInfo object) throws IOException {
        // A null item becomes a JSON null, which read turns back into null.
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        // id through frmRecom are fields HomeItemInfo inherits. They are written here alongside
        // its own fields, so one flat object holds both.
        jsonWriter.name("id");
        // int fields widen to the long overload of value and print as whole numbers. Boolean
        // fields such as isFollow use the boolean overload.
        jsonWriter.value(object.id);
        jsonWriter.name("uid");
        jsonWriter.value(object.uid);
        jsonWriter.name("sid");
        jsonWriter.value(object.sid);
        jsonWriter.name("ssid");
        jsonWriter.value(object.ssid);
        // Reference fields are guarded, so a null leaves the key out entirely rather than writing
        // null. For example, biz == null yields no biz key, and reading that JSON back leaves biz
        // at the model's default.
        if(object.biz != null) {
            jsonWriter.name("biz");
            TypeAdapters.STRING.write(jsonWriter, object.biz);
        }
        jsonWriter.name("tpl");
        jsonWriter.value(object.tpl);
        if(object.pid != null) {
            jsonWriter.name("pid");
            TypeAdapters.STRING.write(jsonWriter, object.pid);
        }
        jsonWriter.name("type");
        jsonWriter.value(object.type);
        jsonWriter.name("multiLineViewType");
        jsonWriter.value(object.multiLineViewType);
        if(object.url != null) {
            jsonWriter.name("url");
            TypeAdapters.STRING.write(jsonWriter, object.url);
        }
        jsonWriter.name("scale");
        jsonWriter.value(object.scale);
        jsonWriter.name("frmRecom");
        jsonWriter.value(object.frmRecom);
        if(object.name != null) {
            jsonWriter.name("name");
            TypeAdapters.STRING.write(jsonWriter, object.name);
        }
        if(object.title != null) {
            jsonWriter.name("title");
            TypeAdapters.STRING.write(jsonWriter, object.title);
        }
        if(object.avatar != null) {
            jsonWriter.name("avatar");
            TypeAdapters.STRING.write(jsonWriter, object.avatar);
        }
        if(object.thumb != null) {
            jsonWriter.name("thumb");
            TypeAdapters.STRING.write(jsonWriter, object.thumb);
        }
        if(object.thumb2 != null) {
            jsonWriter.name("thumb2");
            TypeAdapters.STRING.write(jsonWriter, object.thumb2);
        }
        if(object.pic != null) {
            jsonWriter.name("pic");
            TypeAdapters.STRING.write(jsonWriter, object.pic);
        }
        jsonWriter.name("timeStart");
        jsonWriter.value(object.timeStart);
        jsonWriter.name("users");
        jsonWriter.value(object.users);
        if(object.tag != null) {
            jsonWriter.name("tag");
            TypeAdapters.STRING.write(jsonWriter, object.tag);
        }
        jsonWriter.name("tagStyle");
        jsonWriter.value(object.tagStyle);
        if(object.desc != null) {
            jsonWriter.name("desc");
            TypeAdapters.STRING.write(jsonWriter, object.desc);
        }
        if(object.desc2 != null) {
            jsonWriter.name("desc2");
            TypeAdapters.STRING.write(jsonWriter, object.desc2);
        }
        // brUsers is written as a JSON array through the list adapter, with each element written
        // by the FriendInfo adapter.
        if(object.brUsers != null) {
            jsonWriter.name("brUsers");
            friendInfoListAdapter.write(jsonWriter, object.brUsers);
        }
        jsonWriter.name("verify");
        jsonWriter.value(object.verify);
        jsonWriter.name("isAnchor");
        jsonWriter.value(object.isAnchor);
        if(object.content != null) {
            jsonWriter.name("content");
            TypeAdapters.STRING.write(jsonWriter, object.content);
        }
        if(object.dpi != null) {
            jsonWriter.name("dpi");
            TypeAdapters.STRING.write(jsonWriter, object.dpi);
        }
        jsonWriter.name("pos");
        jsonWriter.value(object.pos);
        jsonWriter.name("moduleId");
        jsonWriter.value(object.moduleId);
        jsonWriter.name("isFollow");
        jsonWriter.value(object.isFollow);
        jsonWriter.name("isChoosed");
        jsonWriter.value(object.isChoosed);
        jsonWriter.name("isEnd");
        jsonWriter.value(object.isEnd);
        jsonWriter.name("recommend");
        jsonWriter.value(object.recommend);
        jsonWriter.name("showBg");
        jsonWriter.value(object.showBg);
        if(object.bgColor != null) {
            jsonWriter.name("bgColor");
            TypeAdapters.STRING.write(jsonWriter, object.bgColor);
        }
        jsonWriter.name("eventId");
        jsonWriter.value(object.eventId);
        jsonWriter.name("linkMic");
        jsonWriter.value(object.linkMic);
        jsonWriter.name("vr");
        jsonWriter.value(object.vr);
        jsonWriter.name("ar");
        jsonWriter.value(object.ar);
        jsonWriter.name("arGame");
        jsonWriter.value(object.arGame);
        if(object.token != null) {
            jsonWriter.name("token");
            TypeAdapters.STRING.write(jsonWriter, object.token);
        }
        if(object.site != null) {
            jsonWriter.name("site");
            TypeAdapters.STRING.write(jsonWriter, object.site);
        }
        if(object.distanceDesc != null) {
            jsonWriter.name("distanceDesc");
            TypeAdapters.STRING.write(jsonWriter, object.distanceDesc);
        }
        jsonWriter.name("showTag");
        jsonWriter.value(object.showTag);
        jsonWriter.name("hotSpot");
        jsonWriter.value(object.hotSpot);
        jsonWriter.name("fontStyle");
        jsonWriter.value(object.fontStyle);
        if(object.logo != null) {
            jsonWriter.name("logo");
            TypeAdapters.STRING.write(jsonWriter, object.logo);
        }
        if(object.img != null) {
            jsonWriter.name("img");
            TypeAdapters.STRING.write(jsonWriter, object.img);
        }
        jsonWriter.name("style");
        jsonWriter.value(object.style);
        jsonWriter.name("fatherId");
        jsonWriter.value(object.fatherId);
        jsonWriter.name("uninterested");
        jsonWriter.value(object.uninterested);
        // The model starts data as an empty list, so this key normally appears as [] and is left
        // out only when data has been set to null.
        if(object.data != null) {
            jsonWriter.name("data");
            tagCombineInfoListAdapter.write(jsonWriter, object.data);
        }
        if(object.contentStyleInfo != null) {
            jsonWriter.name("contentStyleInfo");
            contentStyleInfoAdapter.write(jsonWriter, object.contentStyleInfo);
        }
        jsonWriter.name("calendarStatus");
        jsonWriter.value(object.calendarStatus);
        if(object.calendarTitle != null) {
            jsonWriter.name("calendarTitle");
            TypeAdapters.STRING.write(jsonWriter, object.calendarTitle);
        }
        if(object.calendarUrl != null) {
            jsonWriter.name("calendarUrl");
            TypeAdapters.STRING.write(jsonWriter, object.calendarUrl);
        }
        if(object.adId != null) {
            jsonWriter.name("adId");
            TypeAdapters.STRING.write(jsonWriter, object.adId);
        }
        jsonWriter.name("gameStyle");
        jsonWriter.value(object.gameStyle);
        jsonWriter.name("rtTagStyle");
        jsonWriter.value(object.rtTagStyle);
        jsonWriter.name("piece");
        jsonWriter.value(object.piece);
        if(object.resUrl != null) {
            jsonWriter.name("resUrl");
            TypeAdapters.STRING.write(jsonWriter, object.resUrl);
        }
        // The JSON key streamInfo maps to the field streamInfoObject. The Object adapter writes
        // whatever value the field holds at that moment.
        if(object.streamInfoObject != null) {
            jsonWriter.name("streamInfo");
            objectAdapter.write(jsonWriter, object.streamInfoObject);
        }
        jsonWriter.name("playPriority");
        jsonWriter.value(object.playPriority);
        if(object.rtIcon != null) {
            jsonWriter.name("rtIcon");
            TypeAdapters.STRING.write(jsonWriter, object.rtIcon);
        }
        jsonWriter.name("moduleIndex");
        jsonWriter.value(object.moduleIndex);
        if(object.bgImg != null) {
            jsonWriter.name("bgImg");
            TypeAdapters.STRING.write(jsonWriter, object.bgImg);
        }
        // Nested items under lives are written through the HomeItemInfo adapter. Each child gets
        // this same key set, including its own lives.
        if(object.lives != null) {
            jsonWriter.name("lives");
            homeItemInfoListAdapter.write(jsonWriter, object.lives);
        }
        if(object.icon != null) {
            jsonWriter.name("icon");
            TypeAdapters.STRING.write(jsonWriter, object.icon);
        }
        jsonWriter.name("abnormalHiido");
        jsonWriter.value(object.abnormalHiido);
        jsonWriter.name("imgId");
        jsonWriter.value(object.imgId);
        if(object.action != null) {
            jsonWriter.name("action");
            TypeAdapters.STRING.write(jsonWriter, object.action);
        }
        jsonWriter.name("feverComboType");
        jsonWriter.value(object.feverComboType);
        jsonWriter.name("feverTop");
        jsonWriter.value(object.feverTop);
        if(object.coverSkin != null) {
            jsonWriter.name("coverSkin");
            TypeAdapters.STRING.write(jsonWriter, object.coverSkin);
        }
        if(object.tagInfo != null) {
            jsonWriter.name("tagInfo");
            labelInfoAdapter.write(jsonWriter, object.tagInfo);
        }
        if(object.bottomTagInfo != null) {
            jsonWriter.name("bottomTagInfo");
            htPlayLabelInfoAdapter.write(jsonWriter, object.bottomTagInfo);
        }
        if(object.topRightTagInfo != null) {
            jsonWriter.name("topRightTagInfo");
            labelInfoAdapter.write(jsonWriter, object.topRightTagInfo);
        }
        if(object.gameName != null) {
            jsonWriter.name("gameName");
            TypeAdapters.STRING.write(jsonWriter, object.gameName);
        }
        jsonWriter.name("gnameShow");
        jsonWriter.value(object.gnameShow);
        jsonWriter.name("showType");
        jsonWriter.value(object.showType);
        if(object.h5Player != null) {
            jsonWriter.name("h5Player");
            TypeAdapters.STRING.write(jsonWriter, object.h5Player);
        }
        if(object.guessTag != null) {
            jsonWriter.name("guessTag");
            TypeAdapters.STRING.write(jsonWriter, object.guessTag);
        }
        if(object.recexp != null) {
            jsonWriter.name("recexp");
            TypeAdapters.STRING.write(jsonWriter, object.recexp);
        }
        if(object.actionType != null) {
            jsonWriter.name("actionType");
            TypeAdapters.STRING.write(jsonWriter, object.actionType);
        }
        jsonWriter.name("exposure");
        jsonWriter.value(object.exposure);
        jsonWriter.name("cardTimerCount");
        jsonWriter.value(object.cardTimerCount);
        jsonWriter.name("score");
        jsonWriter.value(object.score);
        jsonWriter.name("autoPlay");
        jsonWriter.value(object.autoPlay);
        if(object.gifImg != null) {
            jsonWriter.name("gifImg");
            TypeAdapters.STRING.write(jsonWriter, object.gifImg);
        }
        if(object.cardLiveImg != null) {
            jsonWriter.name("cardLiveImg");
            TypeAdapters.STRING.write(jsonWriter, object.cardLiveImg);
        }
        jsonWriter.name("tagActId");
        jsonWriter.value(object.tagActId);
        jsonWriter.name("ad");
        jsonWriter.value(object.ad);
        // isHasPlay is a boxed Boolean, so it needs the null guard and Gson's BOOLEAN adapter
        // instead of the primitive value overload.
        if(object.isHasPlay != null) {
            jsonWriter.name("isHasPlay");
            TypeAdapters.BOOLEAN.write(jsonWriter, object.isHasPlay);
        }
        jsonWriter.name("isRealPlay");
        jsonWriter.value(object.isRealPlay);

        // The getter fills the streamInfoJsonStr cache as a side effect on its first call. It
        // returns null whenever streamInfoObject is null, so this key only appears next to a
        // streamInfo value.
        if(object.getStreamInfoJsonStr() != null) {
            jsonWriter.name("streamInfoJsonStr");
            TypeAdapters.STRING.write(jsonWriter, object.getStreamInfoJsonStr());
        }

        if(object.flag != null) {
            jsonWriter.name("flag");
            TypeAdapters.STRING.write(jsonWriter, object.flag);
        }

        // svgaParam, isRedPacketWidget, redPacketLeaveTime, titleUrl and finalUrl have no
        // @SerializedName on the model, so these lines alone decide their JSON keys.
        if (object.svgaParam != null){
            jsonWriter.name("svgaParam");
            svgaParamAdapter.write(jsonWriter, object.svgaParam);
        }

        jsonWriter.name("isRedPacketWidget");
        jsonWriter.value(object.isRedPacketWidget);
        jsonWriter.name("redPacketLeaveTime");
        jsonWriter.value(object.redPacketLeaveTime);

        if(object.titleUrl != null) {
            jsonWriter.name("titleUrl");
            TypeAdapters.STRING.write(jsonWriter, object.titleUrl);
        }

        // finalUrl holds the cover that getImage picked, and writing it carries that choice
        // through a round trip. For example, if finalUrl was cached as "a" and img was later
        // changed to "b", the read-back item still returns "a" from getImage.
        if(object.finalUrl != null) {
            jsonWriter.name("finalUrl");
            TypeAdapters.STRING.write(jsonWriter, object.finalUrl);
        }

        // Closes the object opened by beginObject. Every path past the null check reaches this
        // call.
        jsonWriter.endObject();
    }

    /**
     * Builds one item from the reader. It returns null rather than throwing when the next value is
     * null or not an object.
     */
    @Override
    public HomeItemInfo read(JsonReader jsonReader) throws IOException {
        JsonToken peek = jsonReader.peek();
        // The JSON null is consumed so the reader moves past it, and the result is a null item.
        if (JsonToken.NULL == peek) {
            jsonReader.nextNull();
            return null;
        }

        // Any other non-object token, such as a string, number or array, is skipped whole and also
        // yields null. Inside a lives array like [{...}, 5], the 5 is read as null instead of
        // raising an error.
        if (JsonToken.BEGIN_OBJECT != peek) {
            jsonReader.skipValue();
            return null;
        }

        // Enters the object so that hasNext and nextName walk its members until the closing brace.
        jsonReader.beginObject();
        // A fresh model supplies the defaults for keys that never appear. For example, a payload
        // without img keeps img as "", and one without lives keeps an empty list.
        HomeItemInfo result = new HomeItemInfo();
        while (jsonReader.hasNext()) {
            // Each name is matched to one case. A key that appears twice is read twice, and the
            // later value overwrites the earlier one, since every case assigns its field.
            switch (jsonReader.nextName()) {
                case "id": {
                    result.id = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.id);
                    continue;
                }
                case "uid": {
                    result.uid = KnownTypeAdapters.PrimitiveLongTypeAdapter.a(jsonReader, result.uid);
                    continue;
                }
                case "sid": {
                    result.sid = KnownTypeAdapters.PrimitiveLongTypeAdapter.a(jsonReader, result.sid);
                    continue;
                }
                case "ssid": {
                    result.ssid = KnownTypeAdapters.PrimitiveLongTypeAdapter.a(jsonReader, result.ssid);
                    continue;
                }
                case "biz": {
                    // Gson's STRING adapter returns null for a JSON null, so an explicit null
                    // clears even fields with "" defaults, such as avatar or img. It returns
                    // numbers and booleans as their text, so "biz": 12 gives "12".
                    result.biz = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "tpl": {
                    result.tpl = KnownTypeAdapters.PrimitiveLongTypeAdapter.a(jsonReader, result.tpl);
                    continue;
                }
                case "pid": {
                    result.pid = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "type": {
                    result.type = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.type);
                    continue;
                }
                case "multiLineViewType": {
                    result.multiLineViewType = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.multiLineViewType);
                    continue;
                }
                case "url": {
                    result.url = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "scale": {
                    result.scale = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.scale);
                    continue;
                }
                case "frmRecom": {
                    result.frmRecom = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.frmRecom);
                    continue;
                }
                case "name": {
                    result.name = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "title": {
                    result.title = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "avatar": {
                    result.avatar = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "thumb": {
                    result.thumb = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "thumb2": {
                    result.thumb2 = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "pic": {
                    result.pic = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "timeStart": {
                    result.timeStart = KnownTypeAdapters.PrimitiveLongTypeAdapter.a(jsonReader, result.timeStart);
                    continue;
                }
                case "users": {
                    result.users = KnownTypeAdapters.PrimitiveLongTypeAdapter.a(jsonReader, result.users);
                    continue;
                }
                case "tag": {
                    result.tag = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "tagStyle": {
                    result.tagStyle = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.tagStyle);
                    continue;
                }
                case "desc": {
                    result.desc = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "desc2": {
                    result.desc2 = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "brUsers": {
                    // The whole brUsers array is handed to the list adapter, which reads each
                    // element with the FriendInfo adapter.
                    result.brUsers = friendInfoListAdapter.read(jsonReader);
                    continue;
                }
                case "verify": {
                    result.verify = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.verify);
                    continue;
                }
                case "isAnchor": {
                    result.isAnchor = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.isAnchor);
                    continue;
                }
                case "content": {
                    result.content = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "dpi": {
                    result.dpi = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "pos": {
                    result.pos = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.pos);
                    continue;
                }
                case "moduleId": {
                    result.moduleId = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.moduleId);
                    continue;
                }
                case "isFollow": {
                    result.isFollow = KnownTypeAdapters.PrimitiveBooleanTypeAdapter.a(jsonReader, result.isFollow);
                    continue;
                }
                case "isChoosed": {
                    result.isChoosed = KnownTypeAdapters.PrimitiveBooleanTypeAdapter.a(jsonReader, result.isChoosed);
                    continue;
                }
                case "isEnd": {
                    result.isEnd = KnownTypeAdapters.PrimitiveBooleanTypeAdapter.a(jsonReader, result.isEnd);
                    continue;
                }
                case "recommend": {
                    result.recommend = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.recommend);
                    continue;
                }
                case "showBg": {
                    result.showBg = KnownTypeAdapters.PrimitiveBooleanTypeAdapter.a(jsonReader, result.showBg);
                    continue;
                }
                case "bgColor": {
                    result.bgColor = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "eventId": {
                    result.eventId = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.eventId);
                    continue;
                }
                case "linkMic": {
                    result.linkMic = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.linkMic);
                    continue;
                }
                case "vr": {
                    result.vr = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.vr);
                    continue;
                }
                case "ar": {
                    result.ar = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.ar);
                    continue;
                }
                case "arGame": {
                    result.arGame = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.arGame);
                    continue;
                }
                case "token": {
                    result.token = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "site": {
                    result.site = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "distanceDesc": {
                    result.distanceDesc = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "showTag": {
                    result.showTag = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.showTag);
                    continue;
                }
                case "hotSpot": {
                    result.hotSpot = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.hotSpot);
                    continue;
                }
                case "fontStyle": {
                    result.fontStyle = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.fontStyle);
                    continue;
                }
                case "logo": {
                    result.logo = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "img": {
                    result.img = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "style": {
                    result.style = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.style);
                    continue;
                }
                case "fatherId": {
                    result.fatherId = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.fatherId);
                    continue;
                }
                case "uninterested": {
                    result.uninterested = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.uninterested);
                    continue;
                }
                case "data": {
                    // A present data key replaces the model's default empty list with the list the
                    // adapter builds.
                    result.data = tagCombineInfoListAdapter.read(jsonReader);
                    continue;
                }
                case "contentStyleInfo": {
                    // contentStyleInfo is read as one nested object by the adapter Gson returned
                    // for its token.
                    result.contentStyleInfo = contentStyleInfoAdapter.read(jsonReader);
                    continue;
                }
                case "calendarStatus": {
                    result.calendarStatus = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.calendarStatus);
                    continue;
                }
                case "calendarTitle": {
                    result.calendarTitle = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "calendarUrl": {
                    result.calendarUrl = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "adId": {
                    result.adId = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "gameStyle": {
                    result.gameStyle = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.gameStyle);
                    continue;
                }
                case "rtTagStyle": {
                    result.rtTagStyle = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.rtTagStyle);
                    continue;
                }
                case "piece": {
                    result.piece = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.piece);
                    continue;
                }
                case "resUrl": {
                    result.resUrl = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "streamInfo": {
                    // Gson's Object adapter turns the streamInfo value into plain maps, lists,
                    // strings, numbers and booleans, with numbers as Double by default. So
                    // {"rate":1} is held as a map whose value is 1.0.
                    result.streamInfoObject = objectAdapter.read(jsonReader);
                    continue;
                }
                case "playPriority": {
                    result.playPriority = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.playPriority);
                    continue;
                }
                case "rtIcon": {
                    result.rtIcon = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "moduleIndex": {
                    result.moduleIndex = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.moduleIndex);
                    continue;
                }
                case "bgImg": {
                    result.bgImg = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "lives": {
                    // Children under lives are read one by one with homeItemInfoAdapter, and the
                    // resulting list replaces the model's default empty list.
                    result.lives = homeItemInfoListAdapter.read(jsonReader);
                    continue;
                }
                case "icon": {
                    result.icon = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "abnormalHiido": {
                    result.abnormalHiido = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.abnormalHiido);
                    continue;
                }
                case "imgId": {
                    result.imgId = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.imgId);
                    continue;
                }
                case "action": {
                    result.action = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "feverComboType": {
                    result.feverComboType = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.feverComboType);
                    continue;
                }
                case "feverTop": {
                    result.feverTop = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.feverTop);
                    continue;
                }
                case "coverSkin": {
                    result.coverSkin = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "tagInfo": {
                    result.tagInfo = labelInfoAdapter.read(jsonReader);
                    continue;
                }
                case "bottomTagInfo": {
                    result.bottomTagInfo = htPlayLabelInfoAdapter.read(jsonReader);
                    continue;
                }
                case "topRightTagInfo": {
                    result.topRightTagInfo = labelInfoAdapter.read(jsonReader);
                    continue;
                }
                case "gameName": {
                    result.gameName = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "gnameShow": {
                    result.gnameShow = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.gnameShow);
                    continue;
                }
                case "showType": {
                    result.showType = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.showType);
                    continue;
                }
                case "h5Player": {
                    result.h5Player = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "guessTag": {
                    result.guessTag = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "recexp": {
                    result.recexp = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "actionType": {
                    result.actionType = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "exposure": {
                    result.exposure = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.exposure);
                    continue;
                }
                case "cardTimerCount": {
                    result.cardTimerCount = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.cardTimerCount);
                    continue;
                }
                case "score": {
                    result.score = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.score);
                    continue;
                }
                case "autoPlay": {
                    result.autoPlay = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.autoPlay);
                    continue;
                }
                case "gifImg": {
                    result.gifImg = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "cardLiveImg": {
                    result.cardLiveImg = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                case "tagActId": {
                    result.tagActId = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.tagActId);
                    continue;
                }
                case "ad": {
                    result.ad = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.ad);
                    continue;
                }
                case "isHasPlay": {
                    // Gson's BOOLEAN adapter takes true, false or null; null leaves isHasPlay null
                    // instead of its false default. A string token goes through
                    // Boolean.parseBoolean, so "TRUE" gives true and "1" gives false.
                    result.isHasPlay = TypeAdapters.BOOLEAN.read(jsonReader);
                    continue;
                }
                case "isRealPlay": {
                    result.isRealPlay = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(jsonReader, result.isRealPlay);
                    continue;
                }
                case "streamInfoJsonStr": {
                    result.setStreamInfoJsonStr(TypeAdapters.STRING.read(jsonReader));
                    continue;
                }
                case "flag": {
                    result.flag = TypeAdapters.STRING.read(jsonReader);
                    continue;
                }
                // These cases end with break instead of continue. Either way control returns to
                // the while loop, because nothing follows the switch inside it.
                case "svgaParam":
                    result.svgaParam = svgaParamAdapter.read(jsonReader);
                    break;
                case "isRedPacketWidget":
                    result.isRedPacketWidget = KnownTypeAdapters.PrimitiveBooleanTypeAdapter.a(jsonReader, result.isRedPacketWidget);
                    break;
                case "redPacketLeaveTime":
                    result.redPacketLeaveTime = KnownTypeAdapters.PrimitiveLongTypeAdapter.a(jsonReader, result.redPacketLeaveTime);
                    break;
                case "titleUrl": {
                    result.titleUrl = TypeAdapters.STRING.read(jsonReader);
                    break;
                }
                case "finalUrl": {
                    // Reading finalUrl restores the cached cover, so getImage on the result
                    // returns it directly when it is non-empty.
                    result.finalUrl = TypeAdapters.STRING.read(jsonReader);
                    break;
                }
                default: {
                    // Unknown keys are skipped together with their entire value, nested objects
                    // and arrays included, so new keys in the payload do not stop parsing.
                    jsonReader.skipValue();
                    break;
                }
            }
        }
        // Reached once hasNext reports no more names. It consumes the closing brace, leaving the
        // caller's reader positioned after this object.
        jsonReader.endObject();
        return result;
    }
}
