/*
 * Holds every user-visible text in English ("e") and German ("d") in one public static HashMap
 * keyed by LanguageTextKey. setMultiLanguage fills the map, and getText looks up a text id
 * together with AppProperties.AppLanguage. The map is public and not final, so any class can read
 * or change it. The key groups below are marked by their comments: the menu bar keys begin with m_
 * and the action object context menu keys with aoc_, and the rest begin with e_ or s_.
 */
package at.welvelia.setup;

import java.util.HashMap;

/**
 * Data for multi language text 
 */
public class Messages {
    
    
    //Key for identifing the language depending text LanguageTextKey(key,estring lang)
    //Example d-Deutsch, e-English
    public static HashMap<LanguageTextKey,String> LanguageDepenedingText = new HashMap<LanguageTextKey,String>();
    /**
     * Fills the shared static map with every key in both "e" and "d". It must run before the first
     * getText call, since the map starts empty. Calling it again leaves the same contents, because
     * put replaces each entry with identical text. If a key and language pair appears twice in
     * this method, the later put silently overwrites the earlier text.
     */
    public static void setMultiLanguage() {
        //Left upper menu
        LanguageDepenedingText.put(new LanguageTextKey("m_file","e"),"_File");
        // Every key is put once per language. If a key is added only with the "e" line, getText
        // returns null for it whenever the language is "d", and the other way round.
        LanguageDepenedingText.put(new LanguageTextKey("m_file","d"),"_Datei");
        // Both texts start with an underscore, so the access key is the first letter in each
        // language: N for New and N for Neues.
        LanguageDepenedingText.put(new LanguageTextKey("m_file_no","e"),"_New action object");
        LanguageDepenedingText.put(new LanguageTextKey("m_file_no","d"),"_Neues Aktionsobjekt");
        // The same English text is stored again under m_database_load; the keys are separate, so
        // each entry can be changed without touching the other.
        LanguageDepenedingText.put(new LanguageTextKey("m_file_lao","e"),"_Load all action objects");
        LanguageDepenedingText.put(new LanguageTextKey("m_file_lao","d"),"_Lade alle Aktionsobjekte");
        // Neither text has an underscore, so this item carries no access key in either language.
        LanguageDepenedingText.put(new LanguageTextKey("m_file_dao","e"),"Delete all action objects");
        LanguageDepenedingText.put(new LanguageTextKey("m_file_dao","d"),"Lösche alle Aktionsobjekte");
        // m_file_dao_t and m_file_dao_p share the prefix only in the string; in the map they are
        // unrelated keys, so looking up m_file_dao never returns their texts.
        LanguageDepenedingText.put(new LanguageTextKey("m_file_dao_t","e"),"Temporary");
        LanguageDepenedingText.put(new LanguageTextKey("m_file_dao_t","d"),"Temporär");
        LanguageDepenedingText.put(new LanguageTextKey("m_file_dao_p","e"),"Permanent");
        // The German text equals the English here, but the "d" entry is still needed because
        // getText never falls back to "e".
        LanguageDepenedingText.put(new LanguageTextKey("m_file_dao_p","d"),"Permanent");
        // Both texts mark B; the German text keeps the English word Backup.
        LanguageDepenedingText.put(new LanguageTextKey("m_file_buao","e"),"_Backup action objects");
        LanguageDepenedingText.put(new LanguageTextKey("m_file_buao","d"),"_Backup Aktionsobjekte");
        // Exit and Ende both mark E, so the access key stays the same after a language change.
        LanguageDepenedingText.put(new LanguageTextKey("m_file_e","e"),"_Exit");
        LanguageDepenedingText.put(new LanguageTextKey("m_file_e","d"),"_Ende");
        // No underscore in either language, so this item has no access key.
        LanguageDepenedingText.put(new LanguageTextKey("m_file_refresh_image","e"),"Refresh AO images");
        LanguageDepenedingText.put(new LanguageTextKey("m_file_refresh_image","d"),"AO images aktualisieren");
        
             
        // The Edit menu title marks E in English and B in German, so a user switching language
        // presses a different key.
        LanguageDepenedingText.put(new LanguageTextKey("m_edit","e"),"_Edit");
        LanguageDepenedingText.put(new LanguageTextKey("m_edit","d"),"_Bearbeiten"); 
        // The three clipboard entries mark C, C, P in English and K, A, E in German, each on the
        // first letter.
        LanguageDepenedingText.put(new LanguageTextKey("m_edit_c","e"),"_Copy");
        LanguageDepenedingText.put(new LanguageTextKey("m_edit_c","d"),"_Kopieren");  
        LanguageDepenedingText.put(new LanguageTextKey("m_edit_cu","e"),"_Cut");
        LanguageDepenedingText.put(new LanguageTextKey("m_edit_cu","d"),"_Ausschneiden");         
        LanguageDepenedingText.put(new LanguageTextKey("m_edit_p","e"),"_Paste");
        LanguageDepenedingText.put(new LanguageTextKey("m_edit_p","d"),"_Einfügen"); 
        // No underscore here; the German word means settings rather than a literal translation of
        // Properties.
        LanguageDepenedingText.put(new LanguageTextKey("m_edit_prop","e"),"Properties");
        LanguageDepenedingText.put(new LanguageTextKey("m_edit_prop","d"),"Einstellungen");         
        // The slash is plain text; the underscore marks S in English and A in German.
        LanguageDepenedingText.put(new LanguageTextKey("m_edit_prop_se","e"),"_Show/Edit properties"); 
        LanguageDepenedingText.put(new LanguageTextKey("m_edit_prop_se","d"),"_Anzeigen/Ändern Einstellungen");   
        LanguageDepenedingText.put(new LanguageTextKey("m_edit_prop_rapp","e"),"_Restart application");    
        // The underscore is stored as part of the text and may sit inside a word, as in
        // "sta_rten". Where the text is shown with mnemonic parsing, it marks the following letter
        // as the access key ("r" here). So the "e" and "d" texts of one key can mark different
        // letters.
        LanguageDepenedingText.put(new LanguageTextKey("m_edit_prop_rapp","d"),"Applikation neu sta_rten");     
        // The German text marks the c inside Arbeitsverzeichnis, while the English marks the
        // leading C, so the access key letter matches although its position differs.
        LanguageDepenedingText.put(new LanguageTextKey("m_edit_prop_cwtemp","e"),"_Change working directory temporary");        
        LanguageDepenedingText.put(new LanguageTextKey("m_edit_prop_cwtemp","d"),"Arbeitsverzei_chnis temporär ändern");          
        //Database menu
        LanguageDepenedingText.put(new LanguageTextKey("m_database","e"),"_Database");
        // In German both _Datei and _Datenbank mark D, so two menu titles carry the same access
        // key letter in that language.
        LanguageDepenedingText.put(new LanguageTextKey("m_database","d"),"_Datenbank");
        // The German text marks s inside the word, the English text the leading S.
        LanguageDepenedingText.put(new LanguageTextKey("m_database_scd","e"),"_Set database connection data");
        LanguageDepenedingText.put(new LanguageTextKey("m_database_scd","d"),"Datenbankein_stellungen");
        // Only the English text has an underscore, so in German this item has no access key.
        LanguageDepenedingText.put(new LanguageTextKey("m_database_caod","e"),"_Create action object database");
        LanguageDepenedingText.put(new LanguageTextKey("m_database_caod","d"),"Aktionsobjekte-Datenbank erstellen");
        // The German underscore sits after the hyphen, marking the D of Datenbank.
        LanguageDepenedingText.put(new LanguageTextKey("m_database_daod","e"),"_Drop action object database");
        LanguageDepenedingText.put(new LanguageTextKey("m_database_daod","d"),"Aktionsobjekte-_Datenbank löschen");
        // Neither text has an underscore.
        LanguageDepenedingText.put(new LanguageTextKey("m_database_saod","e"),"Select action object database");
        LanguageDepenedingText.put(new LanguageTextKey("m_database_saod","d"),"Aktionsobjekte-Datenbank wählen");
        // The English text marks L, the German text marks the lower-case l of laden.
        LanguageDepenedingText.put(new LanguageTextKey("m_database_load","e"),"_Load all action objects");
        LanguageDepenedingText.put(new LanguageTextKey("m_database_load","d"),"Aktionsobjekte _laden");
        // Both texts mark s, in upper case in English and lower case in German.
        LanguageDepenedingText.put(new LanguageTextKey("m_database_save","e"),"_Save all action objects");
        LanguageDepenedingText.put(new LanguageTextKey("m_database_save","d"),"Aktionsobjekte _sichern");        
        // Same English text as m_file_dao, without an underscore, under a separate key.
        LanguageDepenedingText.put(new LanguageTextKey("m_database_delete","e"),"Delete all action objects");
        LanguageDepenedingText.put(new LanguageTextKey("m_database_delete","d"),"Aktionsobjekte löschen");  
        //Help menu
        LanguageDepenedingText.put(new LanguageTextKey("m_help","e"),"_Help");
        LanguageDepenedingText.put(new LanguageTextKey("m_help","d"),"_Hilfe");  
        // None of the help entries below carry an underscore, so the help items have no access
        // keys in either language.
        LanguageDepenedingText.put(new LanguageTextKey("m_help_aohome","e"),"Action Object Home");
        LanguageDepenedingText.put(new LanguageTextKey("m_help_aohome","d"),"Action Object im Web");    
        LanguageDepenedingText.put(new LanguageTextKey("m_help_documentation","e"),"Documentation");
        LanguageDepenedingText.put(new LanguageTextKey("m_help_documentation","d"),"Dokumentation");          
        LanguageDepenedingText.put(new LanguageTextKey("m_help_download","e"),"Download");
        LanguageDepenedingText.put(new LanguageTextKey("m_help_download","d"),"Download");             
        LanguageDepenedingText.put(new LanguageTextKey("m_help_about","e"),"Version information");
        LanguageDepenedingText.put(new LanguageTextKey("m_help_about","d"),"Versionsinformation");   
        
        //Context menu for action objects
        LanguageDepenedingText.put(new LanguageTextKey("aoc_edit","e"),"Edit AO");
        LanguageDepenedingText.put(new LanguageTextKey("aoc_edit","d"),"Bearbeiten AO");    
        LanguageDepenedingText.put(new LanguageTextKey("aoc_delete","e"),"Delete");
        LanguageDepenedingText.put(new LanguageTextKey("aoc_delete","d"),"Löschen");  
        LanguageDepenedingText.put(new LanguageTextKey("aoc_copy","e"),"Copy");
        LanguageDepenedingText.put(new LanguageTextKey("aoc_copy","d"),"Kopieren");          
        LanguageDepenedingText.put(new LanguageTextKey("aoc_cut","e"),"Cut");
        LanguageDepenedingText.put(new LanguageTextKey("aoc_cut","d"),"Ausschneiden");    
        // The English text says Transfer while the German text uses the verb for send; both keep
        // AO.
        LanguageDepenedingText.put(new LanguageTextKey("aoc_transfer","e"),"Transfer AO");
        LanguageDepenedingText.put(new LanguageTextKey("aoc_transfer","d"),"Sende AO");           
        // Same English text as m_database but without underscore and under its own key.
        LanguageDepenedingText.put(new LanguageTextKey("aoc_database","e"),"Database");
        LanguageDepenedingText.put(new LanguageTextKey("aoc_database","d"),"Datenbank");    
        // Save and delete of a single action object, in singular, as against the plural texts of
        // the database menu.
        LanguageDepenedingText.put(new LanguageTextKey("aoc_database_save","e"),"Save action object");
        LanguageDepenedingText.put(new LanguageTextKey("aoc_database_save","d"),"Aktionsobjekt sichern");                    
        LanguageDepenedingText.put(new LanguageTextKey("aoc_database_delete","e"),"Delete action object");
        LanguageDepenedingText.put(new LanguageTextKey("aoc_database_delete","d"),"Aktionsobjekt löschen");         
        // The German text mixes the German verb with the English word image.
        LanguageDepenedingText.put(new LanguageTextKey("aoc_showimage","e"),"Open AO image");
        LanguageDepenedingText.put(new LanguageTextKey("aoc_showimage","d"),"Öffne AO image");           
        
        //Others
        LanguageDepenedingText.put(new LanguageTextKey("e_scapplication_title","e"),"Action object commander");
        LanguageDepenedingText.put(new LanguageTextKey("e_scapplication_title","d"),"Aktionsobjekte Commander");        
        LanguageDepenedingText.put(new LanguageTextKey("e_scapplication_content","e"),"Application icon doesn't exist");
        LanguageDepenedingText.put(new LanguageTextKey("e_scapplication_content","d"),"Applikationssymbol existiert nicht");
        // s_setapplanguage and s_applanguage have the same English text, while their German texts
        // differ: wird gesetzt here, setzen below.
        LanguageDepenedingText.put(new LanguageTextKey("s_setapplanguage","e"),"Set application language");
        LanguageDepenedingText.put(new LanguageTextKey("s_setapplanguage","d"),"Applikationssprache wird gesetzt");
        // Both s_readappimages and s_loadproperties are one-line texts without a line break.
        LanguageDepenedingText.put(new LanguageTextKey("s_readappimages","e"),"Load application images");
        LanguageDepenedingText.put(new LanguageTextKey("s_readappimages","d"),"Lade Applikationsbilder");          
        LanguageDepenedingText.put(new LanguageTextKey("s_loadproperties","e"),"Load application properties");
        LanguageDepenedingText.put(new LanguageTextKey("s_loadproperties","d"),"Lade Programmeinstellungen");         
        // The e_pfe pair is the first of several error messages whose content ends with an exit
        // notice as its second line.
        LanguageDepenedingText.put(new LanguageTextKey("e_pfe_title","e"),"Property error");
        LanguageDepenedingText.put(new LanguageTextKey("e_pfe_title","d"),"Einstellung Fehler");
        // Multi-line messages join their lines with "\n", so the stored text carries the error and
        // the exit notice as two lines. "Properties.txt" is only literal text in the message.
        LanguageDepenedingText.put(new LanguageTextKey("e_pfe_content","e"),"Property directory or property file (Properties.txt) not found"
                + "\n" + "Program exited"); 
        // This German exit line reads Programm beendet, while the later German contents use
        // Programm wird beendet.
        LanguageDepenedingText.put(new LanguageTextKey("e_pfe_content","d"),"Verzeichnis oder Einstellungsdatei (Properties.txt) nicht gefunden"
                + "\n" + "Programm beendet");
        // Working directory and application directory contents both name Properties.txt, and the
        // German texts refer to it in parentheses.
        LanguageDepenedingText.put(new LanguageTextKey("e_wde_title","e"),"Working directory error");
        LanguageDepenedingText.put(new LanguageTextKey("e_wde_title","d"),"Arbeitsverzeichnis Fehler");
        LanguageDepenedingText.put(new LanguageTextKey("e_wde_content","e"),"Working directory (check Properties.txt entry) not found"
                + "\n" + "Program exited");
        LanguageDepenedingText.put(new LanguageTextKey("e_wde_content","d"),"Arbeitsverzeichnis (siehe Properties.txt) nicht gefunden"
                + "\n" + "Programm wird beendet");        
        LanguageDepenedingText.put(new LanguageTextKey("e_ade_title","e"),"Application directory error");
        LanguageDepenedingText.put(new LanguageTextKey("e_ade_title","d"),"Applikationsverzeichnis Fehler");
        LanguageDepenedingText.put(new LanguageTextKey("e_ade_content","e"),"Application directory (check Properties.txt entry) not found"
                + "\n" + "Program exited");       
        LanguageDepenedingText.put(new LanguageTextKey("e_ade_content","d"),"Applikationsverzeichnis (siehe Properties.txt) nicht gefunden"
                + "\n" + "Programm wird beendet");           
        // The backup and deep backup contents name no file, unlike the directory messages above.
        LanguageDepenedingText.put(new LanguageTextKey("e_backupd_title","e"),"Backup directory error");
        LanguageDepenedingText.put(new LanguageTextKey("e_backupd_title","d"),"Backup-Verzeichnis Fehler");
        LanguageDepenedingText.put(new LanguageTextKey("e_backupd_content","e"),"Backup directory not found"
                + "\n" + "Program exited");          
        LanguageDepenedingText.put(new LanguageTextKey("e_backupd_content","d"),"Backup-Verzeichnis nicht gefunden"
                + "\n" + "Programm wird beendet");         
        LanguageDepenedingText.put(new LanguageTextKey("e_deepbackupd_title","e"),"Deep Backup directory error");
        LanguageDepenedingText.put(new LanguageTextKey("e_deepbackupd_title","d"),"Tiefes Backup-Verzeichnis Fehler");
        LanguageDepenedingText.put(new LanguageTextKey("e_deepbackupd_content","e"),"Deep Backup directory not found"
                + "\n" + "Program exited");          
        LanguageDepenedingText.put(new LanguageTextKey("e_deepbackupd_content","d"),"Tiefes Backup-Verzeichnis nicht gefunden"
                + "\n" + "Programm wird beendet");          
        // Same layout as the working directory message: title key, then a two-line content naming
        // Properties.txt.
        LanguageDepenedingText.put(new LanguageTextKey("e_ksde_title","e"),"Keystore directory error");
        LanguageDepenedingText.put(new LanguageTextKey("e_ksde_title","d"),"Keystore-Verzeichnis Fehler");
        LanguageDepenedingText.put(new LanguageTextKey("e_ksde_content","e"),"Keystore directory (check Properties.txt entry) not found"
                + "\n" + "Program exited"); 
        LanguageDepenedingText.put(new LanguageTextKey("e_ksde_content","d"),"Keystore-Verzeichnis (siehe Properties.txt) nicht gefunden"
                + "\n" + "Programm wird beendet"); 
        // The title is shared wording in both languages apart from the word Fehler.
        LanguageDepenedingText.put(new LanguageTextKey("e_ksfnfe_title","e"),"Keystore error");
        LanguageDepenedingText.put(new LanguageTextKey("e_ksfnfe_title","d"),"Keystore Fehler");
        // The escaped quotes put the file names in quotation marks inside the text. The "d"
        // variant below uses parentheses instead and joins its first two sentences with a space
        // rather than "\n".
        LanguageDepenedingText.put(new LanguageTextKey("e_ksfnfe_content","e"),"Keystore not found \"ositecommander_sign_public.jks\"" 
                + "\n" + "Must be in the same directory like \"AOCommanderFX.jar\""              
                + "\n" + "Program exited");        
        LanguageDepenedingText.put(new LanguageTextKey("e_ksfnfe_content","d"),"Keystore nicht gefunden (ositecommander_sign_public.jks)." 
                + " Keystore muss im gleichen Verzeichnis wie AOCommanderFX.jar sein."              
                + "\n" + "Programm wird beendet");     
        // In the English content the second line begins with a space, because " Program exited"
        // follows the "\n" directly; the German first line instead ends with a space before the
        // break.
        LanguageDepenedingText.put(new LanguageTextKey("e_appropspacenotallowed_title","e"),"Directory error");
        LanguageDepenedingText.put(new LanguageTextKey("e_appropspacenotallowed_title","d"),"Verzeichnis Fehler");        
        LanguageDepenedingText.put(new LanguageTextKey("e_appropspacenotallowed_content","e")
                ,"Spaces in directory path not allowed.\n" + " Program exited");       
        LanguageDepenedingText.put(new LanguageTextKey("e_appropspacenotallowed_content","d")
                ,"Leerzeichen im Verzeichnispfad nicht erlaubt " + "\n" + "Programm wird beendet");    
        // Same layout as the pair above, with keystore in the text.
        LanguageDepenedingText.put(new LanguageTextKey("e_appropspacenotallowedkeystore_title","e"),"Keystore Directory error");
        LanguageDepenedingText.put(new LanguageTextKey("e_appropspacenotallowedkeystore_title","d"),"Keystore Verzeichnis Fehler");         
        LanguageDepenedingText.put(new LanguageTextKey("e_appropspacenotallowedkeystore_content","e")
                ,"Spaces in keystore-directory path not allowed.\n" + " Program exited");          
        LanguageDepenedingText.put(new LanguageTextKey("e_appropspacenotallowedkeystore_content","d")
                ,"Leerzeichen im keystore-Verzeichnispfad nicht erlaubt " + "\n" + "Programm wird beendet");  
        // The German title ends with a space, which is stored as part of the text.
        LanguageDepenedingText.put(new LanguageTextKey("e_scpropertiesnotexist_title","e"),"Property file error");
        LanguageDepenedingText.put(new LanguageTextKey("e_scpropertiesnotexist_title","d"),"Property Datei Fehler ");                     
        // The English content names the file Properties.txt; the German content names no file.
        LanguageDepenedingText.put(new LanguageTextKey("e_scpropertiesnotexist_content","e")
                ,"Property file Properties.txt doesn't exist.\n" + " Program exited");    
        LanguageDepenedingText.put(new LanguageTextKey("e_scpropertiesnotexist_content","d")
                ,"Property Datei existiert nicht. " + "\n" + "Programm wird beendet");            
        // Three plain one-line texts; s_copyfiles holds a text about setting up the application,
        // not about copying.
        LanguageDepenedingText.put(new LanguageTextKey("s_setproperties","e"),"Set properties");
        LanguageDepenedingText.put(new LanguageTextKey("s_setproperties","d"),"Einstellungen setzen");     
        LanguageDepenedingText.put(new LanguageTextKey("s_applanguage","e"),"Set application language");
        LanguageDepenedingText.put(new LanguageTextKey("s_applanguage","d"),"Applikationssprache setzen");   
        LanguageDepenedingText.put(new LanguageTextKey("s_copyfiles","e"),"Set Application");
        LanguageDepenedingText.put(new LanguageTextKey("s_copyfiles","d"),"Applikation einrichten");            
        // The plain s_settingsuccesful key holds a one-line text of its own, apart from the _title
        // and _content pair below.
        LanguageDepenedingText.put(new LanguageTextKey("s_settingsuccesful","e"),"Installation/Update was succesful");
        LanguageDepenedingText.put(new LanguageTextKey("s_settingsuccesful","d"),"Installation/Update war erfolgreich");         
        // The _title and _content suffixes make separate keys, so getText must be called with the
        // full string, for example "s_settingsuccesful_title". The key string in a call must match
        // the spelling stored here exactly, including "succesful".
        LanguageDepenedingText.put(new LanguageTextKey("s_settingsuccesful_title","e"),"New Installation/Update"); 
        LanguageDepenedingText.put(new LanguageTextKey("s_settingsuccesful_title","d"),"Neuinstallation/Update"); 
        // The English content is a single word; the German text is a short phrase.
        LanguageDepenedingText.put(new LanguageTextKey("s_settingsuccesful_content","e"),"Successfully");
        LanguageDepenedingText.put(new LanguageTextKey("s_settingsuccesful_content","d"),"Erfolgreich abgeschlossen");
        // Both copy error contents are one line with no "\n".
        LanguageDepenedingText.put(new LanguageTextKey("e_copyerror_title","e"),"Installation error");
        LanguageDepenedingText.put(new LanguageTextKey("e_copyerror_title","d"),"Installationsfehler");        
        LanguageDepenedingText.put(new LanguageTextKey("e_copyerror_content","e"),"Copy error, please close all aoc");
        LanguageDepenedingText.put(new LanguageTextKey("e_copyerror_content","d"),"Fehler beim Kopieren, alle aoc bitte schließen");       
        // The German title differs in wording from the English one, naming a failure to open a
        // file.
        LanguageDepenedingText.put(new LanguageTextKey("e_runfileerror_title","e"),"Runfile error");
        LanguageDepenedingText.put(new LanguageTextKey("e_runfileerror_title","d"),"Datei öffnen-Fehler");
        // A prefix: the callers append the command line.
        LanguageDepenedingText.put(new LanguageTextKey("e_runfileerror_content","e"),"Command: ");
        LanguageDepenedingText.put(new LanguageTextKey("e_runfileerror_content","d"),"Kommando: ");
        // The "\n" inside the literal splits the content into two lines: "Malformed url " with a
        // trailing space, and "Please check the syntax".
        LanguageDepenedingText.put(new LanguageTextKey("e_iaomalformedurl_title","e"),"URL check");
        LanguageDepenedingText.put(new LanguageTextKey("e_iaomalformedurl_title","d"),"URL Check");
        LanguageDepenedingText.put(new LanguageTextKey("e_iaomalformedurl_content","e"),"Malformed url \nPlease check the syntax");
        LanguageDepenedingText.put(new LanguageTextKey("e_iaomalformedurl_content","d"),"Url nicht korrekt \nBitte die Syntax prüfen");
        // The question mark is part of the stored text in both languages.
        LanguageDepenedingText.put(new LanguageTextKey("s_createlinkondesktopcb","e"),"Create desktop link?");
        LanguageDepenedingText.put(new LanguageTextKey("s_createlinkondesktopcb","d"),"Verknüpfung am Desktop?");   
        /*********************************************************/
        /*Texte für Dialog zur Installation und zum Update AO*/
        LanguageDepenedingText.put(new LanguageTextKey("s_isdupdateappdirnotexist","e"),"Application directory does not exist");
        LanguageDepenedingText.put(new LanguageTextKey("s_isdupdateappdirnotexist","d"),"Applikations-Verzeichnis existiert nicht");

        // The radio button text and its tooltip text for a new installation are identical in each
        // language.
        LanguageDepenedingText.put(new LanguageTextKey("s_isdnewinstallrb","e"),"New installation");
        LanguageDepenedingText.put(new LanguageTextKey("s_isdnewinstallrb","d"),"Neuinstallation");

        // Unlike the new installation pair, the update tooltip is longer than its button text.
        LanguageDepenedingText.put(new LanguageTextKey("s_isdupdaterb","e"),"Update installation");
        LanguageDepenedingText.put(new LanguageTextKey("s_isdupdaterb","d"),"Update Installation");

        LanguageDepenedingText.put(new LanguageTextKey("s_isdrbnewinstalltooltip","e"),"New installation");
        LanguageDepenedingText.put(new LanguageTextKey("s_isdrbnewinstalltooltip","d"),"Neuinstallation");

        LanguageDepenedingText.put(new LanguageTextKey("s_isdrbupdatetooltip","e"),"Update existing installation");
        LanguageDepenedingText.put(new LanguageTextKey("s_isdrbupdatetooltip","d"),"Update einer bestehenden Installation");

        // The keys ending in created hold only the directory name, e.g. Images directory, with no
        // wording about creation.
        LanguageDepenedingText.put(new LanguageTextKey("s_isdimagedirectorycreated","e"),"Images directory");
        LanguageDepenedingText.put(new LanguageTextKey("s_isdimagedirectorycreated","d"),"Image-Verzeichnis");

        LanguageDepenedingText.put(new LanguageTextKey("s_isddeepbackupdirectorycreated","e"),"Deep-Backup directory");
        LanguageDepenedingText.put(new LanguageTextKey("s_isddeepbackupdirectorycreated","d"),"Tiefes Backup-Verzeichnis");

        LanguageDepenedingText.put(new LanguageTextKey("s_isdbackupdirectorycreated","e"),"Backup directory AO");
        LanguageDepenedingText.put(new LanguageTextKey("s_isdbackupdirectorycreated","d"),"Backup-Verzeichnis AO");

        LanguageDepenedingText.put(new LanguageTextKey("s_isdworkingdirectorycreated","e"),"Working directory AO");
        LanguageDepenedingText.put(new LanguageTextKey("s_isdworkingdirectorycreated","d"),"Arbeits-Verzeichnis AO");

        LanguageDepenedingText.put(new LanguageTextKey("s_isdkeystoredirectorycreated","e"),"Keystore directory");
        LanguageDepenedingText.put(new LanguageTextKey("s_isdkeystoredirectorycreated","d"),"Keystore-Verzeichnis");

        LanguageDepenedingText.put(new LanguageTextKey("s_isdappdirectorycreated","e"),"Application directory");
        LanguageDepenedingText.put(new LanguageTextKey("s_isdappdirectorycreated","d"),"Applikations-Verzeichnis");

        // A yes or no question in both languages, followed by the two result texts below.
        LanguageDepenedingText.put(new LanguageTextKey("s_changecreatedir","e"),"Directory does not exist. Do you want to create it?");
        LanguageDepenedingText.put(new LanguageTextKey("s_changecreatedir","d"),"Verzeichnis existiert nicht. Soll es erzeugt werden?");

        LanguageDepenedingText.put(new LanguageTextKey("s_dircreated","e"),"Directory was created!");
        LanguageDepenedingText.put(new LanguageTextKey("s_dircreated","d"),"Verzeichnis wurde erzeugt!");

        // One text covers both a failed creation and a cancelled one.
        LanguageDepenedingText.put(new LanguageTextKey("s_dirnotcreated","e"),"Directory was not created or creation canceled!");
        LanguageDepenedingText.put(new LanguageTextKey("s_dirnotcreated","d"),"Verzeichnis konnte nicht erzeugt werden oder abgebrochen!");

        // Both titles keep the same upper-case name at the end; only the leading words are
        // translated.
        LanguageDepenedingText.put(new LanguageTextKey("s_isdtitle","e"),"Setup/update OBJACTION");
        LanguageDepenedingText.put(new LanguageTextKey("s_isdtitle","d"),"Installation/Update OBJACTION");

        // The key says save, but the button text is Start in English and Starten in German.
        LanguageDepenedingText.put(new LanguageTextKey("s_isdsavebtn","e"),"Start");
        LanguageDepenedingText.put(new LanguageTextKey("s_isdsavebtn","d"),"Starten");

        LanguageDepenedingText.put(new LanguageTextKey("s_isdsavebtntooltip","e"),"Installation/update will be started with the given options");
        LanguageDepenedingText.put(new LanguageTextKey("s_isdsavebtntooltip","d"),"Installation/Update wird mit den angegebenen Einstellungen gestartet");

        // The English text is Exit, the German text means cancel.
        LanguageDepenedingText.put(new LanguageTextKey("s_isdcancelbtn","e"),"Exit");
        LanguageDepenedingText.put(new LanguageTextKey("s_isdcancelbtn","d"),"Abbrechen");

        LanguageDepenedingText.put(new LanguageTextKey("s_isdcancelbtntooltip","e"),"Setup/Update will be exited");
        LanguageDepenedingText.put(new LanguageTextKey("s_isdcancelbtntooltip","d"),"Installation/Update wird beendet");

        LanguageDepenedingText.put(new LanguageTextKey("s_isdapplicationnametooltip","e"),"Name of the application shown as title");
        LanguageDepenedingText.put(new LanguageTextKey("s_isdapplicationnametooltip","d"),"Name der Applikation, wird als Titel angezeigt");

        // The escaped quotes make "," appear literally in the tooltip. The text only tells the
        // user which separator to use; nothing here splits the names.
        LanguageDepenedingText.put(new LanguageTextKey("s_idstabnamestooltip","e"),"Name of the tabs for classification, must be seperated by \",\" ");
        LanguageDepenedingText.put(new LanguageTextKey("s_idstabnamestooltip","d"),"Namen der Register für Einteilungen, mit \",\" trennen");

        // The application directory tooltip speaks of the keystore for verification, the one below
        // of the keystore for encoding, so the two keystore directories are separate settings.
        LanguageDepenedingText.put(new LanguageTextKey("s_isdappdirectorytooltip","e"),"Directory of the jar and keystore for verification");
        LanguageDepenedingText.put(new LanguageTextKey("s_isdappdirectorytooltip","d"),"Verzeichnis der Applikation und des Keystore für Verifizierung");

        LanguageDepenedingText.put(new LanguageTextKey("s_isdappdirectorychange","e"),"Change application/verification directory");
        LanguageDepenedingText.put(new LanguageTextKey("s_isdappdirectorychange","d"),"Ändern Verzeichnis der Applikation/Keystore");

        LanguageDepenedingText.put(new LanguageTextKey("s_idsenckeystoredirectorytooltip","e"),"Directory of the keystore for encoding");
        LanguageDepenedingText.put(new LanguageTextKey("s_idsenckeystoredirectorytooltip","d"),"Verzeichnis des Keystore für Verschlüsselung");

        LanguageDepenedingText.put(new LanguageTextKey("s_isdenckeystoredirectorychange","e"),"Change directory of the keystore for encoding");
        LanguageDepenedingText.put(new LanguageTextKey("s_isdenckeystoredirectorychange","d"),"Ändern Keystore-Verzeichnis für Verschlüsselung");

        // Each directory has a tooltip key and a change key, here for the working directory and
        // below for backup and deep backup.
        LanguageDepenedingText.put(new LanguageTextKey("s_idsworkingdirectorytooltip","e"),"Working directory of action objects");
        LanguageDepenedingText.put(new LanguageTextKey("s_idsworkingdirectorytooltip","d"),"Arbeits-Verzeichnis der Aktionsobjekte");

        LanguageDepenedingText.put(new LanguageTextKey("s_idsworkingdirectorychange","e"),"Change working directory of action objects");
        LanguageDepenedingText.put(new LanguageTextKey("s_idsworkingdirectorychange","d"),"Ändern des Arbeits-Verzeichnis der Aktionsobjekte");

        LanguageDepenedingText.put(new LanguageTextKey("s_idsbackupdirectoryaotooltip","e"),"Directory for backup of the action objects");
        LanguageDepenedingText.put(new LanguageTextKey("s_idsbackupdirectoryaotooltip","d"),"Backup Verzeichnis für Aktionsobjekte");

        LanguageDepenedingText.put(new LanguageTextKey("s_idsbackupdirectoryaochange","e"),"Change directory for backup of the action objects");
        LanguageDepenedingText.put(new LanguageTextKey("s_idsbackupdirectoryaochange","d"),"Ändern Backup Verzeichnis für Aktionsobjekte");

        LanguageDepenedingText.put(new LanguageTextKey("s_idsdeepbackupdirectoryaotooltip","e"),"Directory for deep backup, if action objects references to files");
        LanguageDepenedingText.put(new LanguageTextKey("s_idsdeepbackupdirectoryaotooltip","d"),"Verzeichnis für tiefes Backup, falls Aktionsobjekte auf Dateien zeigen");

        LanguageDepenedingText.put(new LanguageTextKey("s_idsdeepbackupdirectoryaochange","e"),"Change directory for deep backup");
        LanguageDepenedingText.put(new LanguageTextKey("s_idsdeepbackupdirectoryaochange","d"),"Ändern Verzeichnis für tiefes Backup");

        // The labels include their trailing colon in the stored text.
        LanguageDepenedingText.put(new LanguageTextKey("s_idsapplicationnamelabel","e"),"Application name:");
        LanguageDepenedingText.put(new LanguageTextKey("s_idsapplicationnamelabel","d"),"Applikationsname:");

        LanguageDepenedingText.put(new LanguageTextKey("s_idstabnameslabel","e"),"Name of the tabs:");
        LanguageDepenedingText.put(new LanguageTextKey("s_idstabnameslabel","d"),"Name der Register:");

        LanguageDepenedingText.put(new LanguageTextKey("s_idsappdirectorylabel","e"),"Application directory:");
        LanguageDepenedingText.put(new LanguageTextKey("s_idsappdirectorylabel","d"),"Applikations-Verzeichnis:");

        LanguageDepenedingText.put(new LanguageTextKey("s_idskeystoredirectorylabel","e"),"Keystore directory:");
        LanguageDepenedingText.put(new LanguageTextKey("s_idskeystoredirectorylabel","d"),"Keystore-Verzeichnis:");

        LanguageDepenedingText.put(new LanguageTextKey("s_idsworkingdirectorylabel","e"),"Working directory:");
        LanguageDepenedingText.put(new LanguageTextKey("s_idsworkingdirectorylabel","d"),"Arbeits-Verzeichnis:");

        // The label names the .aes and .jpg extensions, the same two file types that share
        // ImageActionInformation's file name.
        LanguageDepenedingText.put(new LanguageTextKey("s_idsbackupdirectorylabel","e"),"Backup directory(.aes, .jpg):");
        LanguageDepenedingText.put(new LanguageTextKey("s_idsbackupdirectorylabel","d"),"Backup-Verzeichnis(.aes, .jpg):");

        // Last entry; the labels in this group have no underscores, so they carry no access keys.
        LanguageDepenedingText.put(new LanguageTextKey("s_idsdeepbackupdirectorylabel","e"),"Backup directory deep:");
        LanguageDepenedingText.put(new LanguageTextKey("s_idsdeepbackupdirectorylabel","d"),"Backup-Verzeichnis tief:");
        
    }

    
    /**
     * Returns the text for the key in AppProperties.AppLanguage. It returns null when that pair was never
     * put: before setMultiLanguage has run, for a misspelled key, or for a language value with no
     * entries here. There is no fallback to the other language.
     */
    public static String getText(String key) {
        // A new LanguageTextKey is built on every call, so the lookup finds an entry only when LanguageTextKey treats two
        // instances with the same key and language as equal in equals and hashCode. HashMap
        // matches keys by those methods, not by identity.
        return LanguageDepenedingText.get(new LanguageTextKey(key,AppProperties.AppLanguage));
    }
    
}
