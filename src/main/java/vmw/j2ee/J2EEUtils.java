package vmw.j2ee;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This static class holds the servlet, request and response of the
 * request being served on each thread.
 */
public class J2EEUtils
{
   /**
    * Each thread holds its own values, so requests served at the same time on different threads
    * never see each other's.
    */
   private static final ThreadLocal<HttpServlet>           _servlet = new ThreadLocal<HttpServlet>( );
   private static final ThreadLocal<HttpServletRequest>    _request = new ThreadLocal<HttpServletRequest>( );
   private static final ThreadLocal<HttpServletResponse>   _response = new ThreadLocal<HttpServletResponse>( );

   /**
    * Records the request that the calling thread serves.  The servlet
    * calls this before serving it, and again with nulls when done.
    * 
    * @param servlet the servlet serving the request
    * @param req the request
    * @param resp the response
    */
   public static void setCurrentRequest( HttpServlet servlet,
                                         HttpServletRequest req,
                                         HttpServletResponse resp )
   {
      // All three are always set together. Passing nulls clears them, and after that the getters
      // return null on this thread.
      _servlet.set( servlet );
      _request.set( req );
      _response.set( resp );

   }  //  end setCurrentRequest( )

   /**
    * Returns the servlet serving the calling thread's request.
    */
   public static HttpServlet getHttpServlet( )
   {
      return _servlet.get( );

   }  //  end getHttpServlet( )

   /**
    * Returns the request that the calling thread serves.
    */
   public static HttpServletRequest getHttpServletRequest( )
   {
      return _request.get( );

   }  //  end getHttpServletRequest( )

   /**
    * Returns the response to the calling thread's request.
    */
   public static HttpServletResponse getHttpServletResponse( )
   {
      return _response.get( );

   }  //  end getHttpServletResponse( )

   //   shadow constructor (not ever called)
   private J2EEUtils( ) { }

}  //  end class J2EEUtils
