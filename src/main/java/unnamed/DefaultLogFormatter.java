/*
 * Builds one semicolon-separated line: current milliseconds, level, category, message, throwable
 * message. A null message or throwable leaves its field empty but keeps every separator.
 */
package unnamed;

public class DefaultLogFormatter implements ErrorFormatter {
	
	public String formatMessage(LogLevel level, String catName, String msg, Throwable t) {
		long timestamp = System.currentTimeMillis();
		StringBuffer sb = new StringBuffer();
		sb.append(timestamp).append(';');
		sb.append(level.toString()).append(';');
		sb.append(catName).append(';');
		if (msg != null) {
			sb.append(msg);
		}
		sb.append(';');
		if (t != null) {
			sb.append(t.getMessage());
		}
		return sb.toString();
	}
}
