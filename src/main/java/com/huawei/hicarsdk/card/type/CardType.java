/*
 * Names three card styles and maps each to a fixed integer (CHIPS 0, ROUND 1, WIDGET 2), which
 * getValue returns.
 */
package com.huawei.hicarsdk.card.type;

/**
 * note: CardType:card style class
 */
public abstract class CardType {
    public enum CardStyle {
        CHIPS(0),
        ROUND(1),
        WIDGET(2);
        private int value;

        CardStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
