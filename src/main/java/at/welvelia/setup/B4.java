package at.welvelia.setup;

/**
 * Key of a language dependent text in B5: the text id and the language ("d" or "e").
 * Two keys with the same id and language are equal, so B5.getText finds its text with a new key.
 */
public record B4(String key, String lang)
{
}
