/*
 * Converts objects to a simple XML-like string by reflection and parses tagged strings back into
 * model objects by plain substring search rather than a real XML parser. toXml wraps the body from
 * toXmlBody in a fixed root tag and a class-name tag, and toXmlBody walks each non-static declared
 * field, recursing into lists and nested objects and suffixing list items' tags with their index.
 * Each parse method finds a count tag, caps it with boundedCount, then reads indexed tag pairs
 * such as <stga0>…</stga0> for each entry. Missing or malformed values fall back to "" or 0
 * through extractBetween and parseIntOrDefault instead of throwing. All members are static, and no
 * state is shared between calls.
 */
package evvovex.sdk;

import evvovex.core.ConfLog;
import evvovex.model.ConfDetail;
import evvovex.model.ConfNotice2;
import evvovex.model.ConfRoster;
import evvovex.model.ConfSummary;
import evvovex.model.MediaStream;
import evvovex.model.Participant;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

public final class XmlCodec {
    // 辅助函数：安全地将字符串转换为整数，失败时返回默认值
    public static int parseIntOrDefault(String val, int defaultVal) {
        // "12" gives 12, while "abc" or an out-of-range value such as "99999999999" throws
        // NumberFormatException and falls through to return the default.
        if (val == null || val.equals("")) {
            return defaultVal;
        }
        try {
            return Integer.parseInt(val);
        } catch (NumberFormatException ignored) {
        }
        return defaultVal;
    }

    // 辅助函数：安全地将字符串转换为长整数，失败时返回默认值
    public static long parseLongOrDefault(String val, long defaultVal) {
        if (val == null || val.equals("")) {
            return defaultVal;
        }
        try {
            return Long.parseLong(val);
        } catch (NumberFormatException ignored) {
        }
        return defaultVal;
    }

    // 辅助函数：从xml中提取开始标签和结束标签之间的字符串
    public static String extractBetween(String xml, String startTag, String endTag, String defaultVal) {
        // Only the first occurrence of startTag counts, and the end tag is searched from that
        // point on. For "<a>5</a>" with "<a>" and "</a>", startIndex is 0, endIndex is 4, and
        // substring(3, 4) gives "5".
        if (xml == null || xml.equals("")) {
            return defaultVal;
        }
        
        // 查找开始标签
        int startIndex = xml.indexOf(startTag);
        // 查找结束标签
        int endIndex = xml.indexOf(endTag, startIndex);
        
        // 如果找到了标签且结束标签在开始标签之后，则提取中间内容
        if (startIndex != -1 && endIndex != -1 && endIndex > startIndex) {
            return xml.substring(startIndex + startTag.length(), endIndex);
        }
        
        return defaultVal;
    }

    // 辅助函数：列表条目数不能超过xml本身的长度
    private static int boundedCount(String xml, int count) {
        // A count of 1000000 read from a 200-character string is cut to 200, so the read loops run
        // at most xml.length() times. A null xml gives 0.
        int max = xml == null ? 0 : xml.length();
        return Math.min(count, max);
    }

    // 辅助函数：去除字符串中的包名前缀，只保留类名
    private static String stripPackage(String className) {
        // "java.util.List" becomes "List". A name with no dot is returned unchanged.
        int lastDotIndex = className.lastIndexOf(".");
        if (lastDotIndex != -1) {
            return className.substring(lastDotIndex + 1);
        }
        return className;
    }

    // 辅助函数：根据对象实例和列表序号生成XML主体内容
    private static String toXmlBody(Object instance, int seqNum) {
        StringBuilder sb = new StringBuilder();
        try {
            if (instance == null) {
                return "";
            }
            
            // 获取对象的所有字段
            Field[] fields = instance.getClass().getDeclaredFields();
            // -1 means no suffix. List items get their index appended to every tag, so field
            // "name" in item 2 is written as <name2>.
            String seqStr = seqNum == -1 ? "" : String.valueOf(seqNum);
            
            // 遍历字段并生成XML
            for (Field field : fields) {
                // Static fields such as constants are left out of the output.
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                String fieldName = stripPackage(field.getName());
                
                // 如果是字符串或整数类型
                if (field.getType() == String.class || field.getType().isPrimitive() || field.getType() == Integer.class) {
                    sb.append("<" + fieldName + seqStr + ">");
                    sb.append(String.valueOf(field.get(instance)));
                    sb.append("</" + fieldName + seqStr + ">");
                }
                // 如果是列表类型
                else if (field.getType() == List.class) {
                    @SuppressWarnings("unchecked")
                    List<Object> list = (List<Object>) field.get(instance);
                    if (list != null) {
                        // The size tag comes first, then each item's fields written flat with the
                        // item index as suffix. Items get no wrapping element of their own.
                        sb.append("<" + fieldName + seqStr + "Size>");
                        sb.append(String.valueOf(list.size()));
                        sb.append("</" + fieldName + seqStr + "Size>");
                        int idx = 0;
                        for (Object item : list) {
                            sb.append(toXmlBody(item, idx++));
                        }
                    }
                }
                // 如果是枚举类型
                else if (Enum.class.isAssignableFrom(field.getType())) {
                    sb.append("<" + fieldName + seqStr + ">");
                    // A null enum gives an empty element, unlike a null String, which gives
                    // "null".
                    if (field.get(instance) == null) {
                        sb.append("</" + fieldName + seqStr + ">");
                    } else {
                        sb.append(String.valueOf(field.get(instance)));
                        sb.append("</" + fieldName + seqStr + ">");
                    }
                }
                // 其他类型（嵌套对象）
                else {
                    // A nested object reuses the parent's suffix, so fields inside list item 3
                    // stay suffixed with 3. An empty suffix maps back to -1.
                    int localSeq = !seqStr.trim().equals("") ? Integer.valueOf(seqStr) : -1;
                    sb.append("<" + fieldName + seqStr + ">");
                    sb.append(toXmlBody(field.get(instance), localSeq));
                    sb.append("</" + fieldName + seqStr + ">");
                }
            }
        } catch (IllegalAccessException e) {
            // The stack trace is printed and whatever was built so far is returned.
            e.printStackTrace();
        }
        return sb.toString();
    }

