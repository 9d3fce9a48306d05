/*
 * Turns flat tagged-text messages into model objects. Each value is pulled out by its own
 * XmlCodec.extractBetween call on the whole content string, using a literal open tag and close tag
 * with an empty fallback. Numeric values then go through XmlCodec.parseIntOrDefault with -1 as the
 * default. parseConfList reads its header counters first and uses the count to decide how many
 * indexed conference blocks to read, while parseAudioLevels takes its count from the caller. All
 * three methods are static and share no state, so they can be called in any order.
 */
package evvovex.parse;

import android.util.Base64;

import evvovex.core.TupBool;
import evvovex.model.ConfEntry;
import evvovex.model.ConfListResult;
import evvovex.model.ConfMember;
import evvovex.model.UserStatus;
import evvovex.sdk.XmlCodec;

import java.util.ArrayList;
import java.util.List;

public class ConfParser
{
    /**
     * Reads the header tags usConfCount, usConfStartSeq and ucRemainConf, then builds one
     * ConfEntry for each index j. The per-entry tags carry j as a suffix, as in ucConfID0,
     * ucConfID1.
     */
    public static ConfListResult parseConfList(final String content) {
        final ConfListResult result = new ConfListResult();
        final List<ConfEntry> entries = new ArrayList<ConfEntry>();
        String tmp = "<usConfCount>";
        String val = XmlCodec.extractBetween(content, tmp, "</usConfCount>", "");
        // Count must be stored before the loop, because the loop bound is read back through
        // getCount.
        result.setCount(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<usConfStartSeq>";
        val = XmlCodec.extractBetween(content, tmp, "</usConfStartSeq>", "");
        result.setStartSeq(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<ucRemainConf>";
        val = XmlCodec.extractBetween(content, tmp, "</ucRemainConf>", "");
        // The parsed int goes to TupBool.fromValue as it is, including -1 when the default was
        // used.
        result.setRemain(TupBool.fromValue(XmlCodec.parseIntOrDefault(val, -1)));
        // Each conference's tags carry its index as a suffix, so the message
        // cannot describe more conferences than it has characters
        final int confCount = Math.min(result.getCount(), content == null ? 0 : content.length());
        for (int j = 0; j < confCount; ++j) {
            final ConfEntry entry = new ConfEntry();
            // Text fields are stored exactly as extracted, with an empty fallback passed for a
            // missing tag.
            val = XmlCodec.extractBetween(content, "<ucConfID" + j + ">", "</ucConfID" + j + ">", "");
            entry.setConfId(val);
            val = XmlCodec.extractBetween(content, "<ucConfName" + j + ">", "</ucConfName" + j + ">", "");
            entry.setConfName(val);
            val = XmlCodec.extractBetween(content, "<ucConfDesc" + j + ">", "</ucConfDesc" + j + ">", "");
            entry.setDescription(val);
            // Both times are parsed to int with -1 passed as the default.
            val = XmlCodec.extractBetween(content, "<udwConfStartTime" + j + ">", "</udwConfStartTime" + j + ">", "");
            entry.setStartTime(XmlCodec.parseIntOrDefault(val, -1));
            val = XmlCodec.extractBetween(content, "<udwConfEndTime" + j + ">", "</udwConfEndTime" + j + ">", "");
            entry.setEndTime(XmlCodec.parseIntOrDefault(val, -1));
            // An entry is added for every index, even when none of its tags are found. The list
            // length therefore equals confCount, not the number of blocks actually present.
            entries.add(entry);
        }
        result.setEntries(entries);
        return result;
    }
    
    /**
     * Fills one UserStatus from fixed tags that carry no index. The name is handled first, then
     * the number as plain text, then each int field with -1 passed as the default.
     */
    public static UserStatus parseUserStatus(final String content) {
        final UserStatus userStatus = new UserStatus();
        String tmp = "<name>";
        String val = XmlCodec.extractBetween(content, tmp, "</name>", "");
        // The name arrives Base64-encoded
        final byte[] nameBytes = Base64.decode(val, 0);
        // Converts the decoded bytes with the platform default charset, so how non-ASCII names
        // come out depends on that charset.
        val = new String(nameBytes);
        userStatus.setName(val);
        tmp = "<number>";
        val = XmlCodec.extractBetween(content, tmp, "</number>", "");
        userStatus.setNumber(val);
        tmp = "<dwUnJoinReason>";
        val = XmlCodec.extractBetween(content, tmp, "</dwUnJoinReason>", "");
        userStatus.setUnJoinReason(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<autoViewSeq>";
        val = XmlCodec.extractBetween(content, tmp, "</autoViewSeq>", "");
        userStatus.setAutoViewSeq(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<autoBroadSeq>";
        val = XmlCodec.extractBetween(content, tmp, "</autoBroadSeq>", "");
        userStatus.setAutoBroadSeq(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<ucAutoView>";
        val = XmlCodec.extractBetween(content, tmp, "</ucAutoView>", "");
        userStatus.setAutoView(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<ucAutoBroad>";
        val = XmlCodec.extractBetween(content, tmp, "</ucAutoBroad>", "");
        userStatus.setAutoBroad(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<ucSiteNum>";
        val = XmlCodec.extractBetween(content, tmp, "</ucSiteNum>", "");
        userStatus.setSiteNum(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<ucIsUsed>";
        val = XmlCodec.extractBetween(content, tmp, "</ucIsUsed>", "");
        userStatus.setUsed(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<ucJoinConf>";
        val = XmlCodec.extractBetween(content, tmp, "</ucJoinConf>", "");
        userStatus.setJoinConf(XmlCodec.parseIntOrDefault(val, -1));
        // The short tags ucM and ucT feed the microphone state and timeout flag, the same two
        // setters parseAudioLevels fills from its per-index m and t tags.
        tmp = "<ucM>";
        val = XmlCodec.extractBetween(content, tmp, "</ucM>", "");
        userStatus.setMicrophoneState(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<ucT>";
        val = XmlCodec.extractBetween(content, tmp, "</ucT>", "");
        userStatus.setTimeoutFlag(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<ucType>";
        val = XmlCodec.extractBetween(content, tmp, "</ucType>", "");
        userStatus.setUserType(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<ucIsPSTN>";
        val = XmlCodec.extractBetween(content, tmp, "</ucIsPSTN>", "");
        userStatus.setPstnFlag(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<ucGetName>";
        val = XmlCodec.extractBetween(content, tmp, "</ucGetName>", "");
        userStatus.setNameRequested(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<ucGetNumber>";
        val = XmlCodec.extractBetween(content, tmp, "</ucGetNumber>", "");
        userStatus.setNumberRequested(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<ucMute>";
        val = XmlCodec.extractBetween(content, tmp, "</ucMute>", "");
        userStatus.setMuted(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<ucSilent>";
        val = XmlCodec.extractBetween(content, tmp, "</ucSilent>", "");
        userStatus.setSilent(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<ucReqTalk>";
        val = XmlCodec.extractBetween(content, tmp, "</ucReqTalk>", "");
        userStatus.setTalkRequested(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<ucTPMain>";
        val = XmlCodec.extractBetween(content, tmp, "</ucTPMain>", "");
        userStatus.setMainTerminal(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<ucScreenNum>";
        val = XmlCodec.extractBetween(content, tmp, "</ucScreenNum>", "");
        userStatus.setScreenNum(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<ucHasRefresh>";
        val = XmlCodec.extractBetween(content, tmp, "</ucHasRefresh>", "");
        userStatus.setHasRefresh(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<ucChair>";
        val = XmlCodec.extractBetween(content, tmp, "</ucChair>", "");
        userStatus.setChair(XmlCodec.parseIntOrDefault(val, -1));
        tmp = "<ucLocalMute>";
        val = XmlCodec.extractBetween(content, tmp, "</ucLocalMute>", "");
        userStatus.setLocalMuted(XmlCodec.parseIntOrDefault(val, -1));
        return userStatus;
    }
    
    /**
     * Builds count ConfMember objects, one for each index i, from the tags m, t and volumn with i
     * appended; the volumn spelling is matched literally. With count 2 it reads m0, t0, volumn0,
     * then m1, t1, volumn1. A count of 0 or less returns an empty list. Unlike parseConfList, the
     * count is not capped by the content length.
     */
    public static List<ConfMember> parseAudioLevels(final String content, final int count) {
        final List<ConfMember> results = new ArrayList<ConfMember>();
        for (int i = 0; i < count; ++i) {
            final ConfMember obj = new ConfMember();
            String tmp = "<m" + i + ">";
            String val = XmlCodec.extractBetween(content, tmp, "</m" + i + ">", "");
            obj.setMicrophoneState(XmlCodec.parseIntOrDefault(val, -1));
            tmp = "<t" + i + ">";
            val = XmlCodec.extractBetween(content, tmp, "</t" + i + ">", "");
            obj.setTimeoutFlag(XmlCodec.parseIntOrDefault(val, -1));
            tmp = "<volumn" + i + ">";
            val = XmlCodec.extractBetween(content, tmp, "</volumn" + i + ">", "");
            obj.setVolume(XmlCodec.parseIntOrDefault(val, -1));
            // An object is added for every index even when none of its tags are found, so for a
            // positive count the list size always equals count.
            results.add(obj);
        }
        return results;
    }
}
