/*
 * Converts LiveNavInfo to and from JSON with Gson's streaming API, using one named property per
 * field. The constructor builds the adapter for the nested SubLiveNavItem list once, and both
 * write and read use it. When writing, null string, data and navs fields are left out entirely,
 * while the five int fields are always emitted. When reading, unknown names are skipped and absent
 * names keep the defaults set by LiveNavInfo's field initializers.
 */
package com.garvato.core.live.livenav;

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

public final class LiveNavInfo$TypeAdapter extends TypeAdapter<LiveNavInfo> {

	public static final TypeToken<LiveNavInfo> TYPE_TOKEN = TypeToken.get(LiveNavInfo.class);

	public final com.google.gson.Gson gson;
	public final TypeAdapter<SubLiveNavItem> subItemAdapter;
	public final TypeAdapter<List<SubLiveNavItem>> navsAdapter;

	public LiveNavInfo$TypeAdapter(
			Gson gson) {
		this.gson = gson;
		// Asks the Gson instance for the SubLiveNavItem adapter, so element conversion follows
		// whatever that Gson has registered for the type.
		subItemAdapter = gson.getAdapter(TypeToken.get(SubLiveNavItem.class));
		// Wraps the element adapter so navs is written and read as a JSON array of SubLiveNavItem
		// objects.
		navsAdapter = new KnownTypeAdapters.ListTypeAdapter<SubLiveNavItem>(subItemAdapter, new KnownTypeAdapters.ListInstantiator<SubLiveNavItem>());
	}

	@Override public void write(JsonWriter out, LiveNavInfo value) throws IOException {
		// A null object becomes JSON null rather than an empty object, and read turns JSON null
		// back into null.
		if (value == null) {
			out.nullValue();
			return;
		}
		out.beginObject();
		// Null strings are omitted rather than written as JSON null, so after a round trip the key
		// is missing and the field keeps its default on read.
		if (value.message != null) {
			out.name("message");
			TypeAdapters.STRING.write(out, value.message);
		}
		// Primitive ints have no null state, so id is written every time, including the value 0.
		out.name("id");
		out.value(value.id);
		out.name("serv");
		out.value(value.serv);
		if (value.name != null) {
			out.name("name");
			TypeAdapters.STRING.write(out, value.name);
		}
		out.name("icon");
		out.value(value.icon);
		if (value.biz != null) {
			out.name("biz");
			TypeAdapters.STRING.write(out, value.biz);
		}
		out.name("selected");
		out.value(value.selected);
		if (value.pic != null) {
			out.name("pic");
			TypeAdapters.STRING.write(out, value.pic);
		}
		if (value.darkPic != null) {
			out.name("darkPic");
			TypeAdapters.STRING.write(out, value.darkPic);
		}
		// Because url is omitted when null and defaults to the empty string, a null url written
		// here comes back from read as "" rather than null.
		if (value.url != null) {
			out.name("url");
			TypeAdapters.STRING.write(out, value.url);
		}
		if (value.data != null) {
			out.name("data");
			KnownTypeAdapters.q.write(out, value.data);
		}
		// An omitted navs key means read leaves the empty list that LiveNavInfo starts with, not
		// null.
		if (value.navs != null) {
			out.name("navs");
			navsAdapter.write(out, value.navs);
		}
		if (value.tabTxt != null) {
			out.name("tabTxt");
			TypeAdapters.STRING.write(out, value.tabTxt);
		}
		if (value.tabTxtOther != null) {
			out.name("tabTxtOther");
			TypeAdapters.STRING.write(out, value.tabTxtOther);
		}
		if (value.headImg != null) {
			out.name("headImg");
			TypeAdapters.STRING.write(out, value.headImg);
		}
		if (value.tabUnderLine != null) {
			out.name("tabUnderLine");
			TypeAdapters.STRING.write(out, value.tabUnderLine);
		}
		if (value.searchTxt != null) {
			out.name("searchTxt");
			TypeAdapters.STRING.write(out, value.searchTxt);
		}
		if (value.searchBackground != null) {
			out.name("searchBackground");
			TypeAdapters.STRING.write(out, value.searchBackground);
		}
		if (value.searchIcon != null) {
			out.name("searchIcon");
			TypeAdapters.STRING.write(out, value.searchIcon);
		}
		if (value.scanIcon != null) {
			out.name("scanIcon");
			TypeAdapters.STRING.write(out, value.scanIcon);
		}
		if (value.moreIcon != null) {
			out.name("moreIcon");
			TypeAdapters.STRING.write(out, value.moreIcon);
		}
		if (value.refreshHeader != null) {
			out.name("refreshHeader");
			TypeAdapters.STRING.write(out, value.refreshHeader);
		}
		if (value.liveIcon != null) {
			out.name("liveIcon");
			TypeAdapters.STRING.write(out, value.liveIcon);
		}
		if (value.headIcon != null) {
			out.name("headIcon");
			TypeAdapters.STRING.write(out, value.headIcon);
		}
		// headStatus, like the other ints, is always written, so the reader always sees it.
		out.name("headStatus");
		out.value(value.headStatus);
		if (value.tabTail != null) {
			out.name("tabTail");
			TypeAdapters.STRING.write(out, value.tabTail);
		}
		out.endObject();
	}

