package vmw.internal.j2ee;

import java.util.ArrayList;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

/**
 * Utilities for determining if the web app is running in a clustered
 * environment.
 * Tomcat is tricky in this regard given that its clustering support cuts
 * across load-balancing, HTTP session, web-app/class-loading, as well as
 * JMX (management) boundaries.  The best thing we can do at this point
 * is search for the "ReplicationValve" JMX MBean.  The Tomcat runtime seems
 * to register this MBean when clustering is enabled.   Obviously, this
 * detection mechanism is quite fragile and may not work out-of-the-box
 * in all environments.
 */
public class ClusterUtils extends IClusterUtils
{
   /**
    * The constructor is private, so this is the only instance and all callers share it.
    */
   public static final ClusterUtils  _INSTANCE = new ClusterUtils( );
   
   /**
    * Hidden constructor.
    */
   private ClusterUtils( ){}

   /**
    * Returns true if the web application is operating in a clustered
    * environment.  Unfortunately, not all J2EE servers provide a simple 
    * mechanism for determining this.  Until this is resolved we should search 
    * for well known cluster-related MBeans as a last resort.
    */
   public boolean isClusteredEnv( )
   {
   
      try
      {
         //  At this time, the only implementation we have of this is
         // for Tomcat.   It appears that 
         //    "Catalina:host=localhost,name=ReplicationValve,type=Valve"
         //  is only present when clustering is activated.  Not really
         //  sure if this will always hold up to be true.  Let's
         //  look for it anyway.
         ArrayList<MBeanServer>    mbsList = MBeanServerFactory.findMBeanServer( null );
         
         // Having no MBean server registered with the factory counts as not clustered.
         if ( mbsList==null || mbsList.isEmpty() )
            return false;
         
         // Only the first registered server is searched.
         MBeanServer   mbs = mbsList.get( 0 );
         ObjectName    clusterObjName = new ObjectName( "Catalina:host=localhost,name=ReplicationValve,type=Valve" );
         // JMX throws InstanceNotFoundException when the name is not registered, so a missing
         // valve normally ends in the catch below.
         return mbs.getObjectInstance( clusterObjName ) != null;
      }
      catch( Exception ex ) 
      { 
         // Every failure, including a malformed name or a missing MBean, is reported as not
         // clustered.
         return false;
      }

   }  //  end isClusteredEnv( )

}  //  end class ClusterUtils
