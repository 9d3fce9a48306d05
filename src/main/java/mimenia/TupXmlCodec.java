/*
 * Converts between tag-delimited event text and the app's call, registration, conference and media
 * data objects. Each parser creates a fresh object and fills it by calling extractTagValue once
 * per field; that call returns the text between the first occurrence of a start tag and the next
 * matching end tag. Numbers are read in one of two ways: parseIntOrDefault turns missing or bad
 * text into a default such as -1 or 0, while Integer, Float and parseInt calls throw
 * NumberFormatException instead. Repeated groups use tag names with a numeric suffix, such as
 * strName0 and strName1. In the other direction, toXml and videoRenderToXml read an object's
 * declared fields by reflection and wrap the resulting tags in a tupCall root.
 */
package mimenia;

import app.AppLog;
import app.CallType;
import app.ConfAttendeeState;
import app.ConfRole;
import app.ConfTopology;
import app.DecodeResult;
import app.DesktopShareMode;
import app.DeviceType;
import app.EuaType;
import app.IpVersion;
import app.MediaSendMode;
import app.MediaTransType;
import app.PasswordCrypto;
import app.SettingsHolder;
import app.TupBoolean;

import app.callconfig.AttendeeDetail;
import app.callconfig.AttendeeDetails;
import app.callconfig.AttendeeList;
import app.callconfig.AudioRecorder;
import app.callconfig.AudioStreamInfo;
import app.callconfig.CallCfgCodecs;
import app.callconfig.CallCfgFlags;
import app.callconfig.CallCfgGeneral;
import app.callconfig.CallCfgHolder;
import app.callconfig.CallCfgNetwork;
import app.callconfig.CallCfgPeer;
import app.callconfig.CallCfgRaw;
import app.callconfig.CallEventInfo;
import app.callconfig.CallParam;
import app.callconfig.CallerInfo;
import app.callconfig.CameraInfo;
import app.callconfig.ConfAttendee;
import app.callconfig.ConfBaseInfo;
import app.callconfig.ConfCallResult;
import app.callconfig.ConfCreateInfo;
import app.callconfig.ConfIdResult;
import app.callconfig.ConfInvite;
import app.callconfig.ConfMediaResult;
import app.callconfig.ConfMember;
import app.callconfig.ConfMsgInfo;
import app.callconfig.ConfPasscodeResult;
import app.callconfig.ConfResultCallInfo;
import app.callconfig.ConfStateInfo;
import app.callconfig.ConfStateResult;
import app.callconfig.ConfSubjectInfo;
import app.callconfig.ConnectionInfo;
import app.callconfig.DataParam;
import app.callconfig.PlayFileInfo;
import app.callconfig.SdpInfo;
import app.callconfig.SpeakerInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so each call works solely on its argument and keeps
 * nothing between calls.
 */
public final class TupXmlCodec {

	/**
	 * Each tag is looked up on its own by its first occurrence in raw, so tag order in the input
	 * does not matter. Any integer tag that is missing or not a whole number becomes -1, and any
	 * missing text tag becomes the empty string, so this parser does not throw on partial input.
	 * Even a null raw yields an object of defaults. Example: raw holding only <callId>7</callId>
	 * gives callId 7 and -1 in every other integer field.
	 */
	public static TupCall parseTupCall(String raw) {
		TupCall call = new TupCall();
		call.setCallId(parseIntOrDefault(extractTagValue(raw, "<callId>", "</callId>", ""), -1));
		call.setSipAccountID(parseIntOrDefault(extractTagValue(raw, "<sipaccountId>", "</sipaccountId>", ""), -1));
		call.setCallType(parseIntOrDefault(extractTagValue(raw, "<callType>", "</callType>", ""), -1));
		call.setCallState(parseIntOrDefault(extractTagValue(raw, "<callState>", "</callState>", ""), -1));
		call.setTelNumber(extractTagValue(raw, "<telNum>", "</telNum>", ""));
		call.setFromDisplayName(extractTagValue(raw, "<displayName>", "</displayName>", ""));
		call.setReasonCode(parseIntOrDefault(extractTagValue(raw, "<reasonCode>", "</reasonCode>", ""), -1));
		call.setIsIn(parseIntOrDefault(extractTagValue(raw, "<isIn>", "</isIn>", ""), -1));
		call.setIsPassiveEnd(parseIntOrDefault(extractTagValue(raw, "<isPassiveEnd>", "</isPassiveEnd>", ""), -1));
		call.setAlertType(parseIntOrDefault(extractTagValue(raw, "<alertType>", "</alertType>", ""), -1));
		call.setIsAccept(parseIntOrDefault(extractTagValue(raw, "<isAccept>", "</isAccept>", ""), -1));
		call.setIsTimeout(parseIntOrDefault(extractTagValue(raw, "<isTimeout>", "</isTimeout>", ""), -1));
		call.setIsInLocalConf(parseIntOrDefault(extractTagValue(raw, "<isInLocalConf>", "</isInLocalConf>", ""), -1));
		call.setIsInBridgeConf(parseIntOrDefault(extractTagValue(raw, "<isInBridgeConf>", "</isInBridgeConf>", ""), -1));
		call.setCompletedElsewhere(parseIntOrDefault(extractTagValue(raw, "<completedElsewhere>", "</completedElsewhere>", ""), -1));
		call.setIsAutoAnswer(parseIntOrDefault(extractTagValue(raw, "<isAutoAnswer>", "</isAutoAnswer>", ""), -1));
		call.setAutoAnswerTime(parseIntOrDefault(extractTagValue(raw, "<autoAnswerTime>", "</autoAnswerTime>", ""), -1));
		call.setCause(parseIntOrDefault(extractTagValue(raw, "<cause>", "</cause>", ""), -1));
		call.setPresetMsg(extractTagValue(raw, "<presetMsg>", "</presetMsg>", ""));
		call.setIsPaging(parseIntOrDefault(extractTagValue(raw, "<isPaging>", "</isPaging>", ""), -1));
		call.setHaveSDP(parseIntOrDefault(extractTagValue(raw, "<haveSDP>", "</haveSDP>", ""), -1));
		// The isPAIHeader tag is stored with setPAIHeader, and b180WithPEM two lines below is
		// stored with setHavePEM.
		call.setPAIHeader(parseIntOrDefault(extractTagValue(raw, "<isPAIHeader>", "</isPAIHeader>", ""), -1));
		call.setUriType(parseIntOrDefault(extractTagValue(raw, "<uriType>", "</uriType>", ""), -1));
		call.setHavePEM(parseIntOrDefault(extractTagValue(raw, "<b180WithPEM>", "</b180WithPEM>", ""), -1));
		call.setIsFwdCallForbidden(parseIntOrDefault(extractTagValue(raw, "<isFwdCallForbidden>", "</isFwdCallForbidden>", ""), -1));
		call.setIsFwdCall(parseIntOrDefault(extractTagValue(raw, "<isFwdCall>", "</isFwdCall>", ""), -1));
		call.setFwdFromNum(extractTagValue(raw, "<fwdFromNum>", "</fwdFromNum>", ""));
		call.setFwdFromName(extractTagValue(raw, "<fwdFromName>", "</fwdFromName>", ""));
		call.setTelNumTel(extractTagValue(raw, "<telNumTel>", "</telNumTel>", ""));
		call.setDisplayNameTel(extractTagValue(raw, "<disPlayNameTel>", "</disPlayNameTel>", ""));
		call.setIsShareLine(parseIntOrDefault(extractTagValue(raw, "<isShareLine>", "</isShareLine>", ""), -1));
		call.setScaLineId(parseIntOrDefault(extractTagValue(raw, "<scaLineId>", "</scaLineId>", ""), -1));
		call.setBossLineId(parseIntOrDefault(extractTagValue(raw, "<bossLineId>", "</bossLineId>", ""), -1));
		call.setIsReplace(parseIntOrDefault(extractTagValue(raw, "<isReplace>", "</isReplace>", ""), -1));
		call.setReplaceId(parseIntOrDefault(extractTagValue(raw, "<replaceId>", "</replaceId>", ""), -1));
		call.setBossNum(extractTagValue(raw, "<bossNum>", "</bossNum>", ""));
		call.setRmtCtrl(parseIntOrDefault(extractTagValue(raw, "<rmtCtrl>", "</rmtCtrl>", ""), -1));
		call.setSwitchId(parseIntOrDefault(extractTagValue(raw, "<switchId>", "</switchId>", ""), -1));
		call.setIsFocus(parseIntOrDefault(extractTagValue(raw, "<isFocus>", "</isFocus>", ""), -1));
		call.setServerConfType(extractTagValue(raw, "<serverConfType>", "</serverConfType>", ""));
		call.setServerConfID(extractTagValue(raw, "<serverConfID>", "</serverConfID>", ""));
		call.setOrientType(parseIntOrDefault(extractTagValue(raw, "<orientType>", "</orientType>", ""), -1));
		call.setLocalAddr(extractTagValue(raw, "<localAddr>", "</localAddr>", ""));
		call.setRemoteAddr(extractTagValue(raw, "<remoteAddr>", "</remoteAddr>", ""));
		call.setReinvieType(parseIntOrDefault(extractTagValue(raw, "<reinvieType>", "</reinvieType>", ""), -1));
		// The three send modes go through MediaSendMode.fromValue even when their tag is absent,
		// so fromValue receives -1 in that case.
		call.setAudioSendMode(MediaSendMode.fromValue(parseIntOrDefault(extractTagValue(raw, "<enAudioSendMode>", "</enAudioSendMode>", ""), -1)));
		call.setVideoSendMode(MediaSendMode.fromValue(parseIntOrDefault(extractTagValue(raw, "<enVideoSendMode>", "</enVideoSendMode>", ""), -1)));
		call.setDataSendMode(MediaSendMode.fromValue(parseIntOrDefault(extractTagValue(raw, "<enDataSendMode>", "</enDataSendMode>", ""), -1)));
		call.setRemoteURI(extractTagValue(raw, "<remoteURI>", "</remoteURI>", ""));
		call.setConfMediaType(parseIntOrDefault(extractTagValue(raw, "<confMediaType>", "</confMediaType>", ""), -1));
		// As with the send modes, ConfTopology.fromValue is handed -1 when enConfTopology is
		// missing or not numeric.
		call.setConfTopology(ConfTopology.fromValue(parseIntOrDefault(extractTagValue(raw, "<enConfTopology>", "</enConfTopology>", ""), -1)));
		call.setConfSubject(extractTagValue(raw, "<confSubject>", "</confSubject>", ""));
		call.setIsRmtHangup(parseIntOrDefault(extractTagValue(raw, "<isRmtHangup>", "</isRmtHangup>", ""), -1));
		call.setRmtEndCallReason(extractTagValue(raw, "<rmtEndCallReason>", "</rmtEndCallReason>", ""));
		call.setGroupUri(extractTagValue(raw, "<acGroupUri>", "</acGroupUri>", ""));
		call.setBindNo(extractTagValue(raw, "<acBindNo>", "</acBindNo>", ""));
		call.setAutoEndPreCall(parseIntOrDefault(extractTagValue(raw, "<bAutoEndPreCall>", "</bAutoEndPreCall>", ""), -1));
		call.setUserRegType(parseIntOrDefault(extractTagValue(raw, "<ulUserRegType>", "</ulUserRegType>", ""), -1));
		return call;
	}

