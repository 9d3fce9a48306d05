/*
 * Decides the app's UI language and applies it to a Context. A value saved under
 * "selected_language" in "mjet_preferences" wins; otherwise the system locale is reduced to a
 * supported language code, with English as the fallback. onAttach passes getLanguage into
 * setLocale, which saves the language before converting it with toLocale and updating the
 * configuration. langCodeToName separately maps numeric code strings to upper-case language
 * labels.
 */
package com.huawei.weLink.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.huawei.cloudlink.commonmodule.util.StringUtils;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;

import java.util.Locale;

public class LanguageUtil {
    /**
     * Returns the saved language, falling back to the supported system language.
     */
    public static String getLanguage() {
        // Reads the stored value directly, since getSavedLanguage falls back to the unchecked
        // system locale string.
        String language = SharedPrefsHelper.readString(
                "mjet_preferences",
                "selected_language", "");
        if (TextUtils.isEmpty(language)) {
            LogUI.i("[method:getLanguage] get language from preference is null, so get it from system language.");
            // getLanguage() keeps only the language part, so a system locale of pt_BR yields "pt",
            // which is not in the supported list and becomes "en".
            language = getSystemLocale().getLanguage();
            language = checkSupportLanguage(language);
        }
        return language;
    }

    private static String checkSupportLanguage(String language) {
        // Matching ignores case. An empty or unlisted code returns Locale.ENGLISH.getLanguage(),
        // which is "en", so this method never returns an empty string.
        if(TextUtils.isEmpty(language) || !(language.equalsIgnoreCase("zh") || language.equalsIgnoreCase("en")
                || language.equalsIgnoreCase("ru") || language.equalsIgnoreCase("es-es")
                || language.equalsIgnoreCase("tr-tr") || language.equalsIgnoreCase("th-th")
                || language.equalsIgnoreCase("it-it") || language.equalsIgnoreCase("zh-hk")
                || language.equalsIgnoreCase("es-us") || language.equalsIgnoreCase("pt-br")
                || language.equalsIgnoreCase("pt-pt") || language.equalsIgnoreCase("fr")))
        {
            LogUI.i("[method:checkSupportLanguage] return default language. language = english");
            return Locale.ENGLISH.getLanguage();
        }
        return language;
    }

