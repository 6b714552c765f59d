/*
 * Fans out file-system root changes to the registered RootListener objects. The first addListener
 * call creates the shared listener list and registers the single watcher with FileSystemRegistry.
 * After that, each rootChanged event is passed to every listener in the order they were added.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.file.FileSystemListener;
import javax.microedition.io.file.FileSystemRegistry;

public class FileSystemRootWatcher implements FileSystemListener {

    private Logger log = Logger.getLogger(getClass().getName());
    private static Vector listeners;
    private static FileSystemRootWatcher instance;

    private FileSystemRootWatcher(){
    }

    public static FileSystemRootWatcher getInstance(){
        if(instance == null){
            instance = new FileSystemRootWatcher();
        }
        return instance;
    }

    /**
     * Rejects null with an exception; the same listener may be added twice and is then notified
     * twice. Returns false only if adding to the list throws.
     */
    public boolean addListener(RootListener l){
        if(l == null){
            throw new NullPointerException("FileSystemListener is null!");
        }
        // Registration with the registry happens together with creating the list, so the watcher
        // registers itself only once.
        if(listeners == null){
            listeners = new Vector(2);
            FileSystemRegistry.addFileSystemListener(this);
        }

        try{
            listeners.addElement(l);
        }
        catch(Exception e){

            return false;
        }

        return true;
    }

    public Enumeration getRoots(){
        return FileSystemRegistry.listRoots();
    }

    public void rootChanged(int state, String rootName){
        if(listeners == null){

        }
        for(Enumeration e = listeners.elements(); e.hasMoreElements();){
            RootListener l = (RootListener) e.nextElement();
            l.rootChanged(state, rootName);
        }
    }



}
