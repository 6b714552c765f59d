/*
 * Imports an OPML outline stored as a class-path resource into a given category node, parsing it
 * as UTF-8 with the inherited OpmlReader.parse. execute registers the current thread in
 * ThreadRegistry for the run and unregisters it at the end. Any exception or error from parsing
 * ends the import without being rethrown.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public class JarOpmlImportTask
extends OpmlReader
{
	private Logger log = Logger.getLogger("net.sysarel.feedreader.opml.impl.JarOpmlReader");
	private String resourcePath = null;
	
	public JarOpmlImportTask(TreeNode categoryNode, String path)
	{
		this.currentNode = categoryNode;
		resourcePath = path;
	}
	
	public void execute()
	{
		ThreadRegistry.register(Thread.currentThread());
		
		InputStream stream = null;
		try
		{
			// getResourceAsStream returns null for a missing resource, which is why the close
			// below checks for null.
			stream = getClass().getResourceAsStream(resourcePath);
            parse(stream, "UTF-8");
        }
        catch (XmlPullParserException pe)
        {        
        }
        
        catch (Throwable e)
        {
        }
        finally
        {
            try
            {
                if (stream != null)
                {
                    stream.close();
                }
            }
            catch (IOException e)
            {
            }
        }
        ThreadRegistry.unregister(Thread.currentThread());
	}
}
