/*
 * Each constant pairs the language's name in its own script with its English name, both fixed when
 * the constant is built and read back through the two getters.
 */
package com.valneto.sgbingo;

/** The languages numbers are called in. Stored by ordinal, so keep the order. */
public enum Language {
    /**
     * English passes the same text for both names, because its own name is already English.
     */
    English("English", "English"),
    Hindi("हिन्दी", "Hindi"),
    Telugu("తెలుగు", "Telugu"),
    Tamil("தமிழ்", "Tamil"),
    Kannada("ಕನ್ನಡ", "Kannada"),
    Marathi("मराठी", "Marathi"),
    Malayalam("മലയാളം", "Malayalam"),
    Bengali("বাংলা", "Bengali"),
    Gujarati("ગુજરાતી", "Gujarati");

    private final String localName;
    private final String englishName;

    Language(String localName, String englishName) {
        this.localName = localName;
        this.englishName = englishName;
    }

    public String getLocalName() {
        return localName;
    }

    public String getEnglishName() {
        return englishName;
    }
}
