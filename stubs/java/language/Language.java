// Stands in for the translation SDK's language type: the languages the stand-in engines know, with their codes.
package language;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public final class Language implements Serializable {

    public static final Language AUTO = new Language("auto", "自动检测");
    public static final Language CHINESE = new Language("zh-CHS", "中文");
    public static final Language ENGLISH = new Language("en", "英文");

    /**
     * Every language a picker offers; AUTO comes first.
     */
    public static final List<Language> languages = Arrays.asList(AUTO, CHINESE, ENGLISH);

    private final String code;
    private final String name;

    private Language(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * A language read back from an Intent is the same instance, so callers may compare with ==.
     */
    private Object readResolve() {
        for (Language language : languages) {
            if (language.code.equals(code)) {
                return language;
            }
        }
        return this;
    }
}
