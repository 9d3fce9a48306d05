/*
 * Lists attendee update kinds with int codes 0 to 10. getValue and toString expose the code, and
 * fromValue maps an int back to a constant.
 */
package evvovex.core;

public enum AttendeeUpdate {
	CC_ATTENDEE_UPDATE_JOIN(0),//加入会议
	CC_ATTENDEE_UPDATE_LEAVE(1),//离开会议
	CC_ATTENDEE_UPDATE_ADD(2),//添加Attendee
	CC_ATTENDEE_UPDATE_DEL(3),//删除Attendee
	CC_ATTENDEE_UPDATE_MUTE(4),//Attendee闭音
	CC_ATTENDEE_UPDATE_MUTE_ALL(5),//闭音
	CC_ATTENDEE_UPDATE_UNMUTE_ALL(6),//取消闭音
	CC_ATTENDEE_UPDATE_NAME(7),//Attendee名字更改
	CC_ATTENDEE_UPDATE_PSTN(8),
	CC_ATTENDEE_UPDATE_LOCAL_MUTE(9),//闭音
	CC_ATTENDEE_UPDATE_BUTT(10);
	
	/**
	 * Set once by the constructor and never changed.
	 */
	private int value;

	private AttendeeUpdate(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		// Logging prints the code, so CC_ATTENDEE_UPDATE_MUTE shows as "4" rather than its name.
		return String.valueOf(this.value);
	}

	/**
	 * Only 0 to 9 are matched. Every other int, including 10, returns
	 * CC_ATTENDEE_UPDATE_BUTT, never null.
	 */
	public static AttendeeUpdate fromValue(int i) {
		// Compares against each constant in declaration order; for example, fromValue(7) reaches
		// CC_ATTENDEE_UPDATE_NAME on the eighth test.
		return ((CC_ATTENDEE_UPDATE_JOIN.getValue() == i) ? CC_ATTENDEE_UPDATE_JOIN : ((CC_ATTENDEE_UPDATE_LEAVE
				.getValue() == i) ? CC_ATTENDEE_UPDATE_LEAVE
				: ((CC_ATTENDEE_UPDATE_ADD.getValue() == i) ? CC_ATTENDEE_UPDATE_ADD
						: ((CC_ATTENDEE_UPDATE_DEL.getValue() == i) ? CC_ATTENDEE_UPDATE_DEL
								: ((CC_ATTENDEE_UPDATE_MUTE.getValue() == i) ? CC_ATTENDEE_UPDATE_MUTE
										: ((CC_ATTENDEE_UPDATE_MUTE_ALL.getValue() == i) ? CC_ATTENDEE_UPDATE_MUTE_ALL
												: ((CC_ATTENDEE_UPDATE_UNMUTE_ALL.getValue() == i) ? CC_ATTENDEE_UPDATE_UNMUTE_ALL
														: ((CC_ATTENDEE_UPDATE_NAME.getValue() == i) ? CC_ATTENDEE_UPDATE_NAME
																: ((CC_ATTENDEE_UPDATE_PSTN.getValue() == i) ? CC_ATTENDEE_UPDATE_PSTN
																		: ((CC_ATTENDEE_UPDATE_LOCAL_MUTE.getValue() == i) ? CC_ATTENDEE_UPDATE_LOCAL_MUTE
																				: CC_ATTENDEE_UPDATE_BUTT))))))))));
	}
}
