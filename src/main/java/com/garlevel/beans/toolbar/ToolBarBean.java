/*
 * Builds an AWT toolbar from a properties file and turns clicks on its buttons into annotation or
 * viewer events for registered listeners. The constructor calls parseToolBarProperties, which
 * loads the file from a URL or classpath resource and can load a second file for translated text
 * and GUI alignment. It reads entries S1..SNoOfKeys into buttons, toggle buttons, a text field, a
 * label and a choice list, kept in m_ToolBarVector, and the constructor adds them to the panel.
 * paint positions those components by hand on every repaint. Each ToolBarButton forwards clicks to
 * actionPerformed, which maps the button name to one event and sends it synchronously to the
 * listener vectors. Hovering a button positions caller-supplied tooltip labels.
 */
package com.garlevel.beans.toolbar;

import com.garlevel.event.AnnotationEvent;
import com.garlevel.event.AnnotationListener;
import com.garlevel.event.ViewerEvent;
import com.garlevel.event.ViewerListener;
import com.garlevel.niplj.generic.NG_Properties;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextListener;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The bean is itself the ActionListener its ToolBarButtons call on click and the MouseListener
 * target for their hover events; it never registers itself as a listener on its own panel.
 */
public class ToolBarBean extends Panel implements MouseListener,ActionListener{	

	/**
	 * North and south build a horizontal row with buttons at y=5; east and west build a vertical
	 * column with buttons at x=5.
	 */
	public static final int ORIENTATION_NORTH = 1;
	public static final int ORIENTATION_EAST  = 2;
	public static final int ORIENTATION_SOUTH = 3;
	public static final int ORIENTATION_WEST  = 4;
	
	/**
	 * Holds the loaded toolbar definition: NoOfKeys, the S1..Sn item entries and an optional
	 * GUI_Alignment.
	 */
	private NG_Properties		m_ToolBarItemProperties = new NG_Properties(); 
	/**
	 * Toolbar items in property order, with removed buttons left out; paint, toggle and setEnabled
	 * all walk this vector.
	 */
	private Vector				m_ToolBarVector			= new Vector(); 	
	/**
	 * Listeners stay in registration order; throwAnnotationEvent and throwViewerEvent call them in
	 * that order.
	 */
	private Vector				m_MyAnnotationListeners = new Vector();
	private Vector				m_MyViewerListeners     = new Vector();
	private Label				m_ToolTipLabel;	
	private ToolBarButton		m_toolBarButton;
	/**
	 * Button names that must not be created; it is checked for every TB and TG entry, so it has to
	 * be non-null whenever the file has such entries.
	 */
	private Vector				m_RemoveButtonVector;
	private TextField			m_TxtField;
	private Label 				m_pageLabel;
	private Choice              m_ChoiceList;
	/**
	 * The x offsets of the choice, text field and page label are worked out while parsing and
	 * reapplied by paint, because the layout manager does not place these items.
	 */
	private int				    m_iChoiceX;
	private int					m_iTextFieldX;	
	/**
	 * Scratch fields reused by the constructor, paint, toggle and setEnabled; after any of these
	 * calls they hold the last item visited.
	 */
	private Object				m_CurrentToolBarItem;
	private int					m_Orientation	= ORIENTATION_NORTH;	
	/**
	 * Read only when a tooltip is placed for the south or east orientation, so setViewSize must be
	 * called before those toolbars are hovered.
	 */
	private Dimension			m_ViewSize;	
	private boolean				isAnotherToolBar;
	private Label				m_ToolTip_Label;
	/**
	 * When non-zero, tooltips whose right edge falls near this width are shown in m_ToolTip_Label
	 * instead of m_ToolTipLabel; see mouseEntered.
	 */
	private int					m_iFirst_Viewer_Width;
	/**
	 * Maps each displayed choice text to its paired value, as parsed from the CH entry.
	 */
	public Hashtable			matchingHash		     = new Hashtable();
	/**
	 * Set to false by parseToolBarProperties when GUI_Alignment is "righttoleft"; paint then
	 * mirrors x positions against the panel width.
	 */
	private boolean             m_isOrientationLeftToRight=true;
	private String				m_sInternationalPropertiesFile;
	private NG_Properties		m_InternationalProperties;
	private int					m_iPageLabelX;
	
	/**
	 * Uses the north orientation, which gives a horizontal, flow-laid-out toolbar.
	 */
	public ToolBarBean(String toolbarPropertiesFileURLName, String toolbarPropertiesFileName, Vector removeButtonVector ,String sInternationalPropertiesFile){		
		this(toolbarPropertiesFileURLName, toolbarPropertiesFileName, removeButtonVector, ORIENTATION_NORTH ,sInternationalPropertiesFile);		
	}
	
	/**
	 * Any exception while loading or parsing is printed and swallowed. The bean still gets built,
	 * with no components, but its mouse and component adapters are still attached.
	 */
	public ToolBarBean(String toolbarPropertiesFileURLName, String toolbarPropertiesFileName, Vector removeButtonVector,int Orientation,String sInternationalPropertiesFile){
		
		m_Orientation			 = Orientation;					
		m_RemoveButtonVector     = removeButtonVector;	
		m_sInternationalPropertiesFile = sInternationalPropertiesFile;
		try{ 				
			// Parsing has to run first because it sets m_isOrientationLeftToRight, which picks the
			// FlowLayout alignment below.
			parseToolBarProperties(toolbarPropertiesFileURLName, toolbarPropertiesFileName); 							
			
			// Vertical toolbars use no layout manager and rely on the bounds given to each button.
			// Horizontal ones get a FlowLayout, but paint and ToolBarButton.paint reset the bounds
			// on each repaint.
			if(m_Orientation == ToolBarBean.ORIENTATION_NORTH || m_Orientation == ToolBarBean.ORIENTATION_SOUTH){
				if(m_isOrientationLeftToRight)
					setLayout(new FlowLayout(FlowLayout.LEFT));
				else
					setLayout(new FlowLayout(FlowLayout.RIGHT));
			}	
			else
				setLayout(null);
			

			// Labels in the vector are skipped here on purpose: the page label is added once after
			// the loop, so it always ends up as the last child whatever its position in the file.
			for(int i = 0; i < m_ToolBarVector.size(); i++){
				m_CurrentToolBarItem = m_ToolBarVector.elementAt(i);							
										
				if(m_CurrentToolBarItem instanceof ToolBarButton){
					add((ToolBarButton)m_CurrentToolBarItem);
				}
				else if(m_CurrentToolBarItem instanceof TextField){
					// This adds the field held in m_TxtField, not the vector element, so if
					// several TF entries exist only the last one created is added, once for each
					// entry.
					add(m_TxtField);
				}
				else if(m_CurrentToolBarItem instanceof Choice)
				{                 
					add(m_ChoiceList);	
				}	
			}
			if(m_pageLabel !=null)
			{
				add(m_pageLabel);
			}
		}catch(Exception exception){ exception.printStackTrace(); }			
		addComponentListener(new ToolBarBean.SymComponent(this));
		addMouseListener(new ToolBarBean.SymMouse(this));
	}
	
