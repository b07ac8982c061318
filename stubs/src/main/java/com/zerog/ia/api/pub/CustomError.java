// Stand-in for the installer host's API (com.zerog.ia.api.pub): the install-log service an action
// gets through InstallerProxy.getService(CustomError.class); log() writes one entry to the log
// (standard output here) and starts the next.
package com.zerog.ia.api.pub;

public class CustomError
{
    private final StringBuilder entry = new StringBuilder();
    private String description = "";
    private String remedialText = "";

    public void appendMessage(String message)
    {
        entry.append(message).append('\n');
    }

    public void appendError(String message, int code)
    {
        entry.append("ERROR ").append(code).append(": ").append(message).append('\n');
    }

    public void setLogDescription(String text)
    {
        description = text;
    }

    public void setRemedialText(String text)
    {
        remedialText = text;
    }

    public void log()
    {
        System.out.print("[" + description + "]\n" + entry
                + (remedialText.length() > 0 ? "Remedy: " + remedialText + "\n" : ""));
        entry.setLength(0);
        description = "";
        remedialText = "";
    }
}