	/**
	 * Reads the local and remote ends of a link. Ports, address types and protocol codes default
	 * to -1, and addresses default to the empty string. The tag names use the spelling
	 * localProtocal and remoteProtocal, and a lookup only matches that exact spelling.
	 */
	public static LinkData parseLinkInfo(String raw) {
		LinkData link = new LinkData();
		link.setSendLinkResult(parseIntOrDefault(extractTagValue(raw, "<sendLinkResult>", "</sendLinkResult>", ""), -1));
		link.setLocalAddressType(parseIntOrDefault(extractTagValue(raw, "<localAddressType>", "</localAddressType>", ""), -1));
		link.setLocalAddress(extractTagValue(raw, "<localAddress>", "</localAddress>", ""));
		link.setLocalPort(parseIntOrDefault(extractTagValue(raw, "<localPort>", "</localPort>", ""), -1));
		link.setLocalProtocal(parseIntOrDefault(extractTagValue(raw, "<localProtocal>", "</localProtocal>", ""), -1));
		link.setRemoteAddressType(parseIntOrDefault(extractTagValue(raw, "<remoteAddressType>", "</remoteAddressType>", ""), -1));
		link.setRemoteAddress(extractTagValue(raw, "<remoteAddress>", "</remoteAddress>", ""));
		link.setRemotePort(parseIntOrDefault(extractTagValue(raw, "<remotePort>", "</remotePort>", ""), -1));
		link.setRemoteProtocal(parseIntOrDefault(extractTagValue(raw, "<remoteProtocal>", "</remoteProtocal>", ""), -1));
		return link;
	}

	/**
	 * Reads only the two codec names, from the same audioStreamInfo_ prefixed tags that
	 * parseCallStreamInfo uses. Absent tags leave empty strings.
	 */
	public static AudioStreamInfo parseAudioStreamInfo(String raw) {
		AudioStreamInfo info = new AudioStreamInfo();
		info.setEncodeProtocol(extractTagValue(raw, "<audioStreamInfo_encodeProtocol>", "</audioStreamInfo_encodeProtocol>", ""));
		info.setDecodeProtocol(extractTagValue(raw, "<audioStreamInfo_decodeProtocol>", "</audioStreamInfo_decodeProtocol>", ""));
		return info;
	}

	/**
	 * The account id comes from the accountId tag, whereas parseTupCall reads sipaccountId.
	 * Integers default to -1 and text to the empty string.
	 */
	public static CallEventInfo parseRegInfo(String raw) {
		CallEventInfo info = new CallEventInfo();
		info.setSipAccountId(parseIntOrDefault(extractTagValue(raw, "<accountId>", "</accountId>", ""), -1));
		info.setRegState(parseIntOrDefault(extractTagValue(raw, "<regState>", "</regState>", ""), -1));
		info.setReasonCode(parseIntOrDefault(extractTagValue(raw, "<reasonCode>", "</reasonCode>", ""), -1));
		info.setUserNum(extractTagValue(raw, "<userNum>", "</userNum>", ""));
		info.setTelNum(extractTagValue(raw, "<telNum>", "</telNum>", ""));
		info.setServer(extractTagValue(raw, "<server>", "</server>", ""));
		info.setRetryCountBeforeSuccess(parseIntOrDefault(extractTagValue(raw, "<retryCountBfrSuc>", "</retryCountBfrSuc>", ""), -1));
		// The lookup uses the tag spelling registedAddress, as it appears in the input.
		info.setRegisteredAddress(extractTagValue(raw, "<registedAddress>", "</registedAddress>", ""));
		return info;
	}

	public static List<CameraInfo> parseCameraList(String raw) {
		// Stays null unless a count is found, so callers get null, not an empty list, when no
		// index tag is present.
		List<CameraInfo> cameras = null;
		// Neither tag ends with '>', so this matches the first tag whose name begins with index.
		// It returns everything from just after that name up to the next </index. Example:
		// <index2>x</index2> gives the text 2>x.
		String countRaw = extractTagValue(raw, "<index", "</index", "");
		AppLog.verbose("acme", countRaw);
		// Keeping only the text before the first '>' isolates the digits that follow the tag name.
		// For example, 2>x splits to 2, so count is 2. An empty countRaw splits to one empty
		// string, which parses to -1.
		int count = parseIntOrDefault(countRaw.split(">")[0], -1);
		if (count != -1) {
			cameras = new ArrayList<>();
			// The bound is inclusive: a count of 2 builds three cameras, for indices 0, 1 and 2.
			for (int i = 0; i <= count; i++) {
				CameraInfo info = new CameraInfo();
				String name = extractTagValue(raw, "<strName" + i + ">", "</strName" + i + ">", "");
				// Per-camera tags carry the index in their name and end with '>', so <strName1>
				// never matches inside <strName10>.
				int orient = parseIntOrDefault(extractTagValue(raw, "<cameraOrient" + i + ">", "</cameraOrient" + i + ">", ""), -1);
				info.setName(name);
				// The index is the loop position, not a value read from raw.
				info.setIndex(i);
				info.setOrient(orient);
				cameras.add(info);
			}
		}
		return cameras;
	}

	public static List<ConfAttendee> parseMsgList(String raw) {
		List<ConfAttendee> list = null;
		// Uses the same prefix trick as parseCameraList, but the prefix msgType also matches the
		// per-entry tags msgType0, msgType1 and so on. The count is therefore the suffix of the
		// first such tag in raw. Example: raw beginning <msgType0>1</msgType0> gives countRaw 0>1,
		// count 0 and a single entry.
		String countRaw = extractTagValue(raw, "<msgType", "</msgType", "");
		AppLog.verbose("acme", countRaw);
		int count = parseIntOrDefault(countRaw.split(">")[0], -1);
		if (count != -1) {
			list = new ArrayList<>();
			// The bound is inclusive, so a count of n yields n + 1 entries.
			for (int i = 0; i <= count; i++) {
				// Each entry's six values default independently: -1 for the type and the four
				// counters, and the empty string for subscriber.
				ConfAttendee msg = new ConfAttendee();
				int msgType = parseIntOrDefault(extractTagValue(raw, "<msgType" + i + ">", "</msgType" + i + ">", ""), -1);
				int newCount = parseIntOrDefault(extractTagValue(raw, "<newMsgNum" + i + ">", "</newMsgNum" + i + ">", ""), -1);
				int oldCount = parseIntOrDefault(extractTagValue(raw, "<oldMsgNum" + i + ">", "</oldMsgNum" + i + ">", ""), -1);
				int newEmgCount = parseIntOrDefault(extractTagValue(raw, "<newEmgMsgNum" + i + ">", "</newEmgMsgNum" + i + ">", ""), -1);
				int oldEmgCount = parseIntOrDefault(extractTagValue(raw, "<oldEmgMsgNum" + i + ">", "</oldEmgMsgNum" + i + ">", ""), -1);
				String subscriber = extractTagValue(raw, "<subscriber" + i + ">", "</subscriber" + i + ">", "");
				msg.setMsgType(msgType);
				msg.setNewMsgNum(newCount);
				msg.setOldMsgNum(oldCount);
				msg.setNewEmgMsgNum(newEmgCount);
				msg.setOldEmgMsgNum(oldEmgCount);
				msg.setSubscriber(subscriber);
				list.add(msg);
			}
		}
		return list;
	}

	/**
	 * Returns exactly 52 entries, for indices 0 to 51, whether or not raw holds them. An absent
	 * index gives Right and Register -1 and empty access codes, so callers can only tell real
	 * entries from filler by their values.
	 */
	public static List<ConfMember> parseAccessCodeList(String raw) {
		List<ConfMember> codes = new ArrayList<>();
		for (int i = 0; i < 52; i++) {
			ConfMember code = new ConfMember();
			// Tag names such as <Right1> end with '>', so they never match inside <Right10>.
			int right = parseIntOrDefault(extractTagValue(raw, "<Right" + i + ">", "</Right" + i + ">", ""), -1);
			int register = parseIntOrDefault(extractTagValue(raw, "<Register" + i + ">", "</Register" + i + ">", ""), -1);
			String activeCode = extractTagValue(raw, "<ActiveAccessCode" + i + ">", "</ActiveAccessCode" + i + ">", "");
			String deactiveCode = extractTagValue(raw, "<DeactiveAccessCode" + i + ">", "</DeactiveAccessCode" + i + ">", "");
			code.setRight(right);
			code.setRegister(register);
			code.setActiveAccessCode(activeCode);
			code.setDeactiveAccessCode(deactiveCode);
			codes.add(code);
		}
		return codes;
	}

