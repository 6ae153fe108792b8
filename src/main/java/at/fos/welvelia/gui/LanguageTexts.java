/*
 * Builds and serves the application's two-language text table: one static HashMap keyed by
 * TextKey, which pairs a text id with a one-letter language code, "e" or "d". setMultiLanguage
 * fills the map with a long run of put calls, English and German side by side, covering menu
 * items, popup entries, dialog titles and contents, tooltips, labels and startup status lines.
 * getText is the read side: it combines the caller's id with the language held in A5.AppLanguage
 * and returns the stored value or null. The map is the only state, and all callers share it, so
 * setMultiLanguage has to run before the first getText call that expects a result.
 */
package at.fos.welvelia.gui;

import java.util.HashMap;

/**
 * <br/>
 * <b>Description:</b> <br/>
 * All texts of commander application
 *
 */
public class LanguageTexts {

    /**
     * Holds every user-visible text, keyed by a text id plus a one-letter language code. Only "e"
     * (English) and "d" (German) are stored here. The map stays empty until setMultiLanguage runs,
     * so any getText call before that returns null. The field is public, static and not final.
     * Other code can add entries, overwrite them or swap in a different map, and getText always
     * reads whatever map the field holds at that moment. Each lookup builds a fresh TextKey, so an
     * entry is found only if TextKey compares and hashes by its two strings rather than by
     * identity. With such keys, running setMultiLanguage again re-puts the same entries without
     * growing the map. It also overwrites any runtime change made to these ids.
     */
    public static HashMap<TextKey, String> LanguageDepenedingText = new HashMap<>();