	/**
	 * Resolves an input stream, loads the toolbar and optional international properties, reads the
	 * alignment, then creates items for S1..SNoOfKeys. The vertical branch only understands TG and
	 * TB entries; the horizontal branch also handles TF, TL and CH. Entries that are missing or
	 * have an unknown prefix are skipped.
	 */
	private void parseToolBarProperties(String toolbarPropertiesFileURLName, String toolbarPropertiesFileName) throws Exception{
		String 		sButtonData;		
		InputStream		m_toolBarPropertiesInputStream  = null;
		InputStream		m_InternationalPropertiesInputStream  = null;	
		String 		sAlignment = null;

 		// The URL is tried first. If opening it fails, the class-relative resource name is tried;
 		// if no URL is given, only the resource name is used.
 		if(toolbarPropertiesFileURLName != null){
 			
			try{
            	m_toolBarPropertiesInputStream = (new URL(toolbarPropertiesFileURLName)).openStream();			 			
        	}catch(Exception exception){
				m_toolBarPropertiesInputStream = null;
				if(toolbarPropertiesFileName != null)
			    	m_toolBarPropertiesInputStream = this.getClass().getResourceAsStream(toolbarPropertiesFileName);			
			}				 					
        }
        else if(toolbarPropertiesFileName != null){
					m_toolBarPropertiesInputStream = this.getClass().getResourceAsStream(toolbarPropertiesFileName);
        }		
		 
        // With neither source available, the exception goes up to the constructor, which prints it
        // and leaves the toolbar empty.
        if(m_toolBarPropertiesInputStream == null){
			throw new Exception("ToolBar Properties File not Found");           
        }
        else{           
            m_ToolBarItemProperties.load(m_toolBarPropertiesInputStream);		
            // If opening or loading the international file fails, both the stream and the
            // properties are reset to null. So a non-null m_InternationalPropertiesInputStream
            // later means the translations loaded, and it is the guard used before every lookup.
            if(m_sInternationalPropertiesFile!=null)
            {
           	 try{
                m_InternationalProperties=new NG_Properties();	            
            	m_InternationalPropertiesInputStream = (new URL(m_sInternationalPropertiesFile)).openStream();			
				m_InternationalProperties.load(m_InternationalPropertiesInputStream);
            	}catch(Exception exception){
	            		m_InternationalPropertiesInputStream = null;
	            		m_InternationalProperties=null;		            		
				}
            }
            // The alignment comes from the international file when it loaded, and from the toolbar
            // file otherwise; a missing key keeps left-to-right.
            if(m_InternationalPropertiesInputStream != null){
				sAlignment=m_InternationalProperties.getProperty("GUI_Alignment");					
             }
            else{
				sAlignment=m_ToolBarItemProperties.getProperty("GUI_Alignment");			
            }
            
            if(sAlignment!=null && sAlignment.equalsIgnoreCase("righttoleft")){
            	m_isOrientationLeftToRight=false;		
            }
			
            // A missing or non-numeric NoOfKeys throws NumberFormatException before any item is
            // created.
            int iNoOfKeys = Integer.parseInt(m_ToolBarItemProperties.getProperty("NoOfKeys"));	
            
            // Starting at -19 puts the first button at offset 4 in a vertical toolbar (-19+23) and
            // at 5 in a horizontal one (-19+24).
            int iLeft = -19;
 			if(m_Orientation != ToolBarBean.ORIENTATION_NORTH && m_Orientation != ToolBarBean.ORIENTATION_SOUTH){	
 				for(int iLoop = 1; iLoop <= iNoOfKeys; iLoop++){ 
            		sButtonData = m_ToolBarItemProperties.getProperty(new StringBuffer("S")
											  .append(iLoop)
											  .toString());
			
					String tempBuffer[] = null;
					int lastIndex = 0;
					int k=0;
				
					if(sButtonData != null){
						int cou = 0;

//Toggle Button
						if(sButtonData.startsWith("TG")){
										// Segments are taken from the right, at the last
										// underscore. For "TG_draw_On_Off": tempBuffer[0]="Off",
										// [1]="On", [2]="draw", and the loop stops at "TG". A
										// fourth underscore would overflow the three-slot array
										// and abort parsing.
										tempBuffer = new String[3];
										while((lastIndex=sButtonData.lastIndexOf('_'))!=-1)
										{
											tempBuffer[cou++] = sButtonData.substring(lastIndex+1);
											sButtonData =sButtonData.substring(0,lastIndex);
										}
										// Only the two tooltip segments, indexes 0 and 1, are
										// translated; the name in index 2 stays as written because
										// it picks the image files and the event in
										// actionPerformed.
										if(m_InternationalPropertiesInputStream != null){
											for(k=0;k<2;k++){
												sButtonData=getInternationalizedValueForKey(tempBuffer[k]);
												if(sButtonData!=null)
												{
													tempBuffer[k]=sButtonData;
												}
											}
										}
										
										// A removed toggle button uses no slot, so the buttons
										// after it move up by one step.
										if(!m_RemoveButtonVector.contains(tempBuffer[2])){ 
  												 
												String sToolTip1	 = tempBuffer[2];
																								 
												String sImageFile1 = new StringBuffer().append(tempBuffer[2]).append("1.gif").toString();
												String sImageFile2  = new StringBuffer().append(tempBuffer[2]).append("2.gif").toString();
												// Vertical spacing is 23 pixels per button, so the
												// button tops are at 4, 27, 50 and so on.
												iLeft += 23;
												  
												// Arguments map to name=tempBuffer[2], images
												// "<name>1.gif" and "<name>2.gif", x=5, y=iLeft,
												// first tooltip=tempBuffer[1] and second
												// tooltip=tempBuffer[0].
												m_toolBarButton = new ToolBarButton(this , this , sToolTip1 , sImageFile1 , sImageFile2 , 5 , iLeft , tempBuffer[1] , tempBuffer[0]);
												  
												m_ToolBarVector.addElement(m_toolBarButton);
												// The button listens to its own mouse events as well
												// as those of its inner canvas, so hover and click
												// work wherever the pointer lands on it.
												m_toolBarButton.addMouseListener(m_toolBarButton);																						 
										}
									 
			}				 										
//Normal Button					   
										else if(sButtonData.startsWith("TB")){
											// A TB entry has the form TB_<name>_<tooltip>. For
											// "TB_print_Print": tempBuffer[0]="Print" is the
											// tooltip and tempBuffer[1]="print" is the name and
											// image base "print.gif".
											tempBuffer = new String[2];
											while((lastIndex=sButtonData.lastIndexOf('_'))!=-1)
											{
												tempBuffer[cou++] = sButtonData.substring(lastIndex+1);
												sButtonData =sButtonData.substring(0,lastIndex);
											}

										if(m_InternationalPropertiesInputStream != null){
												sButtonData=getInternationalizedValueForKey(tempBuffer[0]);
												if(sButtonData!=null)
												{
													tempBuffer[0]=sButtonData;
												}										
										}

										if(!m_RemoveButtonVector.contains(tempBuffer[1])){ 	
										  
											String sToolTip	 = tempBuffer[1];
																			 
											String sImageFile = new StringBuffer().append(tempBuffer[1]).append(".gif").toString();
											iLeft += 23;
											  
											m_toolBarButton = new ToolBarButton(this , this , sToolTip , sImageFile , 5 , iLeft , tempBuffer[0] );
											  
											m_ToolBarVector.addElement(m_toolBarButton);
											m_toolBarButton.addMouseListener(m_toolBarButton);
										}						  

			}
		 }
	  }
	}
else{                  	
		// Horizontal toolbars step 24 pixels per item, and the first button sits at x=5.
		iLeft=-19;                
	for(int iLoop = 1; iLoop <= iNoOfKeys; iLoop++){ 
		sButtonData = m_ToolBarItemProperties.getProperty(new StringBuffer("S")
											  .append(iLoop)
											  .toString());
						
		String tempBuffer[] = null;
		int lastIndex = 0;
		int k=0;
				
		if(sButtonData != null){
			int cou = 0;
//Toggle Button
				if(sButtonData.startsWith("TG")){
									tempBuffer = new String[3];
										while ((lastIndex=sButtonData.lastIndexOf('_'))!=-1)
										{
											tempBuffer[cou++] = sButtonData.substring(lastIndex+1);
											sButtonData =sButtonData.substring(0,lastIndex);
										}
										if(m_InternationalPropertiesInputStream != null){
											for(k=0;k<2;k++){
												sButtonData=getInternationalizedValueForKey(tempBuffer[k]);
												if(sButtonData!=null)
												{
													tempBuffer[k]=sButtonData;
												}
											}
										}

										if(!m_RemoveButtonVector.contains(tempBuffer[2])){ 
  												 
												String sToolTip1	 = tempBuffer[2];
																								 
												String sImageFile1 = new StringBuffer().append(tempBuffer[2]).append("1.gif").toString();
												String sImageFile2  = new StringBuffer().append(tempBuffer[2]).append("2.gif").toString();
												// A toggle button takes one 24-pixel slot, the same
												// as a normal button.
												iLeft += 24;  
												  
												// Here x and y are swapped compared with the
												// vertical branch: x=iLeft and y=5.
												m_toolBarButton = new ToolBarButton(this , this , sToolTip1 , sImageFile1 , sImageFile2 , iLeft , 5 , tempBuffer[1] , tempBuffer[0]);
											
												m_ToolBarVector.addElement(m_toolBarButton);
												m_toolBarButton.addMouseListener(m_toolBarButton);																						 
										}
									 
			}				 										
//Text field
			else if(sButtonData.startsWith("TF"))
			{
				// The field starts one slot after the current position. On Linux it is given two
				// slots (48 pixels) to match the wider bounds paint gives it there.
				m_iTextFieldX=iLeft+24;
				m_TxtField = new TextField();
				if(System.getProperty("os.name").indexOf("Linux")!=-1)
				{
					m_TxtField.setFont(new Font("Dialog",Font.BOLD,12));
					m_TxtField.setBackground(Color.white);
																							 					
					iLeft+= (24+24);
				}
				else
				{
																							 					
					iLeft+= 24;
				}
				
				String sTextField=null;
				
				// Text after the last underscore becomes the initial field text; for "TF_1" the
				// field shows "1". An entry with no underscore leaves the field empty.
				if ((lastIndex=sButtonData.lastIndexOf('_'))!=-1)
				{
					sTextField =sButtonData.substring(lastIndex+1);
					if(sTextField!=null)
						m_TxtField.setText(sTextField);
				}
				
				// m_TxtField always points to the last TF entry parsed; the earlier fields are
				// still in the vector.
				m_ToolBarVector.addElement(m_TxtField);
			}

			else if(sButtonData.startsWith("TB")){

				tempBuffer = new String[2];
										while ((lastIndex=sButtonData.lastIndexOf('_'))!=-1){
											tempBuffer[cou++] = sButtonData.substring(lastIndex+1);
											sButtonData =sButtonData.substring(0,lastIndex);
										}

										if(m_InternationalPropertiesInputStream != null){
												sButtonData=getInternationalizedValueForKey(tempBuffer[0]);
												if(sButtonData!=null)
												{
													tempBuffer[0]=sButtonData;
												}										
										}

										if(!m_RemoveButtonVector.contains(tempBuffer[1])){ 	
											String sToolTip	 = tempBuffer[1];
																			 
											String sImageFile = new StringBuffer().append(tempBuffer[1]).append(".gif").toString();
											iLeft += 24;
											  
											// The tooltip is tempBuffer[0], already translated
											// when an international file loaded; the name
											// tempBuffer[1] keeps its file spelling.
											m_toolBarButton = new ToolBarButton(this , this , sToolTip , sImageFile , iLeft , 5 , tempBuffer[0]);
 										  
											m_ToolBarVector.addElement(m_toolBarButton);
											m_toolBarButton.addMouseListener(m_toolBarButton);
										}						  
			} 
			
			
			else if(sButtonData.startsWith("TL") && m_pageLabel==null) 
			{

				// Only the first TL entry is used, because the condition checks m_pageLabel==null.
				// The label takes one 24-pixel slot, but paint only moves it and never sizes it.
				m_iPageLabelX=iLeft+24;
				iLeft+=24;
				m_pageLabel=new Label();
				m_pageLabel.setBackground(new Color(212,208,200));
				String sLabelValue=null;
				if ((lastIndex=sButtonData.lastIndexOf('_'))!=-1)
				{
					sButtonData =sButtonData.substring(lastIndex+1);
					sLabelValue=sButtonData;
					if(m_InternationalPropertiesInputStream != null){
							String sInternationalizedLabel=getInternationalizedValueForKey(sButtonData);
							if(sInternationalizedLabel!=null)
							{
								// A translated label with no colon gets " : " on the side facing
								// the next item: "Page" becomes "Page : " left-to-right and " :
								// Page" right-to-left. Untranslated labels are left as written.
								if(sInternationalizedLabel.indexOf(":")==-1)
								{
									if(m_isOrientationLeftToRight)
										sInternationalizedLabel= new StringBuffer().append(sInternationalizedLabel).append(" : ").toString();
									else
										sInternationalizedLabel=new StringBuffer().append(" : ").append(sInternationalizedLabel).toString();
								}
								sLabelValue=sInternationalizedLabel;
							}												
					}
					if(sLabelValue!=null)
						m_pageLabel.setText(sLabelValue);
				}
											
				// Being a Label, this element is skipped by the constructor's add loop; the
				// constructor adds it separately.
				m_ToolBarVector.addElement(m_pageLabel);
					
			}
//Choice List
			else if(sButtonData.startsWith("CH")&& m_ChoiceList==null)
			{
 
				// Only the first CH entry is used. The choice takes a 100-pixel slot, matching the
				// width paint gives it. Its font size depends on the java.vendor system property.
				Vector vPairValue = new Vector();
                String sItemValue=null;
				m_iChoiceX=iLeft+24;
				iLeft+=100;
				
				m_ChoiceList= new Choice();
				//for Microsoft class libraries
									
				if(System.getProperty("java.vendor").indexOf("Microsoft")!=-1)
				{
					m_ChoiceList.setFont(new Font("Dialog",Font.PLAIN,12));
				}				
				else if(System.getProperty("java.vendor").indexOf("Netscape")!=-1 
						|| System.getProperty("java.vendor").indexOf("Sun")!=-1)
                {
				      m_ChoiceList.setFont(new Font("Dialog",Font.PLAIN,10));
                }
				else
				{
					m_ChoiceList.setFont(new Font("Dialog",Font.PLAIN,10));
				}
				// Counting from the right, the segments alternate displayed text (even i,
				// translated) and value (odd i), so vPairValue is [display, value, display, value,
				// ...].
				int i=0;
				while ((lastIndex=sButtonData.lastIndexOf('_'))!=-1)
				{
					sItemValue =sButtonData.substring(lastIndex+1);				
					sButtonData =sButtonData.substring(0,lastIndex);
					// only the displayed item text of each pair is internationalized
					if(m_InternationalPropertiesInputStream != null && i%2==0){
								String sInternationalizedItem=getInternationalizedValueForKey(sItemValue);
								if(sInternationalizedItem!=null)
								{
									sItemValue=sInternationalizedItem;
								}										
						}
					i++;
					vPairValue.addElement(sItemValue);
				}
																						  					
				// iItem is advanced inside the body as well as in the header, so each pass handles
				// one pair. For "CH_100_Full_50_Half", vPairValue=[Half,50,Full,100]; matchingHash
				// gets Half→50 and Full→100, and the choice lists Half then Full, in reverse file
				// order. An odd segment count makes the last pair read past the end.
				for(int iItem = 0; iItem < vPairValue.size();iItem++){
					matchingHash.put(vPairValue.elementAt(iItem++),vPairValue.elementAt(iItem));
					String m_s=(String)vPairValue.elementAt(iItem-1);
					m_ChoiceList.add(m_s); 					
				}
 				
				m_ToolBarVector.addElement(m_ChoiceList);
				                                                    			   
			}	
		}
	} 
}
		}
	}
	/**
	 * Lookup keys are the text with spaces and colons removed, prefixed with "TOOLBAR_"; "Zoom
	 * In:" is looked up as "TOOLBAR_ZoomIn". A missing key is printed and returns null, so callers
	 * keep the untranslated text.
	 */
	private String getInternationalizedValueForKey(String sKey){
			
				if(sKey==null){
					return null;
				}
			
				String sInternationalizedValue=null;
			
				sKey=removeSpacesFromString(sKey);
				sKey=new StringBuffer().append("TOOLBAR_").append(sKey).toString();
				sInternationalizedValue=m_InternationalProperties.getProperty(sKey);
				if(sInternationalizedValue!=null){
					return sInternationalizedValue;
				}else{
					System.out.println(new StringBuffer().append("Undefined Key : ").append(sKey).toString());
					return null;
				}
	}
	
