/*
 * Maps conference types to int codes 1 to 4; unlike the other enums here, it has no fromValue
 * lookup.
 */
package evvovex.core;

public enum ConfType {
	EVVOVEX_CONF_TYPE_MCU(1),
	EVVOVEX_CONF_TYPE_MCU_MEDIAX(2),
	EVVOVEX_CONF_TYPE_UPORTAL(3),
	EVVOVEX_CONF_TYPE_BUTT(4);	
	
	private int value;

	private ConfType(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return String.valueOf(this.value);
	}
}