	@Override public LiveNavInfo read(JsonReader in) throws IOException {
		// Peeks without consuming, so the token can still be handled by nextNull, skipValue or
		// beginObject below.
		JsonToken jsonToken = in.peek();
		if (JsonToken.NULL == jsonToken) {
			in.nextNull();
			return null;
		}
		// Any non-object token, for example a string or array where an object was expected, is
		// consumed and yields null instead of throwing. This leaves the reader positioned after
		// that value.
		if (JsonToken.BEGIN_OBJECT != jsonToken) {
			in.skipValue();
			return null;
		}
		in.beginObject();
		// Starts from LiveNavInfo's initializers, so url is "" and navs is an empty list until the
		// JSON names them.
		LiveNavInfo result = new LiveNavInfo();
		while (in.hasNext()) {
			switch (in.nextName()) {
			case "message":
				result.message = TypeAdapters.STRING.read(in);
				break;
			case "id":
				result.id = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.id);
				break;
			case "serv":
				result.serv = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.serv);
				break;
			case "name":
				result.name = TypeAdapters.STRING.read(in);
				break;
			case "icon":
				result.icon = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.icon);
				break;
			case "biz":
				result.biz = TypeAdapters.STRING.read(in);
				break;
			case "selected":
				result.selected = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.selected);
				break;
			case "pic":
				result.pic = TypeAdapters.STRING.read(in);
				break;
			case "darkPic":
				result.darkPic = TypeAdapters.STRING.read(in);
				break;
			case "url":
				result.url = TypeAdapters.STRING.read(in);
				break;
			case "data":
				result.data = KnownTypeAdapters.q.read(in);
				break;
			case "navs":
				result.navs = navsAdapter.read(in);
				break;
			case "tabTxt":
				result.tabTxt = TypeAdapters.STRING.read(in);
				break;
			case "tabTxtOther":
				result.tabTxtOther = TypeAdapters.STRING.read(in);
				break;
			case "headImg":
				result.headImg = TypeAdapters.STRING.read(in);
				break;
			case "tabUnderLine":
				result.tabUnderLine = TypeAdapters.STRING.read(in);
				break;
			case "searchTxt":
				result.searchTxt = TypeAdapters.STRING.read(in);
				break;
			case "searchBackground":
				result.searchBackground = TypeAdapters.STRING.read(in);
				break;
			case "searchIcon":
				result.searchIcon = TypeAdapters.STRING.read(in);
				break;
			case "scanIcon":
				result.scanIcon = TypeAdapters.STRING.read(in);
				break;
			case "moreIcon":
				result.moreIcon = TypeAdapters.STRING.read(in);
				break;
			case "refreshHeader":
				result.refreshHeader = TypeAdapters.STRING.read(in);
				break;
			case "liveIcon":
				result.liveIcon = TypeAdapters.STRING.read(in);
				break;
			case "headIcon":
				result.headIcon = TypeAdapters.STRING.read(in);
				break;
			case "headStatus":
				result.headStatus = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, result.headStatus);
				break;
			case "tabTail":
				result.tabTail = TypeAdapters.STRING.read(in);
				break;
			// Unknown names are skipped whole, including nested objects and arrays, so extra keys
			// do not break the read.
			default:
				in.skipValue();
				break;
			}
		}
		// Must match the beginObject above; by this point hasNext has reported that no properties
		// are left.
		in.endObject();
		return result;
	}
}