		/**
		 * Removes every space and then every colon by splitting and joining the string at each
		 * remaining occurrence, so "a b:c" becomes "abc". Null goes straight back.
		 */
		private String removeSpacesFromString(String str){
			if(str==null){
				return null;
			}
			String sTempStr1=null;
			String sTempStr2=null;
		
			int iIdxSpace=str.indexOf(" ");
			while(iIdxSpace!=-1){
				sTempStr1=str.substring(0,iIdxSpace);
				sTempStr2=str.substring(iIdxSpace + 1);
				str=new StringBuffer().append(sTempStr1).append(sTempStr2).toString();
				iIdxSpace=str.indexOf(" ");
			}
			
			int iIdxColon=str.indexOf(":");
			while(iIdxColon!=-1){
				sTempStr1=str.substring(0,iIdxColon);
				sTempStr2=str.substring(iIdxColon + 1);
				str=new StringBuffer().append(sTempStr1).append(sTempStr2).toString();
				iIdxColon=str.indexOf(":");
			}
		
			return str;
		}

	/**
	 * Items are positioned here, not in a layout pass, so any size or orientation change only
	 * takes effect on the next repaint. Any exception in the positioning is swallowed and leaves
	 * the remaining items where they were.
	 */
	public void paint(Graphics graphics){
		
		setBackground(new Color(212,208,200));
		Dimension dimension = getSize();
		graphics.setColor(Color.black); 
		// Draws the frame: black along the top (2 pixels high) and the left edge, white along the
		// bottom and right edge, leaving 2 pixels clear at each end horizontally.
		graphics.fillRect(2 , 0 , dimension.width-4 , 2); 
		graphics.fillRect(2 , 0 , 1 , dimension.height); 
        graphics.setColor(Color.white);
		graphics.fillRect(2 , dimension.height - 1, dimension.width-4 , 1); 
		graphics.fillRect(dimension.width-2 , 0 , 1 , dimension.height); //to paint the boundary
 		
		try{
  			for(int i = 0; i < m_ToolBarVector.size(); i++){ 
		    	m_CurrentToolBarItem = m_ToolBarVector.elementAt(i);
				
				if(m_CurrentToolBarItem instanceof ToolBarButton){ 
					ToolBarButton toolBarButton = (ToolBarButton)m_CurrentToolBarItem;	
			// Right-to-left mirrors the stored x against the panel width: in a 400-pixel panel, a
			// 24-pixel button with startX=5 lands at 400-24-5=371.
			if(m_isOrientationLeftToRight==true)
					toolBarButton.setBounds(toolBarButton.startX , toolBarButton.startY , 24 , 22);
			else
					toolBarButton.setBounds(dimension.width-toolBarButton.getBounds().width-toolBarButton.startX , toolBarButton.startY , 24,22);
				}
				if(m_CurrentToolBarItem instanceof TextField)
				{
					// On Linux the field is 48×28, matching the double slot reserved while
					// parsing. Elsewhere it is 24×22, and 25 pixels wide when mirrored.
					if(m_isOrientationLeftToRight==true)
					{
						if(System.getProperty("os.name").indexOf("Linux")!=-1)
					{
						m_TxtField.setBounds(m_iTextFieldX,5,24+24,22+6);
					}
					else
					{
						m_TxtField.setBounds(m_iTextFieldX,5,24,22);
					}
					}
					else
					{	
						m_TxtField.setBounds(dimension.width-m_TxtField.getBounds().width-m_iTextFieldX,5,25,22);
					}
				}
                 
                // Bounds are applied only when the choice is not already at its target x and y, so
                // once placed, later paints leave it alone. Microsoft runtimes get y=6 and height
                // 22; all other vendors get y=5 and height 21.
                if(m_CurrentToolBarItem instanceof Choice)
				{
					//for Microsoft class libraries
					if(System.getProperty("java.vendor").indexOf("Microsoft")!=-1)
					{
						if(m_isOrientationLeftToRight)
						{
							if(!(m_ChoiceList.getBounds().x==m_iChoiceX && m_ChoiceList.getBounds().y==6))
								m_ChoiceList.setBounds(m_iChoiceX,6,100,22);
						}
						else
						{
							if(!(m_ChoiceList.getBounds().x==(dimension.width-m_ChoiceList.getBounds().width-m_iChoiceX) && m_ChoiceList.getBounds().y==6))
								m_ChoiceList.setBounds(dimension.width-m_ChoiceList.getBounds().width-m_iChoiceX,6,100,22);	
						}
					}
                    //for Netscape for Windows and Sun for Solaris
					else if(System.getProperty("java.vendor").indexOf("Netscape")!=-1 || System.getProperty("java.vendor").indexOf("Sun")!=-1)
					{
						if(m_isOrientationLeftToRight)
						{
							if(!(m_ChoiceList.getBounds().x==m_iChoiceX && m_ChoiceList.getBounds().y==5))
								m_ChoiceList.setBounds(m_iChoiceX,5,100,21);
						}
						else
						{
							if(!(m_ChoiceList.getBounds().x==(dimension.width-m_ChoiceList.getBounds().width-m_iChoiceX) && m_ChoiceList.getBounds().y==5))
								m_ChoiceList.setBounds(dimension.width-m_ChoiceList.getBounds().width-m_iChoiceX,5,100,21);	
						}

					}
					else
					{
					 	
						if(m_isOrientationLeftToRight)
						{
							if(!(m_ChoiceList.getBounds().x==m_iChoiceX && m_ChoiceList.getBounds().y==5))
								m_ChoiceList.setBounds(m_iChoiceX,5,100,21);
						}
						else
						{
							if(!(m_ChoiceList.getBounds().x==(dimension.width-m_ChoiceList.getBounds().width-m_iChoiceX) && m_ChoiceList.getBounds().y==5))
								m_ChoiceList.setBounds(dimension.width-m_ChoiceList.getBounds().width-m_iChoiceX,5,100,21);	
						}
					}
                 
	            }
			}
		  // The label is only moved, so it keeps whatever size it already has. Right-to-left
		  // places its right edge at x=70 no matter what the panel width is.
		  if(m_pageLabel !=null)
		  {
				if(m_isOrientationLeftToRight)
				{
					m_pageLabel.setLocation(m_iPageLabelX,5);	
				}
				else
				{
					m_pageLabel.setLocation(70-m_pageLabel.getBounds().width,5);
				}
		  }
		} 
 		catch(Exception exp){ }
	}

	
	/**
	 * Skipping the default background clear means each repaint draws over the old frame without
	 * blanking it first.
	 */
	public void update(Graphics graphics){ paint(graphics); }
	

//Function to toggle (i.e. go to in out)the toggle button 	
	public boolean toggle(String toggleButtonString){
		// Every button with exactly this name is flipped between its two images and tooltips. The
		// result reflects the last match: true when it now shows the second image, and false when
		// it shows the first or nothing matched.
		boolean toggleStatus = false;										
		Enumeration e = m_ToolBarVector.elements();
		while(e.hasMoreElements()){
			m_CurrentToolBarItem = e.nextElement(); 
             if(m_CurrentToolBarItem instanceof ToolBarButton){
       			m_toolBarButton = (ToolBarButton)m_CurrentToolBarItem;
       			if(m_toolBarButton.getName().equals(toggleButtonString)){
                	if(m_toolBarButton.isToggle()){
 						m_toolBarButton.setImage(m_toolBarButton.m_ToolBarButtonImage2);   
  						m_toolBarButton.repaint(); 
						m_toolBarButton.setToolTip(m_toolBarButton.m_sToolBarButtonTooltip2);
 						toggleStatus  = true; 
                	}
					else{
 						m_toolBarButton.setImage(m_toolBarButton.m_ToolBarButtonImage1);
						m_toolBarButton.repaint();
 						m_toolBarButton.setToolTip(m_toolBarButton.m_sToolBarButtonTooltip1);
 						toggleStatus  = false; 	 
					}
				}
			}
		}
		return toggleStatus;
	}

