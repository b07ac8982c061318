package com.teltedex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/**
 * "Delete" in the right-click menu of a panel's text field: removes the selected text.
 */
public class DeleteAction extends AbstractAction
{
    private JTextComponent textComponent;

    public DeleteAction(JTextComponent textComponent)
    {
        super("Delete");
        this.textComponent = textComponent;
    }

    public void actionPerformed(ActionEvent evt)
    {
        textComponent.replaceSelection("");
    }
}
