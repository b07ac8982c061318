package com.garlevel.annotations;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;
import com.garlevel.ui.dialog.DialogInterface;
import com.garlevel.ui.dialog.SettingsDialog;
import com.garlevel.ui.dialog.SettingsInterface;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipInputStream;

import netscape.security.PrivilegeManager;

public class AnnotationController implements ActionListener, SettingsInterface
{
	private NG_Annotations ng_Annotations;


	private int annotationToBeDrawn;
	private Dimension imageDimension;


	private double xResizeFactor;
	private double yResizeFactor;

	
	private float gdiFactor;
	private boolean undoEnabled;


	private boolean m_Is_Annotation_Selected;
	public boolean m_Is_Annotation_Drawing_Selected;
	public BaseAnnotations m_Currently_Selected_Annotation;


	
	
	/*The following variables are used for resizing of the selected annotation.
	*/
	private int m_iSelected_Annotation_Initial_X_StartPoint;
	private int m_iSelected_Annotation_Initial_X_EndPoint;
	private int m_iSelected_Annotation_Initial_Y_StartPoint;
	private int m_iSelected_Annotation_Initial_Y_EndPoint;
	

	private TextArea freeTextArea;


	private DeleteOperation m_DeleteOperation = new DeleteOperation();
	public Vector m_Undo_Operations_Vector = new Vector();


	private MenuItem m_CutMenuItem;
	private MenuItem m_CopyMenuItem;
	private MenuItem m_PasteMenuItem;
	private MenuItem m_DeleteMenuItem;
	private MenuItem m_PropertiesMenuItem;

	public FreehandAnnotation m_FreeHandAnotation;
	private SettingsDialog propdialog;
	private DialogInterface m_DialogInterface;

	//Zones
	private boolean m_isZoneDrawingEnabled = false;

	private int m_iZone_X_Initial;
	private int m_iZone_Y_Initial;
	private int m_iZone_X_Final;
	private int m_iZone_Y_Final;
	private int m_iZoneColor;
	private int m_iZoneThickness = 2;
	private int m_iZoneID;
	private boolean m_isMutable = false;

	public boolean m_isZoneGroupCreated = false;

	public boolean m_isErrorMessageToBeDisplayed = false;



	protected boolean m_isDisplayUsernames = false; //Do not display the username associated with the annotation
	protected boolean m_isDisplayAnnotations = true; //Display all the annotations by default

	public boolean m_isHyperlinkAnnotationAvailable = false;

	private String m_sHyperlinkName;
	private String m_sHyperlinkURL;

	private Font font_Hyperlink = new Font("TimesRoman", Font.BOLD, 14); 

	private TextChangeOperation m_TextChangeOperation = new TextChangeOperation();

	private int BufferedImageXDPI;
	private int BufferedImageYDPI;

	private String m_sCodeBase;

	private void delete()
	{
		BaseAnnotations _tempAnnotation;

		if(m_Currently_Selected_Annotation != null)
		{	
			//loop to delete all the selected annotations
			for(int iTemp = 0; iTemp < ng_Annotations.m_Number_Of_Annotations_Selected; iTemp++)
			{
				_tempAnnotation = (BaseAnnotations)ng_Annotations.m_currently_selected_annotations.elementAt(iTemp);				

				//Zones are not deleted here
				if(_tempAnnotation.m_Is_Zone)
					continue;

				ng_Annotations.tempRemoveAnnotation(_tempAnnotation);

				//Create an entry in the undo operations vector
				m_DeleteOperation = new DeleteOperation();
				m_DeleteOperation.setParameters(_tempAnnotation);
				m_DeleteOperation.m_num_Of_Annotations = ng_Annotations.m_Number_Of_Annotations_Selected;
			
				m_Undo_Operations_Vector.addElement(m_DeleteOperation);
				undoEnabled = true;	
			}
	
			m_Is_Annotation_Selected = false;			
			//Now remove all the elements from the Currently Selected Annotations Group
			ng_Annotations.m_currently_selected_annotations.removeAllElements();
			ng_Annotations.m_Number_Of_Annotations_Selected = 0;
			ng_Annotations.m_CurrentCursor = ng_Annotations.m_Default_Cursor;
		}		
	}