	/**
	 * Needed before any south or east tooltip is shown, because mouseEntered reads its height or
	 * width without a null check.
	 */
	public void setViewSize(Dimension viewSize){	
		m_ViewSize = viewSize;
	}

	/**
	 * When true, mouseEntered widens the first-viewer margin from 20 to 40 and shifts north
	 * tooltips left; see mouseEntered.
	 */
	public void setAnotherToolbar(boolean anotherToolBar){	
	
		isAnotherToolBar = anotherToolBar;
	}	

	public boolean getAnotherToolbar(){
	return isAnotherToolBar;
	}	

	/**
	 * Does nothing when the file had no CH entry; otherwise the choice's own select rules apply.
	 */
	public void selectChoiceItem(String sValue)
	{
		if(m_ChoiceList!=null)
		{
			m_ChoiceList.select(sValue);
		}
	}
	public void selectChoiceItem(int ichoiceIndex)
	{
		if(m_ChoiceList!=null)
		{
			m_ChoiceList.select(ichoiceIndex);
		}
	}

	public void setLabelText(String sLabelText)
	{
		if(m_pageLabel != null)
		{
			m_pageLabel.setText(sLabelText);
		}
	}
	
	/**
	 * Throws NullPointerException when the file had no TL entry, unlike setLabelText, which does
	 * nothing in that case.
	 */
	public String getLabelText()
	{
		return m_pageLabel.getText();
	}
	
