/*
 * Returns a CardConfig built as an anonymous subclass of BaseCardBuilder with the given type and
 * priority.
 */
package com.huawei.hicarsdk.card;

import android.content.Context;

import com.huawei.hicarsdk.card.builder.BaseCardBuilder;

public class CardFactory {

    public static CardConfig create(Context context,int cardType,int priority) {
        return new BaseCardBuilder(context,cardType,priority){};
    }

}
