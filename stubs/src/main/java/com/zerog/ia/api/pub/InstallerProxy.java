// Stand-in for the installer host's API (com.zerog.ia.api.pub): the installer's variables as an
// action sees them. Variables stand in a map under the names they are set with ("$DATABASE$");
// $prop.NAME$ reads the Java system property NAME; substitute() replaces each $NAME$ in a text with
// its value (an unset one with nothing). The host sets the variables, runs the actions with it and
// evaluates rules through evaluate().
package com.zerog.ia.api.pub;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InstallerProxy
{
    private static final Pattern VARIABLE = Pattern.compile("\\$[^$\\s]+\\$");

    final Map<String, Object> variables;

    public InstallerProxy()
    {
        this(new HashMap<String, Object>());
    }

    InstallerProxy(Map<String, Object> variables)
    {
        this.variables = variables;
    }

    public Object getVariable(String name)
    {
        if (name.startsWith("$prop.") && name.endsWith("$"))
            return System.getProperty(name.substring(6, name.length() - 1));
        return variables.get(name);
    }

    /** Sets the variable and returns its former value. */
    public Object setVariable(String name, Object value)
    {
        return variables.put(name, value);
    }

    public String substitute(String text)
    {
        Matcher m = VARIABLE.matcher(text);
        StringBuffer result = new StringBuffer();
        while (m.find())
        {
            Object value = getVariable(m.group());
            m.appendReplacement(result, Matcher.quoteReplacement(value == null ? "" : value.toString()));
        }
        m.appendTail(result);
        return result.toString();
    }

    public Object getService(Class service)
    {
        return service == CustomError.class ? new CustomError() : null;
    }

    /** The host's part for a rule: hands it this proxy and returns its answer. */
    public boolean evaluate(CustomCodeRule rule)
    {
        rule.ruleProxy = this;
        return rule.evaluateRule();
    }
}