	public void setText(String sText)
	{
		if(m_TxtField != null)
		{
			m_TxtField.setText(sText);
		}
	}

	/**
	 * Throws NullPointerException when the file had no TF entry.
	 */
	public String getText()
	{
		return m_TxtField.getText();
	}

	/**
	 * The label belongs to the caller and is normally added to some parent container; this bean
	 * only styles it, hides it and later moves it in mouseEntered.
	 */
	public void setLabel(Label toolTipLabel){ 
		m_ToolTipLabel = toolTipLabel;
		setToolTipLabelProperties();
	}

	/**
	 * This second label is used only for tooltips near the first viewer's width, and must be set
	 * whenever setFirstViewerWidth is given a non-zero value.
	 */
	public void setToolTipLabel(Label m_ToolTip_Label){ 
		this.m_ToolTip_Label = m_ToolTip_Label;
		setToolTipLabelProperties();
	}

	public void setFirstViewerWidth(int iFirst_Viewer_Width){ 
		m_iFirst_Viewer_Width = iFirst_Viewer_Width;
	}

	/**
	 * Both labels get the same pale-yellow, bold 10-point style and start hidden with zero bounds,
	 * so nothing shows until mouseEntered sizes one.
	 */
	private void setToolTipLabelProperties(){
		if(m_ToolTipLabel != null){
			Color labelColor = new Color(255 , 255 , 200); 
			m_ToolTipLabel.setBackground(labelColor);
			m_ToolTipLabel.setForeground(Color.black);
			Font tooTipFont		= new Font("Arial" , Font.BOLD , 10);
			m_ToolTipLabel.setFont(tooTipFont);
			m_ToolTipLabel.setBounds(0 , 0 , 0 , 0 );
			m_ToolTipLabel.setVisible(false);
		}
		if(m_ToolTip_Label != null){
			Color labelColor = new Color(255 , 255 , 200); 
			m_ToolTip_Label.setBackground(labelColor);
			m_ToolTip_Label.setForeground(Color.black);
			Font tooTipFont		= new Font("Arial" , Font.BOLD , 10);
			m_ToolTip_Label.setFont(tooTipFont);
			m_ToolTip_Label.setBounds(0 , 0 , 0 , 0 );
			m_ToolTip_Label.setVisible(false);
		}
	}

//Function to enable or disable a button by name
  	
	public void setEnabled(String eButtonString , boolean enableFlag){										
		// This overload takes a button name. The inherited setEnabled(boolean) still applies to
		// the whole panel.
		Enumeration e = m_ToolBarVector.elements();
		while(e.hasMoreElements()){
			m_CurrentToolBarItem = e.nextElement(); 
             if(m_CurrentToolBarItem instanceof ToolBarButton){
       			m_toolBarButton = (ToolBarButton)m_CurrentToolBarItem;								
				// Names match ignoring case here, while toggle and actionPerformed need an exact
				// match.
				if(m_toolBarButton.getName().equalsIgnoreCase(eButtonString)){	
					m_toolBarButton.setEnabled(enableFlag);   //Enables or disables the Button 
  					// Hides the main tooltip so a disabled button cannot leave its tooltip
  					// showing; the button itself ignores hover once disabled.
  					if(enableFlag == false){ 
 						if(m_ToolTipLabel != null) 
 							m_ToolTipLabel.setVisible(false);
	  	   		   }
				}
			}
		}
	}
//Function to enable or disable the text field
	
	public void setTextFieldState(boolean state){	
		// Does nothing when the file had no TF entry.
		if(m_TxtField != null){
			if(state)
			{
				m_TxtField.setEnabled(true);
			}
			else
			{
				m_TxtField.setEnabled(false);
			}
		}
	}


//Function to register listeners for Receiving Events	
	
	public void addAnnotationListener(AnnotationListener listener){	
		// Duplicates are not checked, so a listener added twice gets each event twice.
		m_MyAnnotationListeners.addElement(listener);	
	}
	
	public void addViewerListener(ViewerListener listener){	
		m_MyViewerListeners.addElement(listener);
	}

	/**
	 * This and the key, item and focus methods forward to the inner field or choice, and do
	 * nothing when the file did not create it.
	 */
	public void addTextListener(TextListener listener){	
		if(m_TxtField != null){
			m_TxtField.addTextListener(listener);
		}
	}

	/**
	 * Overrides the panel's own method, so key listeners registered on the bean go to the text
	 * field and never to the panel.
	 */
	public void addKeyListener(KeyListener listener){	
		if(m_TxtField != null){
			m_TxtField.addKeyListener(listener);
		}
	}
	
	public void addItemListener(ItemListener listener)
	{
			if(m_ChoiceList != null)
			{
				m_ChoiceList.addItemListener(listener);
			}
	}

//Function to unregister listeners for Receiving Events
	
	public void removeAnnotationListener(AnnotationListener listener){	
		// Removes only the first occurrence of a listener added twice.
		if(m_MyAnnotationListeners.contains(listener))	
			m_MyAnnotationListeners.removeElement(listener);
	}
	public void removeViewerListener(ViewerListener listener){	
		if(m_MyViewerListeners.contains(listener))	
			m_MyViewerListeners.removeElement(listener);
	}


	public void removeTextListener(TextListener listener){	
		if(m_TxtField != null){
			m_TxtField.removeTextListener(listener);
		}
	}

