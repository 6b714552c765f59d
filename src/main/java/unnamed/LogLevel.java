/*
 * Fixed set of log levels, each pairing a value and a label. Values rise from FINE at 1 to SEVERE
 * at 4, OFF uses -1, and the four active labels are padded to equal width.
 */
package unnamed;

public class LogLevel {
	
	public static final LogLevel FINE = new LogLevel(0x1, "FINE   ");
	
	public static final LogLevel INFO = new LogLevel(0x2, "INFO   ");
	
	public static final LogLevel WARNING = new LogLevel(0x3, "WARNING");
	
	public static final LogLevel SEVERE = new LogLevel(0x4, "SEVERE ");
	
	public static final LogLevel OFF = new LogLevel(-1, "OFF");	
	
	private int value;
	
	private String label;
	
	private LogLevel(int value, String label) {
		
		this.value = value;
		
		this.label = label;
	
	}
	
	public int getValue() {
		
		return value;
	
	}
	
	public String toString() {
		
		return label;
	
	}

}