    public static Locale getSystemLocale() {
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later the default LocaleList is used, falling back to the
            // configuration's first locale when the list is empty.
            if (LocaleList.getDefault() == null || LocaleList.getDefault().size() <= 0) {
                locale = AppInitializer.getAppContext().getResources().getConfiguration().getLocales().get(0);

            } else {
                locale = LocaleList.getDefault().get(0);
            }
        } else {
            locale = AppInitializer.getAppContext().getResources().getConfiguration().locale;
        }
        // Only zh_CN and zh_TW return the matched constant. Any other locale, for example fr_FR,
        // returns Locale.getDefault() rather than the locale just read.
        String country = locale.getLanguage() + "_" + locale.getCountry();
        if (Locale.SIMPLIFIED_CHINESE.toString().equals(country)) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (Locale.TRADITIONAL_CHINESE.toString().equals(country)) {
            return Locale.TRADITIONAL_CHINESE;
        }
        return Locale.getDefault();
    }

    public static Locale toLocale(String lang) {
        // Both bare codes and Locale.toString forms are accepted, so "zh" and "zh_CN" both give
        // SIMPLIFIED_CHINESE, while "zh-hk" matches neither and goes to parseLocale.
        if (Locale.SIMPLIFIED_CHINESE.getLanguage().equalsIgnoreCase(lang) || Locale.SIMPLIFIED_CHINESE.toString().equalsIgnoreCase(lang)) {
            return Locale.SIMPLIFIED_CHINESE;
        }else if (Locale.ENGLISH.getLanguage().equalsIgnoreCase(lang) || Locale.ENGLISH.toString().equalsIgnoreCase(lang)) {
            return Locale.ENGLISH;
        }else if (Locale.FRENCH.getLanguage().equalsIgnoreCase(lang) || Locale.FRENCH.toString().equalsIgnoreCase(lang)) {
            return Locale.FRENCH;
        } else {
            // Null or empty input yields English.
            if(StringUtils.isNotEmpty(lang)) {
                return parseLocale(lang);
            }
            return Locale.ENGLISH;
        }
    }

    private static Locale parseLocale(String lang) {
        Locale loc = Locale.ENGLISH;
        if(StringUtils.isNotEmpty(lang)) {
            // A value like "pt-br" or "fr_FR" becomes Locale("pt", "br"), and segments after the
            // second are ignored. A value with fewer than two segments keeps English.
            if(lang.contains("-") || lang.contains("_")) {
                String[] lans = lang.split("[-_]");
                if(lans.length >= 2) {
                    loc = new Locale(lans[0], lans[1]);
                }
            } else {
                loc = new Locale(lang);
            }
        }
        return loc;
    }

    /**
     * Unlike getLanguage, the fallback here is the full system locale string such as "zh_CN",
     * unchecked against the supported list; onAttach uses it only to test for emptiness.
     */
    public static String getSavedLanguage() {
        String selectedLanguage = SharedPrefsHelper.readString(
                "mjet_preferences",
                "selected_language", "");
        LogUI.i("[method:getSystemLanguage] selectedLanguage = " + selectedLanguage);

        if (TextUtils.isEmpty(selectedLanguage)) {
            selectedLanguage = getSystemLocale().toString();
        }
        return selectedLanguage;
    }

    public static void saveLanguage(String language) {
        String selectedLanguage = language;
        if (TextUtils.isEmpty(selectedLanguage)) {
            LogUI.i("[method:saveSystemLanguage] saveSystemLanguage is null.");
        } else {
            SharedPrefsHelper.saveString("mjet_preferences",
                    "selected_language", selectedLanguage);
            LogUI.i("[method:saveLanguage] selectedLanguage = " + selectedLanguage);
        }
    }

    public static Context onAttach(Context context) {
        LogUI.i("enter onAttach");
        Context newContext = context;
        String lang = getSavedLanguage();
        if (!"".equals(lang)) {
            // getLanguage is passed, not lang, so the applied value is the saved one or the
            // supported system language; since that is never empty, setLocale persists it.
            newContext = LanguageUtil.setLocale(context, getLanguage());
        }
        return newContext;
    }

    public static Context setLocale(Context context, String language) {
        LogUI.i("setLocale language: " + language);
        // Saving happens before applying, so the preference holds the last language set even when
        // the caller ignores the returned Context.
        saveLanguage(language);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return setLocaleApi24(context, language);
        } else {
            return setLocaleLegacy(context, language);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context setLocaleApi24(Context context, String language) {
        Locale locale = toLocale(language);
        // Sets the locale and layout direction on the resources' configuration and returns a new
        // Context built from it; callers must use the returned Context for the locale to take
        // effect.
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }

    private static Context setLocaleLegacy(Context context, String language) {
        Locale locale = toLocale(language);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        // The layout direction setter exists only from API 17, hence the guard. Here the resources
        // are updated in place and the same Context is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(locale);
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }


    public static String langCodeToName(String lang) {
        String uiLangs = null;
        // Comparing with the constant first means a null lang falls through to the final "EN"
        // default instead of throwing. For example, "1046" gives "PT-BR".
        if("1033".equals(lang)) {
            uiLangs = "EN";
        }else  if("2052".equals(lang)) {
            uiLangs = "ZH";
        }else  if("1036".equals(lang)) {
            uiLangs = "FR";
        }else  if("1046".equals(lang)) {
            uiLangs = "PT-BR";
        }else  if("2070".equals(lang)) {
            uiLangs = "PT-PT";
        }else  if("1049".equals(lang)) {
            uiLangs = "RU";
        }else  if("3082".equals(lang)) {
            uiLangs = "ES-ES";
        }else  if("2058".equals(lang)) {
            uiLangs = "ES-US";
        }else  if("1055".equals(lang)) {
            uiLangs = "TR-TR";
        }else  if("1040".equals(lang)) {
            uiLangs = "IT-IT";
        }else  if("1054".equals(lang)) {
            uiLangs = "TH-TH";
        }else  if("3076".equals(lang)) {
            uiLangs = "ZH-HK";
        }else {
            uiLangs = "EN";
        }
        return uiLangs;
    }
}
