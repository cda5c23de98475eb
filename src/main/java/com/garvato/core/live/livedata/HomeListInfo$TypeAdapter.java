/*
 * Converts HomeListInfo to and from JSON for Gson by naming each property explicitly instead of
 * using reflection. The constructor asks the given Gson for the element adapters of nested types
 * and wraps them in list and map adapters, and write and read then reuse these fields on every
 * call. write emits primitive values unconditionally and reference values only when they are
 * non-null. read starts from a new HomeListInfo, assigns only the keys present and skips unknown
 * ones. Five keys differ from their fields: titleImg, dataImg, dataColor, titleColor and subscribe
 * hold nameBgUrl, contentBgUrl, bgColor, textColor and subscribeCount.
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
import com.garvato.core.channel.slipchannel.SlipChannelInfo;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HomeListInfo$TypeAdapter extends TypeAdapter<HomeListInfo> {
    /**
     * Shared token for HomeListInfo, in the same form this constructor uses when it looks up the
     * HomeItemInfo, LineData and CommonTitleInfo adapters through their typeToken fields.
     */
    public static final TypeToken<HomeListInfo> typeToken = TypeToken.get(HomeListInfo.class);
    public final Gson gson;
    /**
     * Serves both the elements of data and the single mDropInfo value, so both are encoded in the
     * same shape.
     */
    public final TypeAdapter<HomeItemInfo> itemAdapter;
    public final TypeAdapter<List<HomeItemInfo>> itemListAdapter;
    public final TypeAdapter<SlipChannelInfo> slipInfoAdapter;
    public final TypeAdapter<List<SlipChannelInfo>> slipInfoListAdapter;
    public final TypeAdapter<LineData> lineDataAdapter;
    public final TypeAdapter<List<LineData>> lineDataListAdapter;
    /**
     * Nested list adapter for mModulesLineData: each inner list goes through lineDataListAdapter,
     * whose elements go through lineDataAdapter.
     */
    public final TypeAdapter<List<List<LineData>>> lineDataListsAdapter;
    /**
     * The integer set is resolved by Gson from a parameterized token, while the integer list and
     * the map keys use KnownTypeAdapters.c directly.
     */
    public final TypeAdapter<Set<Integer>> sortMinusAdapter;
    public final TypeAdapter<List<Integer>> sortMinus2Adapter;

    public final TypeAdapter<CommonTitleInfo> titleInfoAdapter;
    public final TypeAdapter<List<CommonTitleInfo>> titleInfoListAdapter;
    /**
     * Map keyed by integer whose values are integer lists; the value side reuses
     * sortMinus2Adapter.
     */
    public final TypeAdapter<Map<Integer, List<Integer>>> duplicatedSortMapAdapter;

    /**
     * Adapters are built once per Gson instance. Each element adapter is assigned before the list
     * adapter that wraps it, because every wrapper takes the already-built field as its element
     * adapter.
     */
    public HomeListInfo$TypeAdapter(Gson gson) {
        this.gson = gson;
        final TypeToken<SlipChannelInfo> slipInfoToken = TypeToken.get(SlipChannelInfo.class);
        // getParameterized returns an untyped token, so the cast is needed to pass it to
        // getAdapter as a Set<Integer> token.
        final TypeToken<Set<Integer>> sortMinusToken = (TypeToken<Set<Integer>>) TypeToken.getParameterized(Set.class, Integer.class);
        itemAdapter = gson.getAdapter(HomeItemInfo$TypeAdapter.typeToken);
        itemListAdapter = new KnownTypeAdapters.ListTypeAdapter<HomeItemInfo>(itemAdapter, new KnownTypeAdapters.ListInstantiator<HomeItemInfo>());
        slipInfoAdapter = gson.getAdapter(slipInfoToken);
        slipInfoListAdapter = new KnownTypeAdapters.ListTypeAdapter<SlipChannelInfo>(slipInfoAdapter, new KnownTypeAdapters.ListInstantiator<SlipChannelInfo>());

        lineDataAdapter = gson.getAdapter(LineData$TypeAdapter.typeToken);
        lineDataListAdapter = new KnownTypeAdapters.ListTypeAdapter<LineData>(lineDataAdapter, new KnownTypeAdapters.ListInstantiator<LineData>());
        // Relies on lineDataListAdapter having been assigned on the line before.
        lineDataListsAdapter = new KnownTypeAdapters.ListTypeAdapter<List<LineData>>(lineDataListAdapter, new KnownTypeAdapters.ListInstantiator<List<LineData>>());
        sortMinusAdapter = gson.getAdapter(sortMinusToken);
        sortMinus2Adapter = new KnownTypeAdapters.ListTypeAdapter<Integer>(KnownTypeAdapters.c, new KnownTypeAdapters.ListInstantiator<Integer>());

        titleInfoAdapter = gson.getAdapter(CommonTitleInfo$TypeAdapter.typeToken);
        titleInfoListAdapter = new KnownTypeAdapters.ListTypeAdapter<CommonTitleInfo>(titleInfoAdapter, new KnownTypeAdapters.ListInstantiator<CommonTitleInfo>());
        // Comes after the assignment of sortMinus2Adapter because it reuses that adapter for the
        // map values.
        duplicatedSortMapAdapter = new KnownTypeAdapters.MapTypeAdapter<Integer, List<Integer>>(KnownTypeAdapters.c, sortMinus2Adapter, new KnownTypeAdapters.MapInstantiator<Integer, List<Integer>>());
    }

    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    @Override
    public void write(JsonWriter out, HomeListInfo value) throws IOException {
        // A null object becomes JSON null, which read turns back into null.
        if (value == null) {
            out.nullValue();
            return;
        }
        // Keys are written in this fixed sequence. read accepts them in any order, so the sequence
        // only shapes the text produced.
        out.beginObject();
        out.name("id");
        out.value(value.id);
        out.name("type");
        out.value(value.type);
        // Null strings are omitted rather than written as null. Reading the output back therefore
        // leaves such fields at whatever the no-argument constructor sets.
        if (value.name != null) {
            out.name("name");
            TypeAdapters.STRING.write(out, value.name);
        }
        out.name("icon");
        out.value(value.icon);
        out.name("head");
        out.value(value.head);
        if (value.url != null) {
            out.name("url");
            TypeAdapters.STRING.write(out, value.url);
        }
        if (value.thumb != null) {
            out.name("thumb");
            TypeAdapters.STRING.write(out, value.thumb);
        }
        out.name("sort");
        out.value(value.sort);
        // The key is spelled exactly like the field. read matches the same spelling, so both sides
        // must change together.
        out.name("noDulication");
        out.value(value.noDulication);
        // Stored under titleImg, not under the field name, and read maps titleImg back to
        // nameBgUrl. The next three strings follow the same pattern with dataImg, dataColor and
        // titleColor.
        if (value.nameBgUrl != null) {
            out.name("titleImg");
            TypeAdapters.STRING.write(out, value.nameBgUrl);
        }
        if (value.contentBgUrl != null) {
            out.name("dataImg");
            TypeAdapters.STRING.write(out, value.contentBgUrl);
        }
        if (value.bgColor != null) {
            out.name("dataColor");
            TypeAdapters.STRING.write(out, value.bgColor);
        }
        if (value.textColor != null) {
            out.name("titleColor");
            TypeAdapters.STRING.write(out, value.textColor);
        }
        out.name("piece");
        out.value(value.piece);
        if (value.iconImg != null) {
            out.name("iconImg");
            TypeAdapters.STRING.write(out, value.iconImg);
        }
        if (value.iconUrl != null) {
            out.name("iconUrl");
            TypeAdapters.STRING.write(out, value.iconUrl);
        }
        out.name("pageable");
        out.value(value.pageable);
        out.name("serv");
        out.value(value.serv);
        out.name("tagType");
        out.value(value.tagType);
        out.name("isLastPage");
        out.value(value.isLastPage);
        out.name("top");
        out.value(value.top);
        if (value.topimg != null) {
            out.name("topimg");
            TypeAdapters.STRING.write(out, value.topimg);
        }
        if (value.bgcolor != null) {
            out.name("bgcolor");
            TypeAdapters.STRING.write(out, value.bgcolor);
        }
        if (value.bgimg != null) {
            out.name("bgimg");
            TypeAdapters.STRING.write(out, value.bgimg);
        }
        out.name("duplicate");
        out.value(value.duplicate);
        out.name("recommend");
        out.value(value.recommend);
        out.name("uninterested");
        out.value(value.uninterested);
        // When data is null the key is left out, and read then keeps the empty list that
        // HomeListInfo initializes data with. A round trip therefore turns a null list into an
        // empty one.
        if (value.data != null) {
            out.name("data");
            itemListAdapter.write(out, value.data);
        }
        if (value.slipInfoList != null) {
            out.name("slipInfoList");
            slipInfoListAdapter.write(out, value.slipInfoList);
        }
        if (value.mPageId != null) {
            out.name("mPageId");
            TypeAdapters.STRING.write(out, value.mPageId);
        }
        if (value.biz != null) {
            out.name("biz");
            TypeAdapters.STRING.write(out, value.biz);
        }
        out.name("isFirstPage");
        out.value(value.isFirstPage);
        out.name("fromMorePage");
        out.value(value.fromMorePage);
        out.name("posCount");
        out.value(value.posCount);
        out.name("isEmpty");
        out.value(value.isEmpty);
        if (value.locateTips != null) {
            out.name("locateTips");
            TypeAdapters.STRING.write(out, value.locateTips);
        }
        if (value.noliveTips != null) {
            out.name("noliveTips");
            TypeAdapters.STRING.write(out, value.noliveTips);
        }
        if (value.mModulesLineData != null) {
            out.name("mModulesLineData");
            lineDataListsAdapter.write(out, value.mModulesLineData);
        }
        // subscribeCount travels under the key subscribe, which read maps back.
        out.name("subscribe");
        out.value(value.subscribeCount);
        out.name("silentPlay");
        out.value(value.silentPlay);
        out.name("subscribeStyle");
        out.value(value.subscribeStyle);
        // The set is written through Gson's Set adapter in the set's own iteration order. A
        // TreeSet gives ascending integers.
        if (value.sortMinus != null) {
            out.name("sortMinus");
            sortMinusAdapter.write(out, value.sortMinus);
        }
        if (value.sortMinus2 != null) {
            out.name("sortMinus2");
            sortMinus2Adapter.write(out, value.sortMinus2);
        }
        if (value.moduleTitles != null) {
            out.name("moduleTitles");
            titleInfoListAdapter.write(out, value.moduleTitles);
        }
        if (value.duplicatedSortMaptoIdList != null) {
            out.name("duplicatedSortMaptoIdList");
            duplicatedSortMapAdapter.write(out, value.duplicatedSortMaptoIdList);
        }
        out.name("moduleIndex");
        out.value(value.moduleIndex);
        out.name("abnormalHiido");
        out.value(value.abnormalHiido);
        // A single item object, encoded with the same adapter as each element of data.
        if (value.mDropInfo != null) {
            out.name("mDropInfo");
            itemAdapter.write(out, value.mDropInfo);
        }
        out.name("gnameShow");
        out.value(value.gnameShow);
        // Closes the object opened above. Each branch in between writes a name followed by exactly
        // one value.
        out.endObject();
    }

    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    @Override
    public HomeListInfo read(JsonReader in) throws IOException {
        // JSON null is consumed so the reader moves to the next token, and null is returned.
        if (JsonToken.NULL == in.peek()) {
            in.nextNull();
            return null;
        }
        // Any non-object value, such as an array or a string, is skipped whole and yields null
        // instead of an exception.
        if (JsonToken.BEGIN_OBJECT != in.peek()) {
            in.skipValue();
            return null;
        }
        in.beginObject();
        // Starting from the no-argument constructor keeps its initial values for absent keys: data
        // and moduleTitles stay empty lists, sortMinus an empty TreeSet, and isFirstPage true.
        HomeListInfo result = new HomeListInfo();
        while (in.hasNext()) {
            // Each case assigns one field and continues with the next name. If a key appears
            // twice, the later value overwrites the earlier one.
            switch (in.nextName()) {
                case "id": {
                    // The current field value is passed along with the reader, and the call's
                    // result replaces the field.
                    result.id = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.id);
                    continue;
                }
                case "type": {
                    result.type = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.type);
                    continue;
                }
                case "name": {
                    // TypeAdapters.STRING turns a JSON null into a Java null, so an explicit null
                    // value clears the field.
                    result.name = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "icon": {
                    result.icon = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.icon);
                    continue;
                }
                case "head": {
                    result.head = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.head);
                    continue;
                }
                case "url": {
                    result.url = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "thumb": {
                    result.thumb = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "sort": {
                    result.sort = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.sort);
                    continue;
                }
                case "noDulication": {
                    result.noDulication = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.noDulication);
                    continue;
                }
                case "titleImg": {
                    result.nameBgUrl = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "dataImg": {
                    result.contentBgUrl = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "dataColor": {
                    result.bgColor = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "titleColor": {
                    result.textColor = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "piece": {
                    result.piece = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.piece);
                    continue;
                }
                case "iconImg": {
                    result.iconImg = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "iconUrl": {
                    result.iconUrl = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "pageable": {
                    result.pageable = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.pageable);
                    continue;
                }
                case "serv": {
                    result.serv = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.serv);
                    continue;
                }
                case "tagType": {
                    result.tagType = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.tagType);
                    continue;
                }
                case "isLastPage": {
                    result.isLastPage = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.isLastPage);
                    continue;
                }
                case "top": {
                    result.top = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.top);
                    continue;
                }
                case "topimg": {
                    result.topimg = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "bgcolor": {
                    result.bgcolor = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "bgimg": {
                    result.bgimg = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "duplicate": {
                    result.duplicate = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.duplicate);
                    continue;
                }
                case "recommend": {
                    result.recommend = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.recommend);
                    continue;
                }
                case "uninterested": {
                    result.uninterested = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.uninterested);
                    continue;
                }
                // Replaces the initial empty list with the decoded one.
                case "data": {
                    result.data = itemListAdapter.read(in);
                    continue;
                }
                case "slipInfoList": {
                    result.slipInfoList = slipInfoListAdapter.read(in);
                    continue;
                }
                case "mPageId": {
                    result.mPageId = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "biz": {
                    result.biz = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "isFirstPage": {
                    // The boolean fields isFirstPage, fromMorePage and isEmpty are read through
                    // the boolean counterpart, with the same current-value argument.
                    result.isFirstPage = KnownTypeAdapters.PrimitiveBooleanTypeAdapter.a(in, result.isFirstPage);
                    continue;
                }
                case "fromMorePage": {
                    result.fromMorePage = KnownTypeAdapters.PrimitiveBooleanTypeAdapter.a(in, result.fromMorePage);
                    continue;
                }
                case "posCount": {
                    result.posCount = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.posCount);
                    continue;
                }
                case "isEmpty": {
                    result.isEmpty = KnownTypeAdapters.PrimitiveBooleanTypeAdapter.a(in, result.isEmpty);
                    continue;
                }
                case "locateTips": {
                    result.locateTips = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "noliveTips": {
                    result.noliveTips = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "mModulesLineData": {
                    result.mModulesLineData = lineDataListsAdapter.read(in);
                    continue;
                }
                case "subscribe": {
                    result.subscribeCount = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.subscribeCount);
                    continue;
                }
                case "silentPlay": {
                    result.silentPlay = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.silentPlay);
                    continue;
                }
                case "subscribeStyle": {
                    result.subscribeStyle = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.subscribeStyle);
                    continue;
                }
                case "sortMinus": {
                    // The decoded set comes from Gson's Set handling and replaces the TreeSet from
                    // the field initializer, so after a read containing this key the field is not
                    // necessarily a TreeSet.
                    result.sortMinus = sortMinusAdapter.read(in);
                    continue;
                }
                case "sortMinus2": {
                    result.sortMinus2 = sortMinus2Adapter.read(in);
                    continue;
                }
                case "moduleTitles": {
                    result.moduleTitles = titleInfoListAdapter.read(in);
                    continue;
                }
                case "duplicatedSortMaptoIdList": {
                    // Map keys are decoded with KnownTypeAdapters.c, and values are decoded as
                    // integer lists.
                    result.duplicatedSortMaptoIdList = duplicatedSortMapAdapter.read(in);
                    continue;
                }
                case "moduleIndex": {
                    result.moduleIndex = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.moduleIndex);
                    continue;
                }
                case "abnormalHiido": {
                    result.abnormalHiido = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.abnormalHiido);
                    continue;
                }
                case "mDropInfo": {
                    // Decoded the same way as a single element of data.
                    result.mDropInfo = itemAdapter.read(in);
                    continue;
                }
                case "gnameShow": {
                    result.gnameShow = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.gnameShow);
                    continue;
                }
                // An unknown key is skipped together with its whole value, nested or not, so extra
                // properties in the input do not stop parsing. break leaves the switch, and the
                // loop then reads the next name.
                default: {
                    in.skipValue();
                    break;
                }
            }
        }
        // Consumes the closing brace. Every value inside has been read or skipped above, so the
        // reader ends just after this object.
        in.endObject();
        return result;
    }
}
