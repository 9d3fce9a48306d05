/*
 * Collects card display settings into one Bundle through chained setters, each storing a value
 * under a fixed key and returning the same builder.
 */
package com.huawei.hicarsdk.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.huawei.hicarsdk.card.type.CardType;

public class CardBuilder {

    /**
     * getBundle hands out this same object, so values set after that call still show up in it.
     */
    private Bundle bundle;
    private Context context;
    public CardBuilder(Context context) {
        this.bundle = new Bundle();
        this.context = context;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public CardBuilder setStyle(CardType.CardStyle style) {
        // Stores the enum's int value rather than the enum, so whoever reads the Bundle must map
        // the number back.
        bundle.putInt("style", style.getValue());
        return this;
    }

    public CardBuilder setIcon(Bitmap icon){
        bundle.putParcelable("icon",icon);
        return this;
    }

    public CardBuilder setIconId(int iconId){
        bundle.putInt("iconId",iconId);
        return this;
    }

    public CardBuilder setIconColor(int iconColor){
        bundle.putInt("iconColor",iconColor);
        return this;
    }

    public CardBuilder setText(String text){
        bundle.putString("text",text);
        return this;
    }

    public CardBuilder setAction(Bundle action){
        bundle.putParcelable("action",action);
        return this;
    }

    public CardBuilder setIndex(int index){
        bundle.putInt("index",index);
        return this;
    }
}
