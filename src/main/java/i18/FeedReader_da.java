/*
 * Supplies the Danish display texts of a feed reader as a fixed table of key and text pairs, which
 * the imported ResourceBundle base class receives through getContents. The table is a static array
 * built once when the class is initialised, and the class keeps no other state. Two texts embed a
 * ${key} placeholder that names another row of the same table: import.fs.desc names import, whose
 * text is "Importér", and move.notification.2 names move.here, whose text is "Flyt". A placeholder
 * and the key it names must therefore be renamed together, or the placeholder no longer matches
 * any key here.
 */
package i18;

import net.sysarel.common.util.ResourceBundle;

/**
 * Beyond what it inherits, the class adds only getContents. A new or changed translation is
 * therefore a row edit in strings, not new code. No constructor is declared, so the class has the
 * implicit public no-argument constructor.
 */
public class FeedReader_da extends ResourceBundle {

    static private String[][] strings = {

    {"about", "Om"},
    //$JL-I18N$
    {"action.failed", "Handlingen mislykkedes!"},
    //$JL-I18N$
    {"actions", "Handlinger..."},
    //$JL-I18N$
    {"add.category", "Tilf\u00f8j kategori"},
    //$JL-I18N$
    {"add.feed", "Tilf\u00f8j feed"},
    //$JL-I18N$
    {"add.subcategory", "Tilf\u00f8j underkategori"},
    //$JL-I18N$
    {"alert.title", "Besked"},
    //$JL-I18N$
    {"all.items", "Hent alle"},
    //$JL-I18N$
    {"are.you.sure", "Er du sikker?"},
    //$JL-I18N$
    {"author", "Forfatter"},
    //$JL-I18N$
    {"back", "Tilbage"},
    //$JL-I18N$
    {"buffering", "Buffering"},
    //$JL-I18N$
    {"cancel", "Annuller"},
    //$JL-I18N$
    {"category.name", "Kategorinavn:"},
    //$JL-I18N$
    {"category.succesfully.added", "Kategorien blev tilf\u00f8jet!"},
    //$JL-I18N$
    {"category.succesfully.changed", "Kategorien blev \u00e6ndret!"},
    //$JL-I18N$
    {"change.font.size", "Skift skriftst\u00f8rrelse:"},
    //$JL-I18N$
    {"clear.application.storage", "Denne handling vil rydde programhukommelsen. Alle indstillinger nulstilles til standardv\u00e6rdierne!"},
    //$JL-I18N$
    {"completed.successfuly", "Handlingen er gennemf\u00f8rt!"},
    //$JL-I18N$
    {"confirm", "Bekr\u00e6ft"},
    //$JL-I18N$
    {"connection.lost.error", "Ingen forbindelse!"},
    //$JL-I18N$
    {"content", "Indhold"},
    //$JL-I18N$
    {"content.type", "Indholdstype"},
    //$JL-I18N$
    {"copyright.msg", "Copyright 2005,  Acme Software Ltd, alle rettigheder forbeholdes."},
    //$JL-I18N$
    {"delete", "Slet"},
    //$JL-I18N$
    {"delete.notification", "Du er ved at slette"},
    //$JL-I18N$
    {"details", "Detaljer"},
    //$JL-I18N$
    {"distributed.msg", "Distribueret af Sample Distribution Inc"},
    //$JL-I18N$
    {"dont.have.podcast", "Har intet podcast-indhold!"},
    //$JL-I18N$
    {"download", "Overf\u00f8r"},
    //$JL-I18N$
    {"download.finished", "Overf\u00f8rsel afsluttet!"},
    //$JL-I18N$
    {"download.started.msg", "Overf\u00f8rsel p\u00e5begyndt!"},
    //$JL-I18N$
    {"edit", "Rediger"},
    //$JL-I18N$
    {"empty", "<tom>" },
    //$JL-I18N$
    {"empty.alert", "Feltet m\u00e5 ikke v\u00e6re tomt!"},
    //$JL-I18N$
    {"enter.keyword", "Indtast adgangskode"},
    //$JL-I18N$
    {"enter.phone.number", "Indtast telefonnummer"},
    //$JL-I18N$
    {"error", "Fejl"},
    //$JL-I18N$
    {"error.code", "Fejlkode"},
    //$JL-I18N$
    {"error.message", "Fejlmeddelelse"},
    //$JL-I18N$
    {"exit", "Afslut"},
    //$JL-I18N$
    {"exit.aplication", "Du er ved at afslutte programmet."},
    //$JL-I18N$
    {"export", "Eksport\u00e9r"},
    //$JL-I18N$
    {"export.feeds", "Eksport\u00e9r feeds"},
    //$JL-I18N$
    {"export.file.url", "Eksport\u00e9r filens URL"},
    //$JL-I18N$
    {"exported.opml.file", "Eksporteret"},
    //$JL-I18N$
    {"feed.info", "Feed-oplysninger"},
    //$JL-I18N$
    {"feed.succesfully.added", "Feed blev tilf\u00f8jet"},
    //$JL-I18N$
    {"feed.succesfully.changed", "Feed blev \u00e6ndret!"},
    //$JL-I18N$
    {"feed.title", "Feed-titel"},
    //$JL-I18N$
    {"feed.url", "Feed-URL"},
    //$JL-I18N$
    {"feeds", "Feeds"},
    //$JL-I18N$
    {"file.length","Filst\u00f8rrelse:"},
    //$JL-I18N$
    {"file.name", "Filnavn:"},
    //$JL-I18N$
    {"file.type", "Filtype:"},
    //$JL-I18N$
    {"font.size", "Skriftst\u00f8rrelse"},
    //$JL-I18N$
    {"get.feeds", "Hent feed:"},
    //$JL-I18N$
    {"goto", "G\u00e5 til"},
    //$JL-I18N$
    {"have.podcast", "Har podcasting-indhold:"},
    //$JL-I18N$
    {"headline.info", "Overskrift-info"},
    //$JL-I18N$
    {"help", "Hj\u00e6lp"},
    //$JL-I18N$
    {"help.messages.0", "Dette program underst\u00f8tter RSS- og Atom-syndikationsprotokoller.  Disse er simple XML-formater til distribution af nyhedsoverskrifter og andet indhold p\u00e5 internettet. Det meste indhold af denne type p\u00e5 internettet er gratis. Disse overskrifters kilder kaldes feeds."},
    //$JL-I18N$
    {"help.messages.1", "Med dette program har brugeren mulighed for at s\u00f8ge efter feeds p\u00e5 internettet, hente indhold fra feeds og gemme indholdet til senere brug. Alle handlinger grupperes i menuen Funktioner og under H\u00e5ndter, Handlinger og Indstillinger."},
    //$JL-I18N$
    {"help.messages.2", "Med denne funktion har brugeren mulighed for at h\u00e5ndtere feeds (redigere, slette, flytte eller sende indhold) og h\u00e5ndtere kategorier (tilf\u00f8je, redigere, slette og flytte)."},
    //$JL-I18N$
    {"help.messages.3", "Med denne funktion har brugeren mulighed for at s\u00f8ge p\u00e5 internettet, importere og eksportere OPML til filer og importere OPML fra internettet."},
    //$JL-I18N$
    {"help.messages.4", "Med denne funktion har brugeren mulighed for at \u00e6ndre skriftst\u00f8rrelsen, v\u00e6lge e-mail-indstillinger, v\u00e6lge feed-indstillinger og initialisere programmet igen."},
    //$JL-I18N$
    {"help.messages.5", "News2Mobile underst\u00f8tter podcasting, hvorved lyd- eller videoindhold overf\u00f8res via en XML-feed i form af en fil, der kan downloades eller streames."},
    //$JL-I18N$
    {"help.title.0", "RSS og Atom"},
    //$JL-I18N$
    {"help.title.1", "Funktioner"},
    //$JL-I18N$
    {"help.title.2", "H\u00e5ndter"},
    //$JL-I18N$
    {"help.title.3", "Handlinger"},
    //$JL-I18N$
    {"help.title.4", "Indstillinger"},
    //$JL-I18N$
    {"help.title.5", "Podcasting"},
    //$JL-I18N$
    {"history", "Historik"},
    //$JL-I18N$
    {"http.error", "Serverfejl!"},
    //$JL-I18N$
    {"image", "Billede"},
    //$JL-I18N$
    {"import", "Import\u00e9r"},
    //$JL-I18N$
    {"import.category", "Importeret"},
    //$JL-I18N$
    {"import.feeds", "Import\u00e9r feeds"},
    //$JL-I18N$
    {"import.feeds.internet", "Import\u00e9r fra internettet"},
    //$JL-I18N$
    {"import.feeds.local", "Import\u00e9r fra fil"},
    //$JL-I18N$
    {"import.fs.desc", "Du er ved at importere OPML fra filsystemet. V\u00e6lg OPML-filen, og tryk derefter p\u00e5 \"${import}\"."},
    //$JL-I18N$
    {"info", "Oplysninger"},
    //$JL-I18N$
    {"item.info", "Elementoplysninger"},
    //$JL-I18N$
    {"itunes.author", "iTunes-forfatter"},
    //$JL-I18N$
    {"itunes.keywords", "iTunes-n\u00f8gleord"},
    //$JL-I18N$
    {"large", "Stor"},
    //$JL-I18N$
    {"leave.empty", "Lad feltet v\u00e6re tomt, hvis alle overskrifter skal hentes"},
    //$JL-I18N$
    {"logging", "Vis log"},
    //$JL-I18N$
    {"mail", "E-mail"},
    //$JL-I18N$
    {"mail.address.invalid", "Ugyldig e-mail-adresse!"},
    //$JL-I18N$
    {"manage","H\u00e5ndter..."},
    //$JL-I18N$
    {"manage.category", "H\u00e5ndter kategori"},
    //$JL-I18N$
    {"manage.feed", "H\u00e5ndter feed"},
    //$JL-I18N$
    {"max.number.of.headlines","Maks. antal overskrifter"},
    //$JL-I18N$
    {"media.duration", "Varighed af medie"},
    //$JL-I18N$
    {"medium", "Medium"},
    //$JL-I18N$
    {"message.sent","Meddelelsen er sendt!"},
    //$JL-I18N$
    {"mobile", "Mobil"},
    //$JL-I18N$
    {"modify.since", "\u00c6ndret siden"},
    //$JL-I18N$
    {"move", "Flyt"},
    //$JL-I18N$
    {"move.here", "Flyt"},
    //$JL-I18N$
    {"move.notification.1", "Du er ved at flytte:"},
    //$JL-I18N$
    {"move.notification.2", "V\u00e6lg den destinationskategori, du vil flytte det til, og tryk derefter p\u00e5 \"${move.here}\"."},
    //$JL-I18N$
    {"name", "Navn"},
    //$JL-I18N$
    {"net.access", "Tillad adgang til internettet?"},
    //$JL-I18N$
    {"new.category", "Ny kategori"},
    //$JL-I18N$
    {"new.feed", "Nyt feed"},
    //$JL-I18N$
    {"next", "N\u00e6ste"},
    //$JL-I18N$
    {"no","Nej"},
    //$JL-I18N$
    {"not.applicable", "Ikke gyldigt for dette element!"},
    //$JL-I18N$
    {"not.available", "Ikke tilg\u00e6ngelig"},
    //$JL-I18N$
    {"not.enough.memory", "Ikke nok plads p\u00e5 enheden. Slet nogle filer, og pr\u00f8v igen."},
    //$JL-I18N$
    {"not.implemented", "Endnu ikke implementeret!"},
    //$JL-I18N$
    {"number.of.days", "Antal dage"},
    //$JL-I18N$
    {"ok", "OK"},
    //$JL-I18N$
    {"open", "\u00c5bn"},
    //$JL-I18N$
    {"overwrite.msg", "Overskriv fil?"},
    //$JL-I18N$
    {"parsing.error", "Fejl ved parsing af data"},
    //$JL-I18N$
    {"pause", "Pause"},
    //$JL-I18N$
    {"play", "Afspil"},
    //$JL-I18N$
    {"playing", "Afspilning"},
    //$JL-I18N$
    {"please.wait", "Vent et \u00f8jeblik!"},
    //$JL-I18N$
    {"podcast", "Podcast"},
    //$JL-I18N$
    {"publish.date", "Offentligg\u00f8r dato"},
    //$JL-I18N$
    {"reinitialize", "Initialiser program igen"},
    //$JL-I18N$
    {"replace", "Erstat"},
    //$JL-I18N$
    {"rms.generic.error", "Hukommelsesfejl"},
    //$JL-I18N$
    {"rms.state.error", "Ulovlig hukommelsestilstand"},
    //$JL-I18N$
    {"save", "Gem"},
    //$JL-I18N$
    {"search", "S\u00f8g"},
    //$JL-I18N$
    {"search.results", "S\u00f8geresultater"},
    //$JL-I18N$
    {"send", "Send"},
    //$JL-I18N$
    {"send.by.email", "Send pr. e-mail"},
    //$JL-I18N$
    {"send.by.sms", "Send pr. SMS"},
    //$JL-I18N$
    {"send.content", "Send indhold"},
    //$JL-I18N$
    {"send.mail.error", "Der opstod en fejl under afsendelse af mail!" },
    //$JL-I18N$
    {"send.sms.error","Fejl ved afsendelse af SMS!"},
    //$JL-I18N$
    {"settings", "Indstillinger"},
    //$JL-I18N$
    {"settings.uncompiled", "Kontroll\u00e9r e-mail-indstillinger. Der mangler et eller flere parametre!"},
    //$JL-I18N$
    {"small", "Lille"},
    //$JL-I18N$
    {"smtp.server.name", "SMTP-server"},
    //$JL-I18N$
    {"smtp.server.port", "SMTP-port"},
    //$JL-I18N$
    {"stop", "Stop"},
    //$JL-I18N$
    {"stopped", "Stoppet"},
    //$JL-I18N$
    {"subject", "Emne"},
    //$JL-I18N$
    {"successfuly.finished", "Afsluttet!"},
    //$JL-I18N$
    {"title", "Titel"},
    //$JL-I18N$
    {"to", "Til"},
    //$JL-I18N$
    {"unable.add.category", "Kan ikke tilf\u00f8je kategori!"},
    //$JL-I18N$
    {"unable.add.feed", "Kan ikke tilf\u00f8je feed!"},
    //$JL-I18N$
    {"unable.change.category", "Kan ikke \u00e6ndre kategori!"},
    //$JL-I18N$
    {"unable.change.feed", "Kan ikke \u00e6ndre feed!"},
    //$JL-I18N$
    {"unable.to.connect", "Kan ikke foretage tilslutning!"},
    //$JL-I18N$
    {"unable.to.connect.error", "Tilslutningsfejl!"},
    //$JL-I18N$
    {"unable.to.play", "Afspilning er ikke mulig!"},
    //$JL-I18N$
    {"unknown", "Ukendt"},
    //$JL-I18N$
    {"unknown.content.type", "Ukendt indholdstype"},
    //$JL-I18N$
    {"unknown.error", "Uventet fejl!!!"},
    //$JL-I18N$
    {"unknown.title", "Ukendt titel"},
    //$JL-I18N$
    {"unsupported.feed", "Ikke-underst\u00f8ttet feed-type!" },
    //$JL-I18N$
    {"url.not.found", "URL ikke fundet!"},
    //$JL-I18N$
    {"version", "Version"},
    //$JL-I18N$
    {"view", "Vis"},
    //$JL-I18N$
    {"web.address", "Webadresse"},
    //$JL-I18N$
    {"wrong.encoding", "Forkert brug af feed eller ikke-underst\u00f8ttet kodning!" },
    //$JL-I18N$
    {"yes","Ja"},

    };//end of definition of strings variable

    /**
     * The declared type Object[][] accepts the String[][] field directly through Java array
     * covariance, so no conversion or copy is made. The field is initialised where it is declared
     * and never set to null in this class, so the result is never null and never empty.
     */
    public Object[][] getContents() {
        // Every call returns the same array object, not a copy. A caller that writes into the
        // result or into one of its rows therefore changes the texts that every later caller sees.
        // Because the rows really are String arrays, storing a value that is not a String through
        // this Object[][] view throws ArrayStoreException at run time.
        return strings;
    }
}
