/*
 * Collects Component objects in a public list in insertion order and hands out an iterator over
 * them; addComponent appends without checking for null or duplicates.
 */
package com.garlevel.excomp;

import java.util.ArrayList;
import java.util.Iterator;

public class ComponentHolder{
     
     
    public ArrayList componentList;
    
    public ComponentHolder()
    {
        componentList = new ArrayList();
    }
    
    public void addComponent(Component componentObject) throws Exception
    {
        componentList.add(componentObject);
    }
    
    public Iterator returnIterator()
    {
        return componentList.iterator();
    }
}