	public void removeKeyListener(KeyListener listener){	
		if(m_TxtField != null){
			m_TxtField.removeKeyListener(listener);
		}
	}	
	public void removeItemListener(ItemListener listener)	
	{
			if(m_ChoiceList != null)
			{
				m_ChoiceList.removeItemListener(listener);
			}
	}

//Function to throw Events		
		public void actionPerformed(ActionEvent e )
		{			
		// Only ToolBarButton sources are handled. Each name fires at most one event, and names not
		// listed fire nothing. Annotation buttons pass 1 as the third argument and differ by the
		// second; command-style entries pass 0 as the second and differ by the third.
		if(e.getSource() instanceof ToolBarButton)
			{												
				ToolBarButton  tab = (ToolBarButton)e.getSource();
				AnnotationEvent annotationEvent = null;
				ViewerEvent  viewerEvent = null;

				if(tab.getName().equals("print")){	
					 throwAnnotationEvent(new AnnotationEvent(tab, 0, 4, null, 0, null));
				} 
				else if(tab.getName().equals("solidLine")){
					throwAnnotationEvent( new AnnotationEvent(tab, 1, 1, null, 0, null));
				}	
				else if(tab.getName().equals("dashedLine")){	
					throwAnnotationEvent(new AnnotationEvent(tab, 2, 1, null, 0, null));
				}	
				else if(tab.getName().equals("leadArrow")){
			
					throwAnnotationEvent(new AnnotationEvent(tab, 3, 1, null, 0, null));		
				}
				else if(tab.getName().equals("trailArrow")){
			
					throwAnnotationEvent(new AnnotationEvent(tab, 4, 1, null, 0, null));		
				}
				else if(tab.getName().equals("doubleArrow")){
			
					throwAnnotationEvent(new AnnotationEvent(tab, 5, 1, null, 0, null));		
				}
				else if(tab.getName().equals("hollowRectangle")){
			
					throwAnnotationEvent(new AnnotationEvent(tab, 6, 1, null, 0, null));		
				}
				else if(tab.getName().equals("filledRectangle")){	
					throwAnnotationEvent(new AnnotationEvent(tab, 7, 1, null, 0, null));		
				}
				else if(tab.getName().equals("hollowEllipse")){	
					throwAnnotationEvent(new AnnotationEvent(tab, 8, 1, null, 0, null));			
				}
				else if(tab.getName().equals("filledEllipse")){		
					throwAnnotationEvent(new AnnotationEvent(tab, 9, 	
															1, null, 0, null));
				}
				else if(tab.getName().equals("highlight")){			
					throwAnnotationEvent(new AnnotationEvent(tab, 11, 
															1, null, 0, null));		
				}
				else if(tab.getName().equals("wipeOut")){	
					throwAnnotationEvent(new AnnotationEvent(tab, 12, 
															1, null, 0, null));			
				}
				else if(tab.getName().equals("freeHand")){	
					throwAnnotationEvent(new AnnotationEvent(tab, 17, 
															1, null, 0, null));			
				}
				
				else if(tab.getName().equals("freetext")){	
					throwAnnotationEvent( new AnnotationEvent(tab, 10, 1, null, 0, null));			
				}
				else if(tab.getName().equals("stickyNote")){	
					throwAnnotationEvent(new AnnotationEvent(tab, 13, 1, null, 0, null));	
				}
				else if(tab.getName().equals("textStamp")){	
					throwAnnotationEvent(new AnnotationEvent(tab, 14, 1, null, 0, null));	
				}
				else if(tab.getName().equals("notes")){	
					throwAnnotationEvent(new AnnotationEvent(tab, 16, 1, null, 0, null));			
				}

				else if(tab.getName().equals("enableAnnotationDrawing")){
					// isToggle() is true while the button still shows its first image, so the
					// event sent depends on the state before the toggle call that flips it.
					if(tab.isToggle()){
						throwAnnotationEvent(new AnnotationEvent(tab, 0, 6, null, 0, null));	
					}
					else{ 
						throwAnnotationEvent(new AnnotationEvent(tab, 0, 5, null, 0, null));				
					}
				}
				else if(tab.getName().equals("saveAnnotations")){
					throwAnnotationEvent(new AnnotationEvent(tab, 0, 3, null, 0, null));
				}
				else if(tab.getName().equals("secureAnnotation")){
					throwAnnotationEvent(new AnnotationEvent(tab, 0, 13, null, 0, null));
				}
				
				else if(tab.getName().equals("showUsernameWithAnnotation")){
					if(tab.isToggle()){
						throwAnnotationEvent(new AnnotationEvent(tab, 0, 20, null, 0, null));					
					}
					else{ 
						throwAnnotationEvent(new AnnotationEvent(tab, 0, 21, null, 0, null));						
					}
				}
				else if(tab.getName().equals("imageStamp")){	
					throwAnnotationEvent(new AnnotationEvent(tab, 15, 1, null, 0, null));			
				}
				else if(tab.getName().equals("hyperlink")){	
					throwAnnotationEvent(new AnnotationEvent(tab, 18, 1, null, 0, null));			
				}
				else if(tab.getName().equals("signature")){	
					throwAnnotationEvent( new AnnotationEvent(tab, 19, 1, null, 0, null));			
				}
				else if(tab.getName().equals("zoomIn")){	
					// Each viewer code below is a distinct single-bit long value, so no two
					// buttons share a code.
					throwViewerEvent(new ViewerEvent(tab,16384L));			
				}
				else if(tab.getName().equals("zoomOut")){ 
					throwViewerEvent(new ViewerEvent(tab, 32768L));
 				}
				else if(tab.getName().equals("zoomLens")){		
					throwViewerEvent(new ViewerEvent(tab,8192L));
  				}
				else if(tab.getName().equals("fitToWidth")){	
					throwViewerEvent(new ViewerEvent(tab,64L));
				}
				else if(tab.getName().equals("fitToHeight")){	
					throwViewerEvent(new ViewerEvent(tab,128L));
				}
				else if(tab.getName().equals("fitToPage")){		
					throwViewerEvent(new ViewerEvent(tab,256L));
 				}
				else if(tab.getName().equals("rotateLeft")){		
					throwViewerEvent(new ViewerEvent(tab,65536L));
 				}
				else if(tab.getName().equals("rotateRight")){	
					throwViewerEvent(new ViewerEvent(tab,131072L));
  				}
				else if(tab.getName().equals("negate")){
                               		throwViewerEvent(new ViewerEvent(tab,67108864L));
                          	}
				else if(tab.getName().equals("flipHorizontal")){
                               		throwViewerEvent(new ViewerEvent(tab,16777216L));
                          	}
				else if(tab.getName().equals("flipVertical")){
                               		throwViewerEvent(new ViewerEvent(tab,33554432L));
                          	}
				else if(tab.getName().equals("firstPage")){		
					throwViewerEvent(new ViewerEvent(tab,512L));
				}
				else if(tab.getName().equals("lastPage")){	
					throwViewerEvent(new ViewerEvent(tab,1024L));
 				}
				else if(tab.getName().equals("previousPage")){	
					throwViewerEvent(new ViewerEvent(tab, 4096L));
 				}
				else if(tab.getName().equals("nextPage")){	
					throwViewerEvent(new ViewerEvent(tab, 2048L));				
 				}

				else if(tab.getName().equals("increaseBrightness")){	
					throwViewerEvent(new ViewerEvent(tab, 134217728L));				
 				}
				else if(tab.getName().equals("decreaseBrightness")){	
					throwViewerEvent(new ViewerEvent(tab, 268435456L));				
 				}
				else if(tab.getName().equals("increaseContrast")){	
					throwViewerEvent(new ViewerEvent(tab, 536870912L));				 				
 				}
				else if(tab.getName().equals("decreaseContrast")){	
					throwViewerEvent(new ViewerEvent(tab, 1073741824L));				 				
 				}
			}
		}

	/**
	 * Listeners are called synchronously on the caller's thread, which for clicks is the AWT event
	 * thread, in the order they were added.
	 */
	private void throwAnnotationEvent(AnnotationEvent annotationEvent){
		for(int y = 0; y < m_MyAnnotationListeners.size(); y++){
			((AnnotationListener)m_MyAnnotationListeners.elementAt(y)).receiveAnnotation(annotationEvent);		
		}
	}	

	/**
	 * Works the same way as throwAnnotationEvent, but for the viewer listener vector.
	 */
	private void throwViewerEvent(ViewerEvent viewerEvent){
		for(int y = 0; y < m_MyViewerListeners.size(); y++){
			((ViewerListener)m_MyViewerListeners.elementAt(y)).receiveViewer(viewerEvent);		
		}
	}
	
	
	/**
	 * This and the other empty handlers exist only to satisfy MouseListener; only enter and exit
	 * do any work.
	 */
	public void mousePressed(MouseEvent event)
	{

	}

    public void mouseReleased(MouseEvent event)
	{

	}