	public void selectAll(int iWidth, int iHeight)
	{
		//Begin selection of all annotations
		ng_Annotations.isDragNSelect = true;
		
		Rectangle tempRect = new Rectangle(0, 0, iWidth, iHeight);

		ng_Annotations.m_currently_selected_annotations = ng_Annotations.dragAndSelect(tempRect);
		ng_Annotations.m_Number_Of_Annotations_Selected = ng_Annotations.m_currently_selected_annotations.size();

		if(ng_Annotations.m_Number_Of_Annotations_Selected > 0)
		{
			
			m_Currently_Selected_Annotation = (BaseAnnotations)ng_Annotations.m_currently_selected_annotations.lastElement();
	
			m_Is_Annotation_Selected = true;
		}

		ng_Annotations.m_DragNSelectRectangle = tempRect;
	}


	
	/*-------------------------------------------------------------------------------------------------------------------------------------------*/
	//Implementation of ActionListener interface
	/*-------------------------------------------------------------------------------------------------------------------------------------------*/

	public void actionPerformed(ActionEvent ev)
	{
		if(ev.getSource() == m_CutMenuItem)
			 cut();

		else if (ev.getSource() == m_CopyMenuItem)
		{	
			// Copy the selected annotation in some buffer
			if(m_Currently_Selected_Annotation != null)
			{	
				ng_Annotations.m_Annotation_To_Paste = (BaseAnnotations)m_Currently_Selected_Annotation.clone();
			}
			
		}
		else if (ev.getSource() == m_PasteMenuItem)
		{
			 paste();
		}
		else if(ev.getSource() == m_DeleteMenuItem)
		{
			 delete();				
		}
		else if(ev.getSource() == m_PropertiesMenuItem)
		{
			if(m_Currently_Selected_Annotation != null)
			{
				Component pan = freeTextArea;
				while(!(pan instanceof Frame))
				{		
					pan = pan.getParent();
				}
				propdialog = new SettingsDialog((Frame)pan, this, m_Currently_Selected_Annotation, null, 0, m_DialogInterface);
				propdialog.setVisible(true);	
			}
		}
	}


	public String getAnnotationGroupName()
	{
		if(m_Currently_Selected_Annotation != null)
			return m_Currently_Selected_Annotation.StrAnnotGID;
	
		return "";
	}


	public String getAnnotationUserName()
	{
		if(m_Currently_Selected_Annotation != null)
			return m_Currently_Selected_Annotation.strUserID;
		else
			return "";
	}


	public String[] getAnnotationDateTime()
	{
		String[] strDateTime = new String[6];

		if(m_Currently_Selected_Annotation != null)
		{
			String strDate = m_Currently_Selected_Annotation.strTimeOrder;
			strDateTime[0] = strDate.substring(0, 4);//YYYY
			strDateTime[1] = strDate.substring(5, 7);//MM
			strDateTime[2] = strDate.substring(8, 10);//DD
			strDateTime[3] = strDate.substring(11, 13);//HH
			strDateTime[4] = strDate.substring(14, 16);//MM
			strDateTime[5] = strDate.substring(17, 19);//SS
		}
		return strDateTime;
	}


	public void drawZone(int iAnnotationToBeDrawn, int iZone_X_Initial, int iZone_Y_Initial, int iZone_X_Final, int iZone_Y_Final, int iZoneColor, int iZoneThickness, boolean BMUTABLE)
	{	
		m_isZoneDrawingEnabled = true;

		//Create the zone group once
		if(!m_isZoneGroupCreated)
		{
			ng_Annotations.addZoneGroup();
			m_isZoneGroupCreated = true;
		}
			
		setAnnotationToBeDrawn(iAnnotationToBeDrawn);

		m_iZone_X_Initial = iZone_X_Initial;
		m_iZone_Y_Initial = iZone_Y_Initial;
		m_iZone_X_Final = iZone_X_Final ;
		m_iZone_Y_Final = iZone_Y_Final;
		m_iZoneColor = iZoneColor;
		m_iZoneThickness = iZoneThickness;
		m_isMutable = BMUTABLE;

		m_iZoneID++;

	}


	public void endZoneDrawingSession()
	{
		m_isZoneDrawingEnabled = false;
		m_Is_Annotation_Drawing_Selected = false;
		annotationToBeDrawn = 0;
	}


