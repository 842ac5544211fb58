/*
 * Checks which page paths mapPathIfInternal turns into a path below the web app's root, and which
 * it rejects with null.
 */
package vmw.internal.j2ee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Tests the branches of PortletInternalUtils.mapPathIfInternal( ).
 */
public class PortletInternalUtilsTest
{
   private static String map( String page )
   {
      return PortletInternalUtils.mapPathIfInternal( page, "host", 8080, "http", "/app", "/app/dir/p.aspx" );
   }

   @Test
   public void mapsPagesOfThisWebApp( )
   {
      assertEquals( "/", map( "" ) );
      assertEquals( "/", map( "~" ) );
      assertEquals( "/x", map( "~/x" ) );
      assertNull( map( "~x" ) );
      assertEquals( "/a.aspx", map( "http://host:8080/app/a.aspx" ) );
      assertNull( map( "http://other:8080/app/a.aspx" ) );
      // With port 80, a URL that gives no port still matches the server.
      assertEquals( "/a.aspx", PortletInternalUtils.mapPathIfInternal( "http://host/app/a.aspx", "host", 80, "http",
                                                                       "/app", "/app/dir/p.aspx" ) );
      assertEquals( "/a.aspx", map( "/app/a.aspx" ) );
      assertEquals( "/", map( "/app" ) );
      assertNull( map( "/apps/x" ) );
      // Relative paths resolve against the page's folder, /app/dir; going above the root gives
      // null.
      assertEquals( "/dir/q.aspx", map( "q.aspx" ) );
      assertEquals( "/q.aspx", map( "../q.aspx" ) );
      assertNull( map( "../../x.aspx" ) );
   }
}
