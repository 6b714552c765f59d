/*
 * Keeps one Logger per name in a static registry and passes enabled messages to a single static
 * handler. A logger's effective level comes from walking up its dotted-name parents to the first
 * one that has a level set. The root logger is registered under the empty name and starts at FINE.
 * Parent links are cached and recomputed whenever the registry size has changed, so a logger
 * created later between a child and its old parent is picked up. Nothing is logged until
 * setHandler has been given a handler.
 */
package unnamed;

import java.util.Hashtable;

/**
 * A named logger whose level is inherited from its dotted parent names
 */
public class Logger {
	
	private String name;
	private LogLevel level;
	private Logger parent;
	private int registrySize;		
	private static Hashtable registry = new Hashtable();
	private static Logger root = new Logger("");
	private static LogHandler handler = null;
	
	static {
		registry.put("", root);
		root.setParent(null);
		root.setLevel(LogLevel.FINE);
	}
	
	private Logger(String name) {
		this.name = name;
	}
	
	public static synchronized Logger getLogger(String name) {		
		
		Logger logger = (Logger) registry.get(name);
		if (logger == null) {
			logger = new Logger(name);
			registry.put(name, logger);
		}
		return logger;
	}
	
	public LogLevel getLevel() {
		return level;
	}
	
	public void setLevel(LogLevel level) {
		this.level = level;
	}
	
	public boolean isEnabled(LogLevel level) {
		if (level == null) {
			return false;
		}
		
		Logger logger = this;
		while (logger != null) {
			LogLevel thisLevel = logger.getLevel();
			if (thisLevel != null) {
				if (thisLevel == LogLevel.OFF) {
					return false;
				}
				else {
					// A message passes when its level's value is at least the threshold of the
					// first ancestor that has a level. An OFF threshold blocks every level.
					return level.getValue() >= thisLevel.getValue();
				}
			}
			logger = logger.getParent();
		}
		return false;
	}
	
	private Logger getParent() {
		// The cached parent is reused only while the registry holds as many loggers as when it was
		// cached. A fresh logger has size 0 cached, so its first call always looks the parent up.
		if (registry.size() != registrySize) {
			setParent(findParent(name));
		}
		return parent;
	}
	
	private void setParent(Logger parent) {
		this.parent = parent;
		this.registrySize = registry.size();
	}
	
	private Logger findParent(String name) {
		if (name == null || name.length() == 0) {
			return null;
		}
		
		synchronized (registry) {
			// Drops the last dotted segment and tries again: for a.b.c it looks up a.b, then a,
			// then falls back to root when no dot is left.
			int p = name.lastIndexOf('.');
			if (p < 0) {
				return root;
			}
			String subname = name.substring(0, p);
			Logger sub = (Logger) registry.get(subname);
			if (sub != null) {
				return sub;
			}
			return findParent(subname);
		}
	}
	
	public static void setHandler(LogHandler _handler) {
		handler = _handler;
	}
		
	public void info(String message) {
		log(LogLevel.INFO, message);
	}	
	
	public void warning(String message) {
		log(LogLevel.WARNING, message);
	}
	
	private void log(LogLevel level, String message) {
		logWithError(level, message, null);
	}
	
	private void logWithError(LogLevel level, String message, Throwable thrown) {
		if (handler == null) {
			return;
		}
		if (!isEnabled(level)) {
			return;
		}
		handler.onLog(level, name, message, thrown);
	}	
	
}
