/*
 * Runs the example web app in Jetty over a temporary folder and checks the resource loader, the
 * include path through the wrapper servlet, and the app domain that the page servlet's init sets
 * up. One server is shared by the tests; the appDir cases start their own.
 */
package vmw.j2ee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.eclipse.jetty.server.LocalConnector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import system.AppDomain;
import system.ArgumentNullException;

import vmw.common.AppDomainConfig;
import vmw.example.JettyHost;
import vmw.internal.j2ee.ServletResourceLoader;

/**
 * Tests the servlet-side jobs in the example's web app, hosted by Jetty.
 */
public class ServletJobsTest
{
   /**
    * The folder is the web app's resource base and is removed after the class has run.
    */
   @ClassRule
   public static TemporaryFolder   _root = new TemporaryFolder( );

   private static Server   _server;

   @BeforeClass
   public static void startServer( ) throws Exception
   {
      // Its content is read back directly and through the include.
      Files.write( _root.newFile( "a.txt" ).toPath( ), "hello\n".getBytes( ) );
      // Folder dir holds a file and a subfolder, so its listing shows both kinds of entry.
      _root.newFolder( "dir", "sub" );
      _root.newFile( "dir/b.txt" );
      _server = start( null );
   }

   @AfterClass
   public static void stopServer( ) throws Exception
   {
      _server.stop( );
   }

   private static Server start( String appDir ) throws Exception
   {
      Server   server = new Server( );

      // Requests go through memory, with no network port.
      server.addConnector( new LocalConnector( server ) );
      server.setHandler( JettyHost.createContext( _root.getRoot( ).getPath( ), appDir ) );
      server.start( );
      return server;
   }

   /**
    * Returns the lines that the page servlet writes for the query.
    */
   private static String[] getPage( Server server, String query ) throws Exception
   {
      String   response = server.getBean( LocalConnector.class ).getResponse( "GET /app/page?" + query + " HTTP/1.0\r\n\r\n" );

      // Keeps the body after the header's blank line; the servlet writes five lines before any
      // that depend on the query.
      return response.substring( response.indexOf( "\r\n\r\n" ) + 4 ).split( "\n" );
   }

   @Test
   public void resourceLoaderFindsTheContextsFiles( ) throws Exception
   {
      ServletResourceLoader   loader = new ServletResourceLoader( ((ServletContextHandler)_server.getHandler( )).getServletContext( ) );

      assertNotNull( loader.getResource( "a.txt" ) );
      // A leading slash makes no difference to the name.
      assertEquals( loader.getResource( "/a.txt" ), loader.getResource( "a.txt" ) );
      for ( String name : new String[] { "a.txt", "/a.txt" } )
      {
         try ( InputStream in = loader.getResourceAsStream( name ) )
         {
            assertEquals( "hello\n", new String( in.readAllBytes( ) ) );
         }
      }
      // Entries are given with full paths, and folders end in a slash.
      assertEquals( new HashSet<>( Arrays.asList( "/dir/b.txt", "/dir/sub/" ) ), loader.getResourcePaths( "dir" ) );
      assertThrows( ArgumentNullException.class, ( ) -> loader.getResource( null ) );
      assertThrows( ArgumentNullException.class, ( ) -> loader.getResourceAsStream( null ) );
      assertThrows( ArgumentNullException.class, ( ) -> loader.getResourcePaths( null ) );
   }

   @Test
   public void includeServletPassesValuesToTheWrapperAndRestoresThem( ) throws Exception
   {
      // The wrapper sees the include path, the calling page's URI and both param values in order.
      String[]   lines = getPage( _server, "include=/a.txt&param=x&param=y" );

      // The wrapper's line, the included file, then the servlet path after the include.
      assertArrayEquals( new String[] { "/a.txt /app/page [x, y]", "hello", "null" },
                         Arrays.copyOfRange( lines, 5, lines.length ) );
   }

   @Test
   public void createAppDomainFromTheServletsInit( ) throws Exception
   {
      String[]    lines = getPage( _server, "resource=dir" );
      AppDomain   domain = AppDomain.get_CurrentDomain( );

      // The application name is the servlet's name; the paths are built on the WAR root symbol,
      // with the app path ending in a separator.
      assertArrayEquals( new String[] { "page", AppDomainConfig.WAR_ROOT_SYMBOL + "/web.config",
                                        AppDomainConfig.WAR_ROOT_SYMBOL + "/", AppDomainConfig.WAR_ROOT_SYMBOL },
                         Arrays.copyOf( lines, 4 ) );
      assertSame( JettyHost.PageServlet.class.getClassLoader( ), domain.GetData( AppDomain.GHcntxtLoader ) );
      assertTrue( lines[6].contains( "/dir/b.txt" ) );

      // Each pair is an appDir init parameter and the app path expected: a missing trailing
      // separator is added, an existing backslash is kept.
      for ( String[] appDir : new String[][] { { "/data/app", "/data/app/" }, { "C:\\app\\", "C:\\app\\" } } )
      {
         Server   server = start( appDir[0] );

         assertEquals( appDir[1], getPage( server, "" )[2] );
         server.stop( );
      }
   }
}
