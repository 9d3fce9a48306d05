/*
 * A three-valued flag: TUP_TRUE is 1, TUP_FALSE is 0 and TUP_BUT is -1. fromValue returns TUP_BUT
 * for any int other than 0 or 1, for example 2.
 */
package evvovex.core;

public enum TupBool {
	TUP_TRUE(1),//是
	TUP_FALSE(0),//否
	TUP_BUT(-1);

	private int value;

	private TupBool(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return String.valueOf(this.value);
	}

	public static TupBool fromValue(int i) {
		return ((TUP_TRUE.getValue() == i) ? TupBool.TUP_TRUE : ((TUP_FALSE
				.getValue() == i) ? TupBool.TUP_FALSE : TupBool.TUP_BUT));
	}
}
