/*
 * Declares the callbacks a conference listener implements. Every method except onClosed,
 * onDataReceived, onRequestReceived and onReset takes the conference id as its first int. Status
 * values are passed as the enums Side, TupBool and AttendeeUpdate, not as raw ints or Java
 * booleans, so implementations must handle the TUP_BUT and BUTT constants as well.
 */
package evvovex.core;

import evvovex.model.ConfDetail;
import evvovex.model.ConfListResult;
import evvovex.model.ConfMember;
import evvovex.model.ConfNotice2;
import evvovex.model.ConfRoster;
import evvovex.model.ConfSummary;
import evvovex.model.UserStatus;

import java.util.List;

public interface ConfCallback {

	public abstract void onClosed();

	public abstract void onStateChanged(int confId, int state);

	public abstract void onEventWithCodes(int confId, int nSide, int nEvent);

	public abstract void onEventWithFlags(int confId, int side, int event, int data);

	public abstract void onEventWithText(int confId, int side, int event, String Data);

	/**
	 * This is the only callback that carries a long rather than an int value.
	 */
	public abstract void onLongValueReceived(int confId, long value);

	/**
	 * CC_ATTENDEE_UPDATE_BUTT is a legal value here, so implementations must handle it along with
	 * the ten named kinds.
	 */
	public abstract void onAttendeeUpdated(int confId, AttendeeUpdate event, UserStatus member);

	/**
	 * Side also has TUP_BUT (-1), although Side.fromValue never returns it.
	 */
	public abstract void onSideChanged(int confId, Side tup);

	/**
	 * TupBool has three values, so test against TUP_TRUE rather than assuming anything else means
	 * false.
	 */
	public abstract void onTupChanged(int confId, TupBool tup);

	/**
	 * Same as onTupChanged but with two extra int fields.
	 */
	public abstract void onTupChangedDetail(int confId, TupBool tup, int global, int id);

	public abstract void onInfoReceived(int confId, ConfDetail detail);

	public abstract void onNoticeReceived(int confId, ConfNotice2 notice);

	public abstract void onAlertReceived(int confId, ConfSummary notice);

	public abstract void onTextReceived(int confId, String msg);

	public abstract void onListReceived(int confId, List<ConfMember> members);

	public abstract void onDataReceived(ConfRoster roster);

	public abstract void onRequestReceived(ConfListResult result);

	public abstract void onReset();

	/**
	 * isSucc is a TupBool and may be TUP_BUT as well as true or false.
	 */
	public abstract void onSetTup(int confId, TupBool isSucc);

	public abstract void onSetPair(int confId, int param);

	public abstract void onSetTriple(int confId, int windowID, int param);

	public abstract void onSetQuad(int confId, int windowID1, int windowID2, int param);

	/**
	 * muted may also be TUP_BUT.
	 */
	public abstract void onMuteChanged(int confId, TupBool muted);

	public abstract void onCountChanged(int confId, int count);

	public abstract void onVolumeChanged(int confId, int volume);

	public abstract void onAudioChanged(int confId, int channel);

	public abstract void onLayoutChanged(int confId, int layout);

	public abstract void onRoleChanged(int confId, int role);

	public abstract void onPresenceChanged(int confId, int type);

	public abstract void onTimerTick(int confId, int counter);

	public abstract void onErrorReported(int confId, int code);

	public abstract void onProgressChanged(int confId, int progress);

	public abstract void onModeChanged(int confId, int mode);
}
