/*
 * Compares a stored dotted build version with a server's, part by part as integers, treating
 * missing parts as 0.
 */
package com.garlevel.eworkstyle.utilbeans;

import java.util.StringTokenizer;

public class CompareBuildVersion
{
    private String buildVersion="0";

    public String getBuildVersion()
    {
        return buildVersion;
    }

    public void setBuildVersion(String buildVersion)
    {
        this.buildVersion = buildVersion;
    }

    /**
     * Returns true when the stored version is greater than or equal to the server's: "1.10"
     * against "1.9" is true, and "1.2" against "1.2.0" is equal, so true. StringTokenizer skips
     * empty parts, and a non-numeric part throws NumberFormatException.
     */
    public boolean isGreaterBuildVersion(String serverBuildVersion) throws NumberFormatException
    {
      int laptopBuildPart = 0;
      int serverBuildPart = 0;
      StringTokenizer laptopBuildVersionTokenizer = new StringTokenizer(buildVersion,".");
      StringTokenizer serverBuildVersionTokenizer = new StringTokenizer(serverBuildVersion,".");

      while(  laptopBuildVersionTokenizer.hasMoreTokens() ||  serverBuildVersionTokenizer.hasMoreTokens())
      {
          laptopBuildPart = 0;
          serverBuildPart = 0;
          if(laptopBuildVersionTokenizer.hasMoreTokens())
              laptopBuildPart = Integer.parseInt(laptopBuildVersionTokenizer.nextToken());
          if( serverBuildVersionTokenizer.hasMoreTokens())
              serverBuildPart = Integer.parseInt(serverBuildVersionTokenizer.nextToken());
          if(laptopBuildPart > serverBuildPart)
              return true;
          else if(laptopBuildPart < serverBuildPart)
              return false;
      }
      return true;
    }
}
