package i18;

import net.sysarel.common.util.ResourceBundle;

/**
 * Slovak table for the FeedReader text keys. Each row is a two-element pair with the key first and
 * the Slovak text second, and the comment above each row gives the English source text. Keys are
 * the identifiers other code asks for, so they keep their exact spelling, including "succesfully",
 * "successfuly" and "exit.aplication". Some values embed another key as ${key}: "import.fs.desc"
 * uses ${import} and "move.notification.2" uses ${move.here}. Renaming either of those keys means
 * updating the text that refers to it. The help entries come in numbered pairs, with
 * "help.title.N" heading "help.messages.N" for N from 0 to 5. Adding or removing a help section
 * therefore takes both a title row and a message row with the same index.
 */
public class FeedReader_sk extends ResourceBundle {

	// Translations slovak.
	static private String[][] translations = {
		// About
		{"about", "Info"},
		// Action failed!
		{"action.failed", "Akcia neúspešná!"},
		// Actions
		{"actions", "Akcie…"},
		// Add category
		{"add.category", "Pridať kategóriu"},
		// Add feed
		{"add.feed", "Pridať feed"},
		// Add subcategory
		{"add.subcategory", "Pridať subkategóriu"},
		// Alert
		{"alert.title", "Alarm"},
		// All items
		{"all.items", "Vyvolať všetky"},
		// Are you sure?
		{"are.you.sure", "Naozaj?"},
		// Author
		{"author", "Autor"},
		// Back
		{"back", "Späť"},
		// Buffering
		{"buffering","Dočasná pamäť"},
		// Cancel
		{"cancel","Zrušiť"},
		// Category name:
		{"category.name", "Názov kategórie:"},
		// Category successfully added!
		{"category.succesfully.added", "Kategória úspešne pridaná!"},
		// Category successfully changed!
		{"category.succesfully.changed", "Kategória úspešne zmenená!"},
		// Change font size:
		{"change.font.size", "Zmeniť veľkosť písma:"},
		// This action will clear application storage. All settings and settings for feed and category are returned to default values.
		{"clear.application.storage","Táto akcia vymaže aplikačnú pamäť. Všetky nastavenia sa obnovia na pôvodné štandardné hodnoty."},
		// Action completed successfully!
		{"completed.successfuly", "Akcia úspešne ukončená!"},
		// Confirm
		{"confirm","Potvrdiť"},
		// The connection is lost!
		{"connection.lost.error","Spojenie prerušené!"},
		// Content
		{"content", "Obsah"},
		// Content type
		{"content.type", "Typ obsahu"},
		// Copyright notice
		{"copyright.msg", "Copyright 2005,  Example Soft Ltd,  Všetky práva vyhradené."},
		// Delete
		{"delete", "Vymazať"},
		// Are you sure you want to delete?
		{"delete.notification", "Naozaj vymazať?"},
		// Details
		{"details", "Detaily"}, 
		// Distributed by
		{"distributed.msg", "Distribúcia: Example Distribution Co"}, 
		// The current item does not have podcast content!
		{"dont.have.podcast","Nemá obsah podcast!"},
		// Download
		{"download", "Stiahnutie"},
		// Download finished!
		{"download.finished", "Stiahnutie ukončené!"},
		// Download started!
		{"download.started.msg","Stiahnutie spustené!"},
		// Edit
		{"edit", "Upraviť"}, 
		// Empty
		{"empty","<prázdne>"},
		// The field has to be filled out!
		{"empty.alert", "Pole nesmie byť prázdne!"},
		// Enter keyword:
		{"enter.keyword", "Zadajte heslo"}, 
		// Enter phone number:
		{"enter.phone.number", "Zadajte tel. číslo"},
		// Error
		{"error", "Chyba"}, 
		// Error code
		{"error.code", "Kód chyby"},
		// Error message:
		{"error.message", "Hlásenie chyby"},
		// Exit
		{"exit", "Ukončiť"},
		// Are you sure you want to close the application?
		{"exit.aplication", "Naozaj aplikáciu ukončiť?"},
		// Export
		{"export", "Export"},
		// Export feeds
		{"export.feeds", "Export-feeds"},
		// Export file URL
		{"export.file.url", "Export-súbor URL"},
		// The feeds were exported into the file: '{0}'. 
		{"exported.opml.file","Exportované"},
		// Feed info
		{"feed.info", "Feed-info"},
		// Feed successfully added!
		{"feed.succesfully.added", "Feed úspešne pridaný"},
		// Feed successfully changed!
		{"feed.succesfully.changed", "Feed úspešne zmenený!"},
		// Feed title
		{"feed.title", "Feed-názov"},
		// Feed URL:
		{"feed.url", "Feed-URL"},
		// Feeds
		{"feeds", "Feeds"}, 
		// Length:
		{"file.length", "Dĺžka súboru:"},
		// File name:
		{"file.name", "Názov súboru:"},
		// Content type:
		{"file.type", "Typ súboru:"},
		// Font size
		{"font.size", "Veľkosť písma"}, 
		// Get feeds:
		{"get.feeds", "Stiahni feed:"}, 
		// Go to
		{"goto", "Choď na"}, 
		// Has podcasting content
		{"have.podcast", "Má obsah podcasting:"}, 
		// Headline info
		{"headline.info", "Titulky-Info"}, 
		// Help
		{"help", "Pomoc"}, 
		// This application supports the Web content protocols RSS and Atom. These are lightweight XML Web formats used to distribute Web headlines and other Web content. Web headlines are available free of charge on the Web. Sources of Web headlines are referred to as feeds.
		{"help.messages.0", "Táto aplikácia podporuje protokoly RSS a Atom. Sú to ľahké formáty XML na rozdeľovanie titulkov a iných obsahov v internete. Väčšina obsahov týchto typov  v internete je bezplatná. Zdroje týchto titulkov sa nazývajú feeds."}, 
		// With the application a user can search for, download and store feeds and Web content from the Internet. Various actions for feed/category/item are supported. These actions can be found under "Actions" in the main panel and also in the options menu.
		{"help.messages.1", "Pomocou tejto aplikácie môže používateľ v internete feeds vyhľadávať, získať obsah týchto feeds a tento obsah uložiť na neskoršie použitie. Všetky akcie sú k dispozícii v menu volieb pod Spravovanie, Akcie a Nastavenia."}, 
		// Under "Manage" a user can manager feeds (edit, delete, copy, save content) and manage categories (add, edit, delete, copy).
		{"help.messages.2", "Táto voľba umožňuje používateľovi spravovanie feeds (upraviť, vymazať, presunúť alebo obsah odoslať) a spravovanie kategórií (pridať, upraviť, vymazať, presunúť)."}, 
		// Under "Actions" a user can search for, get feeds, import/export OPML files and import OPML files.
		{"help.messages.3", "Táto voľba umožňuje používateľovi v internete hľadanie, import alebo export OPML zo súborov a import OPML z internetu."}, 
		// Under "Settings" a user can change font size, mail and feed settings and perform you a reset.
		{"help.messages.4", "Táto voľba umožňuje používateľovi meniť veľkosť písma, robiť nastavenia mail a feed a aplikáciu reinicializovať."}, 
		// RSS and Atom feeds can contain audio and enclosures. New2Mobile supports podcasting. Podcasting is the latest evolution of RSS and a revolution in content delivery. Unlike music downloads, which require the user to find the downloaded file after it completes, Podcasting automatically delivers the newest content when it's posted. The resulting audio or video file is placed on the user's device, ready to be played whenever he or she is ready to listen or watch. The user keeps current with favorite content without going online. In Podcasting an item in a feeds is displayed with an icon which allows to download or play immediately the enclosure. 
		{"help.messages.5", "New2Mobile podporuje Podcasting, pričom obsah audio alebo video, dodaný cez XML-feed, sa zobrazí v súbore na stiahnutie alebo streaming."}, 
		// RSS and Atom
		{"help.title.0", "RSS a Atom"}, 
		// Functionality
		{"help.title.1", "Vlastnosti"}, 
		// Manage
		{"help.title.2", "Spravovanie"}, 
		// Actions
		{"help.title.3", "Akcie"}, 
		// Settings
		{"help.title.4", "Nastavenia"},
		// Podcasting
		{"help.title.5", "Podcasting"}, 
		// History
		{"history", "História"}, 
		// Server error!
		{"http.error", "Chyba servera!"}, 
		// Image
		{"image", "Obraz"}, 
		// Import
		{"import", "Import"},
		// Imported
		{"import.category", "Importované"},
		// Import feeds
		{"import.feeds", "Import-feeds"},
		// Import from Internet
		{"import.feeds.internet", "Importovať z internetu"},
		// Import from local file system
		{"import.feeds.local", "Importovať zo súboru"},
		// You have chosen to import an OPML file from file system manager. Change the input parameters and press ${import}.
		{"import.fs.desc", "Chcete importovať OPML zo správy súborov. Zvoľte súbor OPML a stlačte potom \"${import}\"."},
		// Info
		{"info", "Info"}, 
		// Item info
		{"item.info", "Položka-info"}, 
		// iTunes Author:
		{"itunes.author", "iTunes autor"}, 
		// iTunes Keywords:
		{"itunes.keywords", "iTunes heslo"}, 
		// Large
		{"large", "Veľké"}, 
		// Leave this field empty if you want to download all headlines.
		{"leave.empty", "Nechajte pole prázdne, ak sa majú stiahnuť všetky titulky"}, 
		// Show log
		{"logging", "Zobraziť log"},
		// Mail
		{"mail", "Mail"},
	 	// Wrong mail address format!
		{"mail.address.invalid", "Chybná adresa mail!"},
		// Manage
		{"manage", "Spravovanie…"}, 
		// Manage category
		{"manage.category", "Spravovanie-kategórie"},
		// Manage feed
		{"manage.feed", "Spravovanie-feed"},
		// Max. number of headlines:
		{"max.number.of.headlines", "Max. počet titulkov"}, 
		// Media duration
		{"media.duration", "Trvanie média"},
		// Medium
		{"medium", "Stred"},
		// Message sent!
		{"message.sent", "Správa odoslaná!"}, 
		// Mobile
		{"mobile","Mobil"},
		// Modified since:
		{"modify.since", "Zmenené od"}, 
		// Move
		{"move", "Presunúť"}, 
		// Move '{0}' here
		{"move.here", "Presunúť"},
		// Move:
		{"move.notification.1", "Presunúť:"}, 
		// Choose the category you want to move and press '${move.here}'.
		{"move.notification.2", "Zvoľte kategóriu cieľa, kam chcete presunúť a stlačte potom na \"${move.here}\"."}, 
		// Name
		{"name", "Názov"}, 
		// Do you want to allow network access?
		{"net.access", "Povoliť prístup na internet?"},
		// New category
		{"new.category", "Nová kategória"}, 
		// New feed
		{"new.feed", "Nový feed"}, 
		// Next
		{"next", "Ďalší"}, 
		// No
		{"no","Nie"}, 
		// Not applicable for this item!
		{"not.applicable", "Pre túto položku nevhodné!"}, 
		// Not available!
		{"not.available", "Nedostupné"}, 
		// Not enough memory on device. Please delete some file(s) and try it again.
		{"not.enough.memory", "Málo miesta na prístroji. Vymažete, prosím, niektoré súbory a skúste znovu."}, 
		// Not implemented yet!
		{"not.implemented", "Ešte neimplementované!"}, 
		// Number of days:
		{"number.of.days", "Počet dní"}, 
		// OK
		{"ok","OK"}, 
		// Open
		{"open", "Otvoriť"},
		// Overwrite?
		{"overwrite.msg", "Súbor prepísať?"}, 
		// Error in parsing, please ensure the feed must follow the RSS specifications!
		{"parsing.error", "Chyba pri analýze dát."}, 
		// Pause
		{"pause", "Pauza"}, 
		// Play
		{"play","Prehrať"}, 
		// Playing
		{"playing","Prehrávanie"},
		// Please wait ...
		{"please.wait", "Čakajte, prosím!"}, 
		// Podcast
		{"podcast", "Podcast"},
		// Publish date
		{"publish.date", "Publikované dňa"},
		// Reinitialize application
		{"reinitialize", "Reinicializovať aplikáciu"},
		// Replace?
		{"replace", "Nahradiť"}, 
		// Storage error
		{"rms.generic.error","Chyba pamäte."},
		// The recordStore is not in the correct state!
		{"rms.state.error","Nedovolený stav pamäte"},
		// Save
		{"save", "Uložiť"}, 
		// Search
		{"search", "Hľadať"}, 
		// Search results
		{"search.results", "Výsledky hľadania"},
		// Send
		{"send", "Odoslať"},
		// Send by e-mail
		{"send.by.email", "Odoslať cez mail"},
		// Send by SMS
		{"send.by.sms", "Odoslať cez SMS"},
		// Send content
		{"send.content", "Odoslať obsah"},
		// Error sending e-mail!
		{"send.mail.error", "Chyba pri odosielaní e-mailu!"},
		// Error sending SMS!
		{"send.sms.error", "Chyba pri odosielaní SMS!"},
		// Settings
		{"settings", "Nastavenia"}, 
		// Check Mail settings. One or more parameters are missing!
		{"settings.uncompiled", "Skontrolujte nastavenia mail. Chýba jeden alebo viac parametrov!"},
		// Small
		{"small", "Malé"}, 
		// SMTP server name:
		{"smtp.server.name", "SMTP-server"}, 
		// SMTP server port:
		{"smtp.server.port", "SMTP-port"}, 
		// Stop
		{"stop","Stop"},
		// Stopped
		{"stopped","Zastavené"},
		// Subject
		{"subject", "Predmet"},
		// Successfully finished!
		{"successfuly.finished", "Úspešne ukončené!"},
		// Title:
		{"title", "Názov"},
		// To:
		{"to", "Komu"}, 
		// Unable to add category!
		{"unable.add.category", "Kategóriu nemožno pridať!"},
		// Unable to add feed!
		{"unable.add.feed", "Feed nemožno pridať!"},
		// Unable to change category!
		{"unable.change.category", "Kategóriu nemožno zmeniť!"},
		// Unable to change feed!
		{"unable.change.feed", "Feed nemožno zmeniť!"},
		// Unable to connect!
		{"unable.to.connect", "Spojenie sa nedalo vytvoriť!"},
		// Connection error!
		{"unable.to.connect.error", "Chyba spojenia!"},
		// Unable to play the media!
		{"unable.to.play","Prehrať nemožno!"},
		// Unknown
		{"unknown", "Neznáme"}, 
		// Unknown content type
		{"unknown.content.type","Neznámy typ obsahu"},
		// Unknow error occured!!!
		{"unknown.error", "Neočakávaná chyba!!!"}, 
		// Unknown item title:
		{"unknown.title", "Neznámy názov"}, 
		// Unsupported feed type!
		{"unsupported.feed", "Nepodporovaný typ feed!"},
		// URL not found!
		{"url.not.found", "URL sa nenašla!"},
		// Version
		{"version", "Verzia"}, 
		// View
		{"view", "Zobraz."}, 
		// Web address:
		{"web.address", "Internet-adresa"}, 
		// Wrong encoding of the feed or unsupported type!
		{"wrong.encoding", "Chybné použitie feed alebo nepodporované kódovanie!"},
		// Yes
		{"yes","Áno"}
	}; 

	/**
	 * Supplies the key/text pairs to the ResourceBundle base class. Every row holds exactly two
	 * strings, and none of them is null.
	 */
	public Object[][] getContents() {

		// This returns the shared static array itself rather than a copy, so every instance hands
		// out the same rows. Callers must treat the result as read-only, because a change to any
		// row would alter the text for all later users.
		return translations;
	}
}
