package com.garlevel.annotations;
import com.garlevel.event.UIEvent;
import com.garlevel.ui.dialog.DialogInterface;
import com.garlevel.ui.dialog.NotesDialog;
import com.garlevel.ui.dialog.SettingsInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class AnnotationController
	implements ActionListener, SettingsInterface
{

    private NG_Annotations ng_Annotations ;

	/** X axis resize factor */
	private double xResizeFactor;

	/** Y axis resize factor */
	private double yResizeFactor ;

	private float gdiFactor ;

	private boolean m_Is_Annotation_Selected = false;

	public boolean m_Is_Annotation_Resize_Selected = false;

	public BaseAnnotations m_Currently_Selected_Annotation = null;

	private int m_iCurrent_Resize_Side;

    private TextArea freeTextArea;

    private NotesDialog m_NotesDialog = null;

    private Panel notePanel = null;

   
    public void setNotePanel(Panel pnlNotes)
    {
        notePanel = pnlNotes;
		// The notes dialog is created only once; later calls just swap the panel.
		if(m_NotesDialog == null)
		{
			Component comp = freeTextArea;
			// Walks up the parents of freeTextArea until the next one is a Frame, so freeTextArea
			// must already be set and sit inside a Frame when this runs.
			while(!(comp.getParent() instanceof Frame))
				comp = comp.getParent();
			Frame parent = (Frame)comp.getParent();
			m_NotesDialog = new NotesDialog(parent, m_DialogInterface);
		}
    }


	///////////////////////////////////////////////////////////////////////////
	///					Mouse Handling
	///////////////////////////////////////////////////////////////////////////

	private void mouseMoved(UIEvent evt)
	{
		MouseEvent me = evt.mouseEvent;
		// Adds the scroll offset so x and y are in scrolled content coordinates, which is what the
		// annotation hit tests expect.
		int x = me.getX() + evt.xyScrollPosition.x;
		int y = me.getY() + evt.xyScrollPosition.y;
		BaseAnnotations ba = ng_Annotations.selectAnnotation(x, y, xResizeFactor, yResizeFactor, m_Currently_Selected_Annotation, gdiFactor);

		// The hyperlink branch runs only when keyAction is -10 and the hit is a hyperlink, and it
		// always returns, so the username, free text and resize checks are skipped here.
		if(evt.keyAction == -10 && ba instanceof HyperlinkAnnotation)
		{
			if(ba != null)
			{
				if(ba instanceof HyperlinkAnnotation)
				{
					HyperlinkAnnotation ha = (HyperlinkAnnotation)ba;
					if(!ha.m_sHyperlinkURL.equals(""))
					{
						m_HyperlinkAnnotation = ha;
						// The tooltip is rebuilt only while neither the panel nor the notes dialog
						// is showing, so a shown tooltip stays put as the mouse keeps moving over
						// the same annotation.
						if(!notePanel.isVisible() && !m_NotesDialog.isVisible())
						{
							notePanel.removeAll();
							String strNotesText = ((HyperlinkAnnotation)ba).m_sHyperlinkURL;
							Label labelArray[] = new Label[12];
							int iLabelCount = 0;
							int iTotalLength = 0;
							int iTextLength = strNotesText.length();
							String strLine = "";
							Font font = new Font("Arial", Font.BOLD, 10);
							FontMetrics metrics = freeTextArea.getFontMetrics(font);
							notePanel.setFont(font);

							// Single-label case: text narrower than 300 pixels with no newline
							// needs no wrapping.
							if(metrics.stringWidth(strNotesText) < 300 && strNotesText.indexOf("\n") == -1)
							{
								iLabelCount = 1;
								iTotalLength = metrics.stringWidth(strNotesText);
								labelArray[0] = new Label(strNotesText);
							}
							else
							{
								for(int i = 0; i < iTextLength; i++)
								{
									if(strNotesText.charAt(i) == '\n')
									{
										if(metrics.stringWidth(strLine) > iTotalLength)
											iTotalLength = metrics.stringWidth(strLine);
										labelArray[iLabelCount] = new Label(strLine);
										iLabelCount++;
										strLine = "";
										// Stops at 12 lines; any text beyond that is not shown.
										if(iLabelCount == 12)
											break;
									}
									else
									{
										// Wraps before the character that would push the line past
										// 300 pixels, so each line stays at or under 300 pixels
										// unless one character alone is wider.
										if((metrics.stringWidth(strLine) + metrics.charWidth(strNotesText.charAt(i)))> 300)
										{
											if(metrics.stringWidth(strLine) > iTotalLength)
												iTotalLength = metrics.stringWidth(strLine);
											labelArray[iLabelCount] = new Label(strLine);
											iLabelCount++;
											strLine = "";
											if(iLabelCount == 12)
												break;
										}
										strLine = strLine + strNotesText.charAt(i);
									}
								}
								// Flushes the last partial line unless the 12-line cap was already
								// reached.
								if(iLabelCount != 12 && !strLine.equals(""))
								{
									if(metrics.stringWidth(strLine) > iTotalLength)
										iTotalLength = metrics.stringWidth(strLine);
									labelArray[iLabelCount] = new Label(strLine);
									iLabelCount++;
								}
							}

							// Each line is 12 pixels tall, plus 4 for padding. For example, 3
							// lines give 40 pixels, with labels at y = 2, 14 and 26.
							int totalHeight = 12 * iLabelCount;
							totalHeight+=4;
							int count = 2;
							for(int i = 0; i < iLabelCount; i++)
							{
								Label l;
								notePanel.add(l = labelArray[i]);
								// iTotalLength is the widest line in pixels, so every label gets
								// the same width.
								l.setBounds(2, count, iTotalLength + 6, 12);
								count+= 12;
							}

							notePanel.setBackground(new Color(255,255,200));
							// Multiplies document coordinates by the resize factors, then
							// subtracts the scroll offset to get panel coordinates in the visible
							// area. The hyperlink tooltip is anchored at the left edge and bottom
							// of the annotation.
							int xPanelPos = (int)((ba.x_startPoint*xResizeFactor) - evt.xyScrollPosition.x);
							int yPanelPos = (int)((ba.y_endPoint*yResizeFactor) - evt.xyScrollPosition.y);
							notePanel.setBounds(xPanelPos, yPanelPos, iTotalLength + 4, totalHeight);
							notePanel.setVisible(true);
						}
					}
				}
			}
			else
				notePanel.setVisible(false);
			return;
		}
		// Clears the remembered hyperlink whenever the pointer is not handled by the hyperlink
		// branch.
		m_HyperlinkAnnotation = null;
		// show username if enabled
		if(ng_Annotations.m_sShowUsername)
		{
			// Checked before free text notes, so a username hit takes precedence and returns
			// early.
			ba = ng_Annotations.selectUserName(x, y, xResizeFactor, yResizeFactor);
			if(ba != null)
			{
				if(!notePanel.isVisible() && !m_NotesDialog.isVisible())
				{
					notePanel.removeAll();
					String strNotesText = ba.strUserID;
					Label labelArray[] = new Label[12];
					int iLabelCount = 0;
					int iTotalLength = 0;
					int iTextLength = strNotesText.length();
					String strLine = "";
					Font font = new Font("Arial", Font.BOLD, 10);
					FontMetrics metrics = freeTextArea.getFontMetrics(font);
					notePanel.setFont(font);

                    if(metrics.stringWidth(strNotesText) < 300 && strNotesText.indexOf("\n") == -1)
                    {
						iLabelCount = 1;
						iTotalLength = metrics.stringWidth(strNotesText);
						labelArray[0] = new Label(strNotesText);
					}
					else
					{
						for(int i = 0; i < iTextLength; i++)
						{
							if(strNotesText.charAt(i) == '\n')
							{
								if(metrics.stringWidth(strLine) > iTotalLength)
									iTotalLength = metrics.stringWidth(strLine);
								labelArray[iLabelCount] = new Label(strLine);
								iLabelCount++;
								strLine = "";
								if(iLabelCount == 12)
									break;
							}
							else
							{
								if((metrics.stringWidth(strLine) + metrics.charWidth(strNotesText.charAt(i)))> 300)
								{
									if(metrics.stringWidth(strLine) > iTotalLength)
										iTotalLength = metrics.stringWidth(strLine);
									labelArray[iLabelCount] = new Label(strLine);
									iLabelCount++;
									strLine = "";
									if(iLabelCount == 12)
										break;
								}
								strLine = strLine + strNotesText.charAt(i);
							}
						}
						if(iLabelCount != 12 && !strLine.equals(""))
						{
							if(metrics.stringWidth(strLine) > iTotalLength)
								iTotalLength = metrics.stringWidth(strLine);
							labelArray[iLabelCount] = new Label(strLine);
							iLabelCount++;
						}
					}

					int totalHeight = 12 * iLabelCount;
					totalHeight+=4;
					int count = 2;
					for(int i = 0; i < iLabelCount; i++)
					{
						Label l;
						notePanel.add(l = labelArray[i]);
						l.setBounds(2, count, iTotalLength + 6, 12);
						count+= 12;
					}

					notePanel.setBackground(new Color(255,255,200));
					// Subtracting the scroll offset again gives the raw mouse position, so the
					// username tooltip opens at the cursor.
					int xPanelPos = (int)(x - evt.xyScrollPosition.x);
					int yPanelPos = (int)(y - evt.xyScrollPosition.y);
					notePanel.setBounds(xPanelPos, yPanelPos, iTotalLength + 4, totalHeight);
					notePanel.setVisible(true);
				}
				return;
			}
			else
				notePanel.setVisible(false);
		}
		// show free text if mouse is hovering
		ng_Annotations.m_bViewNotes = true;
		// m_bViewNotes is true only around this call, and null is passed for the current
		// selection, so this lookup is separate from the normal selection hit test.
		ba = ng_Annotations.selectAnnotation(x, y, xResizeFactor, yResizeFactor, null, gdiFactor);
		ng_Annotations.m_bViewNotes = false;
		if(ba != null)
		{
			if(ba instanceof FreetextAnnotation && ((FreetextAnnotation)ba).m_Notes_Image != null)
			{
				if(!notePanel.isVisible() && !m_NotesDialog.isVisible())
				{
					notePanel.removeAll();
					String strNotesText = ((FreetextAnnotation)ba).textString;
					Label labelArray[] = new Label[12];
					int iLabelCount = 0;
					int iTotalLength = 0;
					int iTextLength = strNotesText.length();
					String strLine = "";
					Font font = new Font("Arial", Font.BOLD, 10);
					FontMetrics metrics = freeTextArea.getFontMetrics(font);
					notePanel.setFont(font);

					if(metrics.stringWidth(strNotesText) < 300 && strNotesText.indexOf("\n") == -1)
					{
						iLabelCount = 1;
						iTotalLength = metrics.stringWidth(strNotesText);
						labelArray[0] = new Label(strNotesText);
					}
					else
					{
						for(int i = 0; i < iTextLength; i++)
						{
							if(strNotesText.charAt(i) == '\n')
							{
								if(metrics.stringWidth(strLine) > iTotalLength)
									iTotalLength = metrics.stringWidth(strLine);
								labelArray[iLabelCount] = new Label(strLine);
								iLabelCount++;
								strLine = "";
								if(iLabelCount == 12)
									break;
							}
							else
							{
								if((metrics.stringWidth(strLine) + metrics.charWidth(strNotesText.charAt(i)))> 300)
								{
									if(metrics.stringWidth(strLine) > iTotalLength)
										iTotalLength = metrics.stringWidth(strLine);
									labelArray[iLabelCount] = new Label(strLine);
									iLabelCount++;
									strLine = "";
									if(iLabelCount == 12)
										break;
								}
								strLine = strLine + strNotesText.charAt(i);
							}
						}
						if(iLabelCount != 12 && !strLine.equals(""))
						{
							if(metrics.stringWidth(strLine) > iTotalLength)
								iTotalLength = metrics.stringWidth(strLine);
							labelArray[iLabelCount] = new Label(strLine);
							iLabelCount++;
						}
					}

					int totalHeight = 12 * iLabelCount;
					totalHeight+=4;
					int count = 2;
					for(int i = 0; i < iLabelCount; i++)
					{
						Label l;
						notePanel.add(l = labelArray[i]);
						l.setBounds(2, count, iTotalLength + 6, 12);
						count+= 12;
					}

					notePanel.setBackground(new Color(255,255,200));
					// The free text tooltip is anchored at the annotation's right and bottom end
					// point, unlike the hyperlink tooltip.
					int xPanelPos = (int)((ba.x_endPoint*xResizeFactor) - evt.xyScrollPosition.x);
					int yPanelPos = (int)((ba.y_endPoint*yResizeFactor) - evt.xyScrollPosition.y);
					notePanel.setBounds(xPanelPos, yPanelPos, iTotalLength + 4, totalHeight);
					notePanel.setVisible(true);
					// Returns only when a new tooltip was just shown; otherwise the resize and
					// move check below still runs.
					return;
				}
			}
			else
			{
				// Hides the panel only when the current selection is a free text annotation with a
				// notes image.
				if(m_Currently_Selected_Annotation instanceof FreetextAnnotation && ((FreetextAnnotation)m_Currently_Selected_Annotation).m_Notes_Image != null)
					notePanel.setVisible(false);
			}

		}
		else
			notePanel.setVisible(false);
		// If an annotation is selected, check whether it is to be resized or moved
		if(m_Is_Annotation_Selected)
		{
			// A nonzero side means the pointer is on a resize handle; zero falls through to the
			// move check.
			m_iCurrent_Resize_Side = getAnnotationForResize(x, y);
			if(m_iCurrent_Resize_Side != 0)
				m_Is_Annotation_Resize_Selected = true;
			else
				isMoveSelected(x, y);
		}
	}

    private HyperlinkAnnotation m_HyperlinkAnnotation = new HyperlinkAnnotation();
    private DialogInterface m_DialogInterface;
    private String m_sHyperlinkURL;
}
