package com.teltedex;

import java.awt.Frame;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Helpers the panels share: the message window with an OK button and the folder chooser behind
 * their browse buttons.
 */
public class GenericMethods
{
    private static GenericMethods instance;

    public static GenericMethods GetInstance()
    {
        if (instance == null)
            instance = new GenericMethods();
        return instance;
    }

    /**
     * Shows the message over the installer's frame and returns once the user pressed OK.
     */
    public static void getOkWindow(Frame frame, String strMessage, String strTitle)
    {
        JOptionPane.showMessageDialog(frame, strMessage, strTitle, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * A chooser for folders, which is what every browse button asks for.
     */
    public JFileChooser ShowFileChooser()
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        return chooser;
    }
}
