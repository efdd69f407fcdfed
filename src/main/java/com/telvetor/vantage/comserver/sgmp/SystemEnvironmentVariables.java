package com.telvetor.vantage.comserver.sgmp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

/**
 * This utility class allows apps to access system environment 
 * variables set in the execution environment.
 */
public class SystemEnvironmentVariables {
  /**
   * Filled on first use and never refreshed; get is synchronized so no caller sees it half filled.
   */
  private static Map map = null;

  /** 
   * Return the system environment variable of the given name, or null if
   * no variable is defined in the environment.
   * @param name the name of the variable to be obtained
   * @return the named environment variable of null if not found.
   */
  public static synchronized String get(String name) {
    if (map == null) {
      init();
    }
    // Keys are stored lowercase, so lookups ignore case. The argument must not be null.
    String result = (String) map.get(name.toLowerCase());
    return result;
  }

  private static void init() {
    map = new Hashtable();
    try {
      String cmd[] = getProcEnvCommand();
      System.out.println(cmd[0]);
      Process p = Runtime.getRuntime().exec(cmd, null);
      BufferedReader br =
        new BufferedReader(new InputStreamReader(p.getInputStream()));
      String line;
      // Reading stops at the first blank line, so any variables after it are not loaded.
      while ((line = br.readLine())!=null && !line.trim().equals("")) {
        int idx = line.indexOf("=");
        if (idx != -1) {
          String key = line.substring(0, idx).toLowerCase();
          // Splits at the first '=' only, so values may themselves contain '='.
          String value = line.substring(idx+1);
          map.put(key, value);
        }
      }
      br.close();
    } catch (Exception e) {
      e.printStackTrace();
      // Ah well, at least we tried...
    }
  }

  public static boolean isLinux(){
      try{
        String osname = System.getProperty("os.name");
        System.out.println("OS Name:"+osname);
        // Any OS name without "Windows" counts as Linux, and so does an error while reading it.
        if(osname.indexOf("Windows") != -1)
            return false;
        else
            return true;
      }catch(Exception e){
          e.printStackTrace();
          return true;
      }
  }
  private static String[] getProcEnvCommand() {
    // Determine the proper way of listing the environment variables
    // If other platforms do not work, it will probably have to be
    // put in a property file as to not clash with the other way of
    // doing it or requires some weird detection mechanism...
    String osname = System.getProperty("os.name").toLowerCase(Locale.US);
    String pathsep = System.getProperty("path.separator");
    if( osname.indexOf("os/2") > -1 ) {
      // OS/2 - use same mechanism as Windows 2000
      String[] ret = { "cmd", "/c", "set" };
      return ret;
    } else if( osname.indexOf("windows") > -1 ) {
      if (osname.indexOf("nt") >= 0 || 
          osname.indexOf("2000") >= 0 || 
          osname.indexOf("2003") >= 0 || 
          osname.indexOf("xp") >= 0) {
        // Windows NT/2000/2003/XP - use the win32 way to find out the environment variables
        // use "cmd.exe" or nt/2000 instead of "command.com" with quotes.
        String[] ret = { "cmd.exe", "/c", "set" };
        return ret;
      } else {
        // Windows 95/98/Me - use win9x way to find out the environment variables
        String[] ret = { "cmd", "/c", "set" };
        return ret;
      }
    } else if ((osname.indexOf("z/os") > -1) ||        // z/OS UNIX System Services == Unix98 specification
               (osname.indexOf("os/390") > -1)) {      // OS/390 UNIX
      // OS/390 - uses Unixlike shell
      String[] ret = { "/bin/env" };
      return ret;      
    } else if (pathsep.equals(":") && 
               (! (osname.indexOf("mac")>=0) || osname.endsWith("x")) ) {
      // Mac is 'unixey' in OSX or later, It will present a prompt, 
      // but this seems the best way to get the 'env' and not expect 
      // something else from stdout/stderr. sh/ksh works as well.
      // Same for Cygwin.      
      String[] ret = { "/usr/bin/env" };
      return ret;
    } else if( osname.indexOf("netware") > -1 ) {
      // hopefully this will work both on linux like environments, since it
      // is a java program anyway :)
      String[] ret = { "env" };
      return ret;
    } else {
      // MacIntosh classic is like this, but it has a valid getenv :)
      return null;
    }
  }
}
