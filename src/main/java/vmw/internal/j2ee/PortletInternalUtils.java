package vmw.internal.j2ee;

import java.net.URI;

/**
 * This class contains static utility methods for internal use
 * in portlet-related rendering and processing.
 */
public class PortletInternalUtils
{
   /**
    * Constant to denote which ASP page will render the page once the
    * end of the tag block executes.   This parameter is cleared when
    * creating a render URL.
    */
   static public final String    NextRenderPage = "__NEXTVMWRENDERPAGE";

   /**
    * Constant to denote which ASP page will handle the post back
    * response.   This parameter is cleared when creating a URL to
    * render the page, and the value is mapped and then set to 
    * NextRenderPage.
    */
   static public final String    NextActionPage = "__NEXTVMWACTIONPAGE";

   /**
    * Determines if the path indicated by page is on the same server
    * (serving host, port and scheme).   If so, the path is mapped to a
    * local Web Farm address and returned.  Otherwise, null is returned.
    * 
    * @param page  page to be mapped
    * @param serverName host serving this request
    * @param serverPort port
    * @param scheme protocol used in servicing this request
    * @param contextPath context path for the web application
    * @param ghPage the server-relative path to the current asp page
    * @return the mapped path, or null if the page is not internal
    */
   public static String mapPathIfInternal( String page,
                                           String serverName, int serverPort, String scheme,
                                           String contextPath, String ghPage )
   {
      // short circuit.
      if ( page.length() == 0 )
         return "/";
   
      //  thanx to careful coding of firstly the hyper-link builder,
      // and secondly the portal infra-structure (ie., AspPage redirection),
      //  we may get paths of the form "~/AB/CD", "/AB/CD" or "AB/CD".
      // The "~" form is handled explicitly here.
      if ( page.charAt(0) == '~' )
      {
         // path of "~"??   early bailout?
         if ( page.length() == 1 )
            return "/";
         
         // "~/AB/CD" becomes "/AB/CD" and is returned without the context-path check below.
         if ( page.charAt(1) == '/' )
            // drop the leading "~"; the rest is already app-relative.
            return page.substring( 1 ); 
         else
            return null; // no other alternative?   set up to fail.
      }
   
      // Any colon marks the page as an absolute URI, and URI.create throws
      // IllegalArgumentException if it does not parse.
      if ( page.indexOf( ':' ) >= 0 )
      {
         // probable full path.
         URI            fullPathUri = URI.create(page);

         int            pagePort = fullPathUri.getPort( );

         // a URI with no explicit port reports -1, and means the default port of its scheme.
         if ( pagePort == -1 )
            pagePort = "https".equals( fullPathUri.getScheme( ) ) ? 443 : 80;

         // Host, scheme and port must all equal this request's exactly.
         if ( serverPort != pagePort || 
              !scheme.equals( fullPathUri.getScheme() ) ||
              !serverName.equals( fullPathUri.getHost() ) )
         
            // server info doesn't match this request. 
            return null;
   
         // The path then falls through to the "/" branch below, which strips the context path.
         page = fullPathUri.getPath();

         // a full URL without a path refers to the server root.
         if ( page == null || page.length() == 0 )
            page = "/";
      }
   
      if ( page.charAt(0) == '/' )
      {
         // for simplicity, all page patterns must match (as a prefix)
         //   the web app context path.
         if ( !page.startsWith( contextPath ) )
            return null;
      
         // With contextPath "/app", "/app/a.aspx" gives "/a.aspx", "/app" gives "/", and "/apps/x"
         // gives "s/x", which is rejected below.
         page = page.substring( contextPath.length() );
      
         // if page ends up as "", client meant to map to the "/" path.
         if ( page == null || page.length() == 0 )
            page = "/";
            
         if ( page.charAt(0) == '/' )
            return page;  // all done.
         else
            return null;  // "/" at start was not there.
      }
         
      // Relative pages resolve against the current page, and "." and ".." are removed. From
      // "/app/dir/p.aspx", "q.aspx" gives "/app/dir/q.aspx" and "../q.aspx" gives "/app/q.aspx".
      URI            ghPageUri = URI.create( ghPage );
      URI            relUri = ghPageUri.resolve( page ) ; // "magic"
      
      // as with "/" paths, the page must be within the web app, and the context path is dropped.
      page = relUri.toString( );
      if ( !page.startsWith( contextPath + "/" ) )
         return null;

      return page.substring( contextPath.length( ) );

   }  //  end mapPathIfInternal( )

   //   shadow constructor (not ever called)
   private PortletInternalUtils() { }

}
