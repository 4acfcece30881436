// Stands in for the translation SDK's online text request: a small zh/en word list (unknown words pass through), answered from a worker thread.
package com.youdao.sdk.ydonlinetranslate.other;

import android.content.Context;

import com.youdao.sdk.ydtranslate.Translate;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;
import com.youdao.sdk.ydtranslate.TranslateListener;
import com.youdao.sdk.ydtranslate.TranslateParameters;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import language.Language;

public class TranslateRequest {

    /**
     * The backend replacement reads the text aloud as a WAV file.
     */
    private static final String SPEAK_URL = "https://api.service.example:8080/tts?q=%s&le=%s";

    private static final String ZH = Language.CHINESE.getCode();
    private static final String EN = Language.ENGLISH.getCode();
    private static final String AUTO = Language.AUTO.getCode();

    private static final String[][] WORDS = {
            {"你好", "hello"}, {"谢谢", "thank you"}, {"再见", "goodbye"}, {"早上好", "good morning"},
            {"晚上好", "good evening"}, {"对不起", "sorry"}, {"请", "please"}, {"是", "yes"}, {"不", "no"},
            {"我们", "we"}, {"他们", "they"}, {"我", "I"}, {"你", "you"}, {"他", "he"}, {"她", "she"},
            {"爱", "love"}, {"喜欢", "like"}, {"想", "want"}, {"去", "go"}, {"来", "come"}, {"吃", "eat"},
            {"喝", "drink"}, {"水", "water"}, {"茶", "tea"}, {"咖啡", "coffee"}, {"米饭", "rice"},
            {"朋友", "friend"}, {"家", "home"}, {"学校", "school"}, {"医院", "hospital"}, {"机场", "airport"},
            {"酒店", "hotel"}, {"哪里", "where"}, {"什么", "what"}, {"多少钱", "how much"}, {"钱", "money"},
            {"今天", "today"}, {"明天", "tomorrow"}, {"时间", "time"}, {"好", "good"}, {"很", "very"},
            {"翻译", "translate"}, {"语音", "voice"}, {"秒", "seconds"}, {"图片", "picture"}, {"文字", "text"},
            {"区域", "region"}, {"中文", "Chinese"}, {"英文", "English"},
            {"，", ","}, {"。", "."}, {"？", "?"}, {"！", "!"}
    };

    private static final Map<String, String> ZH_EN = new HashMap<>();
    private static final Map<String, String> EN_ZH = new HashMap<>();
    private static int longestChinese;

    static {
        for (String[] pair : WORDS) {
            ZH_EN.put(pair[0], pair[1]);
            EN_ZH.put(pair[1].toLowerCase(), pair[0]);
            longestChinese = Math.max(longestChinese, pair[0].length());
        }
    }

    /**
     * English words, numbers, or any other single non-space character.
     */
    private static final Pattern ENGLISH_TOKEN = Pattern.compile("[A-Za-z']+|\\d+(?:\\.\\d+)?|\\S");

    public static void send(String query, TranslateListener listener, TranslateParameters parameters,
                            Context context, String guid) {
        new Thread(() -> {
            String to = codeOf(parameters.getTo());
            if (AUTO.equals(to)) {
                listener.onError(TranslateErrorCode.TRANS_LANGUAGE_ERROR, guid);
                return;
            }
            String from = codeOf(parameters.getFrom());
            if (AUTO.equals(from)) {
                from = containsChinese(query) ? ZH : EN;
            }
            listener.onResult(translate(query, from, to), query, guid);
        }, "translate-request").start();
    }

    public static String codeOf(Language language) {
        return language == null ? AUTO : language.getCode();
    }

    /**
     * The language that speech or a picture is taken to be in: the one asked for, or, when that is
     * "auto", the other of Chinese and English than the target.
     */
    public static String sourceLanguage(String from, String to) {
        if (!AUTO.equals(from)) {
            return from;
        }
        return ZH.equals(to) ? EN : ZH;
    }

    public static Translate translate(String query, String from, String to) {
        String translation = translateText(query, from, to);
        String speakUrl;
        try {
            speakUrl = String.format(SPEAK_URL, URLEncoder.encode(translation, "UTF-8"), to);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return new Translate(query, Collections.singletonList(translation), speakUrl);
    }

    /**
     * Only Chinese and English have a word list; any other pair is passed through unchanged.
     */
    public static String translateText(String text, String from, String to) {
        if (ZH.equals(from) && EN.equals(to)) {
            return chineseToEnglish(text);
        }
        if (EN.equals(from) && ZH.equals(to)) {
            return englishToChinese(text);
        }
        return text;
    }

    /**
     * Longest match first, so "你好" is one word and not "你" + "好".
     */
    private static String chineseToEnglish(String text) {
        List<String> tokens = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            String word = null;
            int length = Math.min(longestChinese, text.length() - i);
            for (; length > 0; length--) {
                word = ZH_EN.get(text.substring(i, i + length));
                if (word != null) {
                    break;
                }
            }
            if (word != null) {
                tokens.add(word);
                i += length;
            } else if (isChinese(text.charAt(i))) {
                tokens.add(String.valueOf(text.charAt(i)));
                i++;
            } else {
                int end = i;
                while (end < text.length() && !isChinese(text.charAt(end))
                        && !ZH_EN.containsKey(String.valueOf(text.charAt(end)))) {
                    end++;
                }
                String chunk = text.substring(i, end).trim();
                if (!chunk.isEmpty()) {
                    tokens.add(chunk);
                }
                i = end;
            }
        }
        return String.join(" ", tokens).replaceAll(" ([,.?!])", "$1");
    }

    /**
     * Phrases of up to three words are tried before single words ("thank you" before "you").
     */
    private static String englishToChinese(String text) {
        List<String> words = new ArrayList<>();
        Matcher matcher = ENGLISH_TOKEN.matcher(text);
        while (matcher.find()) {
            words.add(matcher.group());
        }
        StringBuilder result = new StringBuilder();
        int i = 0;
        while (i < words.size()) {
            String token = words.get(i);
            int used = 1;
            for (int length = Math.min(3, words.size() - i); length > 0; length--) {
                String chinese = EN_ZH.get(String.join(" ", words.subList(i, i + length)).toLowerCase());
                if (chinese != null) {
                    token = chinese;
                    used = length;
                    break;
                }
            }
            if (result.length() > 0 && isLatinOrDigit(result.charAt(result.length() - 1))
                    && isLatinOrDigit(token.charAt(0))) {
                result.append(' ');
            }
            result.append(token);
            i += used;
        }
        return result.toString();
    }

    private static boolean containsChinese(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (isChinese(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    private static boolean isLatinOrDigit(char c) {
        return c < 128 && Character.isLetterOrDigit(c);
    }
}
