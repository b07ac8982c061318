package com.garlevel.annotations;

/**
 * One entry of the controller's undo or redo stack: the annotation it concerns, and how many
 * entries on top of the stack (this one included) make up one user action.
 */
public class Operations
{
	public int m_num_Of_Annotations = 1;
	private BaseAnnotations m_Element;

	public void setParameters( BaseAnnotations element )
	{
		m_Element = element;
	}

	public BaseAnnotations getElement()
	{
		return m_Element;
	}
}