	public int deleteZone(int iZoneID)
	{	
		int iDeleted = 0;
		//If iZoneID == 0, then all zones are to be deleted
		BaseAnnotations _tempBaseAnnotation;

		Vector annotationsVector = ng_Annotations.GetAnnotationVector();

		if(annotationsVector.isEmpty())
			return 0;

		Enumeration e = annotationsVector.elements();
				
		while(e.hasMoreElements())
		{
			_tempBaseAnnotation = (BaseAnnotations)e.nextElement();
			if((!_tempBaseAnnotation.m_Is_Deleted) && (_tempBaseAnnotation.m_Is_Zone) && ((_tempBaseAnnotation.m_iZone_ID == iZoneID) || (iZoneID == 0)))
			{
				_tempBaseAnnotation.m_iZone_ID = 0;
				ng_Annotations.tempRemoveAnnotation(_tempBaseAnnotation);
				
				m_DeleteOperation = new DeleteOperation();
				m_DeleteOperation.setParameters(_tempBaseAnnotation);
				m_DeleteOperation.m_num_Of_Annotations = 1;
				
				m_iZoneID--;
	
				iDeleted++;
			}
		}

		if(iDeleted == 0)
			return 0;

		if(iZoneID != 0)
		{
			//This means we deleted only one zone, renumber the zones after it
			Enumeration enm = annotationsVector.elements();
			
			while(enm.hasMoreElements())
			{
				_tempBaseAnnotation = (BaseAnnotations)enm.nextElement();
				if((!_tempBaseAnnotation.m_Is_Deleted) && (_tempBaseAnnotation.m_Is_Zone) && (_tempBaseAnnotation.m_iZone_ID > iZoneID))
				{
					_tempBaseAnnotation.m_iZone_ID--;
				}
			}

			return 1;
		}
		else
		{
			//we deleted all the zones
			m_iZoneID = 0;
			return 1;
		}
		
	}



	public int showUsernameWithAnnotation(boolean isDisplayUsernames)
	{
		m_isDisplayUsernames = isDisplayUsernames;
		
		if(ng_Annotations != null)
			ng_Annotations.m_sShowUsername = isDisplayUsernames;

		return 1;
	}

	
	public boolean getDisplayUsernamesStatus()
	{
		return m_isDisplayUsernames;
	}


	public int showAllAnnotation(boolean isDisplayAnnotation)
	{
		if(ng_Annotations != null)
		{
			m_isDisplayAnnotations = isDisplayAnnotation;
			ng_Annotations.m_isDisplayAnnotations = isDisplayAnnotation;
			return 1;
		}

		return 1;

		
	}

	
	public boolean getDisplayAnnotationStatus()
	{
		return m_isDisplayAnnotations;
	}

	

	public void isErrorMessageToBeShown(boolean isErrorMessageToBeDisplayed)
	{
		m_isErrorMessageToBeDisplayed = isErrorMessageToBeDisplayed;
	}


	public boolean isHyperlinkOptionAvailable()
	{
		return m_isHyperlinkAnnotationAvailable;		
	}

	
	public void setHyperlinkName(String sText_1)
	{
		if(m_Currently_Selected_Annotation != null)
		{
			if(m_Currently_Selected_Annotation instanceof HyperlinkAnnotation)
			{
				m_sHyperlinkName = sText_1;
			}
		}

		//For Undo
		if(ng_Annotations.m_Number_Of_Annotations_Selected != 0)
			changeHyperlinkName(sText_1);
	}


	public void setHyperlinkURL(String sText_2)
	{
		if(m_Currently_Selected_Annotation != null)
		{
			if(m_Currently_Selected_Annotation instanceof HyperlinkAnnotation)
			{
				m_sHyperlinkURL = sText_2;
			}
		}
		//For Undo
		if(ng_Annotations.m_Number_Of_Annotations_Selected != 0)
			changeHyperlinkURL(sText_2);
	}


	public String getHyperlinkName()
	{
		return m_sHyperlinkName;
	}

	public String getHyperlinkURL()
	{
		return m_sHyperlinkURL;
	}