    // 将对象转换为XML格式
    public static String toXml(Object instance) {
        // instance must not be null, because getClass is called on it.
        String className = stripPackage(instance.getClass().getName());
        
        StringBuilder sb = new StringBuilder();
        // An object of class p.Foo with int x = 3 becomes
        // <tupEvvoVex><Foo><x>3</x></Foo></tupEvvoVex>.
        sb.append("<tupEvvoVex>")
          .append("<" + className + ">");
        
        sb.append(toXmlBody(instance, -1));
        
        sb.append("</" + className + ">")
          .append("</tupEvvoVex>");
        
        return sb.toString();
    }

    // 解析存储配置信息
    public static ConfSummary parseStorageConfig(String xml) {
        ConfSummary summary = new ConfSummary();
        
        // With <stgnum>2</stgnum> the loop reads stga0/stgb0 and stga1/stgb1. An entry whose tags
        // are absent is still added, with name "" and kind 0. A negative count runs no iterations.
        summary.setTotalCount(boundedCount(xml, parseIntOrDefault(extractBetween(xml, "<stgnum>", "</stgnum>", ""), 0)));
        List<MediaStream> participants = summary.getParticipants();
        for (int i = 0; i < summary.getTotalCount(); i++) {
            MediaStream participant = new MediaStream();
            participant.setName(extractBetween(xml, "<stga" + i + ">", "</stga" + i + ">", ""));
            participant.setKind(parseIntOrDefault(extractBetween(xml, "<stgb" + i + ">", "</stgb" + i + ">", ""), 0));
            participants.add(participant);
        }

        summary.setTitle(extractBetween(xml, "<stgname>", "</stgname>", ""));
        ConfLog.debug("acme", summary.getTitle() + " humm");
        // Subtitle receives the stgPassward value, and the log line below writes a fixed masked
        // text instead of it.
        summary.setSubtitle(extractBetween(xml, "<stgPassward>", "</stgPassward>", ""));
        // 密码不写入日志
        ConfLog.debug("acme", "****** humm");
        // pageSize stores the sbcnum count and bounds the actives loop in the same way as the
        // block above.
        summary.setPageSize(boundedCount(xml, parseIntOrDefault(extractBetween(xml, "<sbcnum>", "</sbcnum>", ""), 0)));

        List<MediaStream> actives = summary.getActives();
        for (int i = 0; i < summary.getPageSize(); i++) {
            MediaStream active = new MediaStream();
            active.setName(extractBetween(xml, "<sbca" + i + ">", "</sbca" + i + ">", ""));
            active.setKind(parseIntOrDefault(extractBetween(xml, "<sbcb" + i + ">", "</sbcb" + i + ">", ""), 0));
            actives.add(active);
        }

        // pageNumber stores the smcnum count and drives the hosts loop.
        summary.setPageNumber(boundedCount(xml, parseIntOrDefault(extractBetween(xml, "<smcnum>", "</smcnum>", ""), 0)));
        List<MediaStream> hosts = summary.getHosts();
        for (int i = 0; i < summary.getPageNumber(); i++) {
            MediaStream host = new MediaStream();
            host.setName(extractBetween(xml, "<smca" + i + ">", "</smca" + i + ">", ""));
            host.setKind(parseIntOrDefault(extractBetween(xml, "<smcb" + i + ">", "</smcb" + i + ">", ""), 0));
            hosts.add(host);
        }

        // maxDuration stores the sbcoutnum count, and each output entry's name is logged as it is
        // read.
        summary.setMaxDuration(boundedCount(xml, parseIntOrDefault(extractBetween(xml, "<sbcoutnum>", "</sbcoutnum>", ""), 0)));
        List<MediaStream> mediaStreams = summary.getMediaStreams();
        for (int i = 0; i < summary.getMaxDuration(); i++) {
            MediaStream mediaStream = new MediaStream();
            mediaStream.setName(extractBetween(xml, "<sbcouta" + i + ">", "</sbcouta" + i + ">", ""));
            mediaStream.setKind(parseIntOrDefault(extractBetween(xml, "<sbcoutb" + i + ">", "</sbcoutb" + i + ">", ""), 0));
            mediaStreams.add(mediaStream);
            ConfLog.debug("acme", mediaStream.getName() + " humm");
        }

        return summary;
    }

