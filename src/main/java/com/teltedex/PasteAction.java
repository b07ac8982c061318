package com.teltedex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/**
 * "Paste" in the right-click menu of a panel's text field.
 */
public class PasteAction extends AbstractAction
{
    private JTextComponent textComponent;

    public PasteAction(JTextComponent textComponent)
    {
        super("Paste");
        this.textComponent = textComponent;
    }

    public void actionPerformed(ActionEvent evt)
    {
        textComponent.paste();
    }
}
