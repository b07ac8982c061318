package com.garlevel.annotations;

import java.util.Vector;

/**
 * One annotation group of a page: its name, index on the server, the login user's rights in it
 * ("VM" view and modify, "V" view only), its annotations and a live count of each kind.
 */
public class AnnotationGroup implements Cloneable
{
	public Vector m_Annotation_Group_Vector = new Vector();
	public String m_sAnnotation_Group_Name;
	public String m_sAnnotation_Group_Index;
	public String m_sLogin_User_Rights;

	public int m_iNo_Of_Lines;
	public int m_iNo_Of_Rectangles;
	public int m_iNo_Of_Ellipses;
	public int m_iNo_Of_Freehands;
	public int m_iNo_Of_Freetexts;
	public int m_iNo_Of_HighLights;
	public int m_iNo_Of_Hyperlinks;
	public int m_iNo_Of_ImageStamps;
	public int m_iNo_Of_Notes;
	public int m_iNo_Of_StickyNotes;
	public int m_iNo_Of_TextStamps;
	public int m_iNo_Of_WipeOuts;

	/**
	 * The annotations of the group that are not deleted.
	 */
	public int noOfAnnotationsInGroup()
	{
		int count = 0;
		for( int i = 0; i < m_Annotation_Group_Vector.size(); i++ )
		{
			if( !((BaseAnnotations)m_Annotation_Group_Vector.elementAt( i )).m_Is_Deleted )
				count++;
		}
		return count;
	}

	public int getTotalStamps()
	{
		return m_iNo_Of_TextStamps + m_iNo_Of_ImageStamps;
	}

	/**
	 * The copy has its own list, holding the same annotations.
	 */
	public Object clone()
	{
		try
		{
			AnnotationGroup copy = (AnnotationGroup)super.clone();
			copy.m_Annotation_Group_Vector = (Vector)m_Annotation_Group_Vector.clone();
			return copy;
		}
		catch( CloneNotSupportedException e )
		{
			return null;
		}
	}
}
