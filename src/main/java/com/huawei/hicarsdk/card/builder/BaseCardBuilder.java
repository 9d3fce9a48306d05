/*
 * Collects card layout values into one Bundle and keeps the card type and priority beside it. The
 * CardConfig setters map onto layout keys, some by delegating to the public setters: a title goes
 * to infoText, a URI string to mainText, and ids to mainText plus image ids. Each setter returns
 * this so calls can chain. toBundle stamps a version and wraps the collected params under
 * cardLayout in a new outer bundle.
 */
package com.huawei.hicarsdk.card.builder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.huawei.hicarsdk.card.CardConfig;

import java.util.Arrays;

/**
 * note: BaseCardBuilder:base buidler class
 */
public abstract class BaseCardBuilder implements CardConfig {
    /**
     * 添加通用属性
     */
    private Bundle params = new Bundle();

    /**
     * Type and priority are fixed at construction and only read back through the getters.
     */
    private int cardType = 0, priority = 0;

    private Context context;

    public BaseCardBuilder(Context context, int cardType, int priority) {
        this.context = context;

        this.cardType = cardType;
        this.priority = priority;
    }

    @Override
    public Bundle toBundle() {
        // The version is written into the shared params on every call, so repeated calls overwrite
        // one key rather than adding another.
        params.putString("version", "1.0");
        Bundle bundle = new Bundle();
        // Layout values sit one level down, under the cardLayout key of a fresh outer bundle.
        bundle.putBundle("cardLayout", this.params);

        return bundle;
    }

    @Override
    public CardConfig setTitle(@NonNull String title) {
        // Titles land under infoText, so setTitle and setInfoText overwrite each other.
        return setInfoText(title);
    }

    @Override
    public CardConfig setUri(@NonNull String uriString) {
        // mainText is written by setUri, setMainText, setIds and setMainTextWithImages, so the
        // last of these calls wins.
        return setMainText(uriString);
    }


    @Override
    public CardConfig setIds(@NonNull String text, int[] res) {
        // The int array is handed to the varargs setter as is, so mainText and mainTextImagesId
        // are set together.
        return setMainTextWithImages(text,res);
    }

    @Override
    public CardConfig setEnabled(boolean enable) {
        // The flag is stored under the renew key.
        params.putBoolean("renew", enable);
        return this;
    }

    @Override
    public CardConfig setExtra(int resId, @NonNull String role) {
        params.putInt("cardIconId", resId);
        params.putString("cardTitle", role);
        return this;
    }

    /**
     * set information text
     *
     * @param info information
     * @return this builder
     */
    public BaseCardBuilder setInfoText(@NonNull String info) {
        params.putString("infoText", info);
        return this;
    }

    /**
     * set main text
     *
     * @param mainText main text
     * @return this builder
     */
    public BaseCardBuilder setMainText(@NonNull String mainText) {
        params.putString("mainText", mainText);
        return this;
    }

    /**
     * 设置主文字图片
     *
     * @param text main text
     * @param res image resource ids
     * @return this builder
     */
    public BaseCardBuilder setMainTextWithImages(@NonNull String text, @NonNull int... res){
        params.putString("mainText", text);
        params.putIntArray("mainTextImagesId", res);
        return this;
    }

    /**
     * set sub text
     *
     * @param subText sub text
     * @return this builder
     */
    @Override
    public CardConfig setPackageName(String subText) {
        // The value is stored under the subText key.
        params.putString("subText", subText);
        return this;
    }

    @Override
    public CardConfig setIntent(@NonNull Intent intent) {
        // The Intent itself is stored under the pendingIntent key.
        params.putParcelable("pendingIntent", intent);
        return this;
    }

    @Override
    public CardConfig setExtras(@NonNull Bundle extras) {
        // Appends one button by reading the current array, growing it by one and putting it back;
        // for example, with two buttons stored, copyOf yields length 3 and extras fills index 2.
        Parcelable[] temp = params.getParcelableArray("buttons");
        Parcelable[] copy;
        if (temp == null) {
            copy = new Parcelable[]{
                    extras
            };
        } else {
            copy = Arrays.copyOf(temp, temp.length + 1);
            copy[copy.length - 1] = extras;
        }
        params.putParcelableArray("buttons", copy);
        return this;
    }

    @Override
    public CardConfig addExtras(@NonNull Bundle... extras) {
        // This replaces rather than appends, so buttons added earlier through setExtras are
        // dropped.
        params.putParcelableArray("buttons", extras);
        return this;
    }

    @Override
    public int getCardType() {
        return cardType;
    }

    @Override
    public int getPriority() {
        return priority;
    }
}
