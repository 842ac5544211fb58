package vmw.example;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import system.AppDomain;

import vmw.internal.io.IResourceLoader;
import vmw.internal.j2ee.ClusterUtils;
import vmw.internal.j2ee.PortletInternalUtils;
import vmw.internal.j2ee.ServletIncludeUtils;
import vmw.j2ee.J2EEAppDomainConfig;
import vmw.j2ee.J2EEUtils;

/**
 * This example hosts the library in Jetty, so that each of its jobs
 * can be run through the page servlet at "/app/page".
 */
public class JettyHost
{
   /**
    * Serves on 127.0.0.1.
    * 
    * @param args port (8080), resource base ("."), and the "appDir" init
    *    parameter of the page servlet (none)
    */
   public static void main( String[] args ) throws Exception
   {
      Server            server = new Server( );
      ServerConnector   connector = new ServerConnector( server );

      // Binding to loopback only keeps the host unreachable from other machines.
      connector.setHost( "127.0.0.1" );
      // A non-numeric first argument throws NumberFormatException before the server starts.
      connector.setPort( args.length > 0 ? Integer.parseInt( args[0] ) : 8080 );
      server.addConnector( connector );
      server.setHandler( createContext( args.length > 1 ? args[1] : ".", args.length > 2 ? args[2] : null ) );
      server.start( );
      // Blocks the main thread until the server stops, so the process stays up.
      server.join( );

   }  //  end main( )

   /**
    * Returns the web app at "/app" with the page servlet, the wrapper
    * servlet and Jetty's DefaultServlet.
    * 
    * @param resourceBase folder holding the web app's files
    * @param appDir "appDir" init parameter of the page servlet, or null
    */
   public static ServletContextHandler createContext( String resourceBase, String appDir )
   {
      ServletContextHandler   context = new ServletContextHandler( );
      // The servlet's name "page" becomes the app domain's application name, which the page prints
      // first.
      ServletHolder           page = new ServletHolder( "page", PageServlet.class );

      context.setContextPath( "/app" );
      context.setResourceBase( resourceBase );
      // The init parameter is set only when given, so with none the library's own default applies.
      if ( appDir != null )
         page.setInitParameter( "appDir", appDir );
      context.addServlet( page, "/page" );
      // ServletJobsTest expects this servlet's line in the include output, so includes reach it
      // through this path.
      context.addServlet( IncludeHelperServlet.class, "/servletincludehelper" );
      // DefaultServlet on "/" serves the resource base's files for every path the other mappings
      // miss, such as an included "/a.txt".
      context.addServlet( DefaultServlet.class, "/" );
      return context;

   }  //  end createContext( )

   /**
    * Creates the app domain, and writes what the library computes for
    * the query parameters "page", "resource" and "include" with "param".
    */
   public static class PageServlet extends HttpServlet
   {
      public void init( ) throws ServletException
      {
         // Builds the app domain once, when the container initialises this servlet, from its name
         // and config.
         J2EEAppDomainConfig.createAppDomain( getServletName( ), getServletConfig( ) );
      }

      protected void doGet( HttpServletRequest req, HttpServletResponse resp ) throws ServletException, IOException
      {
         // Must come first, so the library can find this request from the current thread.
         J2EEUtils.setCurrentRequest( this, req, resp );
         try
         {
            resp.setContentType( "text/plain" );

            AppDomain     domain = AppDomain.get_CurrentDomain( );
            PrintWriter   out = resp.getWriter( );
            String        page = req.getParameter( "page" );
            String        resource = req.getParameter( "resource" );
            String        include = req.getParameter( "include" );

            // These five lines always come first and in this order; ServletJobsTest reads later
            // output from index 5.
            out.println( domain.get_SetupInformation( ).get_ApplicationName( ) );
            out.println( domain.get_SetupInformation( ).get_ConfigurationFile( ) );
            out.println( domain.GetData( ".appPath" ) );
            out.println( domain.GetData( ".ghAppPath" ) );
            out.println( ClusterUtils._INSTANCE.isClusteredEnv( ) );
            if ( page != null )
               out.println( PortletInternalUtils.mapPathIfInternal( page, req.getServerName( ), req.getServerPort( ),
                                                                    req.getScheme( ), req.getContextPath( ),
                                                                    req.getRequestURI( ) ) );
            if ( resource != null )
            {
               // Cast without a check; this relies on the app domain having a resource loader
               // stored under this key.
               IResourceLoader   loader = (IResourceLoader)domain.GetData( AppDomain.GHcrsrcLoader );

               out.println( loader.getResource( resource ) );
               out.println( loader.getResourcePaths( resource ) );
            }
            if ( include != null )
            {
               // Writes through the same writer as the lines around it, so the included output
               // lands between them.
               ServletIncludeUtils.includeServlet( include, out, req.getRequestURI( ), req.getParameterValues( "param" ) );
               // After the include this prints "null", as ServletJobsTest checks.
               out.println( ServletIncludeUtils.getServletPath( req ) );
            }
         }
         finally
         {
            // Clearing in finally means a pooled thread keeps no stale request, even when serving
            // throws.
            J2EEUtils.setCurrentRequest( null, null, null );
         }
      }
   }  //  end class PageServlet

   /**
    * The wrapper servlet: writes what it was handed into the text writer,
    * then includes the servlet it acts for.
    */
   public static class IncludeHelperServlet extends HttpServlet
   {
      protected void doGet( HttpServletRequest req, HttpServletResponse resp ) throws ServletException, IOException
      {
         String        servletPath = ServletIncludeUtils.getServletPath( req );
         // The cast assumes the writer handed through the request is a PrintWriter.
         PrintWriter   textwr = (PrintWriter)ServletIncludeUtils.getTextWriter( req );

         textwr.println( servletPath + " " + ServletIncludeUtils.getAspPage( req ) + " "
                         + Arrays.toString( ServletIncludeUtils.getServletParams( req ) ) );
         // Passes on the same request and response, so the included content follows the line
         // above.
         getServletContext( ).getRequestDispatcher( servletPath ).include( req, resp );
      }
   }  //  end class IncludeHelperServlet

}  //  end class JettyHost
