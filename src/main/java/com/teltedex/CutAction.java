package com.teltedex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/**
 * "Cut" in the right-click menu of a panel's text field.
 */
public class CutAction extends AbstractAction
{
    private JTextComponent textComponent;

    public CutAction(JTextComponent textComponent)
    {
        super("Cut");
        this.textComponent = textComponent;
    }

    public void actionPerformed(ActionEvent evt)
    {
        textComponent.cut();
    }
}
