/*
 * Marks the local or remote side with codes 0 and 1, plus TUP_BUT (-1). fromValue maps 0 to
 * SIDE_LOCAL and every other int, -1 included, to SIDE_REMOTE.
 */
package evvovex.core;

public enum Side {
	SIDE_LOCAL(0),//本地
	SIDE_REMOTE(1),//远端
	TUP_BUT(-1);
	
	private int value;

	private Side(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return String.valueOf(this.value);
	}

	public static Side fromValue(int i) {
		return ((SIDE_LOCAL.getValue() == i) ? Side.SIDE_LOCAL : ((SIDE_REMOTE
				.getValue() == i) ? Side.SIDE_REMOTE : Side.SIDE_REMOTE));
	}
}