	/**
	 * Works out where the hovered button's tooltip goes. If the first viewer's width applies and
	 * the tooltip ends near it, m_ToolTip_Label is used; otherwise m_ToolTipLabel is placed
	 * according to the orientation. Only ToolBarButton sources are handled, which is why
	 * ToolBarButton.mouseEntered re-sources the event.
	 */
	public void mouseEntered(MouseEvent event)	{

		Object eventObject	= event.getSource();		
		if(eventObject instanceof ToolBarButton){

			if(m_ToolTipLabel != null){

				int leftSpace=0;
				int iToolTipX;
				int iToolTipY;
				// Right-to-left takes the button's stored x away from the panel width: with width
				// 400 and startX 5, the tooltip starts at 395 before clamping.
				if(m_isOrientationLeftToRight)
					iToolTipX = ((ToolBarButton)eventObject).getToolTipXLocation();
				else
					iToolTipX =this.getBounds().width-((ToolBarButton)eventObject).getToolTipXLocation();

				iToolTipY = ((ToolBarButton)eventObject).getToolTipYLocation(); 
				FontMetrics fontMetrics = m_ToolTipLabel.getFontMetrics(m_ToolTipLabel.getFont());
				m_ToolTipLabel.setText(((ToolBarButton)eventObject).getToolTip());
				int iLabelLength = fontMetrics.stringWidth(m_ToolTipLabel.getText());
				// Clamps a tooltip that would cross the right edge: for width 400 and text width
				// 60, any start at 340 or beyond becomes 400-60-5=335.
				if((iToolTipX + iLabelLength)>= this.getBounds().width)
				{
					iToolTipX=this.getBounds().width - iLabelLength - 5 ;
				}
 				
				// The margin past the first viewer's width that still counts as near it: 20
				// normally, 40 when setAnotherToolbar(true) was called.
				leftSpace=20;
				if(isAnotherToolBar) 
					leftSpace = 40;

				// Example with first viewer width 300 and text width 60: x=100 ends at 160 (<320),
				// so it moves 20 left to 80 and shows in m_ToolTip_Label. x=300 ends at 360 (not
				// <320), so it becomes 300-300=0 and continues below.
				if(m_iFirst_Viewer_Width != 0){
					if((iToolTipX+iLabelLength) < m_iFirst_Viewer_Width+leftSpace){						

						if((iToolTipX+iLabelLength)>m_iFirst_Viewer_Width)
							iToolTipX = m_iFirst_Viewer_Width - iLabelLength;

						iToolTipX = iToolTipX - 20;
						if(iToolTipX < 0)
							iToolTipX=0;

						// The label is 6 pixels wider than the text and 13 high, always at y=0.
						m_ToolTip_Label.setBounds(iToolTipX , 0 , iLabelLength + 6 , 13);

						m_ToolTip_Label.setText(((ToolBarButton)eventObject).getToolTip());
						m_ToolTip_Label.setVisible(true);
						return;
					}
					else
					{
						// The tooltip is made relative to the first viewer's right edge and
						// clamped to 0.
						iToolTipX= iToolTipX - m_iFirst_Viewer_Width;
						if(iToolTipX < 0)
							iToolTipX=0;
					}
				}

				// For north toolbars with another toolbar present, starts below 10 move right by
				// 5, starts between 11 and 29 move left by 19, and starts of exactly 10 or 30 and
				// above move left by 35.
				if(m_Orientation == ORIENTATION_NORTH){					
					if(isAnotherToolBar){  
	
							if(iToolTipX < 10){
								iToolTipX = iToolTipX + 10;	
								m_ToolTipLabel.setBounds(iToolTipX - 5 , 0 , iLabelLength + 6 , 13);  
							}else if(iToolTipX > 10 && iToolTipX < 30){
								iToolTipX = iToolTipX + 10;	
								m_ToolTipLabel.setBounds(iToolTipX - 29 , 0 , iLabelLength + 6 , 13);  
							}else				
								m_ToolTipLabel.setBounds(iToolTipX - 35 , 0 , iLabelLength + 6 , 13);  
					}
					else
						m_ToolTipLabel.setBounds(iToolTipX , 0 , iLabelLength + 6 , 13);  
			
				}else if(m_Orientation == ORIENTATION_WEST)
					m_ToolTipLabel.setBounds(0 , iToolTipY , iLabelLength + 6 , 13);										
				else if(m_Orientation == ORIENTATION_SOUTH)
		   			m_ToolTipLabel.setBounds(iToolTipX , m_ViewSize.height - 15 , iLabelLength + 6 ,13);     	
 	   			else if(m_Orientation == ORIENTATION_EAST)
		   			m_ToolTipLabel.setBounds(m_ViewSize.width - (iLabelLength + 6) , iToolTipY , iLabelLength + 6 , 13);   
				// South and east tooltips are placed from m_ViewSize, which must already be set.
				m_ToolTipLabel.setVisible(true); 
			}
		}
	}
	
	/**
	 * Both labels are hidden whatever the event source, so leaving any button clears whichever
	 * label mouseEntered showed.
	 */
	public void mouseExited(MouseEvent event){
		if(m_ToolTipLabel != null){
 
 			m_ToolTipLabel.setVisible(false); 
 		}
		if(m_ToolTip_Label != null)
			m_ToolTip_Label.setVisible(false);
	}

    public void mouseClicked(MouseEvent event)
	{

	}

	/**
	 * Overrides the panel's method: focus listeners go to the text field only, and are dropped
	 * when there is none.
	 */
	public void addFocusListener(FocusListener LtmpFocusListener)
	{
		if(m_TxtField != null)
		{
			m_TxtField.addFocusListener(LtmpFocusListener);
		}
	}

    public void removeFocusListener(FocusListener LtmpFocusListener)
	{
		if(m_TxtField != null)
		{
			m_TxtField.removeFocusListener(LtmpFocusListener);
		}
	}
	
	/**
	 * The position follows TextField caret rules; nothing happens without a TF entry.
	 */
	public void setCursorLocation(int location)
	{
		if(m_TxtField != null){
			m_TxtField.setCaretPosition(location);
		}
	}

	/**
	 * Throws NullPointerException when the file had no CH entry.
	 */
	public void switchFocus()
	{
		m_ChoiceList.requestFocus(); 
	}
/**
 * Resize hook called by SymComponent; it has no body, so resizes change nothing until the next
 * paint repositions the items.
 */
void ToolBarBean_ComponentResized(ComponentEvent event)
{
//Event Handler Call From Listener 
}

	/**
	 * Forwards resize events whose source is this bean to ToolBarBean_ComponentResized; events
	 * from any other source are ignored.
	 */
	static class SymComponent extends ComponentAdapter
	{
		public void componentResized(ComponentEvent event)
		{
			Object object = event.getSource();
			if(object == ToolBar)
				ToolBar.ToolBarBean_ComponentResized(event);
		}

		SymComponent(ToolBarBean adaptee)
		{
			ToolBar = adaptee;
		}
		private final ToolBarBean ToolBar;
	}

	void ToolBarBean_MousePressed(MouseEvent event)
{
}

	/**
	 * Forwards mouse presses on the bean itself (not on its buttons) to ToolBarBean_MousePressed.
	 */
	static class SymMouse extends MouseAdapter
	{

		public void mousePressed(MouseEvent event)
		{
			Object object = event.getSource();
			if(object == ToolBar)
				ToolBar.ToolBarBean_MousePressed(event);
		}

		SymMouse(ToolBarBean adaptee)
		{
			ToolBar = adaptee;
		}
		private final ToolBarBean ToolBar;
	}
    /**
     * A 24×22 panel holding a ButtonCanvas that draws its image. It tracks up to two images and
     * tooltips for toggling, and passes clicks and hover on to the owning bean when enabled.
     */
    static class ToolBarButton extends java.awt.Panel implements java.awt.event.MouseListener{
		ButtonCanvas		buttonCanvas;
		Image				m_ToolBarButtonImage1;
        Image				m_ToolBarButtonImage2;
        String				m_sTooltip;
    	String				m_sToolBarButtonTooltip1;
		String				m_sToolBarButtonTooltip2;

	    /**
	     * True while the first image is shown; both constructors start it as true and setImage
	     * flips it.
	     */
	    boolean				m_isToggle;

