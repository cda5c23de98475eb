/*
 * Turns stream-protocol messages into readable text for logging: stream infos, visibility rules,
 * client attributes, line lists and address responses. The describe methods build and return a new
 * string. The append methods write into a StringBuffer that the caller owns, so they can nest. A
 * stream info pulls in its thunder stream and line list. A visibility rule walks field regions,
 * which can hold object regions, which hold more field regions. Missing parts usually print as
 * "{}", "nil" or "null" instead of throwing; the line-address and line-list helpers are the
 * exception and expect filled arguments.
 */
package tv.athena.live.streambase.utils;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.protocol.nano.StreamCommon;
import tv.athena.live.streambase.services.utils.FP;

public class MessageUtils {

    /**
     * Each element is followed by a newline, so two infos give
     * "[StreamInfo{...}\nStreamInfo{...}\n]". When FP.isEmptyArray reports the array empty, the
     * result is "[]" with no newline.
     */
    public static String describeStreamInfos(StreamCliMsg2CThunder.StreamInfo[] streamInfoList){
        if(FP.isEmptyArray(streamInfoList)){
            return "[]";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (StreamCliMsg2CThunder.StreamInfo si : streamInfoList) {
            appendStreamInfo(si,sb);
            sb.append("\n");
        }
        sb.append("]");
        return sb.toString();
    }

    public static void appendStreamInfo(StreamCliMsg2CThunder.StreamInfo si, StringBuffer sb) {
        // A null buffer makes this a no-op, so nothing is written and no exception is raised.
        if(sb == null){
            return;
        }
        if(si!=null){
            // Each value follows the literal label on its line. Values are neither quoted nor
            // escaped, so a comma or brace inside a value looks the same as the separators.
            sb.append("StreamInfo{");
            sb.append("streamName:" + si.streamName);
            sb.append(",appidstr:" + si.streamDesc);
            sb.append(",streamKey:" + si.streamOwner);
            sb.append(",mix:" + si.streamStatus);
            sb.append(",type:" + si.streamFlag);
            sb.append(",ver:" + si.streamStart);
            sb.append(",bidstr:" + si.streamCategory);
            sb.append(",cidstr:" + si.streamTitle);
            sb.append(",sidstr:" + si.streamCover);
            sb.append(",uid64:" + si.streamDuration);
            sb.append(",micNo:" + si.streamType);
            sb.append(",json:" + si.streamUrl);
            // The nested thunder stream and line list go through their describe methods, which
            // return "nil" when absent, so a missing list shows as ",line_list:nil".
            sb.append(",thunderStream:" + describeThunderStream(si.thunderStream));
            sb.append(",audioVideoGroup:" + si.streamQuality);
            sb.append(",metadata:" + si.streamKey);
            sb.append(",streamGroup:" + si.streamHost);
            sb.append(",mixGroupNo:" + si.streamLevel);
            sb.append(",line_list:" + describeLineInfoList(si.lineList));
            sb.append("}");
        }else{
            // A null info still leaves a marker, so the number of entries printed matches the
            // array length.
            sb.append("StreamInfo{}");
        }
    }

    /**
     * Same layout as describeStreamInfos: each rule is followed by a newline, or the result is
     * "[]" when the array is empty.
     */
    public static String describeVisibilityRules(StreamCliMsg2CThunder.StreamVisibilityRule[] rules) {
        if(FP.isEmptyArray(rules)){
            return "[]";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (StreamCliMsg2CThunder.StreamVisibilityRule rule : rules) {
            appendVisibilityRule(rule,sb);
            sb.append("\n");
        }
        sb.append("]");
        return sb.toString();
    }

    public static void appendVisibilityRule(StreamCliMsg2CThunder.StreamVisibilityRule rule, StringBuffer sb) {
        if(sb == null){
            return;
        }
        if(rule!=null){
            sb.append("StreamVisibilityRule{");
            // The strings passed here are the prefixes printed before each region's braces, so a
            // rule prints as StreamVisibilityRule{type{...},mix{...},appidstr{...},json{...}}.
            appendFieldRegion(rule.visibleRegion,sb,"type");
            sb.append(",");
            appendFieldRegion(rule.hiddenRegion,sb,"mix");
            sb.append(",");
            appendFieldRegion(rule.fieldRegion,sb,"appidstr");
            sb.append(",");
            appendObjectRegion(rule.objectRegion,sb,"json");
            sb.append("}");
        }else{
            sb.append("StreamVisibilityRule{}");
        }
    }

    public static void appendFieldRegion(StreamCliMsg2CThunder.FieldRegion fieldRegion, StringBuffer sb, String desc) {
        if(sb == null){
            return;
        }
        // The prefix is written before the null check, so a missing region still shows its name
        // followed by "{}".
        sb.append(desc);
        if(fieldRegion !=null){
            sb.append("{");
            // An object region inside a field region calls back into appendFieldRegion, so the
            // output nests as deeply as the message does.
            appendIntegerRegion(fieldRegion.intRegion,sb,"integer");
            sb.append(",");
            appendStringRegion(fieldRegion.stringRegion,sb,"str");
            sb.append(",");
            appendObjectRegion(fieldRegion.nestedObject,sb,"attr");
            sb.append("}");
        }else{
            sb.append("{}");
        }

    }

    public static void appendIntegerRegion(StreamCliMsg2CThunder.IntegerRegion intRegin, StringBuffer sb, String desc) {
        if(sb == null){
            return;
        }
        sb.append(desc);
        if(intRegin !=null){
            sb.append("{");

            // Missing sub-parts print as the word null. For example, discrete values {1, 2} with
            // no range give integer{discrete:[1, 2],range:null}.
            String discrete = null;
            if(intRegin.discrete!=null){
                discrete = Arrays.toString(intRegin.discrete.values);
            }

            String range = null;
            if(intRegin.range !=null){
                range = "min:"+intRegin.range.min+",max:"+intRegin.range.max;
            }

            sb.append("discrete:"+discrete);
            sb.append(",");
            sb.append("range:"+range);
            sb.append("}");
        }else{
            sb.append("{}");
        }
    }

    public static void appendStringRegion(StreamCliMsg2CThunder.StringRegion stringRegin, StringBuffer sb, String desc) {
        if(sb == null){
            return;
        }
        sb.append(desc);
        if(stringRegin !=null){
            sb.append("{");

            // Arrays.toString prints a null array as "null" and otherwise as a bracketed list, so
            // values "hd" and "sd" give str{values:[hd, sd]}.
            sb.append("values:"+Arrays.toString(stringRegin.values));
            sb.append("}");
        }else{
            sb.append("{}");
        }
    }

    public static void appendObjectRegion(StreamCliMsg2CThunder.ObjectRegion objectRegin, StringBuffer sb, String desc) {
        if(sb == null){
            return;
        }
        sb.append(desc);
        if(objectRegin !=null){
            // A map that FP.isEmptyMap reports empty prints the same "{}" as a null region, so the
            // output cannot tell the two apart.
            if(FP.isEmptyMap(objectRegin.fieldMap)){
                sb.append("{}");
            }else{
                sb.append("{");
                for (Map.Entry<String, StreamCliMsg2CThunder.FieldRegion> entry : objectRegin.fieldMap.entrySet()) {
                    sb.append(entry.getKey()+":");
                    // Nested entries pass an empty prefix, so entry "w" prints as
                    // w:{integer{...},str{...},attr{...}}, with a comma after every entry
                    // including the last. Entry order follows the map's own iteration order.
                    appendFieldRegion(entry.getValue(),sb,"");
                    sb.append(",");
                }
                sb.append("}");
            }

        }else{
            sb.append("{}");
        }
    }

    public static String describeClientAttribute(StreamCliMsg2CThunder.ClientAttribute clientAttribute) {
        // A null attribute gives an empty string, not "{}". Every value is followed by a space,
        // including the last.
        if(clientAttribute == null){
            return "";
        }

        StringBuffer sb = new StringBuffer();
        // Each label is a literal prefix for the field read on the same line; a null field prints
        // as "null" through StringBuffer.append.
        sb.append("H265:").append(clientAttribute.clientType).append(" ");
        sb.append("Cpu:").append(clientAttribute.model).append(" ");
        sb.append("CpuFrequency:").append(clientAttribute.imei).append(" ");
        sb.append("GraphicsCard:").append(clientAttribute.brand).append(" ");
        sb.append("DeviceMemory:").append(clientAttribute.mac).append(" ");
        return sb.toString();
    }

    public static String describeAvpInfoRes(StreamCliMsg2CThunder.AvpInfoRes avpInfoRes){
        if(avpInfoRes == null){
            // Null input gives "{}". A response with both maps null gives "{LineInfoList:[]}",
            // because the address section is skipped entirely while the line-list header is always
            // written.
            return "{}";
        }

        StringBuffer sb = new StringBuffer();
        sb.append("{");

        Map<String, StreamCliMsg2CThunder.LineAddressInfo> addressInfoMap = avpInfoRes.addressMap;
        if(addressInfoMap != null){
            Set<Map.Entry<String, StreamCliMsg2CThunder.LineAddressInfo>> entries = addressInfoMap.entrySet();
            sb.append("LineAddressInfo:\n");
            for (Map.Entry<String, StreamCliMsg2CThunder.LineAddressInfo> entry : entries) {
                sb.append("streamKey:").append(entry.getKey()).append("->");
                sb.append("AddressInfo:");
                // appendLineAddressInfo ends each entry with its own newline, so this loop adds no
                // separator, unlike the line-list loop below.
                appendLineAddressInfo(sb, entry.getValue());

            }
        }

        sb.append("LineInfoList:[");
        Map<String, StreamCliMsg2CThunder.LineInfoList> lineMap = avpInfoRes.lineMap;
        if(lineMap != null){
            for (Map.Entry<String, StreamCliMsg2CThunder.LineInfoList> entry : lineMap.entrySet()) {
                sb.append("streamKey:").append(entry.getKey()).append("->");
                sb.append("LineListInfo:");
                // Each value in lineMap must be non-null with a non-null lines array, because
                // appendLineInfoList reads both without checks.
                appendLineInfoList(sb, entry.getValue());
                sb.append('\n');
            }
        }


        sb.append("]}");
        return sb.toString();
    }

    /**
     * Requires non-null info and info.address. Each entry ends with a newline.
     */
    public static void appendLineAddressInfo(StringBuffer sb, StreamCliMsg2CThunder.LineAddressInfo info){
        sb.append("lineSeq=").append(info.lineNo).append(",");
        sb.append("urlId=").append(info.address.urlId).append(",");
        sb.append("url=").append(info.address.url).append(",");
        sb.append("providerId=").append(info.address.providerId).append(",");
        sb.append("urlType=").append(info.address.urlType).append(",");
        sb.append("reason=").append(info.reason).append("\n");
    }

    public static void appendLineInfoList(StringBuffer sb,StreamCliMsg2CThunder.LineInfoList infoList){
        // Requires non-null infoList and infoList.lines. Consecutive lines are written back to
        // back with no separator between them.
        for (StreamCliMsg2CThunder.LineInfo lineInfo : infoList.lines) {
            sb.append("lineSeq=").append(lineInfo.lineNo).append(",");
            sb.append("linePrintName=").append(lineInfo.printName).append(",");
            sb.append("linePrintSort=").append(lineInfo.printSort).append(",");
            sb.append("lineType=").append(lineInfo.lineType).append("");
        }
    }

    public static String describeLineInfoList(StreamCliMsg2CThunder.LineInfoList lineinfoList) {
        // A null list, a null lines array and a zero-length array all give "nil". Otherwise each
        // line is wrapped in braces and followed by a space, for example
        // LineInfoList:{lineSeq=1,lineType=2,...} {lineSeq=3,...} .
        if(lineinfoList!=null && lineinfoList.lines!=null && lineinfoList.lines.length!=0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("LineInfoList:");
            for (StreamCliMsg2CThunder.LineInfo lineInfo : lineinfoList.lines) {
                stringBuilder.append("{")
                        .append("lineSeq=").append(lineInfo.lineNo)
                        .append(",lineType=").append(lineInfo.lineType)
                        .append(",linePrintName=").append(lineInfo.printName)
                        .append(",linePrintSort").append(lineInfo.printSort)
                        .append("} ");
            }
            return stringBuilder.toString();
        }
        return "nil";
    }

    public static String describeThunderStream(StreamCommon.ThunderStream thunderStream) {
        // Null gives "nil", the same marker describeLineInfoList uses, so both missing parts of a
        // stream info read alike.
        if(thunderStream == null) return "nil";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("thunderStream:")
            .append("type=").append(thunderStream.streamType)
            .append(",thunderUid=").append(thunderStream.streamId)
            .append(",thunderRoom=").append(thunderStream.streamUrl);
        return stringBuilder.toString();
    }
}
