/*
 * Keeps a named tree node with an icon, an ordered list of child nodes and a list of
 * TreeNodeListener observers. Adding or removing a child changes the children vector and then
 * tells each registered listener, passing the child and a position. Renaming the node or changing
 * its icon instead reports the change to the parent's listeners, at this node's index in the
 * parent. The public children and listeners vectors are used without null checks, except the
 * listeners check in addChild and removeChild, so they must be assigned before those methods run.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public abstract class AbstractCategory
implements TreeNode
{
    private Logger log = Logger.getLogger("net.sysarel.tree.ACategory");
    public TreeNode parent;
    public Vector children;
    public String name;
    public Image icon;

    public Vector listeners;
/************************************************************************************************************************/
/**                                                      CONSTRUCTORS                                                   */
/************************************************************************************************************************/    
    public AbstractCategory(TreeNode parent, String name) {
        this.parent = parent;
        this.name = name;
    }

/************************************************************************************************************************/
/**                                                    PUBLIC METHODS                                                   */
/************************************************************************************************************************/    
    public void addChild(TreeNode child)
    {
        // A child already present (compared with equals) is not appended again and no listener is
        // told.
        if(children.indexOf(child) == -1)
        {
            children.addElement(child);
            
            if(listeners != null)
            {
                // Listeners always receive -1 as the position here, not the appended index, which
                // would be children.size() - 1.
                for(Enumeration en = listeners.elements(); en.hasMoreElements();)
                {
                    ((TreeNodeListener)en.nextElement()).itemAdded(child, -1);
                }
            }
        }
    }
    
    public TreeNode getParent()
    {
        return parent;
    }
    
    public void setParent(TreeNode parent)
    {
        this.parent = parent; }

    public TreeNode getChild(int index)
    {
        return (TreeNode)children.elementAt(index);
    }
    
    public void removeChild(TreeNode node)
    {
        // The position is read before removal, because indexOf returns -1 once the node is gone.
        // Removing the third child reports position 2.
        int position = children.indexOf(node);
        
        // Listeners are told only when the node was actually in the vector; removing an unknown
        // node fires nothing.
        if(children.removeElement(node) && listeners != null)
        {
            for(Enumeration en = listeners.elements(); en.hasMoreElements();)
            {
                ((TreeNodeListener)en.nextElement()).itemRemoved(node, position);
            }
        }
    }

   public boolean isLeaf()
   {
        return false;
   }
   
    public int indexOf(TreeNode child)
    {
        return children.indexOf(child);
    }
    
    public Enumeration children()
    {
        // The child count is captured once, when the enumeration is created, so children appended
        // afterwards are not visited.
        return new Enumeration() {
            private int size;
            private int index;
            
            {
                size = children.size();
                index = 0;
            }
            
            public boolean hasMoreElements() {
                
                return index < size;
            }
            
            public Object nextElement() {
                Object child = children.elementAt(index);
                index++;
                return child;
            }
        };
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String value) 
    {
        name = value;
        notifyChanged();
    }
    
    public Image getIcon()
    {
        return icon;
    }
    
    public void setIcon(Image icon)
    {
        this.icon = icon;
        notifyChanged();
    }
    
    public void addListener(TreeNodeListener listener)
    {
        listeners.addElement(listener);
    }
    
    public void removeListener(TreeNodeListener listener)
    {
        listeners.removeElement(listener);
    }

    public int getChildCount()
    {
        return children.size();
    }

    // Tells the parent's listeners that this node has changed.
    private void notifyChanged()
    {
        // parent must be non-null here. A node that its parent does not list as a child gets no
        // notification.
        int index = parent.indexOf(this);
        
        if(index != -1)
        {
            // The cast requires the parent to be an AbstractCategory, with its listeners vector
            // set; any other TreeNode parent throws ClassCastException.
            AbstractCategory parentNode = (AbstractCategory)parent;
            for(Enumeration en = parentNode.listeners.elements(); en.hasMoreElements();)
            {
                ((TreeNodeListener)en.nextElement()).itemChanged(this, index);
            }
        }
    }
}
