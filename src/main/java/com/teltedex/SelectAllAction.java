package com.teltedex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/**
 * "Select All" in the right-click menu of a panel's text field.
 */
public class SelectAllAction extends AbstractAction
{
    private JTextComponent textComponent;

    public SelectAllAction(JTextComponent textComponent)
    {
        super("Select All");
        this.textComponent = textComponent;
    }

    public void actionPerformed(ActionEvent evt)
    {
        textComponent.selectAll();
    }
}