	public static PlayFileInfo parseConfState(String raw) {
		PlayFileInfo state = new PlayFileInfo();
		List<SettingsHolder> entities = new ArrayList<>();
		// The header numbers here default to -1 when absent; the text fields default to the empty
		// string.
		state.setConfState(parseIntOrDefault(extractTagValue(raw, "<conf_state>", "</conf_state>", ""), -1));
		state.setConfEntity(extractTagValue(raw, "<conf_entity>", "</conf_entity>", ""));
		state.setConfSubject(extractTagValue(raw, "<conf_subject>", "</conf_subject>", ""));
		state.setMaxUserCount(parseIntOrDefault(extractTagValue(raw, "<conf_maxuser_count>", "</conf_maxuser_count>", ""), -1));
		state.setUserCount(parseIntOrDefault(extractTagValue(raw, "<conf_user_count>", "</conf_user_count>", ""), -1));
		// Always adds 52 SettingsHolder entries. Each takes user_entityN as its name and
		// user_stateN as its level, and a missing slot becomes an empty name with level -1.
		for (int i = 0; i < 52; i++) {
			SettingsHolder info = new SettingsHolder();
			String entity = extractTagValue(raw, "<user_entity" + i + ">", "</user_entity" + i + ">", "");
			int userState = parseIntOrDefault(extractTagValue(raw, "<user_state" + i + ">", "</user_state" + i + ">", ""), -1);
			info.setName(entity);
			info.setLevel(userState);
			entities.add(info);
		}
		state.setUsers(entities);
		return state;
	}

	public static List<String> parseHistoryList(String raw) {
		List<String> history = null;
		// The count comes from the digits right after the first tag name that starts with
		// historyNum. Because the per-entry tags are historyNum0, historyNum1 and so on, that is
		// the suffix of the first one present. Example: <historyNum0>a</historyNum0> gives count
		// 0. With no such tag the method returns null.
		String countRaw = extractTagValue(raw, "<historyNum", "</historyNum", "");
		AppLog.verbose("acme", countRaw);
		int count = parseIntOrDefault(countRaw.split(">")[0], -1);
		if (count != -1) {
			history = new ArrayList<>();
			// The bound is inclusive, so a count of n returns n + 1 strings; entries that are
			// missing come back as empty strings.
			for (int i = 0; i <= count; i++) {
				history.add(extractTagValue(raw, "<historyNum" + i + ">", "</historyNum" + i + ">", ""));
			}
		}
		return history;
	}

	public static CallCfgPeer parseAccountInfo(String raw) {
		CallCfgPeer info = new CallCfgPeer();
		info.setPeerName(extractTagValue(raw, "<address>", "</address>", ""));
		info.setPeerId(extractTagValue(raw, "<userName>", "</userName>", ""));
		// The text of the password tag is stored first and then replaced by PasswordCrypto.decrypt
		// applied to it. The order of these two lines matters, because decrypt must see the stored
		// tag text; when the tag is absent, decrypt receives the empty default.
		info.setDisplayName(extractTagValue(raw, "<password>", "</password>", ""));
		info.setDisplayName(PasswordCrypto.decrypt(info.getDisplayName()));
		// Unlike most parsers in this class, an absent passwordLen or eEUAType falls back to 0
		// rather than -1.
		info.setPriority(parseIntOrDefault(extractTagValue(raw, "<passwordLen>", "</passwordLen>", ""), 0));
		info.setAddress(extractTagValue(raw, "<filePath>", "</filePath>", ""));
		info.setContact(extractTagValue(raw, "<version>", "</version>", ""));
		info.setExtra(extractTagValue(raw, "<acDNValue>", "</acDNValue>", ""));
		// EuaType.fromValue receives 0 when eEUAType is missing or not numeric.
		info.setTransport(EuaType.fromValue(parseIntOrDefault(extractTagValue(raw, "<eEUAType>", "</eEUAType>", ""), 0)));
		return info;
	}

