package at.fos.welvelia.gui;

/**
 * Key of the text map in LanguageTexts: a text id together with a one-letter language code ("e" or
 * "d"). As a record it compares and hashes by both strings, so a key built for a lookup finds the
 * entry put under an equal key.
 */
public record TextKey(String text, String language) {
}