	private void changeHyperlinkName(String strText)
	{
		int iNumberOfHyperlinks = 0;

		for(int iCount = 0; iCount < ng_Annotations.m_Number_Of_Annotations_Selected; iCount++)
		{
			BaseAnnotations _CurrentAnnotation = (BaseAnnotations)ng_Annotations.m_currently_selected_annotations.elementAt(iCount);

			if(_CurrentAnnotation instanceof HyperlinkAnnotation)
			{
				iNumberOfHyperlinks++;

				//Begin saving the previous state in the undo operation
				m_TextChangeOperation = new TextChangeOperation();
				m_TextChangeOperation.setParameters(_CurrentAnnotation);
		
				
				//Save the current name and URL of the Hyperlink
				m_TextChangeOperation.setText_URLParameters(((HyperlinkAnnotation)_CurrentAnnotation).m_sHyperlinkName, ((HyperlinkAnnotation)_CurrentAnnotation).m_sHyperlinkURL);
				m_TextChangeOperation.m_num_Of_Annotations = iNumberOfHyperlinks;

				m_Undo_Operations_Vector.addElement(m_TextChangeOperation);
	
				undoEnabled = true;
	
				((HyperlinkAnnotation)_CurrentAnnotation).m_sHyperlinkName = strText;

				//Refresh with the new dimensions of the Hyperlink
				_CurrentAnnotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);			
			}		
		}
		
	}


	private void changeHyperlinkURL(String strText)
	{
		int iNumberOfHyperlinks = 0;


		for(int iCount = 0; iCount < ng_Annotations.m_Number_Of_Annotations_Selected; iCount++)
		{
			BaseAnnotations _CurrentAnnotation = (BaseAnnotations)ng_Annotations.m_currently_selected_annotations.elementAt(iCount);

			if(_CurrentAnnotation instanceof HyperlinkAnnotation)
			{
				iNumberOfHyperlinks++;

				//Begin saving the previous state in the undo operation
				m_TextChangeOperation = new TextChangeOperation();
				m_TextChangeOperation.setParameters(_CurrentAnnotation);
			
				//Save the current name and URL of the Hyperlink
				m_TextChangeOperation.setText_URLParameters(((HyperlinkAnnotation)_CurrentAnnotation).m_sHyperlinkName, ((HyperlinkAnnotation)_CurrentAnnotation).m_sHyperlinkURL);
				m_TextChangeOperation.m_num_Of_Annotations = iNumberOfHyperlinks;

				m_Undo_Operations_Vector.addElement(m_TextChangeOperation);
	
				undoEnabled = true;
	
				((HyperlinkAnnotation)_CurrentAnnotation).m_sHyperlinkURL = strText;

				//Refresh with the new dimensions of the Hyperlink
				_CurrentAnnotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);			
				
			}
		}	
		
	}


	public void setBoundary(String strText, Font font, boolean isAnnotationToBeChanged)
	{
		FontMetrics metric = freeTextArea.getFontMetrics(font);
		int x_end_point = m_iSelected_Annotation_Initial_X_StartPoint + metric.stringWidth(strText);
		int y_end_point = m_iSelected_Annotation_Initial_Y_StartPoint + metric.getHeight();

		//Change the current selected annotation
		if(isAnnotationToBeChanged)
		{
			if(m_Currently_Selected_Annotation != null)
			{
	
				if(m_Currently_Selected_Annotation instanceof HyperlinkAnnotation)
				{
					m_sHyperlinkName = strText;
					m_iSelected_Annotation_Initial_X_EndPoint = x_end_point;
					m_iSelected_Annotation_Initial_Y_EndPoint = y_end_point;
				}
			}
		}

		//Apply to all selected hyperlinks
		if(ng_Annotations.m_Number_Of_Annotations_Selected != 0)
			changeBoundary(strText, x_end_point, y_end_point);
			
	}


	public void setBoundary(String strText, boolean isAnnotationToBeChanged)
	{
		FontMetrics metric = freeTextArea.getFontMetrics(font_Hyperlink);
		int x_end_point = m_iSelected_Annotation_Initial_X_StartPoint + metric.stringWidth(strText);
		int y_end_point = m_iSelected_Annotation_Initial_Y_StartPoint + metric.getHeight();

		//Change the current selected annotation
		if(isAnnotationToBeChanged)
		{
			if(m_Currently_Selected_Annotation != null)
			{
	
				if(m_Currently_Selected_Annotation instanceof HyperlinkAnnotation)
				{
					m_sHyperlinkName = strText;
					m_iSelected_Annotation_Initial_X_EndPoint = x_end_point;
					m_iSelected_Annotation_Initial_Y_EndPoint = y_end_point;
				}
			}
		}

		//Apply to all selected hyperlinks
		if(ng_Annotations.m_Number_Of_Annotations_Selected != 0)
			changeBoundary(strText, x_end_point, y_end_point);
			
	}

	
	private void changeBoundary(String strText, int x_endPoint, int y_endPoint)
	{
		for(int iCount = 0; iCount < ng_Annotations.m_Number_Of_Annotations_Selected; iCount++)
		{
			BaseAnnotations _CurrentAnnotation = (BaseAnnotations)ng_Annotations.m_currently_selected_annotations.elementAt(iCount);

			if(_CurrentAnnotation instanceof HyperlinkAnnotation)
			{

				((HyperlinkAnnotation)_CurrentAnnotation).strText = strText;
				((HyperlinkAnnotation)_CurrentAnnotation).x_endPoint = x_endPoint;
				((HyperlinkAnnotation)_CurrentAnnotation).y_endPoint = y_endPoint;
	
				//Refresh with the new dimensions of the Hyperlink
				_CurrentAnnotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);			
				
			}
		}
	}

	
	public void setBufferedImageDPI(int iXDPI, int iYDPI)
	{
		BufferedImageXDPI = iXDPI;
		BufferedImageYDPI = iYDPI;
	}



	/*Ends the freehand drawing session: fixes the bounding box and attributes of the freehand annotation
	and resets the drawing state and cursor.
	*/
	public void endFreeHandSession()
	{
		m_FreeHandAnotation.setBoundingBox();
		m_FreeHandAnotation.setAnnotationAttributes(xResizeFactor, yResizeFactor, imageDimension.width, imageDimension.height, gdiFactor);
		m_Is_Annotation_Drawing_Selected = false;
		ng_Annotations.m_CurrentCursor = ng_Annotations.m_Default_Cursor;
		annotationToBeDrawn = 0;
	}	
	
	private Point[] doubleArray(Point aPoint[])
	{
		int i = aPoint.length;
		Point bPoint[] = new Point[i + 6250];
		System.arraycopy(aPoint, 0, bPoint, 0, i);
		return bPoint;
	}

	public void setCodeBase(String sCodeBase)
	{
		m_sCodeBase = sCodeBase;
	}


	public static String installComponent(String dllUrl, String dllName)
	{
		if (dllUrl == null)
			return "";

		if (System.getProperty("java.vendor").indexOf("Microsoft") != -1)
		{
			// user.home has to be trusted to write to home folder.
		    try
			{

			    PolicyEngine.assertPermission(PermissionID.SYSTEM);
			}
			catch(Throwable t)
			{
			}
		}
		else
		if (System.getProperty("java.vendor").indexOf("Netscape") != -1 || System.getProperty("java.vendor").indexOf("Sun") != -1)
		{
			// user.home has to be trusted to write to home folder.
		    try
			{
				PrivilegeManager.enablePrivilege("UniversalFileAccess");
			}
			catch(Throwable t)
			{
			}
		}

		try
		{
			String userhome = System.getProperty("user.home");
			String osname = System.getProperty("os.name").toLowerCase();
			String filesep = System.getProperty("file.separator");
			if (osname.indexOf("win") != -1)
			{
				String dllnameInUserhome = new StringBuffer(String.valueOf(userhome)).append(filesep).append(dllName).toString();
				/* Compare the version stored in the header of the local and the remote file. */
				try
				{
					/* Get the loadable .dll first. */
					URL url = new URL(dllUrl);
					java.net.URLConnection con = url.openConnection();
					InputStream is = con.getInputStream();
					ZipInputStream zis = new ZipInputStream(is);

					/* Position at the first zip entry. */
					zis.getNextEntry();
					byte arr[] = new byte[19];
					int fileSize = 0;
					int remSize = 0;
					boolean loadNewFile = true;
					boolean useBuffer = false;
					if (new File(dllnameInUserhome).exists())
					{
						FileInputStream fis = new FileInputStream(dllnameInUserhome);
						fis.read(arr);
						fileSize = ((arr[17] & 0x000000ff) | ((arr[18] << 8) & 0x0000ff00)) & 0x0000ffff;
						zis.read(arr);
						remSize = ((arr[17] & 0x000000ff) | ((arr[18] << 8) & 0x0000ff00)) & 0x0000ffff;
						useBuffer = true;
						if (fileSize >= remSize)
							loadNewFile = false;
						else
							loadNewFile = true;
						fis.close();
						fis = null;
					}
					else
					{
						loadNewFile = true;
					}

					/*If a new dll is available, download and update the local dll.*/
					if (loadNewFile)
					{
						FileOutputStream fos = new FileOutputStream(dllnameInUserhome);
						if (useBuffer == true)
						{
							fos.write(arr, 0, 19);
							useBuffer = false;
						}
						byte byteBuffer[] = new byte[65536];
						while ((fileSize = zis.read(byteBuffer)) != -1)
							fos.write(byteBuffer, 0, fileSize);
						fos.flush();
						fos.close();
						fos = null;
					}
					is.close();
					is = null;
					return dllnameInUserhome;
				}
				catch(Throwable t)
				{
				}
			}
		}catch(Throwable nt)
		{
		}
		
		return "";
	}
}