	/**
	 * Returns the default for null, for empty text, or for anything Integer.parseInt rejects.
	 * parseInt accepts only an optional sign followed by digits: no spaces, no decimal point, and
	 * values within int range. Examples: "42" gives 42, "-7" gives -7, " 42" gives the default,
	 * and "2147483648" overflows and gives the default.
	 */
	public static int parseIntOrDefault(String value, int defaultValue) {
		if (value == null || value.equals("")) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * Float.parseFloat trims surrounding whitespace and accepts forms such as 1e3, NaN and
	 * Infinity. So " 1.5" gives 1.5 here, while parseIntOrDefault returns its default for " 15".
	 */
	public static float parseFloatOrDefault(String value, float defaultValue) {
		if (value == null || value.equals("")) {
			return defaultValue;
		}
		try {
			return Float.parseFloat(value);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * Returns the text between the first startTag and the first endTag after it, exactly as
	 * written, with no trimming or entity decoding. Nested tags stay inside the result. A null or
	 * empty source, a missing start tag, or no end tag after it all give defaultValue. Tags are
	 * matched as plain substrings, so callers include the closing '>' when they need an exact tag
	 * name. Example: <a>1</a><a>2</a> with <a> and </a> gives 1.
	 */
	public static String extractTagValue(String source, String startTag, String endTag, String defaultValue) {
		if (source == null || source.equals("")) {
			return defaultValue;
		}
		int start = source.indexOf(startTag);
		// Searching from start means the end tag must come after this start tag. When start is -1,
		// indexOf treats the negative index as 0, and the check below still returns the default.
		int end = source.indexOf(endTag, start);
		// An end position equal to the start leaves no room for the start tag itself, so that case
		// is treated as absent too.
		if (start == -1 || end == -1 || end <= start) {
			return defaultValue;
		}
		// The value begins right after the start tag. Example: on <ab>xy</ab>, start is 0, the tag
		// <ab> has length 4 and end is 6, so substring(4, 6) gives xy.
		return source.substring(start + startTag.length(), end);
	}

	/**
	 * Every header value goes through Integer.parseInt, so a missing or non-numeric header tag
	 * throws NumberFormatException rather than defaulting. The contactCount value is stored with
	 * setDefaultCodec and also bounds the loop that reads dN, aN and cN.
	 */
	public static CallCfgCodecs parseContactList(String raw) {
		CallCfgCodecs codecs = new CallCfgCodecs();
		codecs.setCount(Integer.parseInt(extractTagValue(raw, "<sipAccountId>", "</sipAccountId>", "")));
		codecs.setDefaultCodec(Integer.parseInt(extractTagValue(raw, "<contactCount>", "</contactCount>", "")));
		codecs.setSecondaryCodec(Integer.parseInt(extractTagValue(raw, "<isLastPack>", "</isLastPack>", "")));
		codecs.setPrimaryCodec(Integer.parseInt(extractTagValue(raw, "<errorCode>", "</errorCode>", "")));
		List<CallParam> list = codecs.getCodecList();
		// The bound is exclusive: a contactCount of 2 reads indices 0 and 1, and a count of 0 or
		// below reads none.
		for (int i = 0; i < codecs.getDefaultCodec(); i++) {
			CallParam param = new CallParam();
			param.setCodecName(extractTagValue(raw, "<d" + i + ">", "</d" + i + ">", ""));
			// The payload and bit-rate tags must be present and numeric for every index below the
			// count, or parsing stops with NumberFormatException and no object is returned.
			param.setPayloadType(Integer.parseInt(extractTagValue(raw, "<a" + i + ">", "</a" + i + ">", "")));
			param.setBitrate(Integer.parseInt(extractTagValue(raw, "<c" + i + ">", "</c" + i + ">", "")));
			list.add(param);
		}
		return codecs;
	}

	public static CallCfgGeneral parseMediaTypeInfo(String raw) {
		CallCfgGeneral media = new CallCfgGeneral();
		DecodeResult cryptoMode = DecodeResult.NotSet;
		// Both tags in this method are required integers: a missing callId or enMeidaType throws
		// NumberFormatException before the object is returned.
		media.setLogLevel(Integer.parseInt(extractTagValue(raw, "<callId>", "</callId>", "")));
		// Only 2 and 3 map to a result. Any other value logs a message and keeps NotSet. Example:
		// an enMeidaType of 3 sets CALL_E_DECODE_SUCCESS_DATA.
		switch (Integer.parseInt(extractTagValue(raw, "<enMeidaType>", "</enMeidaType>", ""))) {
		case 2:
			cryptoMode = DecodeResult.CALL_E_DECODE_SUCCESS_VIDEO;
			break;
		case 3:
			cryptoMode = DecodeResult.CALL_E_DECODE_SUCCESS_DATA;
			break;
		default:
			AppLog.verbose("acme", "error mediaType!");
			break;
		}
		media.setCryptoMode(cryptoMode);
		return media;
	}

	/**
	 * Keeps the text after the last dot: app.callconfig.CallParam gives CallParam. A name without
	 * a dot comes back unchanged, and a nested class keeps its $ part, as in Outer$Inner.
	 */
	private static String simpleClassName(String className) {
		int sep = className.lastIndexOf(".");
		if (sep != -1) {
			className = className.substring(sep + 1);
		}
		return className;
	}

	/**
	 * Serializes obj one declared field at a time, appending listIndex to every tag name unless it
	 * is -1. Only fields declared on obj's own class are visited, not inherited ones; static
	 * fields are included, since getDeclaredFields returns them too. getDeclaredFields gives no
	 * guaranteed order, so tag order follows whatever order reflection returns. Example: a String
	 * field name holding x, inside the list element at position 1, becomes <name1>x</name1>.
	 */
	private static String fieldsToXml(Object obj, int listIndex) {
		StringBuilder sb = new StringBuilder();
		try {
			Field[] fields = obj.getClass().getDeclaredFields();
			String indexSuffix = listIndex == -1 ? "" : String.valueOf(listIndex);
			for (Field field : fields) {
				// setAccessible lets private fields be read. Without it, field.get would throw
				// IllegalAccessException, which is handled at the end of the method.
				field.setAccessible(true);
				String name = simpleClassName(field.getName());
				// String and Integer fields are written with String.valueOf. Only the boxed
				// Integer type matches here, so primitive int fields fall through to the toString
				// branch. A null value still produces an empty pair such as <name></name>.
				if (field.getType() == String.class || field.getType() == Integer.class) {
					sb.append("<" + name + indexSuffix + ">");
					if (field.get(obj) != null) {
						sb.append(String.valueOf(field.get(obj)));
					}
					sb.append("</" + name + indexSuffix + ">");
				} else if (field.getType() == List.class) {
					List<?> list = (List<?>) field.get(obj);
					// A null list writes nothing, not even a size tag, unlike the String branch,
					// which always writes its tag pair.
					if (list != null) {
						// The element count is written first, using this object's own suffix. For
						// example, a list field named items on the top-level object gives
						// <itemsSize>3</itemsSize>.
						sb.append("<" + name + indexSuffix + "Size>");
						sb.append(String.valueOf(list.size()));
						sb.append("</" + name + indexSuffix + "Size>");
						// Each element's fields follow the size tag flat, with no wrapping
						// element, and are suffixed by the element's position: 0, 1, 2. A list
						// inside an element restarts its numbering at 0 and does not carry the
						// outer index.
						int index = 0;
						for (Object item : list) {
							sb.append(fieldsToXml(item, index));
							index++;
						}
					}
				} else {
					// Every other field type, including boxed primitives, is written with its
					// toString text.
					sb.append("<" + name + indexSuffix + ">");
					if (field.get(obj) != null) {
						sb.append(field.get(obj).toString());
					}
					sb.append("</" + name + indexSuffix + ">");
				}
			}
		} catch (IllegalAccessException e) {
			// On IllegalAccessException the stack trace is printed and the XML built so far is
			// returned, so the result may stop partway through the fields.
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Writes obj's declared fields without using their names. The first three fields visited are
	 * tagged renderType, ulDisplaytype and ulMirrortype, in that order. Any later field keeps the
	 * last name assigned, ulMirrortype. Which field gets which tag therefore depends on the order
	 * getDeclaredFields returns, and a null field gives an empty tag pair.
	 */
	private static String renderFieldsToXml(Object obj) {
		StringBuilder sb = new StringBuilder();
		try {
			Field[] fields = obj.getClass().getDeclaredFields();
			String name = "";
			int counter = 0;
			for (Field field : fields) {
				field.setAccessible(true);
				// counter is 1 for the first field visited, so it picks the tag name by position.
				counter++;
				if (counter == 1) {
					name = "renderType";
				} else if (counter == 2) {
					name = "ulDisplaytype";
				} else if (counter == 3) {
					name = "ulMirrortype";
				}
				sb.append("<" + name + ">");
				if (field.get(obj) != null) {
					sb.append(field.get(obj).toString());
				}
				sb.append("</" + name + ">");
			}
		} catch (IllegalAccessException e) {
			// As in fieldsToXml, the XML built before the exception is returned unfinished.
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Wraps the fields of obj in an element named after its simple class name, inside <tupCall>.
	 * Example: an app.callconfig.CallParam instance gives
	 * <tupCall><CallParam>...</CallParam></tupCall>. obj must be non-null, since getClass is
	 * called on it first.
	 */
	public static String toXml(Object obj) {
		String rootName = simpleClassName(obj.getClass().getName());
		StringBuilder sb = new StringBuilder();
		sb.append("<tupCall>").append("<" + rootName + ">");
		// Passing -1 leaves the top-level tags without an index suffix.
		sb.append(fieldsToXml(obj, -1));
		sb.append("</" + rootName + ">").append("</tupCall>");
		return sb.toString();
	}

	/**
	 * The root element is VideoRenderInfo whatever class obj has, and its inner tags come from
	 * renderFieldsToXml. The output shape is
	 * <tupCall><VideoRenderInfo><renderType>...</renderType>...</VideoRenderInfo></tupCall>.
	 */
	public static String videoRenderToXml(Object obj) {
		simpleClassName(obj.getClass().getName());
		StringBuilder sb = new StringBuilder();
		sb.append("<tupCall>").append("<VideoRenderInfo>");
		sb.append(renderFieldsToXml(obj));
		sb.append("</" + "VideoRenderInfo").append(">").append("</tupCall>");
		return sb.toString();
	}

	/**
	 * Every integer tag goes through Integer.valueOf, so a single missing or non-numeric integer
	 * tag throws NumberFormatException and no object is returned. Text tags still default to the
	 * empty string.
	 */
	public static CallCfgRaw parseCallStateInfo(String raw) {
		CallCfgRaw info = new CallCfgRaw();
		// The tags up to and including isPAIHeader are looked up with the literal callStateInfo/
		// prefix inside the angle brackets.
		info.setSipAccountId(Integer.valueOf(extractTagValue(raw, "<callStateInfo/sipaccountId>", "</callStateInfo/sipaccountId>", "")));
		info.setCallId(Integer.valueOf(extractTagValue(raw, "<callStateInfo/callId>", "</callStateInfo/callId>", "")));
		info.setCallType(Integer.valueOf(extractTagValue(raw, "<callStateInfo/callType>", "</callStateInfo/callType>", "")));
		info.setCallState(Integer.valueOf(extractTagValue(raw, "<callStateInfo/callState>", "</callStateInfo/callState>", "")));
		info.setTelNum(extractTagValue(raw, "<callStateInfo/telNum>", "</callStateInfo/telNum>", ""));
		info.setRemoteUri(extractTagValue(raw, "<callStateInfo/remoteURI>", "</callStateInfo/remoteURI>", ""));
		info.setDisplayName(extractTagValue(raw, "<callStateInfo/displayName>", "</callStateInfo/displayName>", ""));
		info.setReasonCode(Integer.valueOf(extractTagValue(raw, "<callStateInfo/reasonCode>", "</callStateInfo/reasonCode>", "")));
		info.setIsPassiveEnd(Integer.valueOf(extractTagValue(raw, "<callStateInfo/isPassiveEnd>", "</callStateInfo/isPassiveEnd>", "")));
		info.setAlertType(Integer.valueOf(extractTagValue(raw, "<callStateInfo/alertType>", "</callStateInfo/alertType>", "")));
		info.setIsAccept(Integer.valueOf(extractTagValue(raw, "<callStateInfo/isAccept>", "</callStateInfo/isAccept>", "")));
		info.setIsTimeout(Integer.valueOf(extractTagValue(raw, "<callStateInfo/isTimeout>", "</callStateInfo/isTimeout>", "")));
		info.setIsInLocalConf(Integer.valueOf(extractTagValue(raw, "<callStateInfo/isInLocalConf>", "</callStateInfo/isInLocalConf>", "")));
		info.setIsInBridgeConf(Integer.valueOf(extractTagValue(raw, "<callStateInfo/isInBridgeConf>", "</callStateInfo/isInBridgeConf>", "")));
		info.setCompletedElsewhere(Integer.valueOf(extractTagValue(raw, "<callStateInfo/completedElsewhere>", "</callStateInfo/completedElsewhere>", "")));
		info.setIsAutoAnswer(Integer.valueOf(extractTagValue(raw, "<callStateInfo/isAutoAnswer>", "</callStateInfo/isAutoAnswer>", "")));
		info.setAutoAnswerTime(Integer.valueOf(extractTagValue(raw, "<callStateInfo/autoAnswerTime>", "</callStateInfo/autoAnswerTime>", "")));
		info.setCause(Integer.valueOf(extractTagValue(raw, "<callStateInfo/cause>", "</callStateInfo/cause>", "")));
		info.setPresetMsg(extractTagValue(raw, "<callStateInfo/presetMsg>", "</callStateInfo/presetMsg>", ""));
		info.setIsPaging(Integer.valueOf(extractTagValue(raw, "<callStateInfo/isPaging>", "</callStateInfo/isPaging>", "")));
		info.setHaveSdp(Integer.valueOf(extractTagValue(raw, "<callStateInfo/haveSDP>", "</callStateInfo/haveSDP>", "")));
		info.setIsPaiHeader(Integer.valueOf(extractTagValue(raw, "<callStateInfo/isPAIHeader>", "</callStateInfo/isPAIHeader>", "")));
		// From uriType on, tags are looked up by their bare names, the same names parseTupCall
		// reads.
		info.setUriType(Integer.valueOf(extractTagValue(raw, "<uriType>", "</uriType>", "")));
		info.setIsFwdCallForbidden(Integer.valueOf(extractTagValue(raw, "<isFwdCallForbidden>", "</isFwdCallForbidden>", "")));
		info.setIsFwdCall(Integer.valueOf(extractTagValue(raw, "<isFwdCall>", "</isFwdCall>", "")));
		info.setFwdFromNum(extractTagValue(raw, "<fwdFromNum>", "</fwdFromNum>", ""));
		info.setFwdFromName(extractTagValue(raw, "<fwdFromName>", "</fwdFromName>", ""));
		info.setTelNumTel(extractTagValue(raw, "<telNumTel>", "</telNumTel>", ""));
		info.setDisplayNameTel(extractTagValue(raw, "<disPlayNameTel>", "</disPlayNameTel>", ""));
		info.setIsShareLine(Integer.valueOf(extractTagValue(raw, "<isShareLine>", "</isShareLine>", "")));
		info.setScaLineId(Integer.valueOf(extractTagValue(raw, "<scaLineId>", "</scaLineId>", "")));
		info.setBossLineId(Integer.valueOf(extractTagValue(raw, "<bossLineId>", "</bossLineId>", "")));
		info.setIsReplace(Integer.valueOf(extractTagValue(raw, "<isReplace>", "</isReplace>", "")));
		info.setReplaceId(Integer.valueOf(extractTagValue(raw, "<replaceId>", "</replaceId>", "")));
		info.setBossNum(extractTagValue(raw, "<bossNum>", "</bossNum>", ""));
		info.setRmtCtrl(Integer.valueOf(extractTagValue(raw, "<rmtCtrl>", "</rmtCtrl>", "")));
		info.setSwitchId(Integer.valueOf(extractTagValue(raw, "<switchId>", "</switchId>", "")));
		info.setIsFocus(Integer.valueOf(extractTagValue(raw, "<isFocus>", "</isFocus>", "")));
		info.setServerConfType(extractTagValue(raw, "<serverConfType>", "</serverConfType>", ""));
		info.setServerConfId(extractTagValue(raw, "<serverConfID>", "</serverConfID>", ""));
		info.setOrientType(Integer.valueOf(extractTagValue(raw, "<orientType>", "</orientType>", "")));
		info.setLocalAddr(extractTagValue(raw, "<localAddr>", "</localAddr>", ""));
		info.setRemoteAddr(extractTagValue(raw, "<remoteAddr>", "</remoteAddr>", ""));
		info.setAudioSendMode(Integer.valueOf(extractTagValue(raw, "<enAudioSendMode>", "</enAudioSendMode>", "")));
		info.setVideoSendMode(Integer.valueOf(extractTagValue(raw, "<enVideoSendMode>", "</enVideoSendMode>", "")));
		info.setDataSendMode(Integer.valueOf(extractTagValue(raw, "<enDataSendMode>", "</enDataSendMode>", "")));
		info.setConfMediaType(Integer.valueOf(extractTagValue(raw, "<confMediaType>", "</confMediaType>", "")));
		info.setConfTopology(Integer.valueOf(extractTagValue(raw, "<enConfTopology>", "</enConfTopology>", "")));
		info.setIsRmtLyncTerminal(Integer.valueOf(extractTagValue(raw, "<isRmtLyncTerminal>", "</isRmtLyncTerminal>", "")));
		return info;
	}

	/**
	 * The input carries three groups of values, prefixed audioStreamInfo_, videoStreamInfo_ and
	 * dataStreamInfo_, which fill the audioStreamInfo, videoStreamInfo and dataStreamInfo objects.
	 * Every numeric tag is required: a missing one throws NumberFormatException instead of defaulting.
	 */
	public static CallCfgRaw parseCallStreamInfo(String raw) {
		// A single CallCfgRaw carries the shared call values plus three stream objects. Each
		// stream object is filled from its own tag group and attached to info before the method
		// returns.
		CallCfgRaw info = new CallCfgRaw();
		AudioRecorder audioStream = new AudioRecorder();
		ConnectionInfo videoStream = new ConnectionInfo();
		ConnectionInfo dataStream = new ConnectionInfo();
		// bIsIn and bIsEndCall are read as numbers and turned into TupBoolean values; ctValue
		// further down is kept as a plain integer.
		info.setIsIn(TupBoolean.fromValue(Integer.valueOf(extractTagValue(raw, "<bIsIn>", "</bIsIn>", ""))));
		info.setIsEndCall(TupBoolean.fromValue(Integer.valueOf(extractTagValue(raw, "<bIsEndCall>", "</bIsEndCall>", ""))));
		info.setLocalIp(extractTagValue(raw, "<aclocalIp>", "</aclocalIp>", ""));
		info.setRemoteNum(extractTagValue(raw, "<acRemoteNum>", "</acRemoteNum>", ""));
		info.setLocalNum(extractTagValue(raw, "<acLocalNum>", "</acLocalNum>", ""));
		info.setCtValue(Integer.valueOf(extractTagValue(raw, "<ctValue>", "</ctValue>", "")));

		// The audio stream is held in an AudioRecorder, while the video and data streams below use
		// ConnectionInfo objects.
		audioStream.setCalling(TupBoolean.fromValue(Integer.valueOf(extractTagValue(raw, "<audioStreamInfo_bIsCalling>", "</audioStreamInfo_bIsCalling>", ""))));
		audioStream.setEncodeProtocol(extractTagValue(raw, "<audioStreamInfo_encodeProtocol>", "</audioStreamInfo_encodeProtocol>", ""));
		audioStream.setDecodeProtocol(extractTagValue(raw, "<audioStreamInfo_decodeProtocol>", "</audioStreamInfo_decodeProtocol>", ""));
		audioStream.setChannelId(Integer.valueOf(extractTagValue(raw, "<audioStreamInfo_channelId>", "</audioStreamInfo_channelId>", "")));
		audioStream.setSendBitRate(Integer.valueOf(extractTagValue(raw, "<audioStreamInfo_sendBitRate>", "</audioStreamInfo_sendBitRate>", "")));
		audioStream.setRecvBitRate(Integer.valueOf(extractTagValue(raw, "<audioStreamInfo_recvBitRate>", "</audioStreamInfo_recvBitRate>", "")));
		// Loss fractions, jitter and delay are parsed with Float.valueOf. It accepts decimal text
		// such as 0.25 and throws on the empty default.
		audioStream.setSendLossFraction(Float.valueOf(extractTagValue(raw, "<audioStreamInfo_sendLossFraction>", "</audioStreamInfo_sendLossFraction>", "")));
		audioStream.setSendNetLossFraction(Float.valueOf(extractTagValue(raw, "<audioStreamInfo_sendNetLossFraction>", "</audioStreamInfo_sendNetLossFraction>", "")));
		audioStream.setSendJitter(Float.valueOf(extractTagValue(raw, "<audioStreamInfo_sendJitter>", "</audioStreamInfo_sendJitter>", "")));
		audioStream.setSendDelay(Float.valueOf(extractTagValue(raw, "<audioStreamInfo_sendDelay>", "</audioStreamInfo_sendDelay>", "")));
		audioStream.setRecvTotalLostPacket(Integer.valueOf(extractTagValue(raw, "<audioStreamInfo_recvTotalLostPacket>", "</audioStreamInfo_recvTotalLostPacket>", "")));
		audioStream.setRecvLossFraction(Float.valueOf(extractTagValue(raw, "<audioStreamInfo_recvLossFraction>", "</audioStreamInfo_recvLossFraction>", "")));
		audioStream.setRecvNetLossFraction(Float.valueOf(extractTagValue(raw, "<audioStreamInfo_recvNetLossFraction>", "</audioStreamInfo_recvNetLossFraction>", "")));
		audioStream.setRecvJitter(Float.valueOf(extractTagValue(raw, "<audioStreamInfo_recvJitter>", "</audioStreamInfo_recvJitter>", "")));
		audioStream.setRecvDelay(Float.valueOf(extractTagValue(raw, "<audioStreamInfo_recvDelay>", "</audioStreamInfo_recvDelay>", "")));
		// bIsSRTP is mapped through MediaTransType.fromValue rather than TupBoolean; the video and
		// data groups below do the same.
		audioStream.setMediaTransType(MediaTransType.fromValue(Integer.valueOf(extractTagValue(raw, "<audioStreamInfo_bIsSRTP>", "</audioStreamInfo_bIsSRTP>", ""))));
		info.setAudioStreamInfo(audioStream);

		// Sizes and profiles stay as text, while frame rates, bit rates, width and height are
		// required integers.
		videoStream.setEncodeProtocol(extractTagValue(raw, "<videoStreamInfo_encodeProtocol>", "</videoStreamInfo_encodeProtocol>", ""));
		videoStream.setDecodeProtocol(extractTagValue(raw, "<videoStreamInfo_decodeProtocol>", "</videoStreamInfo_decodeProtocol>", ""));
		videoStream.setEncodeSize(extractTagValue(raw, "<videoStreamInfo_encodeSize>", "</videoStreamInfo_encodeSize>", ""));
		videoStream.setDecodeSize(extractTagValue(raw, "<videoStreamInfo_decodeSize>", "</videoStreamInfo_decodeSize>", ""));
		videoStream.setSendFrameRate(Integer.parseInt(extractTagValue(raw, "<videoStreamInfo_sendFrameRate>", "</videoStreamInfo_sendFrameRate>", "")));
		videoStream.setRecvFrameRate(Integer.parseInt(extractTagValue(raw, "<videoStreamInfo_recvFrameRate>", "</videoStreamInfo_recvFrameRate>", "")));
		videoStream.setSendBitRate(Integer.parseInt(extractTagValue(raw, "<videoStreamInfo_videoSendBitRate>", "</videoStreamInfo_videoSendBitRate>", "")));
		videoStream.setRecvBitRate(Integer.parseInt(extractTagValue(raw, "<videoStreamInfo_videoRecvBitRate>", "</videoStreamInfo_videoRecvBitRate>", "")));
		videoStream.setEncoderProfile(extractTagValue(raw, "<videoStreamInfo_encoderProfile>", "</videoStreamInfo_encoderProfile>", ""));
		videoStream.setDecoderProfile(extractTagValue(raw, "<videoStreamInfo_decoderProfile>", "</videoStreamInfo_decoderProfile>", ""));
		videoStream.setSendLossFraction(Float.parseFloat(extractTagValue(raw, "<videoStreamInfo_sendLossFraction>", "</videoStreamInfo_sendLossFraction>", "")));
		videoStream.setSendJitter(Float.parseFloat(extractTagValue(raw, "<videoStreamInfo_sendJitter>", "</videoStreamInfo_sendJitter>", "")));
		videoStream.setSendDelay(Float.parseFloat(extractTagValue(raw, "<videoStreamInfo_sendDelay>", "</videoStreamInfo_sendDelay>", "")));
		videoStream.setRecvLossFraction(Float.parseFloat(extractTagValue(raw, "<videoStreamInfo_recvLossFraction>", "</videoStreamInfo_recvLossFraction>", "")));
		videoStream.setRecvJitter(Float.parseFloat(extractTagValue(raw, "<videoStreamInfo_recvJitter>", "</videoStreamInfo_recvJitter>", "")));
		videoStream.setRecvDelay(Float.parseFloat(extractTagValue(raw, "<videoStreamInfo_recvDelay>", "</videoStreamInfo_recvDelay>", "")));
		videoStream.setHeight(Integer.parseInt(extractTagValue(raw, "<videoStreamInfo_ulHeight>", "</videoStreamInfo_ulHeight>", "")));
		videoStream.setWidth(Integer.parseInt(extractTagValue(raw, "<videoStreamInfo_ulWidth>", "</videoStreamInfo_ulWidth>", "")));
		videoStream.setMediaTransType(MediaTransType.fromValue(Integer.valueOf(extractTagValue(raw, "<videoStreamInfo_bIsSRTP>", "</videoStreamInfo_bIsSRTP>", ""))));
		info.setVideoStreamInfo(videoStream);

		dataStream.setEncodeProtocol(extractTagValue(raw, "<dataStreamInfo_encodeProtocol>", "</dataStreamInfo_encodeProtocol>", ""));
		dataStream.setDecodeProtocol(extractTagValue(raw, "<dataStreamInfo_decodeProtocol>", "</dataStreamInfo_decodeProtocol>", ""));
		dataStream.setEncodeSize(extractTagValue(raw, "<dataStreamInfo_encodeSize>", "</dataStreamInfo_encodeSize>", ""));
		dataStream.setDecodeSize(extractTagValue(raw, "<dataStreamInfo_decodeSize>", "</dataStreamInfo_decodeSize>", ""));
		dataStream.setSendFrameRate(Integer.parseInt(extractTagValue(raw, "<dataStreamInfo_sendFrameRate>", "</dataStreamInfo_sendFrameRate>", "")));
		dataStream.setRecvFrameRate(Integer.parseInt(extractTagValue(raw, "<dataStreamInfo_recvFrameRate>", "</dataStreamInfo_recvFrameRate>", "")));
		// The data stream's bit rates are read from dataStreamInfo_videoSendBitRate and
		// dataStreamInfo_videoRecvBitRate, the same suffixes the video group uses.
		dataStream.setSendBitRate(Integer.parseInt(extractTagValue(raw, "<dataStreamInfo_videoSendBitRate>", "</dataStreamInfo_videoSendBitRate>", "")));
		dataStream.setRecvBitRate(Integer.parseInt(extractTagValue(raw, "<dataStreamInfo_videoRecvBitRate>", "</dataStreamInfo_videoRecvBitRate>", "")));
		dataStream.setEncoderProfile(extractTagValue(raw, "<dataStreamInfo_encoderProfile>", "</dataStreamInfo_encoderProfile>", ""));
		dataStream.setDecoderProfile(extractTagValue(raw, "<dataStreamInfo_decoderProfile>", "</dataStreamInfo_decoderProfile>", ""));
		dataStream.setSendLossFraction(Float.parseFloat(extractTagValue(raw, "<dataStreamInfo_sendLossFraction>", "</dataStreamInfo_sendLossFraction>", "")));
		dataStream.setSendJitter(Float.parseFloat(extractTagValue(raw, "<dataStreamInfo_sendJitter>", "</dataStreamInfo_sendJitter>", "")));
		dataStream.setSendDelay(Float.parseFloat(extractTagValue(raw, "<dataStreamInfo_sendDelay>", "</dataStreamInfo_sendDelay>", "")));
		dataStream.setRecvLossFraction(Float.parseFloat(extractTagValue(raw, "<dataStreamInfo_recvLossFraction>", "</dataStreamInfo_recvLossFraction>", "")));
		dataStream.setRecvJitter(Float.parseFloat(extractTagValue(raw, "<dataStreamInfo_recvJitter>", "</dataStreamInfo_recvJitter>", "")));
		dataStream.setRecvDelay(Float.parseFloat(extractTagValue(raw, "<dataStreamInfo_recvDelay>", "</dataStreamInfo_recvDelay>", "")));
		dataStream.setHeight(Integer.parseInt(extractTagValue(raw, "<dataStreamInfo_ulHeight>", "</dataStreamInfo_ulHeight>", "")));
		dataStream.setWidth(Integer.parseInt(extractTagValue(raw, "<dataStreamInfo_ulWidth>", "</dataStreamInfo_ulWidth>", "")));
		dataStream.setMediaTransType(MediaTransType.fromValue(Integer.valueOf(extractTagValue(raw, "<dataStreamInfo_bIsSRTP>", "</dataStreamInfo_bIsSRTP>", ""))));
		info.setDataStreamInfo(dataStream);

		return info;
	}

	public static CallCfgHolder parseIpInfo(String raw) {
		CallCfgHolder info = new CallCfgHolder();
		// ipAddress is stored via setLabel, and ipType via setDeviceInfo after conversion to an
		// IpVersion. ipType and isKickOff are required integers.
		info.setLabel(extractTagValue(raw, "<ipAddress>", "</ipAddress>", ""));
		info.setDeviceInfo(IpVersion.fromValue(Integer.parseInt(extractTagValue(raw, "<ipType>", "</ipType>", ""))));
		// isKickOff is read twice: once converted to a TupBoolean for setPrimaryOption, and once
		// as the raw number for setSlot. Both therefore come from the same tag.
		info.setPrimaryOption(TupBoolean.fromValue(Integer.parseInt(extractTagValue(raw, "<isKickOff>", "</isKickOff>", ""))));
		info.setSlot(Integer.parseInt(extractTagValue(raw, "<isKickOff>", "</isKickOff>", "")));
		return info;
	}

	public static CallCfgFlags parseHdInfo(String raw) {
		CallCfgFlags info = new CallCfgFlags();
		// ulHdDecoder fills the outbound mode and ulHdEncoder the inbound mode, each converted
		// with DeviceType.fromValue. Both tags are required, and a missing one throws
		// NumberFormatException.
		info.setOutboundMode(DeviceType.fromValue(Integer.parseInt(extractTagValue(raw, "<ulHdDecoder>", "</ulHdDecoder>", ""))));
		info.setInboundMode(DeviceType.fromValue(Integer.parseInt(extractTagValue(raw, "<ulHdEncoder>", "</ulHdEncoder>", ""))));
		return info;
	}

	public static ConfInvite parseConfInfo(String raw) {
		ConfInvite info = new ConfInvite();
		// The ids and the ulUSMIncAsConfFlag value fall back to 0 when absent. ConfMediaType and
		// CallType are parsed strictly and throw NumberFormatException if missing.
		info.setConfId(parseIntOrDefault(extractTagValue(raw, "<ConfId>", "</ConfId>", ""), 0));
		info.setConfMediaType(Integer.parseInt(extractTagValue(raw, "<ConfMediaType>", "</ConfMediaType>", "")));
		info.setCallId(parseIntOrDefault(extractTagValue(raw, "<CallId>", "</CallId>", ""), 0));
		info.setSipAccountId(parseIntOrDefault(extractTagValue(raw, "<SipAccountID>", "</SipAccountID>", ""), 0));
		info.setUserNumber(extractTagValue(raw, "<UserNumber>", "</UserNumber>", ""));
		info.setRemoteDisplayName(extractTagValue(raw, "<RemoteDisplayName>", "</RemoteDisplayName>", ""));
		info.setGroupUri(extractTagValue(raw, "<GroupUri>", "</GroupUri>", ""));
		info.setConfIndex(extractTagValue(raw, "<ConfIndex>", "</ConfIndex>", ""));
		info.setCallType(CallType.fromValue(Integer.parseInt(extractTagValue(raw, "<CallType>", "</CallType>", ""))));
		info.setUsmIncAsConfFlag(parseIntOrDefault(extractTagValue(raw, "<ulUSMIncAsConfFlag>", "</ulUSMIncAsConfFlag>", ""), 0));
		return info;
	}

	/**
	 * Reads only ConfId and CallId, each defaulting to 0, so missing tags never make it throw.
	 */
	public static TupConf parseTupConf(String raw) {
		TupConf info = new TupConf();
		info.setConfId(parseIntOrDefault(extractTagValue(raw, "<ConfId>", "</ConfId>", ""), 0));
		info.setCallId(parseIntOrDefault(extractTagValue(raw, "<CallId>", "</CallId>", ""), 0));
		return info;
	}

	public static ConfPasscodeResult parseConfResult(String raw) {
		ConfPasscodeResult info = new ConfPasscodeResult();
		info.setConfId(parseIntOrDefault(extractTagValue(raw, "<ConfId>", "</ConfId>", ""), 0));
		info.setResult(parseIntOrDefault(extractTagValue(raw, "<Result>", "</Result>", ""), 0));
		// ConfMediaType is the only value here parsed without a default.
		info.setConfMediaType(Integer.parseInt(extractTagValue(raw, "<ConfMediaType>", "</ConfMediaType>", "")));
		info.setPasscode(extractTagValue(raw, "<Passcode>", "</Passcode>", ""));
		return info;
	}

	public static ConfResultCallInfo parseConfBaseInfo(String raw) {
		ConfResultCallInfo info = new ConfResultCallInfo();
		info.setConfId(parseIntOrDefault(extractTagValue(raw, "<ConfId>", "</ConfId>", ""), 0));
		info.setCallId(parseIntOrDefault(extractTagValue(raw, "<CallId>", "</CallId>", ""), 0));
		info.setResult(parseIntOrDefault(extractTagValue(raw, "<Result>", "</Result>", ""), 0));
		// As in parseConfResult, ConfMediaType is the only value parsed without a default.
		info.setConfMediaType(Integer.parseInt(extractTagValue(raw, "<ConfMediaType>", "</ConfMediaType>", "")));
		return info;
	}

	public static ConfBaseInfo parseConfSubjectInfo(String raw) {
		ConfBaseInfo info = new ConfBaseInfo();
		info.setConfId(parseIntOrDefault(extractTagValue(raw, "<ConfId>", "</ConfId>", ""), 0));
		// The BaseInfo text is taken as is, so any markup nested inside it stays in the stored
		// string.
		info.setBaseInfo(extractTagValue(raw, "<BaseInfo>", "</BaseInfo>", ""));
		return info;
	}

	public static ConfSubjectInfo parseConfDetail(String raw) {
		ConfSubjectInfo info = new ConfSubjectInfo();
		info.setConfId(parseIntOrDefault(extractTagValue(raw, "<ConfId>", "</ConfId>", ""), 0));
		// Reads the same two tags as parseConfSubjectInfo, but into a ConfSubjectInfo.
		info.setBaseInfo(extractTagValue(raw, "<BaseInfo>", "</BaseInfo>", ""));
		return info;
	}

	public static CallCfgNetwork parseConfCreateInfo(String raw) {
		CallCfgNetwork info = new CallCfgNetwork();
		// Copies conference-creation tags into CallCfgNetwork setters whose names differ from the
		// tags. For example, DataConfId goes to setHost, AuthKey to setPort, PassCode to setPath
		// and CmAddr to setServerName.
		info.setConfId(parseIntOrDefault(extractTagValue(raw, "<ConfId>", "</ConfId>", ""), 0));
		info.setCallId(parseIntOrDefault(extractTagValue(raw, "<CallId>", "</CallId>", ""), 0));
		// Role is one of only two values here parsed strictly; it and DesktopShareMode throw
		// NumberFormatException if missing.
		info.setAccount(ConfRole.fromValue(Integer.parseInt(extractTagValue(raw, "<Role>", "</Role>", ""))));
		info.setHost(extractTagValue(raw, "<DataConfId>", "</DataConfId>", ""));
		info.setPort(extractTagValue(raw, "<AuthKey>", "</AuthKey>", ""));
		info.setPath(extractTagValue(raw, "<PassCode>", "</PassCode>", ""));
		info.setServerName(extractTagValue(raw, "<CmAddr>", "</CmAddr>", ""));
		info.setRealm(extractTagValue(raw, "<GroupUri>", "</GroupUri>", ""));
		info.setNonce(extractTagValue(raw, "<ExtConfType>", "</ExtConfType>", ""));
		info.setProxyHost(extractTagValue(raw, "<Charman>", "</Charman>", ""));
		// P2pDataConf, DataSepreated and the three MediaX numeric tags further down default to 0
		// when absent or not numeric.
		info.setSessionTimeout(parseIntOrDefault(extractTagValue(raw, "<P2pDataConf>", "</P2pDataConf>", ""), 0));
		info.setScheme(extractTagValue(raw, "<acConfUrl>", "</acConfUrl>", ""));
		info.setAuthUri(extractTagValue(raw, "<acDataRandom>", "</acDataRandom>", ""));
		info.setProxyUser(extractTagValue(raw, "<acEvvoVexRandom>", "</acEvvoVexRandom>", ""));
		info.setKeepAliveInterval(parseIntOrDefault(extractTagValue(raw, "<DataSepreated>", "</DataSepreated>", ""), 0));
		info.setMediaProfile(DesktopShareMode.fromValue(Integer.parseInt(extractTagValue(raw, "<DesktopShareMode>", "</DesktopShareMode>", ""))));
		info.setProxyPassword(extractTagValue(raw, "<acDataConfUrl>", "</acDataConfUrl>", ""));
		info.setRetryCount(parseIntOrDefault(extractTagValue(raw, "<bUSMIncorpMediaxConf>", "</bUSMIncorpMediaxConf>", ""), 0));
		info.setMaxRetries(parseIntOrDefault(extractTagValue(raw, "<ulMediaXConfRole>", "</ulMediaXConfRole>", ""), 0));
		info.setKeepAlive(parseIntOrDefault(extractTagValue(raw, "<ulMediaXConfMediaTypes>", "</ulMediaXConfMediaTypes>", ""), 0));
		info.setUserAgent(extractTagValue(raw, "<acMediaXConfType>", "</acMediaXConfType>", ""));
		info.setAuthUser(extractTagValue(raw, "<acMediaXConfAddress>", "</acMediaXConfAddress>", ""));
		info.setAuthPassword(extractTagValue(raw, "<acMediaXConfID>", "</acMediaXConfID>", ""));
		info.setContactUri(extractTagValue(raw, "<acMediaXConfPasscode>", "</acMediaXConfPasscode>", ""));
		info.setFromUri(extractTagValue(raw, "<acMediaXConftoken>", "</acMediaXConftoken>", ""));
		info.setToUri(extractTagValue(raw, "<acMediaXDataConfTmpToken>", "</acMediaXDataConfTmpToken>", ""));
		info.setRouteSet(extractTagValue(raw, "<acMediaXConfAccessNumber>", "</acMediaXConfAccessNumber>", ""));
		info.setBindAddress(extractTagValue(raw, "<acMediaXConfSubject>", "</acMediaXConfSubject>", ""));
		return info;
	}

	public static SpeakerInfo parseSpeakerInfo(String raw) {
		SpeakerInfo info = new SpeakerInfo();
		info.setConfId(parseIntOrDefault(extractTagValue(raw, "<ConfId>", "</ConfId>", ""), 0));
		// FstSpeak and SecSpeak are stored as text, unparsed; ConfId defaults to 0.
		info.setFirstSpeaker(extractTagValue(raw, "<FstSpeak>", "</FstSpeak>", ""));
		info.setSecondSpeaker(extractTagValue(raw, "<SecSpeak>", "</SecSpeak>", ""));
		return info;
	}

	public static ConfIdResult parseConfResultInfo(String raw) {
		ConfIdResult info = new ConfIdResult();
		info.setConfId(parseIntOrDefault(extractTagValue(raw, "<ConfId>", "</ConfId>", ""), 0));
		// Both values default to 0, so this parser does not throw on missing tags.
		info.setResult(parseIntOrDefault(extractTagValue(raw, "<Result>", "</Result>", ""), 0));
		return info;
	}

	public static ConfMsgInfo parseConfMsgInfo(String raw) {
		ConfMsgInfo info = new ConfMsgInfo();
		info.setConfId(parseIntOrDefault(extractTagValue(raw, "<ConfId>", "</ConfId>", ""), 0));
		info.setResult(parseIntOrDefault(extractTagValue(raw, "<Result>", "</Result>", ""), 0));
		// MsgBody is stored as raw text, including any markup nested in it.
		info.setMsgBody(extractTagValue(raw, "<MsgBody>", "</MsgBody>", ""));
		return info;
	}

	public static ConfStateInfo parseConfStateInfo(String raw) {
		ConfStateInfo info = new ConfStateInfo();
		info.setConfId(parseIntOrDefault(extractTagValue(raw, "<ConfId>", "</ConfId>", ""), 0));
		// State is required and converted with TupBoolean.fromValue; a missing or non-numeric
		// State throws NumberFormatException.
		info.setState(TupBoolean.fromValue(Integer.parseInt(extractTagValue(raw, "<State>", "</State>", ""))));
		return info;
	}

	public static ConfStateResult parseConfStateResult(String raw) {
		ConfStateResult info = new ConfStateResult();
		info.setConfId(parseIntOrDefault(extractTagValue(raw, "<ConfId>", "</ConfId>", ""), 0));
		// Reads State in the same way as parseConfStateInfo, but into a ConfStateResult.
		info.setState(TupBoolean.fromValue(Integer.parseInt(extractTagValue(raw, "<State>", "</State>", ""))));
		return info;
	}

	public static ConfCreateInfo parseConfInvite(String raw) {
		ConfCreateInfo info = new ConfCreateInfo();
		info.setConfId(parseIntOrDefault(extractTagValue(raw, "<ConfId>", "</ConfId>", ""), 0));
		info.setCallId(parseIntOrDefault(extractTagValue(raw, "<CallId>", "</CallId>", ""), 0));
		info.setGroupUri(extractTagValue(raw, "<GroupUri>", "</GroupUri>", ""));
		info.setConfIndex(extractTagValue(raw, "<ConfIndex>", "</ConfIndex>", ""));
		// From here, ConfMediaType, ConfMode, ConfRole, USMIncorpMediaxConf, MediaXConfRole and
		// MediaXConfMediaTypes are strict: each must be present and numeric, or the call throws.
		// Only ConfId and CallId default to 0.
		info.setConfMediaType(Integer.parseInt(extractTagValue(raw, "<ConfMediaType>", "</ConfMediaType>", "")));
		info.setConfMode(Integer.parseInt(extractTagValue(raw, "<ConfMode>", "</ConfMode>", "")));
		info.setConfRole(Integer.parseInt(extractTagValue(raw, "<ConfRole>", "</ConfRole>", "")));
		info.setSubject(extractTagValue(raw, "<acSubject>", "</acSubject>", ""));
		info.setUsmIncorpMediaxConf(Integer.parseInt(extractTagValue(raw, "<USMIncorpMediaxConf>", "</USMIncorpMediaxConf>", "")));
		// The MediaX tags are read without the ac and ul prefixes that parseConfCreateInfo uses
		// for similar names.
		info.setMediaXConfType(extractTagValue(raw, "<MediaXConfType>", "</MediaXConfType>", ""));
		info.setMediaXConfAddress(extractTagValue(raw, "<MediaXConfAddress>", "</MediaXConfAddress>", ""));
		info.setMediaXConfId(extractTagValue(raw, "<MediaXConfID>", "</MediaXConfID>", ""));
		info.setMediaXConfPasscode(extractTagValue(raw, "<MediaXConfPasscode>", "</MediaXConfPasscode>", ""));
		info.setMediaXConfToken(extractTagValue(raw, "<MediaXConftoken>", "</MediaXConftoken>", ""));
		info.setMediaXDataConfTmpToken(extractTagValue(raw, "<MediaXDataConfTmpToken>", "</MediaXDataConfTmpToken>", ""));
		info.setMediaXConfAccessNumber(extractTagValue(raw, "<MediaXConfAccessNumber>", "</MediaXConfAccessNumber>", ""));
		info.setMediaXConfSubject(extractTagValue(raw, "<MediaXConfSubject>", "</MediaXConfSubject>", ""));
		info.setMediaXConfRole(Integer.parseInt(extractTagValue(raw, "<MediaXConfRole>", "</MediaXConfRole>", "")));
		info.setMediaXConfMediaTypes(Integer.parseInt(extractTagValue(raw, "<MediaXConfMediaTypes>", "</MediaXConfMediaTypes>", "")));
		return info;
	}

	public static ConfCallResult parseConfResultCallInfo(String raw) {
		ConfCallResult info = new ConfCallResult();
		info.setConfId(parseIntOrDefault(extractTagValue(raw, "<ConfId>", "</ConfId>", ""), 0));
		info.setCallId(parseIntOrDefault(extractTagValue(raw, "<CallId>", "</CallId>", ""), 0));
		// All three values default to 0, so missing tags never make this parser throw.
		info.setResult(parseIntOrDefault(extractTagValue(raw, "<Result>", "</Result>", ""), 0));
		return info;
	}

	public static ConfMediaResult parseConfMediaResult(String raw) {
		ConfMediaResult info = new ConfMediaResult();
		info.setConfId(parseIntOrDefault(extractTagValue(raw, "<ConfId>", "</ConfId>", ""), 0));
		info.setResult(parseIntOrDefault(extractTagValue(raw, "<Result>", "</Result>", ""), 0));
		// ConfMediaType must be present and numeric; ConfId and Result default to 0.
		info.setConfMediaType(Integer.parseInt(extractTagValue(raw, "<ConfMediaType>", "</ConfMediaType>", "")));
		return info;
	}

	public static AttendeeList parseAttendeeList(String raw) {
		AttendeeList info = new AttendeeList();
		List<String> entities = new ArrayList<>();
		info.setConfId(parseIntOrDefault(extractTagValue(raw, "<ConfId>", "</ConfId>", ""), 0));
		info.setResult(parseIntOrDefault(extractTagValue(raw, "<Result>", "</Result>", ""), 0));
		// The whole Attendees text becomes a single list element and is not split per attendee.
		// When the tag is absent, the list still holds one empty string.
		entities.add(extractTagValue(raw, "<Attendees>", "</Attendees>", ""));
		info.setAttendees(entities);
		return info;
	}

	public static AttendeeDetails parseAttendeeDetails(String raw) {
		AttendeeDetails info = new AttendeeDetails();
		List<AttendeeDetail> details = new ArrayList<>();
		info.setConfId(parseIntOrDefault(extractTagValue(raw, "<ConfId>", "</ConfId>", ""), 0));
		// AttendeeCount defaults to 0 and bounds the loop, so a missing or non-positive count
		// yields an empty attendee list. Example: a count of 2 reads AttendeeNumber0 through
		// ulShare0, then AttendeeNumber1 through ulShare1.
		info.setAttendeeCount(parseIntOrDefault(extractTagValue(raw, "<AttendeeCount>", "</AttendeeCount>", ""), 0));
		for (int i = 0; i < info.getAttendeeCount(); i++) {
			AttendeeDetail detail = new AttendeeDetail();
			detail.setAttendeeNumber(extractTagValue(raw, "<AttendeeNumber" + i + ">", "</AttendeeNumber" + i + ">", ""));
			detail.setAttendeeFullNumber(extractTagValue(raw, "<AttendeeFullNumber" + i + ">", "</AttendeeFullNumber" + i + ">", ""));
			// Role, State, Right, AttendeeID and ulShare must be present and numeric for every
			// index below the count. A single missing value throws NumberFormatException and
			// discards all entries.
			detail.setRole(ConfRole.fromValue(Integer.parseInt(extractTagValue(raw, "<Role" + i + ">", "</Role" + i + ">", ""))));
			detail.setState(ConfAttendeeState.fromValue(Integer.parseInt(extractTagValue(raw, "<State" + i + ">", "</State" + i + ">", ""))));
			detail.setRight(Integer.parseInt(extractTagValue(raw, "<Right" + i + ">", "</Right" + i + ">", "")));
			detail.setAttendeeId(Integer.parseInt(extractTagValue(raw, "<AttendeeID" + i + ">", "</AttendeeID" + i + ">", "")));
			detail.setLinkDesktop(extractTagValue(raw, "<LinkDesktop" + i + ">", "</LinkDesktop" + i + ">", ""));
			detail.setLinkIpPhone(extractTagValue(raw, "<LinkIPPhone" + i + ">", "</LinkIPPhone" + i + ">", ""));
			detail.setAttendeeName(extractTagValue(raw, "<acAttendeeName" + i + ">", "</acAttendeeName" + i + ">", ""));
			detail.setShare(Integer.parseInt(extractTagValue(raw, "<ulShare" + i + ">", "</ulShare" + i + ">", "")));
			details.add(detail);
		}
		info.setAttendees(details);
		return info;
	}

	public static CallerInfo parseCallerInfo(String raw) {
		CallerInfo info = new CallerInfo();
		// CallId defaults to 0; the caller and callee numbers are kept as text.
		info.setCallId(parseIntOrDefault(extractTagValue(raw, "<CallId>", "</CallId>", ""), 0));
		info.setCallerNum(extractTagValue(raw, "<CallerNum>", "</CallerNum>", ""));
		info.setCalleeNum(extractTagValue(raw, "<CalleeNum>", "</CalleeNum>", ""));
		return info;
	}

	public static DataParam parseAccountFlag(String raw) {
		DataParam info = new DataParam();
		// Reads the same accountId tag as parseRegInfo, but here it and flag default to 0 rather
		// than -1.
		info.setSipAccountId(parseIntOrDefault(extractTagValue(raw, "<accountId>", "</accountId>", ""), 0));
		info.setFlag(parseIntOrDefault(extractTagValue(raw, "<flag>", "</flag>", ""), 0));
		return info;
	}

	public static SdpInfo parseConfSchedule(String raw) {
		SdpInfo info = new SdpInfo();
		// Every integer tag in this method defaults to 0 and every text tag to the empty string,
		// so it never throws on missing values. The lookup uses the tag spelling ulConfCyCleType
		// exactly as given.
		info.setConfId(parseIntOrDefault(extractTagValue(raw, "<ulConfID>", "</ulConfID>", ""), 0));
		info.setConfStartTime(parseIntOrDefault(extractTagValue(raw, "<ulConfStartTime>", "</ulConfStartTime>", ""), 0));
		info.setConfLength(parseIntOrDefault(extractTagValue(raw, "<ulConfLength>", "</ulConfLength>", ""), 0));
		info.setConfCycleType(parseIntOrDefault(extractTagValue(raw, "<ulConfCyCleType>", "</ulConfCyCleType>", ""), 0));
		info.setConfMedia(parseIntOrDefault(extractTagValue(raw, "<ulConfMedia>", "</ulConfMedia>", ""), 0));
		info.setConfMediaStatus(parseIntOrDefault(extractTagValue(raw, "<ulConfMediaStatus>", "</ulConfMediaStatus>", ""), 0));
		info.setConfState(parseIntOrDefault(extractTagValue(raw, "<ulConfState>", "</ulConfState>", ""), 0));
		info.setConfLockState(parseIntOrDefault(extractTagValue(raw, "<ulConfLockState>", "</ulConfLockState>", ""), 0));
		info.setConfSubject(extractTagValue(raw, "<acConfSubject>", "</acConfSubject>", ""));
		info.setConfAccessNumber(extractTagValue(raw, "<acConfAccessNumber>", "</acConfAccessNumber>", ""));
		info.setCanListen(extractTagValue(raw, "<acCanListen>", "</acCanListen>", ""));
		info.setMute(extractTagValue(raw, "<acMute>", "</acMute>", ""));
		info.setSpeaking(extractTagValue(raw, "<acSpeaking>", "</acSpeaking>", ""));
		info.setHandsState(extractTagValue(raw, "<acHandsState>", "</acHandsState>", ""));
		return info;
	}
}
