/*
 * Serves a ListResourceBundle whose entries come from odadmintext_en.properties in the web context
 * directory, loaded once when the class initializes. The context path is read at that moment, so
 * ControllerServlet.init, which sets it, must have run first.
 */
import com.garlevel.eworkstyle.supportbeans.EWContext;
import com.garlevel.eworkstyle.utilbeans.NGProperties;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.ListResourceBundle;
import java.util.Set;

public class odadmintext_en extends ListResourceBundle{
	/**
	 * Key and value pairs in the key set's iteration order; stays null if the file cannot be
	 * opened or read.
	 */
	static Object[][] contents = null;
	static
	{	
		try{
			NGProperties p=new NGProperties();
			FileInputStream is=new FileInputStream(EWContext.getContextPath()+"odadmintext_en.properties");
			p.load(is);
			Set s=p.keySet();
			contents = new Object[s.size()][2];
			Iterator ie=s.iterator();
			String temp=null;
			int i=0;
			while (ie.hasNext())
			{
				temp=(String)ie.next();
				contents[i][0]=temp;
				contents[i++][1]=p.getProperty(temp);
			}
		}catch(IOException ioex){ioex.printStackTrace();}
		
			
	}
	public Object[][] getContents(){ return contents; }
}
