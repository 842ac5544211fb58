/*
 * Checks that ClusterUtils reports a clustered environment only once an MBean is registered under
 * Tomcat's replication valve name on the first MBean server found, and not before.
 */
package vmw.internal.j2ee;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.timer.Timer;

import org.junit.Test;

/**
 * Tests that the replication valve's MBean marks a clustered Tomcat.
 */
public class ClusterUtilsTest
{
   @Test
   public void clusteredOnceTheReplicationValveIsRegistered( ) throws Exception
   {
      // Creates the platform MBean server if needed, so that the lookup below has a server to
      // return.
      ManagementFactory.getPlatformMBeanServer( );

      MBeanServer   mbs = MBeanServerFactory.findMBeanServer( null ).get( 0 );
      ObjectName    valve = new ObjectName( "Catalina:host=localhost,name=ReplicationValve,type=Valve" );

      assertFalse( ClusterUtils._INSTANCE.isClusteredEnv( ) );
      mbs.registerMBean( new Timer( ), valve );
      try
      {
         assertTrue( ClusterUtils._INSTANCE.isClusteredEnv( ) );
      }
      finally
      {
         // Unregistering afterwards brings back the unclustered state for later tests in the same
         // JVM.
         mbs.unregisterMBean( valve );
      }
   }
}