		/**
		 * Stored slot position from parsing. paint reapplies it left-to-right, the bean mirrors it
		 * right-to-left, and mouseEntered reads it as the tooltip anchor.
		 */
		public int			startX;
		public int			startY;	
        ToolBarBean			toolBarBean;
		String				m_Name;
		boolean				m_IsEnabled;
	    /**
	     * Single-image button: name drives actionPerformed, sToolBarButton1 is the resource path
	     * of its image, and the last argument is its tooltip. If the image load throws, the
	     * constructor returns before creating the canvas.
	     */
	    public ToolBarButton(ToolBarBean  t,ToolBarBean toolBarBean,String name,String sToolBarButton1,int x,int y,String sToolBarButtonTooltip1)
	    {
	    	m_isToggle=true;
	        startX = x;
		    startY = y;
	    	m_Name = name;			
		    m_IsEnabled = true;
	    	this.toolBarBean=toolBarBean;
			// getImage swallows read errors itself, so this catch only sees what escapes the
			// toolkit call.
			try{
					m_ToolBarButtonImage1 = this.getImage(sToolBarButton1);}
			catch (Throwable throwable)
			{
					return;
			}
        	m_sToolBarButtonTooltip1 = sToolBarButtonTooltip1;
			m_sTooltip = sToolBarButtonTooltip1;
			setBounds(startX , startY , 24 , 22);
 			setBackground(new Color(212,208,200));
 			setLayout(new BorderLayout());
			this.buttonCanvas = new ButtonCanvas(this,this,m_ToolBarButtonImage1);
			add(buttonCanvas,"Center");
			buttonCanvas.repaint();
		}
		/**
		 * Toggle button with two images and two tooltips; it starts on the first of each.
		 */
		public ToolBarButton(ToolBarBean  t,ToolBarBean toolBarBean,String name,String sToolBarButton1,String sToolBarButton2,int x,int y,String sToolBarButtonTooltip1,String sToolBarButtonTooltip2)
		{
			m_isToggle=true;
    	    startX = x;
		    startY = y;
	    	m_Name = name;			
	    	m_IsEnabled = true;
	    	this.toolBarBean=toolBarBean;
			m_isToggle=true;
			try
			{
	     	       	m_ToolBarButtonImage1 = this.getImage(sToolBarButton1);
	    	        m_ToolBarButtonImage2 = this.getImage(sToolBarButton2);
			}					
	        catch (Throwable throwable)
            {
	             return;
            }
				m_sToolBarButtonTooltip1 = sToolBarButtonTooltip1;
				m_sToolBarButtonTooltip2 = sToolBarButtonTooltip2;
	            m_sTooltip = sToolBarButtonTooltip1;
	        setBounds(startX , startY , 24 , 22);
 				setBackground(new Color(212,208,200));
 	             setLayout(new BorderLayout());
				this.buttonCanvas = new ButtonCanvas(this,this,m_ToolBarButtonImage1);
	             add(buttonCanvas,"Center");
				buttonCanvas.repaint();
		}
	public boolean isToggle()
	{
			return m_isToggle;
	}

	/**
	 * Swaps the canvas image without repainting it, so callers such as toggle must call repaint
	 * themselves; each call also flips m_isToggle.
	 */
	public void setImage(Image toggled)
	{
			buttonCanvas.m_Canvas_Image=toggled;
 			m_isToggle = !m_isToggle;
	}
        	
   	public void paint(Graphics graphics){ 
			try{
				// In left-to-right mode, bounds are reapplied on every paint so a layout manager
				// cannot move the button away from its computed slot; right-to-left bounds are set
				// by the bean.
				if(toolBarBean.m_isOrientationLeftToRight)
					setBounds(startX , startY , 24 , 22);
				// Repainting the canvas here keeps the image in step with the button, because the
				// canvas is its only content.
				buttonCanvas.repaint();
        	}catch(Exception e1){return;}
		}
		
		public void update(Graphics graphics) { paint(graphics); }
		
    	/**
    	 * Overrides Component.getName, so the name given at construction is what toggle,
    	 * setEnabled and actionPerformed match against.
    	 */
    	public String getName(){ return m_Name; }
    
		public String getToolTip(){ return m_sTooltip;}

		public void setToolTip(String toolTip){ m_sTooltip = toolTip;}

		/**
		 * The tooltip anchor is the stored slot position, not the current on-screen bounds.
		 */
		public int getToolTipXLocation(){ return startX; }

		public int getToolTipYLocation(){ return startY; }

		/**
		 * Disabling both redraws the canvas with a sunken frame and stops press, click and hover
		 * handling in this class.
		 */
		public void setEnabled(boolean flag){ 	
	    	buttonCanvas.setEnabled(flag);
    		m_IsEnabled = flag;  
		}

        /**
         * Draws a sunken frame straight onto the canvas for press feedback; mouseReleased repaints
         * the canvas to bring back the raised frame.
         */
        public void mousePressed(java.awt.event.MouseEvent event)
    	{
	    	Graphics graphics =  buttonCanvas.getGraphics();
        	if(m_IsEnabled)
        	{
				graphics.setColor(new Color(212,208,200));
				graphics.draw3DRect(1 , 1 , 22 , 20 , false);		
        	}
      	} 
		
        public void mouseReleased(java.awt.event.MouseEvent event){ buttonCanvas.repaint(); }

    	/**
    	 * The ActionEvent carries this button as source, which is what actionPerformed uses to
    	 * find the name.
    	 */
    	public void mouseClicked(java.awt.event.MouseEvent event){ 		
	    	java.awt.event.ActionEvent actionEvent = null;
        	if(m_IsEnabled)
        	{
		    	actionEvent = new java.awt.event.ActionEvent(this,0,""); 
        	 	toolBarBean.actionPerformed(actionEvent);
        	}
       	} 
		
    	/**
    	 * Events may come from the canvas, which has this button as a listener, so a new event
    	 * with this button as source is built to meet mouseEntered's ToolBarButton check.
    	 */
    	public void mouseEntered(java.awt.event.MouseEvent event){		
        	java.awt.event.MouseEvent mouseEvent = null;
        	if(m_IsEnabled)
        	{
	    		mouseEvent = new java.awt.event.MouseEvent(this,0,0L,0,0,0,0,true);
				toolBarBean.mouseEntered(mouseEvent);
        	}	
        }  

    	/**
    	 * The original event is passed on, since the bean's mouseExited ignores the source.
    	 */
    	public void mouseExited(java.awt.event.MouseEvent event){
        	if(m_IsEnabled)
        	{
				toolBarBean.mouseExited(event);
        	}
         }       
		
		/**
		 * The path is resolved relative to this class's package unless it starts with '/'. The
		 * bytes are read with one read of available() length, and any error in reading is
		 * swallowed here before the bytes go to the default toolkit.
		 */
		private final Image getImage(String sText)throws Throwable{		
    		byte[] bytes = null;     		
    		try{
	    		InputStream inputStream = this.getClass().getResourceAsStream(sText);	
    			bytes = new byte[inputStream.available()];
	    		inputStream.read(bytes);
			    inputStream.close(); 
		    }
		    catch(Throwable throwable)
	    	{ }

    		return Toolkit.getDefaultToolkit().createImage(bytes);  
       	}
       	
    	/**
    	 * Draws the button image inside a 3D frame: raised when enabled, sunken when disabled.
    	 */
    	static class ButtonCanvas extends Canvas{	

 	    	boolean  isEnabled; 
		    Image    m_Canvas_Image;
	    	private final ToolBarButton aToolBarButton;
	    	/**
	    	 * Both arguments receive the same ToolBarButton; host is registered for mouse events
	    	 * so presses, clicks and hover on the canvas reach the button.
	    	 */
	    	public ButtonCanvas(ToolBarButton aToolBarButton,ToolBarButton host,Image canvasImage){
	        	this.aToolBarButton = aToolBarButton;
		       	isEnabled = true;
	    		this.m_Canvas_Image = canvasImage;
	        	setBounds(0 , 0 , 24 , 22);
			    addMouseListener(host);
			}
 
    		public void setEnabled(boolean flag){

		    	isEnabled = flag;
	            repaint();
	    	}
			
			public void paint(Graphics graphics)
			{
	    		try
	    		{
			    	// Resetting the bounds on each paint pins the canvas at 24×22 in the top-left
			    	// corner, overriding the space BorderLayout's center region would give it.
			    	setBounds(0 , 0 , 24 , 22);
			    	if(isEnabled){		
					   graphics.setColor(new Color(212,208,200));
					   graphics.draw3DRect(0 , 0 , 23 , 21 , true);
						// The image is scaled into the 22×20 area inside the frame. The parent
						// button is the image observer, so it is told when asynchronous image data
						// arrives.
						graphics.drawImage(m_Canvas_Image,1 , 1 , 22 , 20 , getParent());	
		    		}else{
					   graphics.setColor(new Color(212,208,200));
					   graphics.draw3DRect(0 , 0 , 23 , 21 , false);
						graphics.drawImage(m_Canvas_Image , 1 , 1 , 22 , 20 , getParent());
					}
	    		}catch(Exception exception)
				{  
   				return; 	
				}
			}

    		/**
    		 * Painting without clearing first avoids blanking the button between frames.
    		 */
    		public void update(Graphics graphics) { paint(graphics); }

		}
	}
	
}
