/*
 * Extracts day, month and year from an RSS date string laid out like "Www, DD Mmm YYYY …" and
 * turns them into a Date. It also tells whether a date lies more than a given number of days in
 * the past. Fields are read at fixed character positions and kept in instance fields, so
 * concurrent calls on one instance share them.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

public class RssDateParser {
    
    private Logger log = Logger.getLogger(this.getClass().getName());
    
    /**
     * Maps English month abbreviations to zero-based month numbers stored as strings, matching
     * Calendar.MONTH, where January is 0.
     */
    private static Hashtable monthNumbers = new Hashtable();
    
    private Integer month;
    
    private Integer day;
    
    private Integer year;
    
    private Date parsedDate;
    
    static {
        monthNumbers.put("Jan", "0");
        monthNumbers.put("Feb", "1");
        monthNumbers.put("Mar", "2");
        monthNumbers.put("Apr", "3");
        monthNumbers.put("May", "4");
        monthNumbers.put("Jun", "5");
        monthNumbers.put("Jul", "6");
        monthNumbers.put("Aug", "7");
        monthNumbers.put("Sep", "8");
        monthNumbers.put("Oct", "9");
        monthNumbers.put("Nov", "10");
        monthNumbers.put("Dec", "11");
    }
    
    public RssDateParser() {
    }
    
    public Date parse(String rssDateString) {
        // Any exception in field parsing yields null. Examples are a string too short for the
        // substrings, or an unknown month name, whose null lookup makes Integer.valueOf throw.
        try {
            parseFields(rssDateString);
            
            if (month == null || year == null || day == null) {
                return null;
            }
            // Calendar.getInstance starts from the current moment, so only day, month and year are
            // replaced and the time of day is that of the call.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, day.intValue());
            calendar.set(Calendar.MONTH, month.intValue());     
            calendar.set(Calendar.YEAR, year.intValue());
            parsedDate = calendar.getTime();            
        } catch (Exception e) {
            // an unparsable date yields null
            return null;
        }   
        return parsedDate;
    }

	/**
     * Parse the day, month & year out of the Date string
     */
    private void parseFields(String rssDate) {
        // Day digits sit at positions 5 and 6. For "Www, DD Mmm" nothing is trimmed and the month
        // starts at 8. For "Www, D Mmm" the trailing space is trimmed away, so the month starts at
        // 7.
        String dayStr = rssDate.substring(5,7);
        String dTrimmed = dayStr.trim();
        day = Integer.valueOf(dTrimmed);     
        if (dayStr.length() > dTrimmed.length()) {
            parseMonthYear(rssDate,7);
        } else {
            parseMonthYear(rssDate,8);
        }
    }
    
    private void parseMonthYear(String rssDate,int monthStart) {
        // The month is three letters at monthStart, and the year is four characters one space
        // after it. For example, monthStart 8 puts the month at 8–10 and the year at 12–15.
        String monthS = rssDate.substring(monthStart,monthStart + 3);
        month = Integer.valueOf((String)monthNumbers.get(monthS));
        String yearStr = rssDate.substring(monthStart + 4,monthStart + 8);                
        if (yearStr == null) {
            yearStr = rssDate.substring(monthStart + 4,monthStart + 6);
        }
        year = Integer.valueOf(yearStr);        
    }

    public boolean isOlderThan(Date dateToCompare,int days) {
        // Get the time in milliseconds. 
        long currentTime = System.currentTimeMillis();

		Integer intDay = new Integer(days);
		Long longDays = new Long(intDay.longValue());
		// days is widened to long before multiplying, so 7 days gives 604,800,000 ms without int
		// overflow.
		Long longDaysMillis = new Long(longDays.longValue() * 24L * 60L * 60L * 1000L);

		long allottedTime = currentTime - longDaysMillis.longValue();
        
        // True only when the date is strictly earlier than now minus that span.
        if (allottedTime > dateToCompare.getTime()) {
            return true;
        } else {
            return false;
        }
    }

}
