package unnamed;

import java.io.InputStream;

public class JarOpmlImportTask
extends OpmlReader
{
	private Logger lookupRef = Logger.getLogger("net.sysarel.feedreader.opml.impl.JarOpmlReader");
	private String resourcePath = null;
	
	public JarOpmlImportTask(TreeNode categoryNode, String path)
	{
		this.currentNode = categoryNode;
		resourcePath = path;
	}
	
	public void execute()
	{
		ThreadRegistry.register(Thread.currentThread());
		
		try
		{
			InputStream stream = getClass().getResourceAsStream(resourcePath);
            parse(stream, "UTF-8");
            stream.close();
        }
        catch (ParseException pe)
        {        
        }
        
        catch (Throwable e)
        {
        }
        ThreadRegistry.unregister(Thread.currentThread());
	}
}
