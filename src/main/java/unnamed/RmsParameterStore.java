/*
 * Keeps settings as key and value text in a record store named parameterStore. Each key has one
 * record holding the key and the value as two writeUTF strings. Every read and write opens the
 * store, finds the record with findRecordId, and closes it again. Reads first check a static
 * Hashtable shared by all instances; a successful write or delete replaces that table, so the next
 * read of any key goes back to the store.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RmsParameterStore extends RecordStoreHandler implements Settings {

	private Logger log = Logger.getLogger("net.sysarel.feedreader.rms.RMSParameterProvider");
	
	/**
	 * Holds Integer, String or Boolean values by key. A value cached by one getter is read by
	 * another through toString, e.g. a cached Integer 5 comes back from getString as '5'.
	 */
	private static Hashtable cache = new Hashtable();
	
	public RmsParameterStore() {
	
		super("parameterStore");
	
	}
	
	/**
	 * Stores the value as decimal text, e.g. 8080 becomes '8080'. Any exception closes the store
	 * where possible and returns false, leaving the cache as it was.
	 */
	public boolean setInt(String key, int value) {
		
		try {
			
			openStore();
	
			int id = findRecordId(key);
			
			if (id == -1) {
				
				addRecord(key, String.valueOf(value));
				
			} else {
											
				updateRecord(id, key, String.valueOf(value));
				
			}
			
			closeStore();
			
			clearCache();
			
		} catch (Exception e) {
			
			try {
				
				closeStore();
				
			} catch (RecordStoreException ex) {
				
				// ignore
				
			}
			
			return false;
			
		}
		
		return true;
	
	}
	
	/**
	 * String.valueOf stores a null value as the text 'null', which getString later returns.
	 */
	public boolean setString(String key, String value) {
		
		try {
			
			openStore();
	
			int id = findRecordId(key);
			
			if (id == -1) {
				
				addRecord(key, String.valueOf(value));
				
			} else {
											
				updateRecord(id, key, String.valueOf(value));
				
			}
			
			closeStore();
			
			clearCache();
			
		} catch (Exception e) {
			
			try {
				
				closeStore();
				
			} catch (RecordStoreException ex) {
				
				// ignore
				
			}
			
			return false;
			
		}
		
		return true;
	
	}	
	
	public Integer getInt(String key) {
		
		Integer result = null;
		
		try {
			
			if (cache.containsKey(key)) {
				
				result = Integer.valueOf(cache.get(key).toString());
				
				return result;
				
			}
			
			openStore();
	
			int id = findRecordId(key);
		
			// A missing key gives -1, not null, and is not cached, so each later call reopens the
			// store. A stored value that is not a number ends in the catch and gives null.
			if (id == -1) {
				
				closeStore();
				
				return new Integer(-1);
				
			}
					
			String val = readRecord(id);

			result = Integer.valueOf(val);
						
			closeStore();
			
			cache.put(key, result);
			
		} catch (Exception e) {
			
			// ignore
			
		}
		
		return result;
	
	}
	
	public String getString(String key) {
		
		String result = null;
		
		try {
			
			if (cache.containsKey(key)) {
				
				result = cache.get(key).toString();
				
				return result;
				
			}		
			
			openStore();
	
			int id = findRecordId(key);
		
			if (id == -1) {
				
				closeStore();
				
				return null;
				
			}
					
			result = readRecord(id);
						
			closeStore();
			
			cache.put(key, result);
			
		} catch (Exception e) {
			
			// ignore
			
		}
		
		return result;
	
	}	
	
	
	public boolean setBoolean(String key, boolean value) {
		
		try {
			
			openStore();
	
			int id = findRecordId(key);
			
			if (id == -1) {
				
				addRecord(key, String.valueOf(value));
				
			} else {
											
				updateRecord(id, key, String.valueOf(value));
				
			}
			
			closeStore();
			
			clearCache();
			
		} catch (Exception e) {
			
			try {
				
				closeStore();
				
			} catch (RecordStoreException ex) {
				
				// ignore
				
			}
			
			return false;
			
		}
		
		return true;
	
	}
	
	/**
	 * A fresh table rather than per-key removal, so every cached key is dropped.
	 */
	private void clearCache() {
		
		cache = null;
		
		cache = new Hashtable();
	
	}

	public Boolean getBoolean(String key) {
		
		Boolean result = null;
		
		try {
			
			if (cache.containsKey(key)) {
				
				String val = cache.get(key).toString();
				
				if (val.equals("true")) {
					
					result = new Boolean(true);
					
				} else if (val.equals("false")) {
					
					result = new Boolean(false);
					
				}
				
				return result;
				
			}
			
			openStore();
	
			int id = findRecordId(key);
		
			if (id == -1) {
				
				closeStore();
				
				return null;
				
			}
					
			String val = readRecord(id);

			// Only the exact texts 'true' and 'false' map to a Boolean. Anything else leaves null,
			// and putting null into the Hashtable throws, which the catch absorbs.
			if (val.equals("true")) {
				
				result = new Boolean(true);
				
			} else if (val.equals("false")) {
				
				result = new Boolean(false);
				
			}
						
			closeStore();
			
			cache.put(key, result);
			
		} catch (Exception e) {
			
			// ignore
			
		}
		
		return result;
	
	}
	

	/**
	 * Returns the id of the first record the key filter accepts, or -1. If several records match,
	 * only the first is read or updated. The enumeration is destroyed on both paths to release it.
	 */
	private int findRecordId(String key)
		throws RecordStoreNotOpenException, RecordStoreException, IOException {
		
		int recordId = -1;
		
		ParameterRecordFilter recordFilter = new ParameterRecordFilter(key);
		
		RecordEnumeration filteredEnum = store.enumerateRecords(recordFilter, null, false);
		
		if (filteredEnum.hasNextElement()) {
			
			recordId = filteredEnum.nextRecordId();
			
			filteredEnum.destroy();
			
		} else {
			
			filteredEnum.destroy();
			
		}
		
		return recordId;				
	
	}
	
	private String readRecord(int recordId)
		throws RecordStoreNotOpenException, RecordStoreException, IOException {
		
		byte[] buffer = store.getRecord(recordId);	
		
		return decodeValue(buffer); 
	
	}
	
	private String decodeValue(byte[] buffer)
		throws IOException {
		
		// Each record holds the key and then the value, both written by writeUTF; the key is read
		// only to move past it.
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(buffer));
		
		dis.readUTF(); // skip key part
		
		return dis.readUTF();
	
	}	
	
	private int addRecord(String key, String value)
		throws RecordStoreNotOpenException, RecordStoreException, Exception {
		
		byte[] rec = encodeValue(key, value);
		
		return store.addRecord(rec, 0, rec.length);
	
	}
	
	private void updateRecord(int id, String key, String value)
		throws RecordStoreNotOpenException, RecordStoreException, Exception {
		
		byte[] rec = encodeValue(key, value);
		
		store.setRecord(id, rec, 0, rec.length);
	
	}	
	
	private byte[] encodeValue(String key, String value)
		throws IOException {
		
		// writeUTF puts a two-byte length before each string, e.g. key 'a' with value '1' gives
		// six bytes. A string over 65535 encoded bytes throws, and the setters then return false.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		DataOutputStream dos = new DataOutputStream(baos);
		
		dos.writeUTF(key);
		
		dos.writeUTF(value);
		
		dos.close();
		
		return baos.toByteArray();
	
	}	
		
	/**
	 * Deletes the stored parameters and clears the cache.
	 */
	public boolean delete() {
		
		try {
			
			deleteStore();
			
			// Reached only after deleteStore succeeds; if it fails, false is returned and the
			// cached values stay.
			clearCache();
		
		} catch (RecordStoreException e) {
		
			return false;
		
		}
		
		return true;
	
	}	
	
}