    //Internationalization
    public static void setMultiLanguage() {
//------------------------------->Menu structur
        LanguageDepenedingText.put(new TextKey("m_file", "e"), "_File");
        // Every id is put twice: the English text under "e" and the German text under "d". A new
        // id needs both lines, or getText returns null while the other language is active. In menu
        // texts the underscore marks the next letter as the keyboard mnemonic when the control
        // parses mnemonics, and the underscore itself is not displayed. The marked letter may
        // differ between the two languages.
        LanguageDepenedingText.put(new TextKey("m_file", "d"), "_Datei");
        // Within the File menu the marked letters match across languages for these items: English
        // marks N, L, B and E on m_file_no, m_file_lao, m_file_buao and m_file_e, and German marks
        // N, L, B and E on the same ids (_Neues, _Lade, _Backup, _Ende). Switching the language
        // therefore keeps these four item letters unchanged.
        LanguageDepenedingText.put(new TextKey("m_file_no", "e"), "_New action object");
        LanguageDepenedingText.put(new TextKey("m_file_no", "d"), "_Neues Aktionsobjekt");
        // The English value here is word for word the English value of m_database_load further
        // down, while the German values differ ("_Lade alle Aktionsobjekte" against
        // "Aktionsobjekte _laden"). The two ids are unrelated entries, so editing one never
        // changes the other.
        LanguageDepenedingText.put(new TextKey("m_file_lao", "e"), "_Load all action objects");
        LanguageDepenedingText.put(new TextKey("m_file_lao", "d"), "_Lade alle Aktionsobjekte");
        // This value has no underscore, so this item has no mnemonic letter in either language.
        LanguageDepenedingText.put(new TextKey("m_file_dao", "e"), "Delete all action objects");
        // Umlauts such as ö are written directly into the string literals. They reach the map
        // intact only when the source is compiled with the same character encoding it was saved
        // in. With a mismatched encoding, the German values containing ö, ä, ü or ß would show
        // other characters.
        LanguageDepenedingText.put(new TextKey("m_file_dao", "d"), "Lösche alle Aktionsobjekte");
        // The _t and _p ids are the two choices under m_file_dao. The shared prefix is only a
        // naming convention, because the map is flat and stores no hierarchy.
        LanguageDepenedingText.put(new TextKey("m_file_dao_t", "e"), "Temporary");
        // Only the labels of the two choices live in these ids. The confirmation texts for the two
        // delete modes are stored separately under c_fileaodeletedtemp_* and
        // c_fileaodeletedperm_*, so renaming a choice here leaves its question text unchanged, and
        // the wording has to be kept in step by hand.
        LanguageDepenedingText.put(new TextKey("m_file_dao_t", "d"), "Temporär");
        LanguageDepenedingText.put(new TextKey("m_file_dao_p", "e"), "Permanent");
        // Both languages hold the same word, yet the "d" entry cannot be left out. getText builds
        // its key with the active language code, so with "d" active it looks for ("m_file_dao_p",
        // "d") and would find nothing if only the "e" entry existed.
        LanguageDepenedingText.put(new TextKey("m_file_dao_p", "d"), "Permanent");
        // The German value reuses the English loanword and the same mnemonic letter B. The
        // tool-button tooltip for backing up is a separate id, s_backupbtntooltip, with its own
        // wording in both languages.
        LanguageDepenedingText.put(new TextKey("m_file_buao", "e"), "_Backup action objects");
        LanguageDepenedingText.put(new TextKey("m_file_buao", "d"), "_Backup Aktionsobjekte");
        LanguageDepenedingText.put(new TextKey("m_file_e", "e"), "_Exit");
        LanguageDepenedingText.put(new TextKey("m_file_e", "d"), "_Ende");
        // The German value keeps the English word "images" next to a German verb. Lookups match
        // ids only, so the wording or language mix of a value has no effect on how it is found.
        LanguageDepenedingText.put(new TextKey("m_file_refresh_image", "e"), "Refresh AO images");
        LanguageDepenedingText.put(new TextKey("m_file_refresh_image", "d"), "AO images aktualisieren");

        // Top-level menu ids carry no item suffix: m_file, m_edit, m_database and m_help. File
        // marks F in English and D in German, and Edit marks E and B, so these two top-level
        // letters change with the language.
        LanguageDepenedingText.put(new TextKey("m_edit", "e"), "_Edit");
        LanguageDepenedingText.put(new TextKey("m_edit", "d"), "_Bearbeiten");
        LanguageDepenedingText.put(new TextKey("m_edit_c", "e"), "_Copy");
        LanguageDepenedingText.put(new TextKey("m_edit_c", "d"), "_Kopieren");
        // In English both m_edit_c and m_edit_cu mark C ("_Copy", "_Cut"), while German marks K
        // and A ("_Kopieren", "_Ausschneiden"). How a menu control treats two items sharing a
        // letter is up to that control, not this table.
        LanguageDepenedingText.put(new TextKey("m_edit_cu", "e"), "_Cut");
        LanguageDepenedingText.put(new TextKey("m_edit_cu", "d"), "_Ausschneiden");
        // m_twfppaste_ao further down holds another Paste text, with no underscore, and the German
        // "Einfügen". It is a separate id, so the two Paste labels are edited independently.
        LanguageDepenedingText.put(new TextKey("m_edit_p", "e"), "_Paste");
        LanguageDepenedingText.put(new TextKey("m_edit_p", "d"), "_Einfügen");
        // The English and German words are not literal translations ("Properties" against
        // "Einstellungen"). Only the id ties the two entries together, and nothing here compares
        // their meaning.
        LanguageDepenedingText.put(new TextKey("m_edit_prop", "e"), "Properties");
        LanguageDepenedingText.put(new TextKey("m_edit_prop", "d"), "Einstellungen");
        // The slash is literal display text. English marks S on "Show", German marks A on
        // "Anzeigen".
        LanguageDepenedingText.put(new TextKey("m_edit_prop_se", "e"), "_Show/Edit properties");
        LanguageDepenedingText.put(new TextKey("m_edit_prop_se", "d"), "_Anzeigen/Ändern Einstellungen");
        LanguageDepenedingText.put(new TextKey("m_edit_prop_rapp", "e"), "_Restart application");
        // Here the mnemonic sits mid-word in German ("sta_rten" marks r), while the English text
        // marks the first letter.
        LanguageDepenedingText.put(new TextKey("m_edit_prop_rapp", "d"), "Applikation neu sta_rten");
        // In this Properties group English marks S, R and C on _se, _rapp and _cwtemp, while
        // German marks A, r and c. The similar text s_scf_changeworkdirtemporary further down is a
        // separate id with no underscore and different German wording.
        LanguageDepenedingText.put(new TextKey("m_edit_prop_cwtemp", "e"), "_Change working directory temporary");
        LanguageDepenedingText.put(new TextKey("m_edit_prop_cwtemp", "d"), "Arbeitsverzei_chnis temporär ändern");

        // German marks D on both this menu ("_Datenbank") and the File menu ("_Datei"), so in
        // German two top-level menus share the letter D, while English uses F and D.
        LanguageDepenedingText.put(new TextKey("m_database", "e"), "_Database");
        LanguageDepenedingText.put(new TextKey("m_database", "d"), "_Datenbank");
        LanguageDepenedingText.put(new TextKey("m_database_scd", "e"), "_Set database connection data");
        // The German mnemonic falls on the s inside "ein_stellungen", not on the first letter.
        LanguageDepenedingText.put(new TextKey("m_database_scd", "d"), "Datenbankein_stellungen");
        // The English value marks C but the German one has no underscore, so this item has a
        // mnemonic in English only. m_database_saod below has no underscore in either language.
        LanguageDepenedingText.put(new TextKey("m_database_caod", "e"), "_Create action object database");
        LanguageDepenedingText.put(new TextKey("m_database_caod", "d"), "Aktionsobjekte-Datenbank erstellen");
        // Both values mark D: English on "Drop", German on the capital D of "_Datenbank" after the
        // hyphen.
        LanguageDepenedingText.put(new TextKey("m_database_daod", "e"), "_Drop action object database");
        LanguageDepenedingText.put(new TextKey("m_database_daod", "d"), "Aktionsobjekte-_Datenbank löschen");
        LanguageDepenedingText.put(new TextKey("m_database_saod", "e"), "Select action object database");
        LanguageDepenedingText.put(new TextKey("m_database_saod", "d"), "Aktionsobjekte-Datenbank wählen");
        // English marks L at the start, German marks the lowercase l of "_laden" at the end of the
        // value. The English text is the same as the English text of m_file_lao.
        LanguageDepenedingText.put(new TextKey("m_database_load", "e"), "_Load all action objects");
        LanguageDepenedingText.put(new TextKey("m_database_load", "d"), "Aktionsobjekte _laden");
        // Both languages mark s: English on "Save", German on the lowercase s of "_sichern".
        LanguageDepenedingText.put(new TextKey("m_database_save", "e"), "_Save all action objects");
        LanguageDepenedingText.put(new TextKey("m_database_save", "d"), "Aktionsobjekte _sichern");
        // Its English value equals the English value of m_file_dao, and neither carries an
        // underscore. The German values differ ("Aktionsobjekte löschen" here, "Lösche alle
        // Aktionsobjekte" there).
        LanguageDepenedingText.put(new TextKey("m_database_delete", "e"), "Delete all action objects");
        LanguageDepenedingText.put(new TextKey("m_database_delete", "d"), "Aktionsobjekte löschen");

        // Help marks H in both languages. None of the four items under it (aohome, documentation,
        // download, about) carries an underscore, so in this group only the top-level menu has a
        // mnemonic.
        LanguageDepenedingText.put(new TextKey("m_help", "e"), "_Help");
        LanguageDepenedingText.put(new TextKey("m_help", "d"), "_Hilfe");
        LanguageDepenedingText.put(new TextKey("m_help_aohome", "e"), "Action Object Home");
        LanguageDepenedingText.put(new TextKey("m_help_aohome", "d"), "Action Object im Web");
        LanguageDepenedingText.put(new TextKey("m_help_documentation", "e"), "Documentation");
        LanguageDepenedingText.put(new TextKey("m_help_documentation", "d"), "Dokumentation");
        LanguageDepenedingText.put(new TextKey("m_help_download", "e"), "Download");
        LanguageDepenedingText.put(new TextKey("m_help_download", "d"), "Download");
        LanguageDepenedingText.put(new TextKey("m_help_about", "e"), "Version information");
        LanguageDepenedingText.put(new TextKey("m_help_about", "d"), "Versionsinformation");
//---------------->popup menu of actionobject (aoc)
        LanguageDepenedingText.put(new TextKey("aoc_execute", "e"), "Execute AO");
        // None of the aoc_ popup texts carries an underscore, so this popup has no mnemonic
        // letters in either language. "AO" stays as a literal abbreviation in both languages,
        // placed before or after the verb as the German phrasing requires.
        LanguageDepenedingText.put(new TextKey("aoc_execute", "d"), "Ausführen AO");
        LanguageDepenedingText.put(new TextKey("aoc_executefirstaction", "e"), "Execute AO - first action");
        LanguageDepenedingText.put(new TextKey("aoc_executefirstaction", "d"), "Ausführen AO - erste Aktion");
        LanguageDepenedingText.put(new TextKey("aoc_edit", "e"), "Edit AO");
        LanguageDepenedingText.put(new TextKey("aoc_edit", "d"), "Bearbeiten AO");
        // aoc_database_delete further down holds exactly the same pair ("Delete AO" / "AO
        // löschen"). The ids are distinct keys, so a wording change meant for both entries has to
        // be made in both places.
        LanguageDepenedingText.put(new TextKey("aoc_delete", "e"), "Delete AO");
        LanguageDepenedingText.put(new TextKey("aoc_delete", "d"), "AO löschen");
        LanguageDepenedingText.put(new TextKey("aoc_copy", "e"), "Copy AO");
        LanguageDepenedingText.put(new TextKey("aoc_copy", "d"), "AO kopieren");
        LanguageDepenedingText.put(new TextKey("aoc_cut", "e"), "Cut AO");
        LanguageDepenedingText.put(new TextKey("aoc_cut", "d"), "AO ausschneiden");
        LanguageDepenedingText.put(new TextKey("aoc_transfer", "e"), "Transfer AO");
        LanguageDepenedingText.put(new TextKey("aoc_transfer", "d"), "Sende AO");
        // The English words of this item are also typed into the English hint
        // i_iao_copypasteactions_content ("Copy actions"). That hint is a plain string and is not
        // built from this entry, so renaming this item leaves the hint unchanged.
        LanguageDepenedingText.put(new TextKey("aoc_copy_actions", "e"), "Copy actions");
        LanguageDepenedingText.put(new TextKey("aoc_copy_actions", "d"), "Aktionen kopieren");
        LanguageDepenedingText.put(new TextKey("aoc_paste_actions", "e"), "Paste actions");
        LanguageDepenedingText.put(new TextKey("aoc_paste_actions", "d"), "Aktionen einfügen");
        // aoc_database is the id whose name prefixes aoc_database_save and aoc_database_delete.
        // Unlike the top-level m_database value, it has no underscore.
        LanguageDepenedingText.put(new TextKey("aoc_database", "e"), "Database");
        LanguageDepenedingText.put(new TextKey("aoc_database", "d"), "Datenbank");
        LanguageDepenedingText.put(new TextKey("aoc_database_save", "e"), "Save AO");
        LanguageDepenedingText.put(new TextKey("aoc_database_save", "d"), "AO sichern");
        LanguageDepenedingText.put(new TextKey("aoc_database_delete", "e"), "Delete AO");
        LanguageDepenedingText.put(new TextKey("aoc_database_delete", "d"), "AO löschen");
        // The German value keeps the English word "image" after a German verb. The capital Ö at
        // its start depends on the source encoding just like the lowercase umlauts.
        LanguageDepenedingText.put(new TextKey("aoc_showimage", "e"), "Open AO image");
        LanguageDepenedingText.put(new TextKey("aoc_showimage", "d"), "Öffne AO image");
//------------->program start errors (start)
        LanguageDepenedingText.put(new TextKey("e_scapplication_title", "e"), "Action object commander");
        // Dialog texts are stored as separate <stem>_title and <stem>_content ids. A dialog that
        // reads both needs all four entries (two ids times two languages).
        LanguageDepenedingText.put(new TextKey("e_scapplication_title", "d"), "Aktionsobjekte Commander");
        // Ids in this table use a leading letter group that fits their values: e_ mostly error
        // dialogs, i_ information dialogs, c_ mostly confirmation questions, s_ single strings
        // such as status lines, labels and tooltips, m_ menu items and aoc_ popup items. The
        // prefix is just part of the id string and plays no special part in lookup.
        LanguageDepenedingText.put(new TextKey("e_scapplication_content", "e"), "Application icon doesn't exist");
        LanguageDepenedingText.put(new TextKey("e_scapplication_content", "d"), "Applikationssymbol existiert nicht");

        // The order of these puts has no effect at runtime, because HashMap keeps no insertion
        // order. Grouping and sequence here only help reading. The one exception is an id that is
        // put twice, where the later put replaces the earlier value.
        LanguageDepenedingText.put(new TextKey("s_setapplanguage", "e"), "Set application language");
        // The s_ startup lines have no _title/_content split; each is a whole message on its own.
        // Since they go through getText like every other text, none of them yields a value before
        // setMultiLanguage has filled the map and the language field holds "e" or "d".
        LanguageDepenedingText.put(new TextKey("s_setapplanguage", "d"), "Applikationssprache wird gesetzt");
        LanguageDepenedingText.put(new TextKey("s_readappimages", "e"), "Load application images");
        LanguageDepenedingText.put(new TextKey("s_readappimages", "d"), "Lade Applikationsbilder");
        LanguageDepenedingText.put(new TextKey("s_loadpartstoverifyapp", "e"), "Load necessary parts to verify application");
        LanguageDepenedingText.put(new TextKey("s_loadpartstoverifyapp", "d"), "Notwendige Teile laden für Programmverifikation");
        LanguageDepenedingText.put(new TextKey("s_loadproperties", "e"), "Load application properties");
        LanguageDepenedingText.put(new TextKey("s_loadproperties", "d"), "Lade Programmeinstellungen");
        LanguageDepenedingText.put(new TextKey("s_verifyapp", "e"), "Verify action object commander");
        LanguageDepenedingText.put(new TextKey("s_verifyapp", "d"), "Verifiziere Aktionsobjekte Commander");
        LanguageDepenedingText.put(new TextKey("s_insertapppassword", "e"), "Insert action object commander password");
        LanguageDepenedingText.put(new TextKey("s_insertapppassword", "d"), "Aktionsobjekte Commander Passwort eingeben");
        LanguageDepenedingText.put(new TextKey("s_checkapppassword", "e"), "Check action object commander password");
        LanguageDepenedingText.put(new TextKey("s_checkapppassword", "d"), "Prüfe Aktionsobjekte Commander Passwort");
        LanguageDepenedingText.put(new TextKey("s_settingsuccesful", "e"), "Run action object commander");
        LanguageDepenedingText.put(new TextKey("s_settingsuccesful", "d"), "Starte Aktionsobjekte Commander ");

//------->for jarcopy
        LanguageDepenedingText.put(new TextKey("e_jsce_title", "e"), "Jarsigner copy error");
        // e_jsce, e_jlice and e_jtce each store their own copy of the same title pair, "Jarsigner
        // copy error" in English and "Transfer Fehler" in German. Changing the title of one dialog
        // needs only its own pair; changing all three needs three edits per language.
        LanguageDepenedingText.put(new TextKey("e_jsce_title", "d"), "Transfer Fehler");

        // This content has no "\n", so it is one line in both languages; the table adds no line
        // breaks of its own.
        LanguageDepenedingText.put(new TextKey("e_jsce_content", "e"), "It was not possible to copy the jarsigner into a temporary directory");
        LanguageDepenedingText.put(new TextKey("e_jsce_content", "d"), "jarsigner konnte nicht in ein temp-Verzeichnis kopiert werden");

        LanguageDepenedingText.put(new TextKey("e_jlice_title", "e"), "Jarsigner copy error");
        LanguageDepenedingText.put(new TextKey("e_jlice_title", "d"), "Transfer Fehler");

        LanguageDepenedingText.put(new TextKey("e_jlice_content", "e"), "It was not possible to copy the jli.dll into a temporary directory");
        LanguageDepenedingText.put(new TextKey("e_jlice_content", "d"), "jli.dll konnte nicht in ein temp-Verzeichnis kopiert werden");

        LanguageDepenedingText.put(new TextKey("e_jtce_title", "e"), "Jarsigner copy error");
        LanguageDepenedingText.put(new TextKey("e_jtce_title", "d"), "Transfer Fehler");
        LanguageDepenedingText.put(new TextKey("e_jtce_content", "e"), "It was not possible to copy the jarsigner-tools.jar into a temporary directory");
        LanguageDepenedingText.put(new TextKey("e_jtce_content", "d"), "tools.jar konnte nicht in ein temp-Verzeichnis kopiert werden");

//-------->for property and directory onl
        LanguageDepenedingText.put(new TextKey("e_pfe_title", "e"), "Property error");
        // Values ending in "Program exited" or "Programm wird beendet" are report text only. No
        // code in this class stops the program; the exit line is just part of the stored message.
        LanguageDepenedingText.put(new TextKey("e_pfe_title", "d"), "Einstellung Fehler");
        // A "\n" inside a content value breaks the dialog text into lines. The file name quoted
        // here is plain text, so renaming the file does not change this message.
        LanguageDepenedingText.put(new TextKey("e_pfe_content", "e"), "Property directory or property file (Properties.txt) not found\nProgram exited");
        // Unlike the _wde, _ade and _ksde contents below, the German value here says "Programm
        // beendet" rather than "Programm wird beendet". Each content is a separate literal, so
        // such wording is set per id.
        LanguageDepenedingText.put(new TextKey("e_pfe_content", "d"), "Verzeichnis oder Einstellungsdatei (Properties.txt) nicht gefunden\nProgramm beendet");

        // The three directory errors e_wde, e_ade and e_ksde follow one pattern: a title naming
        // the directory and a two-line content ending with the exit line. A further directory
        // message of the same kind would need the same four entries.
        LanguageDepenedingText.put(new TextKey("e_wde_title", "e"), "Working directory error");
        LanguageDepenedingText.put(new TextKey("e_wde_title", "d"), "Arbeitsverzeichnis Fehler");
        LanguageDepenedingText.put(new TextKey("e_wde_content", "e"), "Working directory (check Properties.txt entry) not found\nProgram exited");
        LanguageDepenedingText.put(new TextKey("e_wde_content", "d"), "Arbeitsverzeichnis (siehe Properties.txt) nicht gefunden\nProgramm wird beendet");

        LanguageDepenedingText.put(new TextKey("e_ade_title", "e"), "Application directory error");
        LanguageDepenedingText.put(new TextKey("e_ade_title", "d"), "Applikationsverzeichnis Fehler");
        LanguageDepenedingText.put(new TextKey("e_ade_content", "e"), "Application directory (check Properties.txt entry) not found\nProgram exited");
        LanguageDepenedingText.put(new TextKey("e_ade_content", "d"), "Applikationsverzeichnis (siehe Properties.txt) nicht gefunden\nProgramm wird beendet");

        LanguageDepenedingText.put(new TextKey("e_ksde_title", "e"), "Keystore directory error");
        LanguageDepenedingText.put(new TextKey("e_ksde_title", "d"), "Keystore-Verzeichnis Fehler");
        LanguageDepenedingText.put(new TextKey("e_ksde_content", "e"), "Keystore directory (check Properties.txt entry) not found\nProgram exited");
        LanguageDepenedingText.put(new TextKey("e_ksde_content", "d"), "Keystore-Verzeichnis (siehe Properties.txt) nicht gefunden\nProgramm wird beendet");

        // e_ksfnfe_title is one of six ids holding "Keystore error" / "Keystore Fehler" as their
        // title; the others are e_kschange, e_ksopen, e_saoksproblem, e_saoserverksproblem and
        // e_keystorenotcreated. They are independent entries, so each is edited on its own.
        LanguageDepenedingText.put(new TextKey("e_ksfnfe_title", "e"), "Keystore error");
        LanguageDepenedingText.put(new TextKey("e_ksfnfe_title", "d"), "Keystore Fehler");
        // English quotes the file names with escaped double quotes, while German puts them in
        // parentheses. The names appear only as message text and are not used to locate any file.
        LanguageDepenedingText.put(new TextKey("e_ksfnfe_content", "e"), "Keystore not found \"ositecommander_sign_public.jks\"\nMust be in the same directory like \"AOCommanderFX.jar\"\nProgram exited");
        // The English content splits into three lines with two "\n", while the German value has
        // one "\n" and so two lines. The same dialog text is therefore one line shorter in German.
        LanguageDepenedingText.put(new TextKey("e_ksfnfe_content", "d"), "Keystore nicht gefunden (ositecommander_sign_public.jks). Keystore muss im gleichen Verzeichnis wie AOCommanderFX.jar sein.\nProgramm wird beendet");

//--------->for verification
        LanguageDepenedingText.put(new TextKey("e_ve_title", "e"), "Verification error");
        LanguageDepenedingText.put(new TextKey("e_ve_title", "d"), "Verifizierung Fehler");
        // The English value breaks after "or " and again before the exit line, three lines in all,
        // while the German value has two lines. The space before the first English "\n" stays at
        // the end of the first line.
        LanguageDepenedingText.put(new TextKey("e_ve_content", "e"), "There is verification error or \nthe program is expired\nProgram exited");
        LanguageDepenedingText.put(new TextKey("e_ve_content", "d"), "Programmverifizierung nicht möglich oder das Programm ist abgelaufen\nProgramm wird beendet");

//--->for password
        LanguageDepenedingText.put(new TextKey("s_pi", "e"), "AOCommander: Insert password (Press escape key to interrupt)");
        // s_pi is a single-string prompt, not a dialog pair. The ESC hint in it is plain text;
        // nothing here reacts to that key.
        LanguageDepenedingText.put(new TextKey("s_pi", "d"), "AOCommander: Passwort-Eingabe (ESC unterbricht Eingabe)");

        // i_pii and i_aotransfermodeexited below share their title pair and the first line of
        // their contents in both languages, and differ only in the second content line. Each is a
        // full, separate copy.
        LanguageDepenedingText.put(new TextKey("i_pii_title", "e"), "Password enter");
        LanguageDepenedingText.put(new TextKey("i_pii_title", "d"), "Passwort-Eingabe");
        LanguageDepenedingText.put(new TextKey("i_pii_content", "e"), "Password insert interrupted with escape\nProgram exited");
        LanguageDepenedingText.put(new TextKey("i_pii_content", "d"), "Passwort-Eingabe mit ESC unterbrochen\nProgramm wird beendet");

        // s_smpnd has no title or content split; the whole notice, including the exclamation mark,
        // is one value per language.
        LanguageDepenedingText.put(new TextKey("s_smpnd", "e"), "Silent mode is set. Password must be the default!");
        LanguageDepenedingText.put(new TextKey("s_smpnd", "d"), "Silent modus ist gesetzt. Nur mit dem default-Passwort möglich!");

        LanguageDepenedingText.put(new TextKey("e_ksoe_title", "e"), "Password enter error");
        LanguageDepenedingText.put(new TextKey("e_ksoe_title", "d"), "Passwort-Eingabe Fehler");
        LanguageDepenedingText.put(new TextKey("e_ksoe_content", "e"), "It was not possible to open the keystore\nProgram exited");
        LanguageDepenedingText.put(new TextKey("e_ksoe_content", "d"), "Keystore konnte nicht geöffnet werden\nProgramm wird beendet");

        // i_dpi_title has the same pair as i_pii_title ("Password enter" / "Passwort-Eingabe").
        // Its content spans two lines in each language.
        LanguageDepenedingText.put(new TextKey("i_dpi_title", "e"), "Password enter");
        LanguageDepenedingText.put(new TextKey("i_dpi_title", "d"), "Passwort-Eingabe");
        // The apostrophe in "It's" needs no escape inside a Java string literal; only double
        // quotes and backslashes do, as the \" sequences in other values show.
        LanguageDepenedingText.put(new TextKey("i_dpi_content", "e"), "It's still the default password!\nFor security reasons, change the password");
        LanguageDepenedingText.put(new TextKey("i_dpi_content", "d"), "Das default-Passwort wurde noch nicht geändert.\nAus Sicherheitsgründen Passwort ändern");

        LanguageDepenedingText.put(new TextKey("e_ee_title", "e"), "Encryption error");
        LanguageDepenedingText.put(new TextKey("e_ee_title", "d"), "Verschlüsselungs-Fehler");
        LanguageDepenedingText.put(new TextKey("e_ee_content", "e"), "Password must not be null!\nProgram exited");
        LanguageDepenedingText.put(new TextKey("e_ee_content", "d"), "Passwort darf nicht leer sein\nProgramm wird beendet");

        // The English title "Password enter" matches i_pii_title, but the German title
        // "Passwort-Änderung" matches i_encodingdone_title instead. The two languages of one id do
        // not have to mirror the same other ids.
        LanguageDepenedingText.put(new TextKey("e_abortpass_title", "e"), "Password enter");
        LanguageDepenedingText.put(new TextKey("e_abortpass_title", "d"), "Passwort-Änderung");
        LanguageDepenedingText.put(new TextKey("e_abortpass_content", "e"), "Password change interrupted with escape");
        LanguageDepenedingText.put(new TextKey("e_abortpass_content", "d"), "Passwort-Änderung unterbrochen mit ESC Taste");

        // e_changepass and e_passlength share both title values ("Password enter error" /
        // "Passwort-Änderung Fehler"). e_ksoe uses the same English title but a different German
        // one ("Passwort-Eingabe Fehler").
        LanguageDepenedingText.put(new TextKey("e_changepass_title", "e"), "Password enter error");
        LanguageDepenedingText.put(new TextKey("e_changepass_title", "d"), "Passwort-Änderung Fehler");
        LanguageDepenedingText.put(new TextKey("e_changepass_content", "e"), "Entered passwords not equal\nTo repeat press button again");
        LanguageDepenedingText.put(new TextKey("e_changepass_content", "d"), "Eingegebene Passwörter stimmen nicht überein\nFür einen neuen Versuch Button drücken");

        LanguageDepenedingText.put(new TextKey("e_passlength_title", "e"), "Password enter error");
        LanguageDepenedingText.put(new TextKey("e_passlength_title", "d"), "Passwort-Änderung Fehler");
        // The 6 in this message is plain text. Nothing in this class links it to a length check,
        // so a changed minimum has to be edited here by hand in both languages.
        LanguageDepenedingText.put(new TextKey("e_passlength_content", "e"), "The password must have at least 6 characters");
        LanguageDepenedingText.put(new TextKey("e_passlength_content", "d"), "Das Passwort muss mindestens 6 Zeichen haben");

        LanguageDepenedingText.put(new TextKey("e_kschange_title", "e"), "Keystore error");
        LanguageDepenedingText.put(new TextKey("e_kschange_title", "d"), "Keystore Fehler");
        LanguageDepenedingText.put(new TextKey("e_kschange_content", "e"), "It was not possible to change the password");
        LanguageDepenedingText.put(new TextKey("e_kschange_content", "d"), "Passwort konnte nicht geändert werden");

        LanguageDepenedingText.put(new TextKey("e_ksopen_title", "e"), "Keystore error");
        LanguageDepenedingText.put(new TextKey("e_ksopen_title", "d"), "Keystore Fehler");
        LanguageDepenedingText.put(new TextKey("e_ksopen_content", "e"), "It was not possible to open the keystore with the new password\nProgram exited");
        LanguageDepenedingText.put(new TextKey("e_ksopen_content", "d"), "Keystore konnte mit dem neuen Passwort nicht geöffnet werden\nProgramm wird beendet");

        LanguageDepenedingText.put(new TextKey("e_ksencoding_title", "e"), "Encryption error");
        LanguageDepenedingText.put(new TextKey("e_ksencoding_title", "d"), "Verschlüsselungs-Fehler");
        // The English value is a single line, while the German value puts a "\n" before the exit
        // sentence, so the German text has two lines. The German first line keeps the space that
        // precedes the "\n".
        LanguageDepenedingText.put(new TextKey("e_ksencoding_content", "e"), "Unexpected error. Program exited");
        LanguageDepenedingText.put(new TextKey("e_ksencoding_content", "d"), "Unerwarteter Fehler. \nProgramm wird beendet");

//->for spaces in applicationpath
        LanguageDepenedingText.put(new TextKey("e_appropspacenotallowed_title", "e"), "Directory error");
        LanguageDepenedingText.put(new TextKey("e_appropspacenotallowed_title", "d"), "Verzeichnis Fehler");

        // After the English "\n" a space begins the second line, so "Program exited" carries one
        // leading space. The German value puts the space before the "\n" instead, where it ends
        // the first line.
        LanguageDepenedingText.put(new TextKey("e_appropspacenotallowed_content", "e"), "Spaces in directory path not allowed.\n Program exited");
        LanguageDepenedingText.put(new TextKey("e_appropspacenotallowed_content", "d"), "Leerzeichen im Verzeichnispfad nicht erlaubt \nProgramm wird beendet");

//--->for spaces in keystore directory (application directory)
        LanguageDepenedingText.put(new TextKey("e_appropspacenotallowedkeystore_title", "e"), "Keystore Directory error");
        LanguageDepenedingText.put(new TextKey("e_appropspacenotallowedkeystore_title", "d"), "Keystore Verzeichnis Fehler");

        LanguageDepenedingText.put(new TextKey("e_appropspacenotallowedkeystore_content", "e"), "Spaces in keystore-directory path not allowed.\n Program exited");
        LanguageDepenedingText.put(new TextKey("e_appropspacenotallowedkeystore_content", "d"), "Leerzeichen im keystore-Verzeichnispfad nicht erlaubt \nProgramm wird beendet");

//--------------->for Info
        LanguageDepenedingText.put(new TextKey("s_actionobjecthome", "e"), "https://en.vendor-site.example");
        // These s_ values are web addresses rather than display labels. The "e" and "d" entries
        // hold different addresses, so the address returned depends on the active language. They
        // are still plain strings; nothing here checks their form.
        LanguageDepenedingText.put(new TextKey("s_actionobjecthome", "d"), "https://www.vendor-site.example");
        LanguageDepenedingText.put(new TextKey("s_actionobjectdocumentation", "e"), "https://en.vendor-site.example/objaction-documentation.html");
        LanguageDepenedingText.put(new TextKey("s_actionobjectdocumentation", "d"), "https://www.vendor-site.example/objaction-dokumentation.html");

        LanguageDepenedingText.put(new TextKey("s_actionobjectdownload", "e"), "https://en.vendor-site.example/objaction-download.html");
        // In the download pair the two addresses share the page name and differ only in the host
        // part, while in the documentation pair above the page name also differs by language.
        LanguageDepenedingText.put(new TextKey("s_actionobjectdownload", "d"), "https://www.vendor-site.example/objaction-download.html");

//--------------->for setcoordinatesfirsttime
        LanguageDepenedingText.put(new TextKey("i_scffreeposition_title", "e"), "Welcome to OBJACTION");
        LanguageDepenedingText.put(new TextKey("i_scffreeposition_title", "d"), "Willkommen bei OBJACTION");
        LanguageDepenedingText.put(new TextKey("i_scffreeposition_content", "e"), "Locate the application where you want\nPosition will be saved");
        LanguageDepenedingText.put(new TextKey("i_scffreeposition_content", "d"), "Applikation kann beliebig positioniert werden\nPosition wird gespeichert");

//---------------->for oac
        LanguageDepenedingText.put(new TextKey("s_loadaofromdatabase", "e"), "Load action objects from database");
        LanguageDepenedingText.put(new TextKey("s_loadaofromdatabase", "d"), "Aktionsobjekte aus Datenbank laden");

//---> for encoding
        LanguageDepenedingText.put(new TextKey("i_encodingdone_title", "e"), "Password change");
        LanguageDepenedingText.put(new TextKey("i_encodingdone_title", "d"), "Passwort-Änderung");
        LanguageDepenedingText.put(new TextKey("i_encodingdone_content", "e"), "The keystore was created and all action objects are encrypted");
        LanguageDepenedingText.put(new TextKey("i_encodingdone_content", "d"), "Der keystore wurde neu erzeugt und alle Aktionsobjekte neu verschlüsselt");

//------------------------------------------------------------->Tooltips
        LanguageDepenedingText.put(new TextKey("s_minmaxworkingareatooltip", "e"), "Minimize/maximize action object area");
        LanguageDepenedingText.put(new TextKey("s_minmaxworkingareatooltip", "d"), "Minimieren/maximieren Aktionsobjekte-Fläche");

        LanguageDepenedingText.put(new TextKey("s_lockedbuttontooltip", "e"), "Change password");
        LanguageDepenedingText.put(new TextKey("s_lockedbuttontooltip", "d"), "Passwort ändern");

        // s_executemodetooltip and s_screenshotmodetooltip form a matching pair; English and
        // German both put the mode name first and the word for mode second.
        LanguageDepenedingText.put(new TextKey("s_executemodetooltip", "e"), "Execute mode");
        LanguageDepenedingText.put(new TextKey("s_executemodetooltip", "d"), "Ausführen Modus");
        LanguageDepenedingText.put(new TextKey("s_screenshotmodetooltip", "e"), "Screenshot mode");
        LanguageDepenedingText.put(new TextKey("s_screenshotmodetooltip", "d"), "Screenshot Modus");

        // The English words match the File menu item m_file_buao without its underscore. The
        // German tooltip says "Aktionsobjekte sichern", while the menu item says "_Backup
        // Aktionsobjekte".
        LanguageDepenedingText.put(new TextKey("s_backupbtntooltip", "e"), "Backup action objects");
        LanguageDepenedingText.put(new TextKey("s_backupbtntooltip", "d"), "Aktionsobjekte sichern");

        LanguageDepenedingText.put(new TextKey("s_newaobtntooltip", "e"), "Create new actionobject");
        LanguageDepenedingText.put(new TextKey("s_newaobtntooltip", "d"), "Neues Aktionsobjekt erstellen");

        // m_database_saod and s_scchangedatabasedialog also speak of selecting a database, in
        // longer wording. The three are separate entries, so each is edited on its own.
        LanguageDepenedingText.put(new TextKey("s_selectdbtooltip", "e"), "Select database");
        LanguageDepenedingText.put(new TextKey("s_selectdbtooltip", "d"), "Datenbank wählen");

//------------------------------------------------------------>technical texts-->sc
        LanguageDepenedingText.put(new TextKey("i_fileaoloaded_title", "e"), "File: Load action objects");
        LanguageDepenedingText.put(new TextKey("i_fileaoloaded_title", "d"), "Datei: Aktionsobjekte laden");
        LanguageDepenedingText.put(new TextKey("i_fileaoloaded_content", "e"), "action objects loaded");
        LanguageDepenedingText.put(new TextKey("i_fileaoloaded_content", "d"), "Aktionsobjekte geladen");

        // c_fileaodeletedtemp and c_fileaodeletedperm are full copies that differ only in the
        // final word of each title and content ("temporary"/"permanent", "temporär"/"permanent").
        // The questions end without a question mark in both languages.
        LanguageDepenedingText.put(new TextKey("c_fileaodeletedtemp_title", "e"), "File: Delete all action objects temporary");
        LanguageDepenedingText.put(new TextKey("c_fileaodeletedtemp_title", "d"), "Datei: Temporär Löschen von Aktionsobjekten");
        LanguageDepenedingText.put(new TextKey("c_fileaodeletedtemp_content", "e"), "Do you really want to delete all action objects temporary");
        LanguageDepenedingText.put(new TextKey("c_fileaodeletedtemp_content", "d"), "Sollen alle Aktionsobjekte temporär gelöscht werden");

        LanguageDepenedingText.put(new TextKey("c_fileaodeletedperm_title", "e"), "File: Delete all action objects permanent");
        LanguageDepenedingText.put(new TextKey("c_fileaodeletedperm_title", "d"), "Datei: Permanent Löschen von Aktionsobjekten");
        LanguageDepenedingText.put(new TextKey("c_fileaodeletedperm_content", "e"), "Do you really want to delete all action objects permanent");
        LanguageDepenedingText.put(new TextKey("c_fileaodeletedperm_content", "d"), "Sollen alle Aktionsobjekte permanent gelöscht werden");

        LanguageDepenedingText.put(new TextKey("s_scf_changeworkdirtemporary", "e"), "Change working directory temporary");
        LanguageDepenedingText.put(new TextKey("s_scf_changeworkdirtemporary", "d"), "Temporäres Wechseln des Arbeitsverzeichnisses");
        //----------->dbfrontend
        LanguageDepenedingText.put(new TextKey("i_dbaoloadwindowopen_title", "e"), "Load action object");
        LanguageDepenedingText.put(new TextKey("i_dbaoloadwindowopen_title", "d"), "Aktionsobjekte laden");

        LanguageDepenedingText.put(new TextKey("i_dbaoloadwindowopen_content", "e"), "Window to load action objects from database is still open");
        LanguageDepenedingText.put(new TextKey("i_dbaoloadwindowopen_content", "d"), "Fenster um Aktionsobjekte aus der Datenbank zu laden ist geöffnet");

        // c_aodatabasedeleteall concerns the database, while c_fileaodeletedperm above concerns
        // files. The titles carry "Database:" and "File:" prefixes to tell the two apart.
        LanguageDepenedingText.put(new TextKey("c_aodatabasedeleteall_title", "e"), "Database: Delete all action objects");
        LanguageDepenedingText.put(new TextKey("c_aodatabasedeleteall_title", "d"), "Datenbank: Alle Aktionsobjekte löschen");

        LanguageDepenedingText.put(new TextKey("c_aodatabasedeleteall_content", "e"), "Do you really want to delete all action objects");
        LanguageDepenedingText.put(new TextKey("c_aodatabasedeleteall_content", "d"), "Sollen alle Aktionsobjekte gelöscht werden");

        // i_aodelsucc opens a run of info stems whose title is "Database" in English and
        // "Datenbank" in German; i_conndatanotset, i_aodeletesucc, i_aonosuchactionobject and
        // i_aochangesucc further down reuse the same pair. Each copy is a separate entry.
        LanguageDepenedingText.put(new TextKey("i_aodelsucc_title", "e"), "Database");
        LanguageDepenedingText.put(new TextKey("i_aodelsucc_title", "d"), "Datenbank");

        LanguageDepenedingText.put(new TextKey("i_aodelsucc_content", "e"), "All action objects successful deleted");
        LanguageDepenedingText.put(new TextKey("i_aodelsucc_content", "d"), "Alle Aktionsobjekte erfolgreich gelöscht");

        LanguageDepenedingText.put(new TextKey("i_aodelnoao_title", "e"), "Database");
        LanguageDepenedingText.put(new TextKey("i_aodelnoao_title", "d"), "Datenbank");

        LanguageDepenedingText.put(new TextKey("i_aodelnoao_content", "e"), "There were no such action objects");
        LanguageDepenedingText.put(new TextKey("i_aodelnoao_content", "d"), "Keine Aktionsobjekte in der Datenbank");

        LanguageDepenedingText.put(new TextKey("i_aoloadnodatabases_title", "e"), "Database");
        LanguageDepenedingText.put(new TextKey("i_aoloadnodatabases_title", "d"), "Datenbank");

        // The English content equals e_dbcnoactioncommanderdb_content further down ("No action
        // object databases"), yet the German values differ ("Es gibt keine
        // Aktionsobjekte-Datenbanken" against "Keine Aktionsobjekte Datenbanken"). Equal English
        // text does not mean equal German text.
        LanguageDepenedingText.put(new TextKey("i_aoloadnodatabases_content", "e"), "No action object databases");
        LanguageDepenedingText.put(new TextKey("i_aoloadnodatabases_content", "d"), "Es gibt keine Aktionsobjekte-Datenbanken");

        LanguageDepenedingText.put(new TextKey("i_aonoactionobjectsdb_title", "e"), "Database");
        LanguageDepenedingText.put(new TextKey("i_aonoactionobjectsdb_title", "d"), "Datenbank");

        // i_aonoactionobjectsdb and i_aodelnoao both report that no action objects were found,
        // each in its own wording, so a change in phrasing applies to one id only.
        LanguageDepenedingText.put(new TextKey("i_aonoactionobjectsdb_content", "e"), "No action objects in the database");
        LanguageDepenedingText.put(new TextKey("i_aonoactionobjectsdb_content", "d"), "Es gibt keine Aktionsobjekte in der Datenbank");

        LanguageDepenedingText.put(new TextKey("c_aoexistcrnewone_title", "e"), "Get action objects");
        LanguageDepenedingText.put(new TextKey("c_aoexistcrnewone_title", "d"), "Aktionsobjekte übernehmen");

        LanguageDepenedingText.put(new TextKey("c_aoexistcrnewone_content", "e"), "Action object exists. Create a new action object");
        LanguageDepenedingText.put(new TextKey("c_aoexistcrnewone_content", "d"), "Aktionsobjekt existiert. Soll ein neues erzeugt werden");

        LanguageDepenedingText.put(new TextKey("i_aosuccinserted_title", "e"), "Database");
        LanguageDepenedingText.put(new TextKey("i_aosuccinserted_title", "d"), "Datenbank");

        LanguageDepenedingText.put(new TextKey("i_aosuccinserted_content", "e"), "Action objects successful inserted");
        LanguageDepenedingText.put(new TextKey("i_aosuccinserted_content", "d"), "Aktionsobjekte erfolgreich eingefügt");

//---------------------->aocommander
        LanguageDepenedingText.put(new TextKey("i_aocrwithscreenshot_title", "e"), "Screen shot mode");
        LanguageDepenedingText.put(new TextKey("i_aocrwithscreenshot_title", "d"), "Screen shot Modus");

        // The "->" arrows are plain characters that mark the order of the three steps: press
        // SHIFT, move the mouse, release SHIFT. The German value writes "SHIFT-KEY" in capitals
        // where English writes "SHIFT-Key".
        LanguageDepenedingText.put(new TextKey("i_aocrwithscreenshot_content", "e"), "Press SHIFT-Key -> move mouse to span a rectangle -> release SHIFT-Key");
        LanguageDepenedingText.put(new TextKey("i_aocrwithscreenshot_content", "d"), "SHIFT-KEY drücken->Maus bewegen um ein Rechteck zu beschreiben->SHIFT-KEY freigeben");

//---------------------->iconcomponent

        LanguageDepenedingText.put(new TextKey("i_conndatanotset_title", "e"), "Database");
        LanguageDepenedingText.put(new TextKey("i_conndatanotset_title", "d"), "Datenbank");

        LanguageDepenedingText.put(new TextKey("i_conndatanotset_content", "e"), "Connection data not set");
        LanguageDepenedingText.put(new TextKey("i_conndatanotset_content", "d"), "Verbindungsinformationen nicht gesetzt");

//-------------------------->iao
        LanguageDepenedingText.put(new TextKey("i_iao_copypasteactions_title", "e"), "Paste actions");
        LanguageDepenedingText.put(new TextKey("i_iao_copypasteactions_title", "d"), "Aktionen einfügen");

        LanguageDepenedingText.put(new TextKey("i_iao_copypasteactions_content", "e"), "First in context menu -> Copy actions");
        LanguageDepenedingText.put(new TextKey("i_iao_copypasteactions_content", "d"), "Zuerst im Context Menü -> Kopieren auswählen");

//----------------->oac
        LanguageDepenedingText.put(new TextKey("c_aofiledeleteone_title", "e"), "File: Delete action object");
        LanguageDepenedingText.put(new TextKey("c_aofiledeleteone_title", "d"), "Datei: Aktionsobjekt löschen");

        LanguageDepenedingText.put(new TextKey("c_aofiledeleteone_content", "e"), "Do you really want to delete");
        LanguageDepenedingText.put(new TextKey("c_aofiledeleteone_content", "d"), "Wirklich löschen");

        LanguageDepenedingText.put(new TextKey("c_aofiledeletedragged_title", "e"), "File: Delete dragged action object");
        LanguageDepenedingText.put(new TextKey("c_aofiledeletedragged_title", "d"), "Datei: Gezogenes Aktionsobjekt löschen");

        LanguageDepenedingText.put(new TextKey("c_aofiledeletedragged_content", "e"), "Delete dragged actionobject");
        LanguageDepenedingText.put(new TextKey("c_aofiledeletedragged_content", "d"), "Gezogenes Aktionsobjekt löschen");

        LanguageDepenedingText.put(new TextKey("i_aocopymove_title", "e"), "Copy-Insert");
        LanguageDepenedingText.put(new TextKey("i_aocopymove_title", "d"), "Kopieren-Einfügen");

        LanguageDepenedingText.put(new TextKey("i_aocopymove_content", "e"), "Drop of jpg was not succesfull");
        LanguageDepenedingText.put(new TextKey("i_aocopymove_content", "d"), "Einfügen von jpg war nicht erfolgreich");

//-------------------->actioninformationframe
        LanguageDepenedingText.put(new TextKey("e_aoexectionopeninfoframe_title", "e"), "Action information");
        LanguageDepenedingText.put(new TextKey("e_aoexectionopeninfoframe_title", "d"), "Aktionsobjekte Einstellungen");

        LanguageDepenedingText.put(new TextKey("e_aoexectionopeninfoframe_content", "e"), "Before execution, you have to close \nthe action information frame");
        // Both languages break into two lines, but at different places: English after "close ",
        // German after "Aktionsobjektes ". The space before each "\n" ends the first line.
        LanguageDepenedingText.put(new TextKey("e_aoexectionopeninfoframe_content", "d"), "Vor dem Ausführen eines Aktionsobjektes \nmüssen alle anderen Fenster geschlossen werden");

//---------------->actionobjectframerefreshs
        LanguageDepenedingText.put(new TextKey("e_aodeleteerror_title", "e"), "Delete error");
        LanguageDepenedingText.put(new TextKey("e_aodeleteerror_title", "d"), "Löschung-Fehler");

        LanguageDepenedingText.put(new TextKey("e_aodeleteerror_content", "e"), "Deletion of the action object was not possible");
        LanguageDepenedingText.put(new TextKey("e_aodeleteerror_content", "d"), "Löschen des Aktionsobjektes war nicht möglich");

//--------------_>actionlisttransferable
        LanguageDepenedingText.put(new TextKey("i_aodeletesucc_title", "e"), "Database");
        LanguageDepenedingText.put(new TextKey("i_aodeletesucc_title", "d"), "Datenbank");

        LanguageDepenedingText.put(new TextKey("i_aodeletesucc_content", "e"), "Action object successful deleted");
        LanguageDepenedingText.put(new TextKey("i_aodeletesucc_content", "d"), "Aktionsobjekt erfolgreich gelöscht");

//------------------------------>dbfrontend
        LanguageDepenedingText.put(new TextKey("i_aonosuchactionobject_title", "e"), "Database");
        LanguageDepenedingText.put(new TextKey("i_aonosuchactionobject_title", "d"), "Datenbank");

        LanguageDepenedingText.put(new TextKey("i_aonosuchactionobject_content", "e"), "There is no such action object");
        LanguageDepenedingText.put(new TextKey("i_aonosuchactionobject_content", "d"), "Es gibt kein solches Aktionsobjekt");

        LanguageDepenedingText.put(new TextKey("c_aodatabasedeleteone_title", "e"), "Database: Delete action object");
        LanguageDepenedingText.put(new TextKey("c_aodatabasedeleteone_title", "d"), "Datenbank: Aktionsobjekt löschen");

        LanguageDepenedingText.put(new TextKey("c_aodatabasedeleteone_content", "e"), "Do you really want to delete");
        LanguageDepenedingText.put(new TextKey("c_aodatabasedeleteone_content", "d"), "Wirklich löschen");

        LanguageDepenedingText.put(new TextKey("i_aochangesucc_title", "e"), "Database");
        LanguageDepenedingText.put(new TextKey("i_aochangesucc_title", "d"), "Datenbank");

        // The slash in "inserted/changed" is literal; one message covers both outcomes in each
        // language.
        LanguageDepenedingText.put(new TextKey("i_aochangesucc_content", "e"), "Action object successful inserted/changed");
        LanguageDepenedingText.put(new TextKey("i_aochangesucc_content", "d"), "Aktionsobjekt erfolgreich eingefügt/geändert");

//--------------------------->actionobjectframe
        LanguageDepenedingText.put(new TextKey("e_aoinfoframeopen_title", "e"), "Action information frame");
        LanguageDepenedingText.put(new TextKey("e_aoinfoframeopen_title", "d"), "Aktionsobjekt-Fenster");

        // Each language breaks this content into two lines. The German value puts a space before
        // its "\n", and the English one does not.
        LanguageDepenedingText.put(new TextKey("e_aoinfoframeopen_content", "e"), "You can open this action information frame\nonly once");
        LanguageDepenedingText.put(new TextKey("e_aoinfoframeopen_content", "d"), "Pro Aktionsobjekt darf nur ein Aktionsobjekt-Fenster \ngeöffnet sein");

//--------------------->textframe
        LanguageDepenedingText.put(new TextKey("i_aotransfermodeexited_title", "e"), "Password enter");
        LanguageDepenedingText.put(new TextKey("i_aotransfermodeexited_title", "d"), "Passwort-Eingabe");

        LanguageDepenedingText.put(new TextKey("i_aotransfermodeexited_content", "e"), "Password insert interrupted with escape\nTransfer mode exited");
        LanguageDepenedingText.put(new TextKey("i_aotransfermodeexited_content", "d"), "Passwort-Eingabe mit ESC unterbrochen\nTransfer mode wird beendet");

//----------------->actionobjectcommander;
        LanguageDepenedingText.put(new TextKey("s_transfermodeinsertpassword", "e"), "Transfer action object->Insert password (Press ESC-Key to interrupt)");
        LanguageDepenedingText.put(new TextKey("s_transfermodeinsertpassword", "d"), "Transfer Aktionsobjekt->Passwort (ESC-Taste drücken um abzubrechen)");

        LanguageDepenedingText.put(new TextKey("e_transferwrongpassword_title", "e"), "Transfer action object");
        LanguageDepenedingText.put(new TextKey("e_transferwrongpassword_title", "d"), "Transfer Aktionsobjekt");

        // The "->" in both values is plain text, as are the slashes in "to/copy" and
        // "Transfer/kopieren".
        LanguageDepenedingText.put(new TextKey("e_transferwrongpassword_content", "e"), "Wrong password -> transfer to/copy not allowed");
        LanguageDepenedingText.put(new TextKey("e_transferwrongpassword_content", "d"), "Falsches Passwort->Transfer/kopieren nicht erlaubt");

        // i_aotransferintosamepanel and e_taotransferinsamepanelnotallowed further down both cover
        // sending into the same panel. They are distinct ids with different prefixes and contents,
        // so each message is edited on its own.
        LanguageDepenedingText.put(new TextKey("i_aotransferintosamepanel_title", "e"), "Transfer action object");
        LanguageDepenedingText.put(new TextKey("i_aotransferintosamepanel_title", "d"), "Transfer Aktionsobjekt");

        LanguageDepenedingText.put(new TextKey("i_aotransferintosamepanel_content", "e"), "Transfer into the same panel is not allowed");
        LanguageDepenedingText.put(new TextKey("i_aotransferintosamepanel_content", "d"), "Transfer in das gleiche Panel ist nicht erlaubt");

//---------------------oal
        LanguageDepenedingText.put(new TextKey("i_aoexecutenoactions_title", "e"), "Execute action object");
        LanguageDepenedingText.put(new TextKey("i_aoexecutenoactions_title", "d"), "Aktionsobjekte ausführen");

        LanguageDepenedingText.put(new TextKey("i_aoexecutenoactions_content", "e"), "No actions to proceed");
        LanguageDepenedingText.put(new TextKey("i_aoexecutenoactions_content", "d"), "Es gibt keine Aktionen zum Ausführen");

        // c_aoexecuteactions_content is a three-line notice in each language, with a space before
        // the first "\n". Its title is the same pair as i_aoexecutenoactions_title and
        // i_iaoactionsquit_title.
        LanguageDepenedingText.put(new TextKey("c_aoexecuteactions_title", "e"), "Execute action object");
        LanguageDepenedingText.put(new TextKey("c_aoexecuteactions_title", "d"), "Aktionsobjekte ausführen");

        LanguageDepenedingText.put(new TextKey("c_aoexecuteactions_content", "e"), "In case of a website, \nwait until the site is completely loaded\nAttention: Set cursor if necessary");
        LanguageDepenedingText.put(new TextKey("c_aoexecuteactions_content", "d"), "Falls eine Webseite geladen wird, \nwarten bis die Seite komplett geladen ist\nAchtung: Setze Cursor falls notwendig");

        // The four loop-error stems, e_aoloopactionloopinloop, e_loopactionloopnamenotunique,
        // e_loopmuststartmithstartloop and e_nostartforend, share the title pair "Loop action
        // error" / "Schleifen-Fehler", each as its own entry.
        LanguageDepenedingText.put(new TextKey("e_aoloopactionloopinloop_title", "e"), "Loop action error");
        LanguageDepenedingText.put(new TextKey("e_aoloopactionloopinloop_title", "d"), "Schleifen-Fehler");

        LanguageDepenedingText.put(new TextKey("e_aoloopactionloopinloop_content", "e"), "Loop inside a loop is not allowed");
        LanguageDepenedingText.put(new TextKey("e_aoloopactionloopinloop_content", "d"), "Eine Schleife innerhalb einer Schleife ist nicht erlaubt");

        LanguageDepenedingText.put(new TextKey("e_loopactionloopnamenotunique_title", "e"), "Loop action error");
        LanguageDepenedingText.put(new TextKey("e_loopactionloopnamenotunique_title", "d"), "Schleifen-Fehler");

        LanguageDepenedingText.put(new TextKey("e_loopactionloopnamenotunique_content", "e"), "Loop name must be unique");
        LanguageDepenedingText.put(new TextKey("e_loopactionloopnamenotunique_content", "d"), "Schleifen-Name muss eindeutig sein");

        LanguageDepenedingText.put(new TextKey("e_loopmuststartmithstartloop_title", "e"), "Loop action error");
        LanguageDepenedingText.put(new TextKey("e_loopmuststartmithstartloop_title", "d"), "Schleifen-Fehler");

        // The word "StartLoop" is kept unchanged in both languages, so the German message contains
        // the same token as the English one.
        LanguageDepenedingText.put(new TextKey("e_loopmuststartmithstartloop_content", "e"), "Loop must start with StartLoop");
        LanguageDepenedingText.put(new TextKey("e_loopmuststartmithstartloop_content", "d"), "Schleife muss mit StartLoop beginnen");

        LanguageDepenedingText.put(new TextKey("e_nostartforend_title", "e"), "Loop action error");
        LanguageDepenedingText.put(new TextKey("e_nostartforend_title", "d"), "Schleifen-Fehler");

        // Two lines in each language; the English first line ends with a space before "\n", the
        // German one does not.
        LanguageDepenedingText.put(new TextKey("e_nostartforend_content", "e"), "There is no start for this end or \nstart is used more than one time");
        LanguageDepenedingText.put(new TextKey("e_nostartforend_content", "d"), "Es gibt kein Start für das Ende oder\nStart ist mehrmals genutzt");

//----->block action image
        LanguageDepenedingText.put(new TextKey("s_blockactmessdialog_title", "e"), "Action blocked");
        LanguageDepenedingText.put(new TextKey("s_blockactmessdialog_title", "d"), "Aktion geblockt");

        // The value ends with ": \n", so text placed after it starts on a new line below the
        // prompt.
        LanguageDepenedingText.put(new TextKey("s_blockactmessdialog_content", "e"), "Next action is blocked\nPress button to go on: \n");
        LanguageDepenedingText.put(new TextKey("s_blockactmessdialog_content", "d"), "Nächste Aktion ist geblockt\nKnopf drücken um fortzufahren: \n");

        // e_aoblockimagenotequal and e_aoblockimagenotfound share their title pair. Their contents
        // differ in number: "images" against "image" and "Vergleichsbilder" against
        // "Vergleichsbild".
        LanguageDepenedingText.put(new TextKey("e_aoblockimagenotequal_title", "e"), "Block image action error");
        LanguageDepenedingText.put(new TextKey("e_aoblockimagenotequal_title", "d"), "Block Image-Fehler");

        LanguageDepenedingText.put(new TextKey("e_aoblockimagenotequal_content", "e"), "Comparison images not equal");
        LanguageDepenedingText.put(new TextKey("e_aoblockimagenotequal_content", "d"), "Vergleichsbilder stimmen nicht überein");

        LanguageDepenedingText.put(new TextKey("e_aoblockimagenotfound_title", "e"), "Block image action error");
        LanguageDepenedingText.put(new TextKey("e_aoblockimagenotfound_title", "d"), "Block Image-Fehler");

        LanguageDepenedingText.put(new TextKey("e_aoblockimagenotfound_content", "e"), "Comparison image not found");
        LanguageDepenedingText.put(new TextKey("e_aoblockimagenotfound_content", "d"), "Vergleichsbild nicht gefunden");

//------>icons on top of action object dialog (iao)
        LanguageDepenedingText.put(new TextKey("s_iaogetinfo", "e"), "Get all from:");
        LanguageDepenedingText.put(new TextKey("s_iaogetinfo", "d"), "Alle laden von:");

        LanguageDepenedingText.put(new TextKey("s_iaogetinfotooltip", "e"), "Press button to get all action objects of category");
        LanguageDepenedingText.put(new TextKey("s_iaogetinfotooltip", "d"), "Drücke Button um alle Aktionsobjekte der Kategorie zu laden");

        LanguageDepenedingText.put(new TextKey("i_iaoactionsquit_title", "e"), "Execute action object");
        LanguageDepenedingText.put(new TextKey("i_iaoactionsquit_title", "d"), "Aktionsobjekte ausführen");

        LanguageDepenedingText.put(new TextKey("i_iaoactionsquit_content", "e"), "Execution canceled");
        LanguageDepenedingText.put(new TextKey("i_iaoactionsquit_content", "d"), "Ausführung abgebrochen");

        // The title differs between languages only by case ("URL check" against "URL Check"), and
        // both content values span two lines with a space before the "\n".
        LanguageDepenedingText.put(new TextKey("e_iaomalformedurl_title", "e"), "URL check");
        LanguageDepenedingText.put(new TextKey("e_iaomalformedurl_title", "d"), "URL Check");

        LanguageDepenedingText.put(new TextKey("e_iaomalformedurl_content", "e"), "Malformed url \nPlease check the syntax");
        LanguageDepenedingText.put(new TextKey("e_iaomalformedurl_content", "d"), "Url nicht korrekt \nBitte die Syntax prüfen");

        LanguageDepenedingText.put(new TextKey("e_runfileerror_title", "e"), "Runfile error");
        LanguageDepenedingText.put(new TextKey("e_runfileerror_title", "d"), "Datei öffnen-Fehler");

        // The value ends in ": " and works as a prefix: on its own it reads as an unfinished
        // sentence, and whatever follows it comes from outside this table. The same holds for
        // e_objactionerror_content and e_iieditvalueinvalidchar_content.
        LanguageDepenedingText.put(new TextKey("e_runfileerror_content", "e"), "Command: ");
        LanguageDepenedingText.put(new TextKey("e_runfileerror_content", "d"), "Kommando: ");

        LanguageDepenedingText.put(new TextKey("e_objactionerror_title", "e"), "Objaction error");
        LanguageDepenedingText.put(new TextKey("e_objactionerror_title", "d"), "Objaction Fehler");

        LanguageDepenedingText.put(new TextKey("e_objactionerror_content", "e"), "Action object doesn't exit: ");
        LanguageDepenedingText.put(new TextKey("e_objactionerror_content", "d"), "Aktionsobject existiert nicht: ");

//---->for transferinfoframe (tai)
        LanguageDepenedingText.put(new TextKey("s_transferinformationdialogtitle", "e"), "Transfer action object");
        LanguageDepenedingText.put(new TextKey("s_transferinformationdialogtitle", "d"), "Aktionsobjekt senden");

        LanguageDepenedingText.put(new TextKey("s_transferinfodialogokbtntooltip", "e"), "Transfer action objects to IP-address");
        LanguageDepenedingText.put(new TextKey("s_transferinfodialogokbtntooltip", "d"), "Transfer Aktionsobjekte nach IP-Adresse");

        // The ">>" is two literal greater-than signs in both values; nothing here treats them as
        // markup.
        LanguageDepenedingText.put(new TextKey("s_transferinfodialogokbtntxt", "e"), "Transfer to >>");
        LanguageDepenedingText.put(new TextKey("s_transferinfodialogokbtntxt", "d"), "Senden nach >>");

        // This id is one of five holding "Cancel" / "Abbrechen"; the others are
        // s_createdatabasecancelbtn, s_dropdatabasecancelbtn, s_setconnectioncancelbtn and
        // s_addactionobjectcancelbtn. A change to the Cancel wording has to be repeated in each.
        LanguageDepenedingText.put(new TextKey("s_transferinfodialogcancelbtntxt", "e"), "Cancel");
        LanguageDepenedingText.put(new TextKey("s_transferinfodialogcancelbtntxt", "d"), "Abbrechen");

        LanguageDepenedingText.put(new TextKey("e_taotransferinsamepanelnotallowed_title", "e"), "Transfer action object");
        LanguageDepenedingText.put(new TextKey("e_taotransferinsamepanelnotallowed_title", "d"), "Transfer Aktionsobjekt");

        // The spaces after each "\n" indent the second and third lines by one space. The ">"
        // between "panel" and "max panels" is a literal character of the message.
        LanguageDepenedingText.put(new TextKey("e_taotransferinsamepanelnotallowed_content", "e"), "Transfer to the same commander app:\n Same panel \n or panel > max panels is not allowed");
        LanguageDepenedingText.put(new TextKey("e_taotransferinsamepanelnotallowed_content", "d"), "Senden an die gleiche commander app:\n Gleiche Panel \n oder Panel > max Panel ist nicht erlaubt");

        // The value begins with "? " before the label words in both languages; the question mark
        // and space are part of the stored text.
        LanguageDepenedingText.put(new TextKey("s_transferinfodialogdeletesrclbl", "e"), "? Delete source");
        LanguageDepenedingText.put(new TextKey("s_transferinfodialogdeletesrclbl", "d"), "? Quelle löschen");

        LanguageDepenedingText.put(new TextKey("s_transferinfodialogtransfertolbl", "e"), "Destination:");
        LanguageDepenedingText.put(new TextKey("s_transferinfodialogtransfertolbl", "d"), "Ziel:");

        // The Port and Panel labels hold the same text in both languages, and both languages still
        // need an entry.
        LanguageDepenedingText.put(new TextKey("s_transferinfodialogportnrlbl", "e"), "Port nr:");
        LanguageDepenedingText.put(new TextKey("s_transferinfodialogportnrlbl", "d"), "Port nr:");

        LanguageDepenedingText.put(new TextKey("s_transferinfodialogpanelnrlbl", "e"), "Panel nr:");
        LanguageDepenedingText.put(new TextKey("s_transferinfodialogpanelnrlbl", "d"), "Panel nr:");

        LanguageDepenedingText.put(new TextKey("e_taoconndatanotcorrect_title", "e"), "Transfer action object");
        LanguageDepenedingText.put(new TextKey("e_taoconndatanotcorrect_title", "d"), "Transfer Aktionsobjekt");

        LanguageDepenedingText.put(new TextKey("e_taoconndatanotcorrect_content", "e"), "Destination data (Destination (IP-Address), Port, Panel) are not correct");
        LanguageDepenedingText.put(new TextKey("e_taoconndatanotcorrect_content", "d"), "Ziel-Daten (Ziel(IP-Adresse),Port, Panel) sind nicht korrekt");

        LanguageDepenedingText.put(new TextKey("s_transfertotooltip", "e"), "Must be an IP address");
        LanguageDepenedingText.put(new TextKey("s_transfertotooltip", "d"), "Muss eine IP-Adresse sein");

        // The 4450 is text only, and no port number is read from this table. The ">= 0" in
        // s_panelnrtooltip is likewise text only.
        LanguageDepenedingText.put(new TextKey("s_portnrtooltip", "e"), "Port number of the action commander, usually >= 4450");
        LanguageDepenedingText.put(new TextKey("s_portnrtooltip", "d"), "Port Nummer der Action Commander Applikation, üblicherweise >= 4450");

        LanguageDepenedingText.put(new TextKey("s_panelnrtooltip", "e"), "User definedd panel for action objects, must be >= 0");
        LanguageDepenedingText.put(new TextKey("s_panelnrtooltip", "d"), "Benutzerdefinierte Panel Nummer für Aktionsobjekte, muss >= 0");

//------->for backupfiles (bf)
        LanguageDepenedingText.put(new TextKey("s_bftitletxt", "e"), "Backup files");
        LanguageDepenedingText.put(new TextKey("s_bftitletxt", "d"), "Dateien sichern");

        // The file name is written "properties.txt" in lower case here and "Properties.txt" in the
        // e_pfe, e_wde, e_ade and e_ksde messages. All of them are display text; nothing here
        // opens a file by either spelling.
        LanguageDepenedingText.put(new TextKey("s_bflbl1txtlbl", "e"), "Backup directories, set in properties.txt");
        LanguageDepenedingText.put(new TextKey("s_bflbl1txtlbl", "d"), "Sicherungs-Verzeichnisse, gesetzt in properties.txt");

        LanguageDepenedingText.put(new TextKey("s_bflbl2txtlbl", "e"), "Directory for action objects (incl. images):");
        LanguageDepenedingText.put(new TextKey("s_bflbl2txtlbl", "d"), "Verzeichnis für Aktionsobjekte (inkl. Images):");

        LanguageDepenedingText.put(new TextKey("s_bflbl3txtlbl", "e"), "Directory for deep backup:");
        LanguageDepenedingText.put(new TextKey("s_bflbl3txtlbl", "d"), "Verzeichnis für tiefes Backup:");

        LanguageDepenedingText.put(new TextKey("s_bfchangedir", "e"), "Change directory");
        LanguageDepenedingText.put(new TextKey("s_bfchangedir", "d"), "Verzeichnis wechseln");

        // The right mouse button is named in the text only; this class binds no mouse action.
        LanguageDepenedingText.put(new TextKey("s_lbltxttooltip", "e"), "Press right mouse button to open directory chooser");
        LanguageDepenedingText.put(new TextKey("s_lbltxttooltip", "d"), "Rechte Maustaste drücken um Verzeichnis zu wechseln");

        LanguageDepenedingText.put(new TextKey("s_bfstartbtn", "e"), "Start backup");
        LanguageDepenedingText.put(new TextKey("s_bfstartbtn", "d"), "Sichern starten");

        // e_bfdiraodoesntexist and e_bfdiraodeepbudirdoesntexist share the title pair "Backup
        // directory error" / "Sicherungs-Fehler", and both contents end with a line pointing to
        // properties.txt.
        LanguageDepenedingText.put(new TextKey("e_bfdiraodoesntexist_title", "e"), "Backup directory error");
        LanguageDepenedingText.put(new TextKey("e_bfdiraodoesntexist_title", "d"), "Sicherungs-Fehler");

        LanguageDepenedingText.put(new TextKey("e_bfdiraodoesntexist_content", "e"), "Directory for action objects (incl. images) files doesn't exist\nChange directory in properties.txt");
        LanguageDepenedingText.put(new TextKey("e_bfdiraodoesntexist_content", "d"), "Verzeichnis für Aktionsobjekte (inkl. Images) existiert nicht\nVerzeichnis setzen in properties.txt");

        LanguageDepenedingText.put(new TextKey("e_bfdiraodeepbudirdoesntexist_title", "e"), "Backup directory error");
        LanguageDepenedingText.put(new TextKey("e_bfdiraodeepbudirdoesntexist_title", "d"), "Sicherungs-Fehler");

        LanguageDepenedingText.put(new TextKey("e_bfdiraodeepbudirdoesntexist_content", "e"), "Directory for deep backup doesn't exist\nChange directory in properties.txt");
        LanguageDepenedingText.put(new TextKey("e_bfdiraodeepbudirdoesntexist_content", "d"), "Verzeichnis für tiefes Backup existiert nicht\nVerzeichnis setzen in properties.txt");

        LanguageDepenedingText.put(new TextKey("s_bfaoimagecb", "e"), "Action object image");
        LanguageDepenedingText.put(new TextKey("s_bfaoimagecb", "d"), "Aktionsobjekt Image");

        LanguageDepenedingText.put(new TextKey("s_bfaocb", "e"), "Action object");
        LanguageDepenedingText.put(new TextKey("s_bfaocb", "d"), "Aktionsobjekt");

        LanguageDepenedingText.put(new TextKey("s_bfdeepbucb", "e"), "Deep backup files");
        LanguageDepenedingText.put(new TextKey("s_bfdeepbucb", "d"), "Dateien tiefes Backup");

        LanguageDepenedingText.put(new TextKey("s_butablepanelcol", "e"), "Panel");
        LanguageDepenedingText.put(new TextKey("s_butablepanelcol", "d"), "Panel");

        LanguageDepenedingText.put(new TextKey("s_butablefilenamecol", "e"), "Filename");
        LanguageDepenedingText.put(new TextKey("s_butablefilenamecol", "d"), "Dateiname");

        LanguageDepenedingText.put(new TextKey("s_butableorigpathcol", "e"), "Original path");
        LanguageDepenedingText.put(new TextKey("s_butableorigpathcol", "d"), "Original Pfad");

        // The header is an abbreviation with a question mark, and the abbreviation itself changes
        // with the language ("BU?" against "SI?"), so it cannot serve as a language-neutral
        // marker.
        LanguageDepenedingText.put(new TextKey("s_butablebackupcolcb", "e"), "BU?");
        LanguageDepenedingText.put(new TextKey("s_butablebackupcolcb", "d"), "SI?");

        LanguageDepenedingText.put(new TextKey("s_butabletooltip", "e"), "Select files to backup");
        LanguageDepenedingText.put(new TextKey("s_butabletooltip", "d"), "Dateien auswählen für Sichern");

//--->for iif (itemedit and file) text
        LanguageDepenedingText.put(new TextKey("s_iiftitle", "e"), "Action object setting");
        LanguageDepenedingText.put(new TextKey("s_iiftitle", "d"), "Aktionsobjekte Einstellungen");

        // The slashes and "#" in the label are literal; both languages share the "Panel-/#-" part
        // and differ only in the last word.
        LanguageDepenedingText.put(new TextKey("s_iifpanellbl", "e"), "Panel-/#-Number:");
        LanguageDepenedingText.put(new TextKey("s_iifpanellbl", "d"), "Panel-/#-Nummer:");

        LanguageDepenedingText.put(new TextKey("s_iifmouseposlbl", "e"), "Mouse-Pos x/y:");
        LanguageDepenedingText.put(new TextKey("s_iifmouseposlbl", "d"), "Maus-Pos x/y:");

        LanguageDepenedingText.put(new TextKey("s_iifscreensizelbl", "e"), "Screen-width/height:");
        LanguageDepenedingText.put(new TextKey("s_iifscreensizelbl", "d"), "Bildschirm-Breite/Höhe:");

        LanguageDepenedingText.put(new TextKey("s_iifmaintab", "e"), "Main-Information");
        LanguageDepenedingText.put(new TextKey("s_iifmaintab", "d"), "Haupt-Information");

        LanguageDepenedingText.put(new TextKey("s_iifaddinfotab", "e"), "Additional-Information");
        LanguageDepenedingText.put(new TextKey("s_iifaddinfotab", "d"), "Zusatz-Information");

        LanguageDepenedingText.put(new TextKey("s_iiftooltipimage", "e"), "To edit image press right mouse button");
        LanguageDepenedingText.put(new TextKey("s_iiftooltipimage", "d"), "Um das Bild zu ändern, rechten Mausbutton drücken");

        LanguageDepenedingText.put(new TextKey("s_iiffilenamelbl", "e"), "Filename:");
        LanguageDepenedingText.put(new TextKey("s_iiffilenamelbl", "d"), "Dateiname:");

        LanguageDepenedingText.put(new TextKey("s_iiftooltiplbl", "e"), "Action object tooltip:");
        LanguageDepenedingText.put(new TextKey("s_iiftooltiplbl", "d"), "Aktionsobjekt Info:");

        LanguageDepenedingText.put(new TextKey("s_iifaddactionbtn", "e"), "Add action");
        LanguageDepenedingText.put(new TextKey("s_iifaddactionbtn", "d"), "Aktion hinzu");

        // The German tooltip is much longer than the English one; the table places no length limit
        // on values.
        LanguageDepenedingText.put(new TextKey("s_iifaddactiontooltiptxt", "e"), "Add action before selected, press ESC to deselect");
        LanguageDepenedingText.put(new TextKey("s_iifaddactiontooltiptxt", "d"), "Aktion wird vor der selektierten Aktion hinzugefügt, mit ESC wird Selektion gelöscht");

        LanguageDepenedingText.put(new TextKey("s_iifpasswordvisiblecb", "e"), "Action-Data edit mode / Show password");
        LanguageDepenedingText.put(new TextKey("s_iifpasswordvisiblecb", "d"), "Aktions-Daten ändern / Passwort anzeigen");

        // s_iifmousecb, s_iifkeycb and s_iifmisccb all end in "-A" in both languages; the suffix
        // is plain text in each literal.
        LanguageDepenedingText.put(new TextKey("s_iifmousecb", "e"), "Mouse-A");
        LanguageDepenedingText.put(new TextKey("s_iifmousecb", "d"), "Maus-A");

        LanguageDepenedingText.put(new TextKey("s_iifkeycb", "e"), "Key-A");
        LanguageDepenedingText.put(new TextKey("s_iifkeycb", "d"), "Tasten-A");

        LanguageDepenedingText.put(new TextKey("s_iifmisccb", "e"), "Misc.-A");
        LanguageDepenedingText.put(new TextKey("s_iifmisccb", "d"), "Sonst.-A");

        // Show and hide are stored as two ids, s_iifshowvaluetb and s_iifhidevaluetb, while their
        // shared tooltip is a third id. German expresses the two states with "->Ein" and "->Aus"
        // after the same words.
        LanguageDepenedingText.put(new TextKey("s_iifshowvaluetb", "e"), "Show column value");
        LanguageDepenedingText.put(new TextKey("s_iifshowvaluetb", "d"), "Spalte Wert->Ein");

        LanguageDepenedingText.put(new TextKey("s_iifshowvaluetooltiptxt", "e"), "Show/Hide table column value");
        LanguageDepenedingText.put(new TextKey("s_iifshowvaluetooltiptxt", "d"), "Ein/Aus Spalte Wert");

        LanguageDepenedingText.put(new TextKey("s_iifhidevaluetb", "e"), "Hide column value");
        LanguageDepenedingText.put(new TextKey("s_iifhidevaluetb", "d"), "Spalte Wert->Aus");

        // German uses one word ("Aufzeichnen") for this value, while s_iifstartracktooltip below
        // is a full sentence.
        LanguageDepenedingText.put(new TextKey("s_iifstartrackbtn", "e"), "Start tracking");
        LanguageDepenedingText.put(new TextKey("s_iifstartrackbtn", "d"), "Aufzeichnen");

        LanguageDepenedingText.put(new TextKey("s_iifstartracktooltip", "e"), "Track actions");
        LanguageDepenedingText.put(new TextKey("s_iifstartracktooltip", "d"), "Aktionen warden aufgezeichnet");

        LanguageDepenedingText.put(new TextKey("e_iiftrackaction_title", "e"), "Track action error");
        LanguageDepenedingText.put(new TextKey("e_iiftrackaction_title", "d"), "Aufzeichnungs-Fehler");

        LanguageDepenedingText.put(new TextKey("e_iiftrackaction_content", "e"), "Actions exists\nTo start tracking, delete them first");
        LanguageDepenedingText.put(new TextKey("e_iiftrackaction_content", "d"), "Es gibt Aktionen\nUm Aufzuzeichnen müssen alle Aktionen vorher gelöscht werden");

        LanguageDepenedingText.put(new TextKey("s_iifemaillbl", "e"), "Email:");
        LanguageDepenedingText.put(new TextKey("s_iifemaillbl", "d"), "Email:");

        LanguageDepenedingText.put(new TextKey("s_iifphonelbl", "e"), "Phone:");
        LanguageDepenedingText.put(new TextKey("s_iifphonelbl", "d"), "Telefon:");

        LanguageDepenedingText.put(new TextKey("s_iifdesclbl", "e"), "Description:");
        LanguageDepenedingText.put(new TextKey("s_iifdesclbl", "d"), "Beschreibung:");

        // e_iifactselsingle and e_iifselectanaction share the title pair "Action selection error"
        // / "Aktion Selektions-Fehler".
        LanguageDepenedingText.put(new TextKey("e_iifactselsingle_title", "e"), "Action selection error");
        LanguageDepenedingText.put(new TextKey("e_iifactselsingle_title", "d"), "Aktion Selektions-Fehler");

        LanguageDepenedingText.put(new TextKey("e_iifactselsingle_content", "e"), "Only a single action can be dragged");
        LanguageDepenedingText.put(new TextKey("e_iifactselsingle_content", "d"), "Nur eine einzelne Aktion darf verschoben werden");

        LanguageDepenedingText.put(new TextKey("s_iifactiontypecol", "e"), "Action type");
        LanguageDepenedingText.put(new TextKey("s_iifactiontypecol", "d"), "Aktionsart");

        LanguageDepenedingText.put(new TextKey("s_iifbrowsercol", "e"), "Browser");
        LanguageDepenedingText.put(new TextKey("s_iifbrowsercol", "d"), "Browser");

        // The X and Y headers are single letters that stay the same in both languages, and so is
        // the height header "H".
        LanguageDepenedingText.put(new TextKey("s_iifxcol", "e"), "X");
        LanguageDepenedingText.put(new TextKey("s_iifxcol", "d"), "X");

        LanguageDepenedingText.put(new TextKey("s_iifycol", "e"), "Y");
        LanguageDepenedingText.put(new TextKey("s_iifycol", "d"), "Y");

        // Only the id is shared between the languages, not the letter. The width column header is
        // "W" in English and "B" in German.
        LanguageDepenedingText.put(new TextKey("s_iifwidthcol", "e"), "W");
        LanguageDepenedingText.put(new TextKey("s_iifwidthcol", "d"), "B");

        LanguageDepenedingText.put(new TextKey("s_iifheightcol", "e"), "H");
        LanguageDepenedingText.put(new TextKey("s_iifheightcol", "d"), "H");

        LanguageDepenedingText.put(new TextKey("s_iifvaluecol", "e"), "Value");
        LanguageDepenedingText.put(new TextKey("s_iifvaluecol", "d"), "Wert");

        LanguageDepenedingText.put(new TextKey("s_iifnumbercol", "e"), "#");
        LanguageDepenedingText.put(new TextKey("s_iifnumbercol", "d"), "#");

        // The unit sits in square brackets after the first letter, and both the letter and the
        // unit spelling change with the language ("D[sec]" against "V[sek]").
        LanguageDepenedingText.put(new TextKey("s_iifdelaycol", "e"), "D[sec]");
        LanguageDepenedingText.put(new TextKey("s_iifdelaycol", "d"), "V[sek]");

        LanguageDepenedingText.put(new TextKey("e_iifselectanaction_title", "e"), "Action selection error");
        LanguageDepenedingText.put(new TextKey("e_iifselectanaction_title", "d"), "Aktion Selektions-Fehler");

        LanguageDepenedingText.put(new TextKey("e_iifselectanaction_content", "e"), "You have to select an action");
        LanguageDepenedingText.put(new TextKey("e_iifselectanaction_content", "d"), "Eine Aktion muss ausgewählt werden");

        LanguageDepenedingText.put(new TextKey("e_iieditvalue_title", "e"), "Action-Data change modus");
        LanguageDepenedingText.put(new TextKey("e_iieditvalue_title", "d"), "Aktions-Daten ändern");

        // The content ends with "Checkbox:", a colon with no trailing space, and that line starts
        // with a space after the "\n" in both languages.
        LanguageDepenedingText.put(new TextKey("e_iieditvalue_content", "e"), "Change to edit modus \n Checkbox:");
        LanguageDepenedingText.put(new TextKey("e_iieditvalue_content", "d"), "In den Ändern-Modus wechseln \n Checkbox:");

        // Only the _content id is stored for e_iieditvalueinvalidchar. A lookup of
        // e_iieditvalueinvalidchar_title finds no entry and returns null in either language.
        LanguageDepenedingText.put(new TextKey("e_iieditvalueinvalidchar_content", "e"), "Character is not supported: ");
        LanguageDepenedingText.put(new TextKey("e_iieditvalueinvalidchar_content", "d"), "Zeichen wird nicht unterstützt: ");

//--->for fileChooser
        LanguageDepenedingText.put(new TextKey("i_fctcopyfinished_title", "e"), "Backup Information");
        LanguageDepenedingText.put(new TextKey("i_fctcopyfinished_title", "d"), "Backup Information");

        LanguageDepenedingText.put(new TextKey("i_fctcopyfinished_content", "e"), "Backup finished");
        LanguageDepenedingText.put(new TextKey("i_fctcopyfinished_content", "d"), "Backup beendet");
//--------------------->for change db
        LanguageDepenedingText.put(new TextKey("s_scchangedatabasedialog", "e"), "Select action object database");
        LanguageDepenedingText.put(new TextKey("s_scchangedatabasedialog", "d"), "Aktionsobjekte Datenbank auswählen");

        LanguageDepenedingText.put(new TextKey("i_scchdbnodatabases_title", "e"), "Action object database");
        LanguageDepenedingText.put(new TextKey("i_scchdbnodatabases_title", "d"), "Aktionsobjekte Datenbank");

        // i_scchdbnodatabases_content and i_scdropdbnodatabases_content further down hold
        // identical pairs in both languages, stored as separate entries.
        LanguageDepenedingText.put(new TextKey("i_scchdbnodatabases_content", "e"), "No welvelia databases");
        LanguageDepenedingText.put(new TextKey("i_scchdbnodatabases_content", "d"), "Es existieren keine Aktionsobjekte Datenbanken");

        // Both labels end in a colon; the German "Datenbank wählen:" is not a literal rendering of
        // the English.
        LanguageDepenedingText.put(new TextKey("s_sschdbchangedbto", "e"), "Change database to:");
        LanguageDepenedingText.put(new TextKey("s_sschdbchangedbto", "d"), "Datenbank wählen:");

        LanguageDepenedingText.put(new TextKey("s_sccbtn", "e"), "Change database");
        LanguageDepenedingText.put(new TextKey("s_sccbtn", "d"), "Datenbank wechseln");
        //------------------->create dbs
        LanguageDepenedingText.put(new TextKey("s_sccreatedatabasedialog", "e"), "Create action object database");
        LanguageDepenedingText.put(new TextKey("s_sccreatedatabasedialog", "d"), "Aktionsobjekte-Datenbank erzeugen");

        LanguageDepenedingText.put(new TextKey("s_sccreatedatabasebtn", "e"), "Create database");
        LanguageDepenedingText.put(new TextKey("s_sccreatedatabasebtn", "d"), "Datenbank erzeugen");

        LanguageDepenedingText.put(new TextKey("e_screatedbdatabasenamelength_title", "e"), "Create action object database");
        LanguageDepenedingText.put(new TextKey("e_screatedbdatabasenamelength_title", "d"), "Aktionsobjekte Datenbank erzeugen");

        // The limits 2 and 54 are plain text here. Changing a name-length rule elsewhere does not
        // update this message in either language.
        LanguageDepenedingText.put(new TextKey("e_screatedbdatabasenamelength_content", "e"), "Min length: 2 and Max length of database name: 54 characters");
        // The English value keeps both limits on one line, while the German value puts each limit
        // on its own line with a "\n".
        LanguageDepenedingText.put(new TextKey("e_screatedbdatabasenamelength_content", "d"), "Min Länge: 2 Zeichen\nMax Länge Datenbankname: 54 Zeichen");

        LanguageDepenedingText.put(new TextKey("c_createdatabasetocreate_title", "e"), "Create action object database");
        LanguageDepenedingText.put(new TextKey("c_createdatabasetocreate_title", "d"), "Aktionsobjekte Datenbank erzeugen");

        // The value ends with ":\n", so a database name placed after it appears on its own line.
        // c_scdropdatabasereallydrop_content follows the same pattern.
        LanguageDepenedingText.put(new TextKey("c_createdatabasetocreate_content", "e"), "Do you really want to create database:\n");
        LanguageDepenedingText.put(new TextKey("c_createdatabasetocreate_content", "d"), "Datenbank wirklich erzeugen:\n");

        LanguageDepenedingText.put(new TextKey("i_createdatabasesucc_title", "e"), "Create action object database");
        LanguageDepenedingText.put(new TextKey("i_createdatabasesucc_title", "d"), "Aktionsobjekte Datenbank erzeugen");

        LanguageDepenedingText.put(new TextKey("i_createdatabasesucc_content", "e"), "Database successfully created");
        LanguageDepenedingText.put(new TextKey("i_createdatabasesucc_content", "d"), "Datenbank erfolgreich erzeugt");

        // This id was already put with the same two values in the create-dialog group above.
        // Because the later put replaces the earlier one, an edit made only to the earlier pair is
        // overwritten here. Both pairs must be kept equal or reduced to one.
        LanguageDepenedingText.put(new TextKey("s_sccreatedatabasebtn", "e"), "Create database");
        LanguageDepenedingText.put(new TextKey("s_sccreatedatabasebtn", "d"), "Datenbank erzeugen");

        LanguageDepenedingText.put(new TextKey("s_createdatabasecancelbtn", "e"), "Cancel");
        LanguageDepenedingText.put(new TextKey("s_createdatabasecancelbtn", "d"), "Abbrechen");

        LanguageDepenedingText.put(new TextKey("s_createdatabaseentername", "e"), "Database name:");
        LanguageDepenedingText.put(new TextKey("s_createdatabaseentername", "d"), "Datenbankname:");

        //----------------drop db
        LanguageDepenedingText.put(new TextKey("s_scdropdatabasedialog", "e"), "Drop action object database");
        LanguageDepenedingText.put(new TextKey("s_scdropdatabasedialog", "d"), "Aktionsobjekte-Datenbank löschen");

        LanguageDepenedingText.put(new TextKey("i_scdropdbnodatabases_title", "e"), "Drop action object database");
        LanguageDepenedingText.put(new TextKey("i_scdropdbnodatabases_title", "d"), "Aktionsobjekte Datenbank löschen");

        LanguageDepenedingText.put(new TextKey("i_scdropdbnodatabases_content", "e"), "No welvelia databases");
        LanguageDepenedingText.put(new TextKey("i_scdropdbnodatabases_content", "d"), "Es existieren keine Aktionsobjekte Datenbanken");

        LanguageDepenedingText.put(new TextKey("s_scdropdatabasebtn", "e"), "Drop database");
        LanguageDepenedingText.put(new TextKey("s_scdropdatabasebtn", "d"), "Datenbank löschen");

        LanguageDepenedingText.put(new TextKey("c_scdropdatabasereallydrop_title", "e"), "Drop action object database");
        LanguageDepenedingText.put(new TextKey("c_scdropdatabasereallydrop_title", "d"), "Aktionsobjekte Datenbank löschen");

        LanguageDepenedingText.put(new TextKey("c_scdropdatabasereallydrop_content", "e"), "Do you really want to drop database:\n");
        LanguageDepenedingText.put(new TextKey("c_scdropdatabasereallydrop_content", "d"), "Datenbank wirklich löschen:\n");

        LanguageDepenedingText.put(new TextKey("i_dropdatabasesucc_title", "e"), "Drop action object database");
        LanguageDepenedingText.put(new TextKey("i_dropdatabasesucc_title", "d"), "Aktionsobjekte Datenbank löschen");

        LanguageDepenedingText.put(new TextKey("i_dropdatabasesucc_content", "e"), "Database successfully deleted");
        LanguageDepenedingText.put(new TextKey("i_dropdatabasesucc_content", "d"), "Datenbank erfolgreich gelöscht");

        LanguageDepenedingText.put(new TextKey("s_dropdatabasecancelbtn", "e"), "Cancel");
        LanguageDepenedingText.put(new TextKey("s_dropdatabasecancelbtn", "d"), "Abbrechen");

        LanguageDepenedingText.put(new TextKey("s_scdropdbdbname", "e"), "Database:");
        LanguageDepenedingText.put(new TextKey("s_scdropdbdbname", "d"), "Datenbank:");

        //------------------->_>dcf (database connection frame)

        LanguageDepenedingText.put(new TextKey("s_sdctooltiptext", "e"), "Url to connect to mysql-database");
        LanguageDepenedingText.put(new TextKey("s_sdctooltiptext", "d"), "Url um zur MySQL-Datenbank zu verbinden");

        LanguageDepenedingText.put(new TextKey("s_setconnectiondatadialog", "e"), "Set Database Connection");
        LanguageDepenedingText.put(new TextKey("s_setconnectiondatadialog", "d"), "Datenbank Verbindungsdaten einstellen");

        LanguageDepenedingText.put(new TextKey("s_setconnectionokbtn", "e"), "Set connection");
        LanguageDepenedingText.put(new TextKey("s_setconnectionokbtn", "d"), "Verbindung einrichten");

        LanguageDepenedingText.put(new TextKey("s_setconnectioncancelbtn", "e"), "Cancel");
        LanguageDepenedingText.put(new TextKey("s_setconnectioncancelbtn", "d"), "Abbrechen");

        // "Url:" is the same in both languages, and both entries are still needed.
        LanguageDepenedingText.put(new TextKey("s_setconnectionurltxt", "e"), "Url:");
        LanguageDepenedingText.put(new TextKey("s_setconnectionurltxt", "d"), "Url:");

        LanguageDepenedingText.put(new TextKey("s_setconnectionusernametxt", "e"), "User name:");
        LanguageDepenedingText.put(new TextKey("s_setconnectionusernametxt", "d"), "Benutzername:");

        LanguageDepenedingText.put(new TextKey("s_setconnectionpasswordtxt", "e"), "Password:");
        LanguageDepenedingText.put(new TextKey("s_setconnectionpasswordtxt", "d"), "Passwort:");

        //------------------->scvd (commander version dialog)
        LanguageDepenedingText.put(new TextKey("s_scvdtitle", "e"), "Action object commander version");
        LanguageDepenedingText.put(new TextKey("s_scvdtitle", "d"), "Aktionsobjekte Commander Version");

        // Each language keeps the whole release history in one value, newest release first. Adding
        // a release means editing both literals.
        LanguageDepenedingText.put(new TextKey("s_scvversiontxt", "e"), "February 2020 - v1.3 \n\tProblems with keyboards fixed: working keyboards English, German\n" +
                "\tChange modus for actions redesigned\n" +
                "\tHidden mode for password\n" +
                "December 2019 - v1.2\n" +
                "July 2018 - v1.1\n" +
                "January 2018 - v1.0");
        // The release notes are built by string concatenation. "\n" separates lines and "\t"
        // indents each change item under its release line. The German text keeps the same line
        // structure as the English one.
        LanguageDepenedingText.put(new TextKey("s_scvversiontxt", "d"), "Februar 2020 - V1.3 \n\tProbleme mit Keyboards behoben: funktionierende Keyboards Englisch, Deutsch\n"
                + "\tÄnderungsfunktionalität für Aktionsobjekte überarbeitet\n"
                + "\tUnsichtbar Modus für Passwörter\n"
                + "Dezember 2019 - V1.2\n"
                + "Juli 2018 - V1.1\n"
                + "Jänner 2018 - V1.0");

        LanguageDepenedingText.put(new TextKey("e_scvsigningerror_title", "e"), "Verification error");
        LanguageDepenedingText.put(new TextKey("e_scvsigningerror_title", "d"), "Verifizierungsfehler");

        // The German content starts its second line with a space after the "\n"; the English one
        // does not.
        LanguageDepenedingText.put(new TextKey("e_scvsigningerror_content", "e"), "There is a problem to get the expiration date.\nRestart the program\nProgram exited");
        LanguageDepenedingText.put(new TextKey("e_scvsigningerror_content", "d"), "Ablaufdatum nicht erurierbar.\n Programm muss neu gestartet werden\nProgramm wird beendet");

        // The function-key names in this hint are text only. Rebinding a shortcut elsewhere does
        // not change what this label says.
        LanguageDepenedingText.put(new TextKey("s_stdbtn", "e"), "SHIFT + [F10 Stop Recording] + [F4 Delay] + [F5 Enter Text] + [F6 Enter Password] + [F8 Url] + F9 [Block Action]");
        LanguageDepenedingText.put(new TextKey("s_stdbtn", "d"), "SHIFT + [F10 Beende Aufzeichnen] + [F4 Delay] + [F5 Enter Text] + [F6 Enter Password] + [F8 Url] + [F9 Block Action]");

        //-------------------------->escapefloatdialog (EFD)
        LanguageDepenedingText.put(new TextKey("e_mustfloatnumber", "e"), "Enter a number!");
        LanguageDepenedingText.put(new TextKey("e_mustfloatnumber", "d"), "Zahl eingeben!");
        LanguageDepenedingText.put(new TextKey("e_musttext", "e"), "Enter a text!");
        LanguageDepenedingText.put(new TextKey("e_musttext", "d"), "Text eingeben!");

        //-->recording stage
        LanguageDepenedingText.put(new TextKey("i_actionrecording", "e"), "Recording actions (SHIFT+F10 ends)");
        LanguageDepenedingText.put(new TextKey("i_actionrecording", "d"), "Aktionen werden aufgezeichnet (SHIFT+F10 beendet)");

        //-->escdialog
        LanguageDepenedingText.put(new TextKey("i_escenter", "e"), "Enter->OK-ESC->Cancel");
        LanguageDepenedingText.put(new TextKey("i_escenter", "d"), "Enter->OK-ESC->Abbruch");

        //--------------->entertextframe
        LanguageDepenedingText.put(new TextKey("i_cursorintoef", "e"), "Cursor should be in the target entryfield");
        LanguageDepenedingText.put(new TextKey("i_cursorintoef", "d"), "Cursor sollte im Ziel-Textfeld sein");

        LanguageDepenedingText.put(new TextKey("i_cursorintoef_title", "e"), "Enter text action");
        LanguageDepenedingText.put(new TextKey("i_cursorintoef_title", "d"), "Enter text Aktion");

        LanguageDepenedingText.put(new TextKey("i_cursorintoef_content", "e"), "Set text cursor into the target entryfield->Text will be shown");
        LanguageDepenedingText.put(new TextKey("i_cursorintoef_content", "d"), "Textcursor in das Ziel-Textfeld setzen->Text wird angezeigt");

        //----------------->twfp (TreeWorkingFramePopup)
        LanguageDepenedingText.put(new TextKey("i_twfpnothintomoveorcopy_title", "e"), "Copy/Move Information");
        LanguageDepenedingText.put(new TextKey("i_twfpnothintomoveorcopy_title", "d"), "Kopieren/Einfügen Information");
        // English puts three lines in this content and German two; the German first line ends with
        // a space before its "\n".
        LanguageDepenedingText.put(new TextKey("i_twfpnothintomoveorcopy_content", "e"), "Nothing to move or copy\nfirst select an action pane\nand press ctrl-c or ctrl-x");
        LanguageDepenedingText.put(new TextKey("i_twfpnothintomoveorcopy_content", "d"), "Zuerst ein Aktionsobjekt selektieren \nund danach ctrl-x oder ctrl-c drücken");

        // This Paste label has no underscore and so no mnemonic, unlike m_edit_p ("_Paste" /
        // "_Einfügen"), although the German word is the same.
        LanguageDepenedingText.put(new TextKey("m_twfppaste_ao", "e"), "Paste");
        LanguageDepenedingText.put(new TextKey("m_twfppaste_ao", "d"), "Einfügen");

        //--------->DBconnector-Errors (dbc)
        LanguageDepenedingText.put(new TextKey("e_dbcconnectionfailed_title", "e"), "Database error");
        LanguageDepenedingText.put(new TextKey("e_dbcconnectionfailed_title", "d"), "Datenbankfehler");

        LanguageDepenedingText.put(new TextKey("e_dbcconnectionfailed_content", "e"), "Connection to the database server failed");
        LanguageDepenedingText.put(new TextKey("e_dbcconnectionfailed_content", "d"), "Verbindung zur Datenbank nicht möglich");

        LanguageDepenedingText.put(new TextKey("e_dbccreationfailed_title", "e"), "Database error");
        LanguageDepenedingText.put(new TextKey("e_dbccreationfailed_title", "d"), "Datenbankfehler");

        LanguageDepenedingText.put(new TextKey("e_dbccreationfailed_content", "e"), "Creation of database failed\nCheck existing databases");
        LanguageDepenedingText.put(new TextKey("e_dbccreationfailed_content", "d"), "Datenbank Erstellung nicht möglich\nBestehende Datenbanken prüfen");

        LanguageDepenedingText.put(new TextKey("e_dbcdecryptfailed_title", "e"), "Decryption error");
        LanguageDepenedingText.put(new TextKey("e_dbcdecryptfailed_title", "d"), "Entschlüsselungsfehler");

        LanguageDepenedingText.put(new TextKey("e_dbcdecryptfailed_content", "e"), "It was not possible to decrypt the action objects read from database!\nMaybe the keystore was changed");
        LanguageDepenedingText.put(new TextKey("e_dbcdecryptfailed_content", "d"), "Entschlüsselung der Aktionsobjekte nicht möglich\nMöglichweise wurde der Keystore geändert");

        LanguageDepenedingText.put(new TextKey("e_dbcreadfailed_title", "e"), "Database error");
        LanguageDepenedingText.put(new TextKey("e_dbcreadfailed_title", "d"), "Datenbankfehler");

        LanguageDepenedingText.put(new TextKey("e_dbcreadfailed_content", "e"), "Read failed or no data. Check database");
        LanguageDepenedingText.put(new TextKey("e_dbcreadfailed_content", "d"), "Lesen ist fehlgeschlagen. Datenbank prüfen.");

        LanguageDepenedingText.put(new TextKey("e_dbcnoactioncommanderdb_title", "e"), "Database error");
        LanguageDepenedingText.put(new TextKey("e_dbcnoactioncommanderdb_title", "d"), "Datenbankfehler");

        LanguageDepenedingText.put(new TextKey("e_dbcnoactioncommanderdb_content", "e"), "No action object databases");
        LanguageDepenedingText.put(new TextKey("e_dbcnoactioncommanderdb_content", "d"), "Keine Aktionsobjekte Datenbanken");

        LanguageDepenedingText.put(new TextKey("e_dbccreationtablefailed_title", "e"), "Database error");
        LanguageDepenedingText.put(new TextKey("e_dbccreationtablefailed_title", "d"), "Datenbankfehler");

        LanguageDepenedingText.put(new TextKey("e_dbccreationtablefailed_content", "e"), "Creation of table failed");
        LanguageDepenedingText.put(new TextKey("e_dbccreationtablefailed_content", "d"), "Tabelle konnte nicht erstellt werden");

        LanguageDepenedingText.put(new TextKey("e_dbcdropnotallowed_title", "e"), "Database error");
        LanguageDepenedingText.put(new TextKey("e_dbcdropnotallowed_title", "d"), "Datenbankfehler");

        // The English value puts a space before its "\n", while the German value puts a space on
        // both sides of it. e_dbcdropfailed_content below follows the same German layout.
        LanguageDepenedingText.put(new TextKey("e_dbcdropnotallowed_content", "e"), "Drop of the database not allowed. \nMaybe there are action objects of other users");
        LanguageDepenedingText.put(new TextKey("e_dbcdropnotallowed_content", "d"), "Datenbank konnte nicht gelöscht werden. \n Es gibt vielleicht Aktionsobjekte von anderen Benutzern");

        LanguageDepenedingText.put(new TextKey("e_dbcdropfailed_title", "e"), "Database error");
        LanguageDepenedingText.put(new TextKey("e_dbcdropfailed_title", "d"), "Datenbankfehler");

        LanguageDepenedingText.put(new TextKey("e_dbcdropfailed_content", "e"), "Drop of the database failed \nCheck if database exists");
        LanguageDepenedingText.put(new TextKey("e_dbcdropfailed_content", "d"), "Datenbank konnte nicht gelöscht werden. \n Prüfe ob Datenbank existiert");

        LanguageDepenedingText.put(new TextKey("e_dbcactionobjectdbnotexist_title", "e"), "Database error");
        LanguageDepenedingText.put(new TextKey("e_dbcactionobjectdbnotexist_title", "d"), "Datenbankfehler");

        LanguageDepenedingText.put(new TextKey("e_dbcactionobjectdbnotexist_content", "e"), "Action object database doesn't exist");
        LanguageDepenedingText.put(new TextKey("e_dbcactionobjectdbnotexist_content", "d"), "Aktionsobjekte Datenbank existiert nicht");

        LanguageDepenedingText.put(new TextKey("e_dbcconnectionnecc_title", "e"), "Database error");
        LanguageDepenedingText.put(new TextKey("e_dbcconnectionnecc_title", "d"), "Datenbankfehler");

        LanguageDepenedingText.put(new TextKey("e_dbcconnectionnecc_content", "e"), "First you have to connect to database");
        LanguageDepenedingText.put(new TextKey("e_dbcconnectionnecc_content", "d"), "Zuerst muss man sich zur Datenbank verbinden");

        LanguageDepenedingText.put(new TextKey("e_dbccannotreadmd_title", "e"), "Database error");
        LanguageDepenedingText.put(new TextKey("e_dbccannotreadmd_title", "d"), "Datenbankfehler");

        LanguageDepenedingText.put(new TextKey("e_dbccannotreadmd_content", "e"), "Cannot read database metadata");
        LanguageDepenedingText.put(new TextKey("e_dbccannotreadmd_content", "d"), "Metadaten können nicht gelesen werden");

        //------------->scpa (SingleClianentProxyAction)

        LanguageDepenedingText.put(new TextKey("e_saoclobj_title", "e"), "Transfer error");
        LanguageDepenedingText.put(new TextKey("e_saoclobj_title", "d"), "Übertragungsfehler");

        // The value ends with a question mark and a space in both languages; the trailing space is
        // part of the stored text.
        LanguageDepenedingText.put(new TextKey("e_saoclobj_content", "e"), "Transfer was not possible: Maybe there is no server on IP/port? ");
        LanguageDepenedingText.put(new TextKey("e_saoclobj_content", "d"), "Übertragung war nicht möglich: Server existiert an Port? ");

//--->single server proxy (ssp)
        LanguageDepenedingText.put(new TextKey("e_saoksproblem_title", "e"), "Keystore error");
        LanguageDepenedingText.put(new TextKey("e_saoksproblem_title", "d"), "Keystore Fehler");

        LanguageDepenedingText.put(new TextKey("e_saoksproblem_content", "e"), "There is a problem with the keystore\nProgram exited");
        LanguageDepenedingText.put(new TextKey("e_saoksproblem_content", "d"), "Es gibt ein Problem mit dem Keystore\nProgramm wird beendet");

        // e_saoserverssl has only a _title entry in this table, so a lookup of
        // e_saoserverssl_content returns null. e_saoserverkeystoremustbethesame_title below holds
        // the same title pair and has its own content.
        LanguageDepenedingText.put(new TextKey("e_saoserverssl_title", "e"), "SSL error");
        LanguageDepenedingText.put(new TextKey("e_saoserverssl_title", "d"), "SSL Fehler");

        LanguageDepenedingText.put(new TextKey("e_saoserverkeystoremustbethesame_title", "e"), "SSL error");
        LanguageDepenedingText.put(new TextKey("e_saoserverkeystoremustbethesame_title", "d"), "SSL Fehler");

        // The two languages explain the requirement differently: English speaks of both
        // applications, German of client and server. Each literal is kept up on its own.
        LanguageDepenedingText.put(new TextKey("e_saoserverkeystoremustbethesame_content", "e"), "SSL connection was not possible \nThe same keystore must be in both applications (send/receive)");
        LanguageDepenedingText.put(new TextKey("e_saoserverkeystoremustbethesame_content", "d"), "SSL Verbindung war nicht möglich \nClient und Server müssen einen übereinstimmenden Keystore haben");

        LanguageDepenedingText.put(new TextKey("e_saoserverksproblem_title", "e"), "Keystore error");
        LanguageDepenedingText.put(new TextKey("e_saoserverksproblem_title", "d"), "Keystore Fehler");

        // This content pair equals e_saoksproblem_content above in both languages; the two stems
        // differ only by "server" in the id.
        LanguageDepenedingText.put(new TextKey("e_saoserverksproblem_content", "e"), "There is a problem with the keystore\nProgram exited");
        LanguageDepenedingText.put(new TextKey("e_saoserverksproblem_content", "d"), "Es gibt ein Problem mit dem Keystore\nProgramm wird beendet");

        //-------------->for default settings (isd)

        LanguageDepenedingText.put(new TextKey("s_isdtitle", "e"), "Set directories for action object commander - use right mouse button for file manager");
        LanguageDepenedingText.put(new TextKey("s_isdtitle", "d"), "Setzen der Verzeichnisse für Aktionsobjekte Commander - rechte Maustaste für Dateimanager verwenden");

        LanguageDepenedingText.put(new TextKey("s_isdsavebtn", "e"), "Save and start action object commander");
        LanguageDepenedingText.put(new TextKey("s_isdsavebtn", "d"), "Sichern und Aktionsobjekte Commander starten");

        LanguageDepenedingText.put(new TextKey("s_isdsavebtntooltip", "e"), "Data will be saved into properties file and action object commander will be started");
        LanguageDepenedingText.put(new TextKey("s_isdsavebtntooltip", "d"), "Einstellungen werden gesichert und Aktionsobjekte Commander gestartet");

        // The English value "Exit" matches m_file_e without the underscore, while the German value
        // is "Beenden" rather than "_Ende".
        LanguageDepenedingText.put(new TextKey("s_isdcancelbtn", "e"), "Exit");
        LanguageDepenedingText.put(new TextKey("s_isdcancelbtn", "d"), "Beenden");

        LanguageDepenedingText.put(new TextKey("s_isdcancelbtntooltip", "e"), "Action object commander will be exited");
        LanguageDepenedingText.put(new TextKey("s_isdcancelbtntooltip", "d"), "Aktionsobjekte Commander wird beendet");

        // This id and both of its values repeat the pair just above. The second put replaces the
        // first, so editing only the first pair has no visible effect.
        LanguageDepenedingText.put(new TextKey("s_isdcancelbtntooltip", "e"), "Action object commander will be exited");
        LanguageDepenedingText.put(new TextKey("s_isdcancelbtntooltip", "d"), "Aktionsobjekte Commander wird beendet");

        LanguageDepenedingText.put(new TextKey("s_isdapplicationnametooltip", "e"), "Name of the application shown as title");
        LanguageDepenedingText.put(new TextKey("s_isdapplicationnametooltip", "d"), "Name der Applikation, wird als Titel angezeigt");

        // The escaped quotes display the comma that the tooltip names as separator. The separator
        // itself is described here only and is not applied.
        LanguageDepenedingText.put(new TextKey("s_idstabnamestooltip", "e"), "Name of the tabs for classification, must be seperated by \",\" ");
        LanguageDepenedingText.put(new TextKey("s_idstabnamestooltip", "d"), "Namen der Register für Einteilungen, mit \",\" trennen");

        LanguageDepenedingText.put(new TextKey("s_isdappdirectorytooltip", "e"), "Directory of the jar and keystore for verification");
        LanguageDepenedingText.put(new TextKey("s_isdappdirectorytooltip", "d"), "Verzeichnis der Applikation und des Keystore für Verifizierung");

        // The directory ids in this group mix the prefixes s_isd and s_ids (for example
        // s_isdappdirectorychange next to s_idsworkingdirectorychange), so callers must use each
        // id exactly as spelled here.
        LanguageDepenedingText.put(new TextKey("s_isdappdirectorychange", "e"), "Change application/verification directory");
        LanguageDepenedingText.put(new TextKey("s_isdappdirectorychange", "d"), "Ändern Verzeichnis der Applikation/Keystore");

        LanguageDepenedingText.put(new TextKey("s_idsenckeystoredirectorytooltip", "e"), "Directory of the keystore for encoding");
        LanguageDepenedingText.put(new TextKey("s_idsenckeystoredirectorytooltip", "d"), "Verzeichnis des Keystore für Verschlüsselung");

        LanguageDepenedingText.put(new TextKey("s_isdenckeystoredirectorychange", "e"), "Change directory of the keystore for encoding");
        LanguageDepenedingText.put(new TextKey("s_isdenckeystoredirectorychange", "d"), "Ändern Keystore-Verzeichnis für Verschlüsselung");

        LanguageDepenedingText.put(new TextKey("s_idsworkingdirectorytooltip", "e"), "Working directory of action objects");
        LanguageDepenedingText.put(new TextKey("s_idsworkingdirectorytooltip", "d"), "Arbeits-Verzeichnis der Aktionsobjekte");

        LanguageDepenedingText.put(new TextKey("s_idsworkingdirectorychange", "e"), "Change working directory of action objects");
        LanguageDepenedingText.put(new TextKey("s_idsworkingdirectorychange", "d"), "Ändern des Arbeits-Verzeichnis der Aktionsobjekte");

        LanguageDepenedingText.put(new TextKey("s_idsbackupdirectoryaotooltip", "e"), "Directory for backup of the action objects");
        LanguageDepenedingText.put(new TextKey("s_idsbackupdirectoryaotooltip", "d"), "Backup Verzeichnis für Aktionsobjekte");

        LanguageDepenedingText.put(new TextKey("s_idsbackupdirectoryaochange", "e"), "Change directory for backup of the action objects");
        LanguageDepenedingText.put(new TextKey("s_idsbackupdirectoryaochange", "d"), "Ändern Backup Verzeichnis für Aktionsobjekte");

        LanguageDepenedingText.put(new TextKey("s_idsdeepbackupdirectoryaotooltip", "e"), "Directory for deep backup, if action objects references to files");
        LanguageDepenedingText.put(new TextKey("s_idsdeepbackupdirectoryaotooltip", "d"), "Verzeichnis für tiefes Backup, falls Aktionsobjekte auf Dateien zeigen");

        LanguageDepenedingText.put(new TextKey("s_idsdeepbackupdirectoryaochange", "e"), "Change directory for deep backup");
        LanguageDepenedingText.put(new TextKey("s_idsdeepbackupdirectoryaochange", "d"), "Ändern Verzeichnis für tiefes Backup");

        // Each id in this run ends in "label", and each value ends in a colon in both languages.
        LanguageDepenedingText.put(new TextKey("s_idsapplicationnamelabel", "e"), "Application name:");
        LanguageDepenedingText.put(new TextKey("s_idsapplicationnamelabel", "d"), "Applikationsname:");

        LanguageDepenedingText.put(new TextKey("s_idstabnameslabel", "e"), "Name of the tabs:");
        LanguageDepenedingText.put(new TextKey("s_idstabnameslabel", "d"), "Name der Register:");

        LanguageDepenedingText.put(new TextKey("s_idsappdirectorylabel", "e"), "Application directory:");
        LanguageDepenedingText.put(new TextKey("s_idsappdirectorylabel", "d"), "Applikations-Verzeichnis:");

        LanguageDepenedingText.put(new TextKey("s_idskeystoredirectorylabel", "e"), "Keystore directory:");
        LanguageDepenedingText.put(new TextKey("s_idskeystoredirectorylabel", "d"), "Keystore-Verzeichnis:");

        LanguageDepenedingText.put(new TextKey("s_idsworkingdirectorylabel", "e"), "Working directory:");
        LanguageDepenedingText.put(new TextKey("s_idsworkingdirectorylabel", "d"), "Arbeits-Verzeichnis:");

        // The ".aes, .jpg" extensions are part of the label text only.
        LanguageDepenedingText.put(new TextKey("s_idsbackupdirectorylabel", "e"), "Backup directory(.aes, .jpg):");
        LanguageDepenedingText.put(new TextKey("s_idsbackupdirectorylabel", "d"), "Backup-Verzeichnis(.aes, .jpg):");

        LanguageDepenedingText.put(new TextKey("s_idsdeepbackupdirectorylabel", "e"), "Backup directory deep:");
        LanguageDepenedingText.put(new TextKey("s_idsdeepbackupdirectorylabel", "d"), "Backup-Verzeichnis tief:");

        //------------->for AOLF actionobjectlistframe
        LanguageDepenedingText.put(new TextKey("s_amdokbtn", "e"), "Proceed actions");
        LanguageDepenedingText.put(new TextKey("s_amdokbtn", "d"), "Aktionen fortsetzen");

        LanguageDepenedingText.put(new TextKey("s_amdcancelbtn", "e"), "Cancel actions");
        LanguageDepenedingText.put(new TextKey("s_amdcancelbtn", "d"), "Aktionen abbrechen");

        //--------------------->for InterActionFrame IAF
        LanguageDepenedingText.put(new TextKey("i_iiframenumberactionreached_title", "e"), "Action add");
        LanguageDepenedingText.put(new TextKey("i_iiframenumberactionreached_title", "d"), "Aktionen hinzufügen");

        // The 15 is text only. Nothing in this class counts actions, so a changed limit must be
        // typed here in both languages.
        LanguageDepenedingText.put(new TextKey("i_iiframenumberactionreached_content", "e"), "In this version are only 15 actions allowed");
        LanguageDepenedingText.put(new TextKey("i_iiframenumberactionreached_content", "d"), "In dieser Version sind nur 15 Aktionen erlaubt");

        // The German value keeps "Image Block Action" in English words; only the verb is
        // translated.
        LanguageDepenedingText.put(new TextKey("e_imageblockactionscreennotcaptured_title", "e"), "Image Block Action add");
        LanguageDepenedingText.put(new TextKey("e_imageblockactionscreennotcaptured_title", "d"), "Image Block Action hinzufügen");

        LanguageDepenedingText.put(new TextKey("e_imageblockactionscreennotcaptured_content", "e"), "First make a screen shot for comparison");
        LanguageDepenedingText.put(new TextKey("e_imageblockactionscreennotcaptured_content", "d"), "Zuerst einen Screenshot für den Vergleich erstellen");
//--->for TransPrepareException TPE
        LanguageDepenedingText.put(new TextKey("e_keystorenotcreated_title", "e"), "Keystore error");
        LanguageDepenedingText.put(new TextKey("e_keystorenotcreated_title", "d"), "Keystore Fehler");

        // Both sentences stay on one line. The English value ends each sentence with "!", while
        // the German value has "!" only after the first.
        LanguageDepenedingText.put(new TextKey("e_keystorenotcreated_content", "e"), "New keystore file was not created! The old keystore was restored!");
        LanguageDepenedingText.put(new TextKey("e_keystorenotcreated_content", "d"), "Neuer Keystore konnte nicht erzeugt werden! Der alte Keystore wurde zurückgesetzt");

        //-------------------------->ActionObjectDialog = aoaid
        LanguageDepenedingText.put(new TextKey("s_addobjactiondialog", "e"), "Add actionobject as action");
        LanguageDepenedingText.put(new TextKey("s_addobjactiondialog", "d"), "Hinzufügen Aktionsobjekt als Aktion");
        LanguageDepenedingText.put(new TextKey("s_addactionobjectokbtn", "e"), "Add actionobject");
        LanguageDepenedingText.put(new TextKey("s_addactionobjectokbtn", "d"), "Hinzufügen Aktionsobjekt");

        LanguageDepenedingText.put(new TextKey("s_addactionobjectcancelbtn", "e"), "Cancel");
        LanguageDepenedingText.put(new TextKey("s_addactionobjectcancelbtn", "d"), "Abbrechen");

        //------------------->workingframe popup
        LanguageDepenedingText.put(new TextKey("s_twfp_deletetheme", "e"), "Remove theme");
        LanguageDepenedingText.put(new TextKey("s_twfp_deletetheme", "d"), "Hintergrundbild entfernen");

        LanguageDepenedingText.put(new TextKey("s_twfp_thememenu", "e"), "Theme");
        LanguageDepenedingText.put(new TextKey("s_twfp_thememenu", "d"), "Hintergrundbild");

        LanguageDepenedingText.put(new TextKey("s_twfp_settheme", "e"), "Set theme");
        LanguageDepenedingText.put(new TextKey("s_twfp_settheme", "d"), "Hintergrundbild setzen");

        // This id is spelled s_twpf_selecttheme, not s_twfp_, so a search for the s_twfp_ prefix
        // will not find it, and callers must use this exact spelling.
        LanguageDepenedingText.put(new TextKey("s_twpf_selecttheme", "e"), "Select theme");
        LanguageDepenedingText.put(new TextKey("s_twpf_selecttheme", "d"), "Hintergrundbild auswählen");

        // s_twfp_setbgcolor and s_selectbgcolordialog below hold identical pairs, "Select
        // background color" / "Hintergrundfarbe auswählen", as separate entries.
        LanguageDepenedingText.put(new TextKey("s_twfp_setbgcolor", "e"), "Select background color");
        LanguageDepenedingText.put(new TextKey("s_twfp_setbgcolor", "d"), "Hintergrundfarbe auswählen");
        //--------------------------->select bg color dialog
        LanguageDepenedingText.put(new TextKey("s_selectbgcolordialog", "e"), "Select background color");
        LanguageDepenedingText.put(new TextKey("s_selectbgcolordialog", "d"), "Hintergrundfarbe auswählen");

        LanguageDepenedingText.put(new TextKey("s_selectcolor", "e"), "Color:");
        LanguageDepenedingText.put(new TextKey("s_selectcolor", "d"), "Farbe:");

        LanguageDepenedingText.put(new TextKey("s_selectcolorbtn", "e"), "Set color");
        LanguageDepenedingText.put(new TextKey("s_selectcolorbtn", "d"), "Farbe übernehmen");
    }

    /**
     * Looks up an id in the language currently set in A5.AppLanguage. The language is read
     * on every call, so changing it affects the next lookup without refilling the map. HashMap.get
     * returns null in several cases: setMultiLanguage has not run, the id is misspelled, the id
     * has no entry for the current language, or the language is any code other than "e" or "d".
     * There is no fallback to the other language. The raw value is returned, including any
     * mnemonic underscore. For example, getText("m_file") with language "d" yields "_Datei".
     */
    public static String getText(String text) {
        // The caller's id goes into the key unchanged, so spacing, case and spelling must already
        // match the stored id. A new TextKey is built on each call, which lets a language change
        // between calls take effect.
        return LanguageDepenedingText.get(new TextKey(text, A5.AppLanguage));
    }
}
