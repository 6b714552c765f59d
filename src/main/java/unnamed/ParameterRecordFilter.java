/*
 * Record-store filter that keeps records whose first UTF string equals the name given at
 * construction. Each record is read as a name string followed by a value string.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordFilter;

public class ParameterRecordFilter
implements RecordFilter
{
	private Logger log = Logger.getLogger("net.sysarel.feedreader.parameter.ParameterFilter");
	private String parameterName = null;
	
	public ParameterRecordFilter(String name)
	{
		parameterName = name;
	}

	public boolean matches(byte[] data)
	{
		
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
        NameValue parameter;
        String name = null;
        
        try
        {
	        parameter = new NameValue();
	        parameter.setKey(dis.readUTF());
	        parameter.setValue(dis.readUTF());
	           
            dis.close();
	        
	        name = parameter.getKey();
        }
        catch (Exception exc)
        {}

        // A record that fails to decode leaves name null, so equals returns false and the record
        // is skipped; parameterName itself must be non-null.
        return parameterName.equals(name);
	}
}
