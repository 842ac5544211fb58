package vmw.j2ee;

import clr.runtime.reflection.StackUtils;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import system.AppDomain;

import vmw.common.AppDomainConfig;
import vmw.internal.j2ee.ServletResourceLoader;

/**
 * This static class is intended to help work with app domains in J2EE
 * environments.
 */
public class J2EEAppDomainConfig extends AppDomainConfig
{
   /**
    * Hidden constructor.
    */
   private J2EEAppDomainConfig() { }


   /**
    * Returns the web app's root directory.
    *  NOTE:
    *    The "appDir" init parameter (if present) will specify the app
    * directory.   Otherwise, the default is the WAR root symbol.
    * A trailing separator is always appended.
    * 
    * @param config servlet configuration holding the init parameters
    * @return the application's physical path
    */
   private static String GetApplicationPhysicalPath( ServletConfig config )
   {
      String      path = null;
      // An "appDir" init parameter overrides the WAR root. "/data/app" becomes "/data/app/", while
      // "C:\app\" is kept as it is.
      String      appDir = config.getInitParameter("appDir");
   
      if (appDir != null)
         path = appDir;
      else
         path = AppDomainConfig.WAR_ROOT_SYMBOL;
   
      // if path does not end with a dir separator, add it.
      if (!path.endsWith("/") && !path.endsWith("\\"))
         path = path + '/';
   
      return path;
   
   }  //  end GetApplicationPhysicalPath( )

   /**
    * Create an app domain for the J2EE environment.
    * 
    * This method calls the overload below, passing the class loader
    * of the calling class.
    * 
    * @param appName name of the application
    * @return the configured current app domain
    */
   public static AppDomain createAppDomain( String appName,
                                            ServletConfig servletConfig )
   {
      // The loader comes from StackUtils.getCallerClass(1), and the depth is counted from this
      // call site, so keep the call directly in this overload.
      return createAppDomain( appName, servletConfig, 
                              StackUtils.getCallerClass(1).getClassLoader() );
   }

   public static AppDomain createAppDomain( String appName,
                                            ServletConfig servletConfig,
                                            ClassLoader classLoader )
   {
      // The current domain is configured in place and returned, and a second call overwrites these
      // settings.
      AppDomain   current = AppDomain.get_CurrentDomain( );

      current.get_SetupInformation( ).set_ApplicationName( appName );
      current.SetData( AppDomain.GHcntxtLoader, classLoader );

      // no equivalent for virtual root (crsrcLoader handles all files for now).
      ServletContext   servletContext = servletConfig.getServletContext();
      current.SetData( AppDomain.GHcrsrcLoader, new ServletResourceLoader( servletContext ) );

      // web.config is looked up under the WAR root whatever "appDir" says.
      current.get_SetupInformation( ).set_ConfigurationFile( AppDomainConfig.WAR_ROOT_SYMBOL + "/web.config" );
   
      // ".appPath" always ends in a separator, whereas ".ghAppPath" holds the bare WAR root
      // symbol.
      current.SetData( ".appPath", GetApplicationPhysicalPath( servletConfig ) );
      current.SetData( ".ghAppPath", AppDomainConfig.WAR_ROOT_SYMBOL );

      return current;

   }  //  end createAppDomain( )
}
