/*
 * Receives annotation commands, each an AnnotationEvent carrying annotation kind and action.
 */
package com.garlevel.event;

import java.util.EventListener;

public interface AnnotationListener extends EventListener
{
	public void receiveAnnotation(AnnotationEvent e);
}
