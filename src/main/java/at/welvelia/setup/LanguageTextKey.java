package at.welvelia.setup;

/**
 * Key of a language dependent text in Messages: the text id and the language ("d" or "e").
 * Two keys with the same id and language are equal, so Messages.getText finds its text with a new key.
 */
public record LanguageTextKey(String key, String lang)
{
}
