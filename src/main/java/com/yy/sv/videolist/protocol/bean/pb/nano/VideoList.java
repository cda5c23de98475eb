/*
 * Defines nano-protobuf message classes for a ranked video list, nested in one interface.
 * GetHotRankListDataReq carries rankType and string extras, and GetHotRankListDataRsp answers with
 * a resultCode and a repeated array of TinyVideoInfo, each of which can hold an author and an
 * owner User. Every class encodes with writeTo, predicts that length with computeSerializedSize
 * using the same field tests, and decodes with mergeFrom. Nested values are decoded by
 * readMessage, which hands the bytes to the inner class's own mergeFrom. Only the request and
 * response expose MIN_TYPE and MAX_TYPE through getMinType and getMaxType, and no class writes a
 * value equal to its clear() default.
 */
package com.yy.sv.videolist.protocol.bean.pb.nano;

import com.garvato.core.ent.protos.EntMessageNano;

public interface VideoList {

    /**
     * Person record with uid in field 1 and five strings in fields 2 to 6. TinyVideoInfo nests it
     * as a length-delimited message.
     */
    final class User extends EntMessageNano {
        public static volatile User[] emptyArrayCache;
        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "User";
            }
            return ret;
        }

        public long uid;
        public String nickname;
        public String avatarUrl;
        public String city;
        public String region;
        public String signature;

        public User() {
            clear();
        }

        /**
         * Lazily creates one shared zero-length User array under the protobuf lazy-init lock, and
         * returns the same instance on every call.
         */
        public static User[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache =
                                new User[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * Strings reset to "" rather than null. writeTo and computeSerializedSize call equals on
         * each string, so no string field may be null when encoding.
         */
        public User clear() {
            uid = 0L;
            nickname = "";
            avatarUrl = "";
            city = "";
            region = "";
            signature = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A uid of 0 and empty strings are omitted, so the reader sees them as unset and keeps
            // its cleared defaults.
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.nickname.equals("")) {
                output.writeString(2, this.nickname);
            }
            if (!this.avatarUrl.equals("")) {
                output.writeString(3, this.avatarUrl);
            }
            if (!this.city.equals("")) {
                output.writeString(4, this.city);
            }
            if (!this.region.equals("")) {
                output.writeString(5, this.region);
            }
            if (!this.signature.equals("")) {
                output.writeString(6, this.signature);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Must match writeTo's conditions exactly, because a containing message writes this
            // size as the length prefix before the User's bytes.
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, this.uid);
            }
            if (!this.nickname.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.nickname);
            }
            if (!this.avatarUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.avatarUrl);
            }
            if (!this.city.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.city);
            }
            if (!this.region.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(5, this.region);
            }
            if (!this.signature.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(6, this.signature);
            }
            return size;
        }

        @Override
        public User mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads one tag per pass and ends at tag 0 or at an unparseable unknown field.
            while (true) {
                int tag;

                tag = input.readTag();
                // Case labels are fieldNumber << 3 | wireType: 8 is uid as a varint, and 18, 26,
                // 34, 42 and 50 are fields 2 to 6 length-delimited; for example 50 = 6 << 3 | 2.
                switch (tag) {
                    case 0:
                        return this;

                    case 8:
                        this.uid = input.readInt64();

                        break;

                    case 18:
                        // A repeated string field overwrites the previous value, so the last one
                        // read wins.
                        this.nickname = input.readString();

                        break;

                    case 26:
                        this.avatarUrl = input.readString();

                        break;

                    case 34:
                        this.city = input.readString();

                        break;

                    case 42:
                        this.region = input.readString();

                        break;

                    case 50:
                        this.signature = input.readString();

                        break;

                    default: {
                        // Skips fields this class does not know; a false return ends decoding
                        // early with the fields read so far.
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }

        }
    }

    /**
     * Video record with two int64 ids, six strings, six int32 values, an int64 createTime in field
     * 16 and two nested User messages, author in field 15 and owner in field 17.
     */
    final class TinyVideoInfo extends EntMessageNano {
        public static volatile TinyVideoInfo[] emptyArrayCache;
        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "TinyVideoInfo";
            }
            return ret;
        }

        public long videoId;
        public long authorUid;
        public String title;
        public String coverUrl;
        public String videoUrl;
        public String description;
        public String location;
        public String extra;
        public int playCount;
        public int likeCount;
        public int commentCount;
        public int shareCount;
        public int duration;
        public int status;
        public User author;
        public long createTime;
        public User owner;

        public TinyVideoInfo() {
            clear();
        }

        /**
         * GetHotRankListDataRsp.clear() assigns this array to videos, so every cleared response
         * shares this one zero-length instance.
         */
        public static TinyVideoInfo[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache =
                                new TinyVideoInfo[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * The nested users reset to null rather than to an empty User, which keeps an absent
         * author or owner off the wire; mergeFrom creates them on demand.
         */
        public TinyVideoInfo clear() {
            videoId = 0L;
            authorUid = 0L;
            title = "";
            coverUrl = "";
            videoUrl = "";
            description = "";
            location = "";
            extra = "";
            playCount = 0;
            likeCount = 0;
            commentCount = 0;
            shareCount = 0;
            duration = 0;
            status = 0;
            author = null;
            createTime = 0L;
            owner = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Int64 and int32 fields are written only when non-zero and strings only when
            // non-empty; every string must be non-null for the equals calls.
            if (this.videoId != 0L) {
                output.writeInt64(1, this.videoId);
            }
            if (this.authorUid != 0L) {
                output.writeInt64(2, this.authorUid);
            }
            if (!this.title.equals("")) {
                output.writeString(3, this.title);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(4, this.coverUrl);
            }
            if (!this.videoUrl.equals("")) {
                output.writeString(5, this.videoUrl);
            }
            if (!this.description.equals("")) {
                output.writeString(6, this.description);
            }
            if (!this.location.equals("")) {
                output.writeString(7, this.location);
            }
            if (!this.extra.equals("")) {
                output.writeString(8, this.extra);
            }
            if (this.playCount != 0) {
                output.writeInt32(9, this.playCount);
            }
            if (this.likeCount != 0) {
                output.writeInt32(10, this.likeCount);
            }
            if (this.commentCount != 0) {
                output.writeInt32(11, this.commentCount);
            }
            if (this.shareCount != 0) {
                output.writeInt32(12, this.shareCount);
            }
            if (this.duration != 0) {
                output.writeInt32(13, this.duration);
            }
            if (this.status != 0) {
                output.writeInt32(14, this.status);
            }
            // A null author writes nothing. A non-null User, even an empty one, still writes tag
            // 122 and a length prefix, so 2 bytes for an empty User with no base-class output.
            if (this.author != null) {
                output.writeMessage(15, this.author);
            }
            // Field 16 is the first number whose tag (16 << 3 = 128) needs a two-byte varint, so
            // createTime costs one byte more than a field from 1 to 15 of the same value.
            if (this.createTime != 0L) {
                output.writeInt64(16, this.createTime);
            }
            if (this.owner != null) {
                output.writeMessage(17, this.owner);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Must mirror writeTo condition by condition; a containing GetHotRankListDataRsp uses
            // this size as the length prefix of each element.
            int size = super.computeSerializedSize();
            if (this.videoId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, this.videoId);
            }
            if (this.authorUid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(2, this.authorUid);
            }
            if (!this.title.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.title);
            }
            if (!this.coverUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.coverUrl);
            }
            if (!this.videoUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(5, this.videoUrl);
            }
            if (!this.description.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(6, this.description);
            }
            if (!this.location.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(7, this.location);
            }
            if (!this.extra.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(8, this.extra);
            }
            if (this.playCount != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(9, this.playCount);
            }
            if (this.likeCount != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(10, this.likeCount);
            }
            if (this.commentCount != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(11, this.commentCount);
            }
            if (this.shareCount != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(12, this.shareCount);
            }
            if (this.duration != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(13, this.duration);
            }
            if (this.status != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(14, this.status);
            }
            // computeMessageSize counts the tag, the length prefix and the User's own size, which
            // is itself computed by User.computeSerializedSize.
            if (this.author != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(15, this.author);
            }
            if (this.createTime != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(16, this.createTime);
            }
            if (this.owner != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(17, this.owner);
            }
            return size;
        }

        @Override
        public TinyVideoInfo mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag;

                tag = input.readTag();
                // Tags 8 through 112 step by 8 for the varint fields and reach 26 to 66 for the
                // strings, covering fields 1 to 14. Tag 122 is author (15 << 3 | 2), 128 is
                // createTime as a varint and 138 is owner (17 << 3 | 2).
                switch (tag) {
                    case 0:
                        return this;

                    case 8:
                        this.videoId = input.readInt64();

                        break;

                    case 16:
                        this.authorUid = input.readInt64();

                        break;

                    case 26:
                        this.title = input.readString();

                        break;

                    case 34:
                        this.coverUrl = input.readString();

                        break;

                    case 42:
                        this.videoUrl = input.readString();

                        break;

                    case 50:
                        this.description = input.readString();

                        break;

                    case 58:
                        this.location = input.readString();

                        break;

                    case 66:
                        this.extra = input.readString();

                        break;

                    case 72:
                        this.playCount = input.readInt32();

                        break;

                    case 80:
                        this.likeCount = input.readInt32();

                        break;

                    case 88:
                        this.commentCount = input.readInt32();

                        break;

                    case 96:
                        this.shareCount = input.readInt32();

                        break;

                    case 104:
                        this.duration = input.readInt32();

                        break;

                    case 112:
                        this.status = input.readInt32();

                        break;

                    case 122:
                        // An existing author is reused and readMessage merges into it. A second
                        // author record overwrites only the fields it carries, and values from
                        // earlier use survive unless clear() ran first.
                        if (this.author == null) {
                            this.author = new User();
                        }
                        input.readMessage(this.author);

                        break;

                    // 128 = 16 << 3 | 0, arriving as a two-byte tag that readTag returns as one
                    // int.
                    case 128:
                        this.createTime = input.readInt64();

                        break;

                    case 138:
                        // Same reuse rule as author: a present owner is merged into rather than
                        // replaced.
                        if (this.owner == null) {
                            this.owner = new User();
                        }
                        input.readMessage(this.owner);

                        break;

                    default: {
                        // An unknown or unreadable field ends or skips here like in User, so older
                        // readers tolerate extra video fields.
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }

        }
    }

    /**
     * Request with rankType in field 1 and optional string extras in field 2, encoded the same way
     * as the count request earlier in the document.
     */
    final class GetHotRankListDataReq extends EntMessageNano {
        public static volatile GetHotRankListDataReq[] emptyArrayCache;
        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "GetHotRankListDataReq";
            }
            return ret;
        }

        public static final int MAX_TYPE = 3110;
        public static final int MIN_TYPE = 2100;
        public static final int NONE = 0x0;
        public int rankType;
        public java.util.Map<java.lang.String, java.lang.String> extras;

        public GetHotRankListDataReq() {
            clear();
        }

        public static GetHotRankListDataReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache =
                                new GetHotRankListDataReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public GetHotRankListDataReq clear() {
            rankType = 0;
            extras = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // rankType 0 is omitted, and a receiver that started cleared reads it back as 0
            // anyway.
            if (this.rankType != 0) {
                output.writeInt32(1, this.rankType);
            }
            // Null extras writes nothing; each map entry otherwise becomes its own field 2 record.
            if (this.extras != null) {
                com.google.protobuf.nano.InternalNano.serializeMapField(
                        output, this.extras, 2,
                        com.google.protobuf.nano.InternalNano.TYPE_STRING,
                        com.google.protobuf.nano.InternalNano.TYPE_STRING);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.rankType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, this.rankType);
            }
            if (this.extras != null) {
                size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(this.extras, 2, com.google.protobuf.nano.InternalNano.TYPE_STRING,
                        com.google.protobuf.nano.InternalNano.TYPE_STRING);
            }
            return size;
        }

        @Override
        public GetHotRankListDataReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // The factory builds the extras map if it is still null when the first entry arrives.
            com.google.protobuf.nano.MapFactories.MapFactory mapFactory = com.google.protobuf.nano.MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.rankType = input.readInt32();
                        break;
                    }
                    case 18: {
                        // Inner tags 10 and 18 are the entry's key and value fields; a duplicate
                        // key replaces the earlier value.
                        this.extras = com.google.protobuf.nano.InternalNano.mergeMapEntry(
                                input, this.extras, mapFactory,
                                com.google.protobuf.nano.InternalNano.TYPE_STRING,
                                com.google.protobuf.nano.InternalNano.TYPE_STRING,
                                null, 10, 18);
                        break;
                    }
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Response carrying resultCode in field 1 and the videos as repeated field 2, one
     * length-delimited record per element.
     */
    final class GetHotRankListDataRsp extends EntMessageNano {
        public static volatile GetHotRankListDataRsp[] emptyArrayCache;
        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "GetHotRankListDataRsp";
            }
            return ret;
        }

        public static final int MAX_TYPE = 3110;
        /**
         * MIN_TYPE is 2101, one above the request's 2100, while both classes share MAX_TYPE 3110.
         */
        public static final int MIN_TYPE = 2101;
        public static final int NONE = 0x0;
        public int resultCode;
        public TinyVideoInfo[] videos;

        public GetHotRankListDataRsp() {
            clear();
        }

        public static GetHotRankListDataRsp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache =
                                new GetHotRankListDataRsp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * videos resets to the shared zero-length array rather than null, so its length can be
         * read without a null check; mergeFrom appends to it.
         */
        public GetHotRankListDataRsp clear() {
            resultCode = 0;
            videos = TinyVideoInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.resultCode != 0) {
                output.writeInt32(1, this.resultCode);
            }
            // A null or empty array writes nothing. Null elements are skipped, so a reader gets
            // fewer entries than the array length; [a, null, b] arrives as two videos.
            if (this.videos != null && this.videos.length > 0) {
                for (int i = 0; i < this.videos.length; i++) {
                    TinyVideoInfo element = this.videos[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resultCode != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, this.resultCode);
            }
            // Skips null elements exactly like writeTo, so the computed size matches the bytes
            // written.
            if (this.videos != null && this.videos.length > 0) {
                for (int i = 0; i < this.videos.length; i++) {
                    TinyVideoInfo element = this.videos[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetHotRankListDataRsp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.resultCode = input.readInt32();
                        break;
                    }
                    // Repeated messages are not packed, so each element carries its own tag 18.
                    // getRepeatedFieldArrayLength counts the run of consecutive tag-18 records
                    // ahead without consuming them, and the new array appends that run after any
                    // elements already present.
                    case 18: {
                        int arrayLength
                                = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        // Example: with 2 existing videos and a run of 3 records, newArray has 5
                        // slots. Slots 0 and 1 are copied, the loop fills slots 2 and 3, and the
                        // read after the loop fills slot 4.
                        int i = this.videos == null ? 0 : this.videos.length;
                        TinyVideoInfo[] newArray = new TinyVideoInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.videos, 0, newArray, 0, i);
                        }
                        // Inside the run, each read is followed by readTag to consume the next
                        // element's tag 18. The last element skips that call because the outer
                        // loop's readTag reads whatever tag follows the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new TinyVideoInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new TinyVideoInfo();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after all reads succeed, so an IOException
                        // during the run leaves the previous array in place.
                        this.videos = newArray;
                        break;
                    }
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Interface fields are implicitly public static final, so these are compile-time int constants
     * visible to every nested class without qualification.
     */
    int TYPE_NONE = 0;
    int TYPE_ONE = 1;
    int TYPE_TWO = 2;
    int TYPE_THREE = 3;
}