    // 解析操作结果通知
    public static ConfNotice2 parseOperationResult(String xml) {
        ConfNotice2 notice = new ConfNotice2();
        
        // Absent or non-numeric values become 0, so a real 0 cannot be told apart from a missing
        // tag.
        notice.setOperateType(parseIntOrDefault(extractBetween(xml, "<operateType>", "</operateType>", ""), 0));
        notice.setResult(parseIntOrDefault(extractBetween(xml, "<result>", "</result>", ""), 0));
        notice.setReason(parseIntOrDefault(extractBetween(xml, "<reason>", "</reason>", ""), 0));
        
        return notice;
    }

    // 解析与会者列表通知
    public static ConfRoster parsePackSummary(String xml) {
        ConfRoster roster = new ConfRoster();
        List<Participant> members = roster.getMembers();
        
        // lastPack is parsed without a bound and only stored. confNum is capped and decides how
        // many members are read.
        roster.setPageSize(parseIntOrDefault(extractBetween(xml, "<lastPack>", "</lastPack>", ""), 0));
        roster.setPageCount(boundedCount(xml, parseIntOrDefault(extractBetween(xml, "<confNum>", "</confNum>", ""), 0)));
        
        for (int i = 0; i < roster.getPageCount(); i++) {
            Participant participant = new Participant();
            // Members come from <a0>/<b0>, <a1>/<b1> and so on, each as raw strings with "" when
            // missing.
            participant.setName(extractBetween(xml, "<a" + i + ">", "</a" + i + ">", ""));
            participant.setNumber(extractBetween(xml, "<b" + i + ">", "</b" + i + ">", ""));
            members.add(participant);
            ConfLog.debug("acme", participant.getName() + " humm " + participant.getNumber());
        }
        
        return roster;
    }

    // 解析会议信息
    public static ConfDetail parseConfInfo(String xml) {
        ConfDetail confInfo = new ConfDetail();
        
        // Each setter is filled from the tag named in its call, not from a tag matching the
        // setter's name. Strings default to "" and M, T and userRole are parsed to int with 0 as
        // the default.
        confInfo.setWebUrl(extractBetween(xml, "<confId>", "</confId>", ""));
        confInfo.setDialInNumber(extractBetween(xml, "<cryptKey>", "</cryptKey>", ""));
        confInfo.setAccessCode(extractBetween(xml, "<cmAddress>", "</cmAddress>", ""));
        confInfo.setTitle(extractBetween(xml, "<hostKey>", "</hostKey>", ""));
        confInfo.setPassword(extractBetween(xml, "<serverIp>", "</serverIp>", ""));
        confInfo.setHost(extractBetween(xml , "<siteId>" , "</siteId>" , ""));
        confInfo.setHostNumber(extractBetween(xml , "<siteUrl>" , "</siteUrl>" , ""));
        confInfo.setRecordingUrl(extractBetween(xml , "<accessCode>" , "</accessCode>" , ""));
        confInfo.setOwnerEmail(extractBetween(xml , "<shortConfName>" , "</shortConfName>" , ""));
        confInfo.setMaxParticipants(parseIntOrDefault(extractBetween(xml, "<M>", "</M>", ""), 0));
        confInfo.setStartTime(extractBetween(xml, "<partSecureConfNum>", "</partSecureConfNum>", ""));
        confInfo.setOwnerId(extractBetween(xml, "<sbcServerAddress>", "</sbcServerAddress>", ""));
        confInfo.setDurationMinutes(parseIntOrDefault(extractBetween(xml, "<T>", "</T>", ""), 0));
        confInfo.setOwnerName(extractBetween(xml, "<userId>", "</userId>", ""));
        confInfo.setJoinUrl(extractBetween(xml, "<shortUserName>", "</shortUserName>", ""));
        confInfo.setStatus(parseIntOrDefault(extractBetween(xml, "<userRole>", "</userRole>", ""), 0));
        confInfo.setOwnerPhone(extractBetween(xml, "<userUri>", "</userUri>", ""));
        confInfo.setAgenda(extractBetween(xml, "<pinCode>", "</pinCode>", ""));
        confInfo.setTopic(extractBetween(xml, "<participantId>", "</participantId>", ""));
        confInfo.setNotes(extractBetween(xml, "<stgServerAddress>", "</stgServerAddress>", ""));
        
        return confInfo;
    }
}
