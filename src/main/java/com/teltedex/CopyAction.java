package com.teltedex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/**
 * "Copy" in the right-click menu of a panel's text field.
 */
public class CopyAction extends AbstractAction
{
    private JTextComponent textComponent;

    public CopyAction(JTextComponent textComponent)
    {
        super("Copy");
        this.textComponent = textComponent;
    }

    public void actionPerformed(ActionEvent evt)
    {
        textComponent.copy();
    }
}
